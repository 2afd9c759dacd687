package com.nd.module_im.common.helper.aop;

import android.content.Context;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Analytics events of the IM screens (event id and label). The events are written to the log;
 * no analytics service is part of this build.
 */
public final class EventAspect {

    private static Context sContext;

    private EventAspect() {
    }

    public static void init(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static void triggerEvent(String eventId, String label) {
        if (sContext == null) {
            return;
        }
        Logger.d("EventAspect", eventId + ":" + label);
    }
}
