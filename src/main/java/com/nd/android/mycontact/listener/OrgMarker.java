/*
 * Empty marker interface with no methods, so implementing it only tags a type.
 */
package com.nd.android.mycontact.listener;

public interface OrgMarker {
}
