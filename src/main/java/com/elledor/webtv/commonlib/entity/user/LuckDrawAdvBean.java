package com.elledor.webtv.commonlib.entity.user;

import java.io.Serializable;

public class LuckDrawAdvBean implements Serializable {
    // Lucky-draw advert shown on the user centre banner (integral gateway "queryLuckyAct"):
    // id is the lucky-draw column opened at /news/luckDraw, image the banner picture.
    private String id;
    private String title;
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
