/*
 * Empty class with no fields or methods, so its instances carry no state.
 */
package com.nd.android.slp.teacher.entity.report;

public class AbilityLevel1Info {
}
