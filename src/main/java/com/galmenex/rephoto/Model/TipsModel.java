package com.galmenex.rephoto.Model;

import e6.c_2;

import f8.a_2;

public class TipsModel implements a_2 {

    @c_2("title")
    private String title;
    @c_2("content")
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
     * Joins title and content with a full-width colon. A null part appears as the text "null".
     */
    @Override
    public CharSequence marqueeMessage() {
        return title + "："+content;
    }
}
