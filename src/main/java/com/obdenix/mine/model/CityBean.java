/*
 * Holds one city row with name, province, pinyin and code. Each getter returns an empty string in
 * place of null, and getSection derives the list group heading from the pinyin.
 */
package com.obdenix.mine.model;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * @Description: 城市model
 */
public class CityBean{
    
    private String name; 
   
    private String pinyin; 

    private String code;
    
    private String province;
     

    public CityBean(String name,String province,String pinyin,String code) { 
        super();
        this.name = name;
        this.province = province;
        this.pinyin = pinyin;
        this.code = code;
    } 
    
    public String getName() { 
        return name == null ? "" : name; 
    } 
    
    public String getPinyin() { 
        return pinyin == null ? "" : pinyin; 
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public String getProvince() {
        return province == null ? "" : province;
    }

    /**
     * Reads the pinyin field directly, so null or "" gives "#". "beijing" gives "B", a leading
     * digit or other symbol gives "#", and a pinyin starting with 定 or 热 returns the whole pinyin
     * as its own group.
     */
    public String getSection(){
        if(TextUtils.isEmpty(pinyin)){
            return "#";
        }

        String s = pinyin.substring(0, 1);

        // Compiled on every call; it is matched against the single first character only, so the
        // match means that character is an ASCII letter.
        Pattern pattern = Pattern.compile("[a-zA-Z]");

        if(pattern.matcher(s).matches()){
            return s.toUpperCase();
        }

        //以“定”或“热”开头的条目以完整拼音作为分组
        if(TextUtils.equals(s,"定")||TextUtils.equals(s,"热")){
            return pinyin;
        }

        return "#";
    }
    public void setName(String name) {
        this.name = name;
    } 
    
    public void setPinyin(String pinyin) { 
        this.pinyin = pinyin; 
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
