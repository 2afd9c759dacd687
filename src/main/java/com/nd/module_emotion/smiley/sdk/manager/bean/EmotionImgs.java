package com.nd.module_emotion.smiley.sdk.manager.bean;

/** The pictures of an emotion package: its cover and its tab icon. */
public class EmotionImgs {
    public String cover;
    public String icon;
}
