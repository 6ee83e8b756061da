/*
 * Describes one banner: section, name, image address, jump type and two button configs. Two
 * optional ids are set only by the eight-argument constructor.
 */
package com.obdenix.brokermarkclientv2.presentation.viewmodel;

public class NewsBannerVO {
    public String section;

    public String name;    //profileid

    public String imgUrl;
    public String jumpType;
    public String button_config;
    public String button_config1;

    public String portfolioid;
    public String tagid;



    /**
     * Leaves portfolioid and tagid null.
     */
    public NewsBannerVO(String section, String name, String imgUrl, String jumpType, String button_config, String button_config1)
    {
        this.section = section;
        this.name = name;
        this.imgUrl = imgUrl;
        this.jumpType = jumpType;
        this.button_config = button_config;
        this.button_config1 = button_config1;
    }

    /**
     * Sets the same six fields as the shorter form, plus portfolioid and tagid.
     */
    public NewsBannerVO(String section, String name, String imgUrl, String jumpType, String button_config, String button_config1,String portfolioid,String tagid)
    {
        this.section = section;
        this.name = name;
        this.imgUrl = imgUrl;
        this.jumpType = jumpType;
        this.button_config = button_config;
        this.button_config1 = button_config1;
        this.portfolioid = portfolioid;
        this.tagid = tagid;
    }
}
