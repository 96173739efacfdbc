/*
 * Plain data holder for a notification's title and body text. Values are set through the
 * constructor or setters and read by NotificationAdaptor when it binds rows.
 */
package com.dalnerex.watchearn.ModalClasses;

public class NotificationClass
{
    String title,textData;
    public NotificationClass(String Title,String TextData)
    {
        this.title=Title;
        this.textData=TextData;
    }
    public String getTitle()
    {
        return title;
    }
    public void setTitle(String Title)
    {
        this.title=Title;
    }
    public String getTextData()
    {
        return textData;
    }
    public void setTextData(String TextData)
    {
        this.textData=TextData;
    }
}
