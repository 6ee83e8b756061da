/*
 * Represents one watchlist with an id, a name and a default-list flag.
 */
package com.obdenix.brokermarkclientv2.presentation.viewmodel;

import java.io.Serializable;

public class MySelectStockVO implements Serializable
{
    /**
     * Boxed Integer, so the id may be null.
     */
    public Integer id;
    public String name;
    /**
     * The constructor does not set this, so it stays null until assigned.
     */
    public String defaultName;
    public boolean default_list;

    public MySelectStockVO(Integer id, String name, boolean default_list)
    {
        this.id = id;
        this.name = name;
        this.default_list = default_list;
    }
}
