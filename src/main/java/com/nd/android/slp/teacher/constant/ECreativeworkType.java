/*
 * Names the two kinds of creative work entries: creativework and activity.
 */
package com.nd.android.slp.teacher.constant;

public enum ECreativeworkType {
    creativework,
    activity
}
