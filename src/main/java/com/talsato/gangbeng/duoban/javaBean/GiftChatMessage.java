/*
 * Holds one gift message for Gson, which fills giftName from the gift_name key, and bases equality
 * on only four fields: user_id, level, thumb and target. Messages differing only in other fields,
 * such as combo, compare equal, so a HashSet keeps just the first.
 */
package com.talsato.gangbeng.duoban.javaBean;

import com.google.gson.annotations.SerializedName;

public class GiftChatMessage{

/**
 * All fields have package access and no initializers, so Strings read null and ints read 0 until
 * set.
 */
String avatar;
int vip;
    String thumb;
    int combo;
    String target;
    String user_id;
    int big_effect;
    @SerializedName("gift_name")
    String giftName;
    String fromuser;
    int is_vip;
    int level;

    public String getAvatar() {
        return avatar;
    }

    public int getVip() {
        return vip;
    }

    public String getThumb() {
        return thumb;
    }

    public int getCombo() {
        return combo;
    }

    public String getTarget() {
        return target;
    }

    public String getUser_id() {
        return user_id;
    }

    public int getBig_effect() {
        return big_effect;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getFromuser() {
        return fromuser;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public int getLevel() {
        return level;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setCombo(int combo) {
        this.combo = combo;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setBig_effect(int big_effect) {
        this.big_effect = big_effect;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setFromuser(String fromuser) {
        this.fromuser = fromuser;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public boolean equals(Object obj) {
        // Any argument that is not a GiftChatMessage is not equal; a null field equals only null.
        if (!(obj instanceof GiftChatMessage)) return false;
        GiftChatMessage chatMessage = (GiftChatMessage)obj;
        return eq(user_id, chatMessage.getUser_id()) && (level== chatMessage.getLevel())
                 && eq(thumb, chatMessage.getThumb()) && eq(target, chatMessage.getTarget());
    }

    /**
     * Hashes the same four fields as equals so equal messages share a hash; a null field
     * contributes 0 and overflow wraps. Example: user_id, thumb and target null with level 2 gives
     * 0, then 31*0+2=2, then 31*2+0=62, returning 31*62+0=1922. Changing any of these fields while
     * the message sits in a hash set or as a map key leaves it under the old hash.
     */
    @Override
    public int hashCode() {
        int h = user_id == null ? 0 : user_id.hashCode();
        h = 31 * h + level;
        h = 31 * h + (thumb == null ? 0 : thumb.hashCode());
        return 31 * h + (target == null ? 0 : target.hashCode());
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
