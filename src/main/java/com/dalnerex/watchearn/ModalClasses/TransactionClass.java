/*
 * Plain data holder for one transaction's amount, id, type and date, all kept as strings exactly
 * as supplied. TransactionAdaptor reads each getter and adds a label for display; no parsing or
 * formatting happens here.
 */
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
    public void setAmount(String Amount)
    {
        this.amount=Amount;
    }
    public String getTnxId()
    {
        return tnxid;
    }
    public void setTnxId(String TnxId)
    {
        this.tnxid=TnxId;
    }
    public String getType()
    {
        return type;
    }
    public void setType(String Type)
    {
        this.type=Type;
    }
    public String getDate()
    {
        return date;
    }
    public void setDate(String Date)
    {
        this.date=Date;
    }
}
