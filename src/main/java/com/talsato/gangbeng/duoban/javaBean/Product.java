/*
 * Describes one listed item together with the person offering it: item fields (title, info, thumb,
 * audio, unit, float price and record, order count) sit beside person fields (nickname, avatar,
 * user id, sex, age, birth year, city, level, tag image) and the like and follow flags. Every
 * accessor reads or writes its field directly with no conversion or checks. toString prints a
 * fixed subset of these fields.
 */
package com.talsato.gangbeng.duoban.javaBean;

public class Product {

    private String danwei;
    private String info;
    private String wanban_id;
    private String id;
    /**
     * likenum and is_like are Strings while is_follow is an int, so the like values must be
     * compared as text, not as numbers.
     */
    private String likenum;
    private int sex;
    private String title;
    private String thumb;
    private String audio;
    /**
     * birth_year and age are stored separately; setting birth_year leaves age unchanged.
     */
    private int birth_year;
    private String is_like;
    private float record;
    private String city;
    private String nickname;
    private int order_num;
    /**
     * price and record are floats with about seven significant digits; for example 123456.789f
     * reads back as 123456.79.
     */
    private float price;
    private int common_num;
    private String avatar;
    private String user_id;
    private String level;
    private String tag_img;
    private int age;
    /**
     * Starts at 0 whenever the object is built through its constructor, so an instance whose
     * setIs_follow is never called reports 0.
     */
    private int is_follow = 0;//是否被关注
    public String getDanwei() {
        return danwei;
    }

    public String getInfo() {
        return info;
    }

    public String getWanban_id() {
        return wanban_id;
    }

    public String getId() {
        return id;
    }

    public String getLikenum() {
        return likenum;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public int getSex() {
        return sex;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getAudio() {
        return audio;
    }

    public int getBirth_year() {
        return birth_year;
    }

    public String getIs_like() {
        return is_like;
    }

    public float getRecord() {
        return record;
    }

    public String getCity() {
        return city;
    }

    public String getNickname() {
        return nickname;
    }

    public int getOrder_num() {
        return order_num;
    }

    public float getPrice() {
        return price;
    }

    public int getCommon_num() {
        return common_num;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getLevel() {
        return level;
    }

    public String getTag_img() {
        return tag_img;
    }

    public int getAge() {
        return age;
    }


    public void setDanwei(String danwei) {
        this.danwei = danwei;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setWanban_id(String wanban_id) {
        this.wanban_id = wanban_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public void setLikenum(String likenum) {
        this.likenum = likenum;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setBirth_year(int birth_year) {
        this.birth_year = birth_year;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public void setRecord(float record) {
        this.record = record;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setCommon_num(int common_num) {
        this.common_num = common_num;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setTag_img(String tag_img) {
        this.tag_img = tag_img;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Prints fifteen of the twenty-three fields, leaving out id, wanban_id, likenum, is_like,
     * city, level, tag_img and is_follow. Strings are wrapped in single quotes except user_id.
     * Null strings print as null, so a Product with only age 20 set starts Product{age=20,
     * audio='null', info='null', price=0.0.
     */
    @Override
    public String toString() {
        return "Product{" +
                "age=" + age +
                ", audio='" + audio + '\'' +
                ", info='" + info + '\'' +
                ", price=" + price +
                ", record=" + record +
                ", thumb='" + thumb + '\'' +
                ", title='" + title + '\'' +
                ", danwei='" + danwei + '\'' +
                ", nickname='" + nickname + '\'' +
                ", user_id=" + user_id +
                ", birth_year=" + birth_year +
                ", sex=" + sex +
                ", avatar='" + avatar + '\'' +
                ", common_num=" + common_num +
                ", order_num=" + order_num +
                '}';
    }
}
