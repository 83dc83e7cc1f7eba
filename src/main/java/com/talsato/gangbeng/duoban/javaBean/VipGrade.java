/*
 * Read-only grade view: avatar, nickName, int level, exp with startExp and endExp, and vipDay.
 * Names here are camelCase (nickName, startExp), while most other beans use snake_case keys.
 */
package com.talsato.gangbeng.duoban.javaBean;

public class VipGrade {
    private String avatar;
    private String nickName;
    private int level;
    private int exp;
    private int startExp;
    private int endExp;
    private int vipDay;

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public int getLevel() {
        return level;
    }

    public int getExp() {
        return exp;
    }

    public int getStartExp() {
        return startExp;
    }

    public int getEndExp() {
        return endExp;
    }

    public int getVipDay() {
        return vipDay;
    }
}
