/*
 * Holds two empty nested interfaces that declare no members.
 */
package com.obdenix.brokermarkclientv2.utils;

/**
 * 全局变量、常量类
 */
public class Contant {

    public interface ALL {
    }


    public interface MY_SELECT_ITEM {
    }

}
