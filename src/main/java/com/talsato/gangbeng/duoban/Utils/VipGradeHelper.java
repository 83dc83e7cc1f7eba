/*
 * Maps a numeric VIP level to a grade constant that holds drawable IDs for a checked and a normal
 * badge, a room icon and a title, and picks the badge for a display mode. fromLevel turns the
 * level into a constant by ordinal, so declaration order defines the levels, and getVipIconRes
 * builds on it.
 */
package com.talsato.gangbeng.duoban.Utils;

import com.gangbeng.daren.R;

public class VipGradeHelper {

    public enum VipGrade2 {
        /**
         * Level 0 carries no drawables (resource ID 0) and an empty title; VIP1 to VIP3 have
         * badges but no room icon or title.
         */
        VIP0(0, 0, 0,""),


        VIP1(R.drawable.vip_grade_1_checked,
                R.drawable.vip_grade_1_normal,0,""),
        VIP2(R.drawable.vip_grade_2_checked,
                R.drawable.vip_grade_2_normal,0,""),
        VIP3(R.drawable.vip_grade_3_checked,
                R.drawable.vip_grade_3_normal,0,""),
        VIP4(R.drawable.vip_grade_4_checked,
                R.drawable.vip_grade_4_normal,R.drawable.room_into_v4,"大众帕萨特"),
        VIP5(R.drawable.vip_grade_5_checked,
                R.drawable.vip_grade_5_normal,R.drawable.room_into_v5,"本田小轿车"),
        VIP6(R.drawable.vip_grade_6_checked,
                R.drawable.vip_grade_6_normal,R.drawable.room_into_v6,"奥迪"),
        VIP7(R.drawable.vip_grade_7_checked,
                R.drawable.vip_grade_7_normal,R.drawable.room_into_v7,"宝马"),
        VIP8(R.drawable.vip_grade_8_checked,
                R.drawable.vip_grade_8_normal,R.drawable.room_into_v8,"兰博基尼"),
        VIP9(R.drawable.vip_grade_9_checked,
                R.drawable.vip_grade_9_normal,R.drawable.room_into_v9,"红色法拉利"),
        VIP10(R.drawable.vip_grade_10_checked,
                R.drawable.vip_grade_10_normal,R.drawable.room_into_v10,"布加迪威龙");

        private int checkedIcon;
        private int normalIcon;
        private int roomIcon;
        private String title;

        VipGrade2(int checkedIcon, int normalIcon,int roomIcon,String title) {
            this.checkedIcon = checkedIcon;
            this.normalIcon = normalIcon;
            this.roomIcon = roomIcon;
            this.title = title;
        }

        public int getCheckedIcon() {
            return checkedIcon;
        }

        public int getNormalIcon() {
            return normalIcon;
        }
    }

    /**
     * Indexes values() by level, so levels past the end clamp to the last constant: with 11
     * constants, 15 becomes 10 and yields VIP10. level must not be negative, since there is no
     * lower clamp.
     */
    public static VipGrade2 fromLevel(int level) {
        int length = VipGrade2.values().length;
        if (level >= length) {
            level = length - 1;
        }
        return VipGrade2.values()[level];
    }

    public static int getVipIconRes(int level, int showType) {
        VipGrade2 vipGrade = fromLevel(level);
        // showType 0 selects the normal badge; any other value selects the checked one.
        if (showType == 0) {
            return vipGrade.getNormalIcon();
        } else {
            return vipGrade.getCheckedIcon();
        }
    }
}
