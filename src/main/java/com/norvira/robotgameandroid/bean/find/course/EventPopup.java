package com.norvira.robotgameandroid.bean.find.course;

/**
 * An event popup of the find tab: the picture it shows and, in content, the JSON of the
 * PageContent a tap opens.
 */
public class EventPopup {
    private String imageUrl;
    private String content;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
