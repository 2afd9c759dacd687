/*
 * An empty entity class; it declares no fields, constructors or methods.
 */
package com.nd.android.slp.teacher.entity.resource;

public class VideoSubTitleInfo {
}
