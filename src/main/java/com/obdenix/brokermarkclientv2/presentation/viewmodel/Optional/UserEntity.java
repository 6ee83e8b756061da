/*
 * Holds one person's contact and profile details (phone, email, pinyin and real name, section
 * name, follow flag, picture, position, rank and broker id) on top of the data the parent item
 * type carries. Equality is decided by the parent's status, avatar and main name plus this class's
 * email, phone, pinyin name and real name. Identity fields such as id and brokerid are left out of
 * that comparison. getSectionName turns a missing section name into an empty string for display.
 */
package com.obdenix.brokermarkclientv2.presentation.viewmodel.Optional;

import android.text.TextUtils;

import java.io.Serializable;

public class UserEntity extends OptionalItemVO implements Serializable {

    protected String phone;
    protected String email;
    protected String pinyinName;
    protected String realName;
    protected String sectionname;
    protected boolean isAttention;
    protected String pic;//头像
    protected String position;//职位
    protected int personRank;//权威排名

    public int getPersonRank() {
        return personRank;
    }

    public void setPersonRank(int personRank) {
        this.personRank = personRank;
    }

    public int getBrokerid() {
        return brokerid;
    }

    public void setBrokerid(int brokerid) {
        this.brokerid = brokerid;
    }

    /**
     * Read and written by getBrokerid and setBrokerid. The seven-argument constructor also assigns
     * it after the super call, so it holds the constructor's brokerid.
     */
    protected int brokerid;//券商唯一标识

    /**
     * Sets only the inherited id through the parent's no-argument constructor. Every field
     * declared here keeps its default: null strings, false for isAttention and 0 for the ints.
     */
    public UserEntity(Long id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Beyond what it passes to the parent constructor, this class sets sectionname and keeps
     * brokerid in its own field as well.
     */
    public UserEntity(Long id, String iconUrl, String mainName, String subName, int status,int brokerid, String sectionname) {
        super(id, iconUrl, mainName, subName, status, brokerid);
        this.brokerid = brokerid;
        this.sectionname = sectionname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPinyinName() {
        return pinyinName;
    }

    public void setPinyinName(String pinyinName) {
        this.pinyinName = pinyinName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }


    public void setSectionname(String sectionname) {
        this.sectionname = sectionname;
    }

    /**
     * Both null and "" come back as "", so callers can show or concatenate the result without a
     * null check.
     */
    public String getSectionName() {
        return TextUtils.isEmpty(sectionname) ? "" : sectionname;
    }

    public boolean isAttention() {
        return isAttention;
    }

    public void setAttention(boolean attention) {
        isAttention = attention;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof UserEntity))
            return false;

        UserEntity item = (UserEntity) o;

        // The primitive status is checked first with a plain inequality, before the string fields.
        if (status != item.status) return false;
        // Each nullable field counts as matching when both sides are null. Otherwise String.equals
        // decides.
        if (avatar != null ? !avatar.equals(item.avatar) : item.avatar != null) return false;
        if (email != null ? !email.equals(item.email) : item.email != null) return false;
        if (mainName != null ? !mainName.equals(item.mainName) : item.mainName != null)
            return false;
        if (phone != null ? !phone.equals(item.phone) : item.phone != null) return false;
        if (pinyinName != null ? !pinyinName.equals(item.pinyinName) : item.pinyinName != null)
            return false;
        // The last field's comparison is returned directly instead of through another if.
        return realName != null ? realName.equals(item.realName) : item.realName == null;
    }

    @Override
    public String toString() {
        return "UserEntity{}";
    }
}
