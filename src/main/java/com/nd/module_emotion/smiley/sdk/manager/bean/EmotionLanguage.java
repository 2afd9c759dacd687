package com.nd.module_emotion.smiley.sdk.manager.bean;

public class EmotionLanguage {
}
