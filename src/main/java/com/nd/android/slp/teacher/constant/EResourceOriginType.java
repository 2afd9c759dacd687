/*
 * Marks a resource's origin as either local or third.
 */
package com.nd.android.slp.teacher.constant;

public enum EResourceOriginType {
    local,
    third
}
