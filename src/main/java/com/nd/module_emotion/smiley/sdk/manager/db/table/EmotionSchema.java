package com.nd.module_emotion.smiley.sdk.manager.db.table;

/** The schema version the emotion database was created at. */
public final class EmotionSchema {
    public static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS t_emotion_schema (version INTEGER)";

    private EmotionSchema() {
    }
}
