package com.nd.module_emotion.smiley.sdk.manager.db.table;

public class EmotionSchema {
    public static java.lang.String CREATE_SQL;
}
