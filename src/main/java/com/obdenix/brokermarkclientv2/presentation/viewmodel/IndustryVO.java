/*
 * Describes one named entry with an id, a logo flag, broker name, picture flag, position text and
 * an opera code. It is Serializable, so the whole object can be written and read back.
 */
package com.obdenix.brokermarkclientv2.presentation.viewmodel;

import java.io.Serializable;

public class IndustryVO implements Serializable
{
    public String name;
    public int id;
    public boolean logoExist2;
    public String brokerName;
    public boolean pic;
    public String position;
    public int opera=-1;  //-1无 1机构 2人
    /**
     * Leaves opera at its initializer value of -1, so entries built here read as having no opera
     * type set.
     */
    public IndustryVO(String name, int id, boolean logoExist2, String brokerName,boolean pic,String position)
    {
        this.name = name;
        this.id = id;
        this.logoExist2 = logoExist2;
        this.brokerName = brokerName;
        this.pic = pic;
        this.position = position;
    }

    public IndustryVO(String name, int id, boolean logoExist2, String brokerName,boolean pic,String position,int opera)
    {
        this.name = name;
        this.id = id;
        this.logoExist2 = logoExist2;
        this.brokerName = brokerName;
        this.pic = pic;
        this.position = position;
        this.opera = opera;
    }
}
