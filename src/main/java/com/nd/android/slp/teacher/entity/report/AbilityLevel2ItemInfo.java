/*
 * Declares no fields or methods, so every instance is stateless.
 */
package com.nd.android.slp.teacher.entity.report;

public class AbilityLevel2ItemInfo {
}
