/*
 * A shared link: display text, mobile and PC URLs, title, summary, source and preview picture.
 */
package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.file.IPictureFile;

public interface ILinkMessage extends ISDPMessage {
    String getDisplayText();

    String getUrl();

    String getPcUrl();

    String getTitle();

    String getSummary();

    String getFrom();

    IPictureFile getPictureFile();
}
