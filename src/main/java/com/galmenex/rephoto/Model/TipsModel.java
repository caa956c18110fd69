/*
 * Holds a tip with a title and content from JSON. It implements IMarqueeItem, so a marquee view
 * can show each tip as a single joined line of text.
 */
package com.galmenex.rephoto.Model;

import com.google.gson.annotations.SerializedName;

import com.sunfusheng.marqueeview.IMarqueeItem;

public class TipsModel implements IMarqueeItem {

    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The method joins the title and content with a full-width colon. A null field shows up as the
     * text "null". For example, title "A" and content "B" give "A：B".
     */
    @Override
    public CharSequence marqueeMessage() {
        return title + "："+content;
    }
}
