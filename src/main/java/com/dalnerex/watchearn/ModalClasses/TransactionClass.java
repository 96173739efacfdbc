package com.dalnerex.watchearn.ModalClasses;

public class TransactionClass
{
    String amount,tnxid,type,date;
    public TransactionClass(String Amount,String TnxId,String Type,String Date)
    {
        this.amount=Amount;
        this.tnxid=TnxId;
        this.type=Type;
        this.date=Date;
    }
    public String getAmount()
    {
        return amount;
    }
    public void getAmount(String Amount)
    {
        this.amount=Amount;
    }
    public String getTnxId()
    {
        return tnxid;
    }
    public void getTnxId(String TnxId)
    {
        this.tnxid=TnxId;
    }
    public String getType()
    {
        return type;
    }
    public void getType(String Type)
    {
        this.type=Type;
    }
    public String getDate()
    {
        return date;
    }
    public void getDate(String Date)
    {
        this.date=Date;
    }
}
