/*
 * Enumerates document file kinds: pdf, html, image and thumbnail.
 */
package com.nd.android.slp.teacher.constant;

public enum EDocumentFileType {
    pdf,
    html,
    image,
    thumbnail
}
