/*
 * Holds one advert: where a tap leads (redirect type, article id and url), its thumbnail, and the
 * is_bigpage flag. Gson fills it, with redirect_type and article_id bound to their JSON keys
 * explicitly. The accessors expose those two fields as getRedirectType and getArticleId.
 */
package com.talsato.gangbeng.duoban.javaBean.Model;

import com.google.gson.annotations.SerializedName;

public class AdvertBean {
    @SerializedName("redirect_type")
    private int redirect_type;
    @SerializedName("article_id")
    private String article_id;
    private String url;
    private String thumb;
    /**
     * 是否时时看大图
     */
    private int is_bigpage = 1;

    public AdvertBean() {

    }

    public String getArticleId() {
        return article_id;
    }

    public int getIs_bigpage() {
        return is_bigpage;
    }

    public int getRedirectType() {
        return redirect_type;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }

    public void setArticleId(String article_id) {
        this.article_id = article_id;
    }

    public void setIs_bigpage(int is_bigpage) {
        this.is_bigpage = is_bigpage;
    }

    public void setRedirectType(int redirect_type) {
        this.redirect_type = redirect_type;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
