package com.nd.module_emotion.smiley.sdk.manager.db.upgrade;

public class EmotionDbUpgrade implements com.nd.module_emotion.smiley.sdk.manager.db.upgrade.DbUpgrader {
}
