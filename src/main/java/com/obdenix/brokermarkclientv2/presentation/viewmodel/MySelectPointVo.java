/*
 * Holds one watchlist viewpoint entry's id, title, time, names and attachment details.
 */
package com.obdenix.brokermarkclientv2.presentation.viewmodel;

public class MySelectPointVo
{
    public int id;
    public String title;

    public String imageUrl;
    public String attach_type;

    public long createTime;
    public String openName;
    public String author;

    /**
     * imageUrl and attach_type come last in the parameters but earlier among the fields, so
     * positional calls must follow this signature.
     */
    public MySelectPointVo(int id, String title, long createTime, String openName, String author, String imageUrl, String attach_type)
    {
        this.id = id;
        this.title = title;
        this.openName = openName;
        this.author = author;
        this.createTime = createTime;
        this.imageUrl = imageUrl;
        this.attach_type = attach_type;
    }
}
