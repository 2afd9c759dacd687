package com.nd.module_emotion.smiley.sdk.manager.bean;

/** The name and intro of an emotion package in one language. */
public class EmotionLanguage {
    public String lang;
    public String name;
    public String intro;
}
