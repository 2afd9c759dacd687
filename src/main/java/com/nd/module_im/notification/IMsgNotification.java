/*
 * A contract for turning a message into an asynchronous map of notification fields.
 * IMNotificationManager reads the title, content, intent and large_icon keys from it.
 */
package com.nd.module_im.notification;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import rx.Observable;

public interface IMsgNotification {

    Observable<ArrayMap<String, Object>> createNotificationInfo(Context context);
}
