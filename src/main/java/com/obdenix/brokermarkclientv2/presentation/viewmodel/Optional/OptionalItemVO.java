package com.obdenix.brokermarkclientv2.presentation.viewmodel.Optional;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Locale;

/**
 * An entry of a pick list (a person or a group): id, picture, main and second line, state.
 */
public class OptionalItemVO implements Serializable {

    /** The text an entry is sorted and indexed by (its first letter picks the index section). */
    public static class PinyinElement implements Serializable {
        public String pinyin;

        public PinyinElement(String pinyin) {
            this.pinyin = pinyin;
        }
    }

    protected Long id;
    protected String avatar;
    protected String mainName;
    protected String subName;
    protected int status;
    protected int brokerid;

    public OptionalItemVO() {
    }

    public OptionalItemVO(Long id) {
        this.id = id;
    }

    public OptionalItemVO(Long id, String avatar, String mainName, String subName, int status, int brokerid) {
        this.id = id;
        this.avatar = avatar;
        this.mainName = mainName;
        this.subName = subName;
        this.status = status;
        this.brokerid = brokerid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMainName() {
        return mainName;
    }

    public void setMainName(String mainName) {
        this.mainName = mainName;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** Upper-case form of the name; "#" when there is none. */
    public PinyinElement getPinyinElement() {
        String name = TextUtils.isEmpty(mainName) ? "#" : mainName;
        return new PinyinElement(name.toUpperCase(Locale.ROOT));
    }
}
