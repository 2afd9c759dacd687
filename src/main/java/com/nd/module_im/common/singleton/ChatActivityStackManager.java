package com.nd.module_im.common.singleton;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.ActivityLifecycleAdapter;
import com.nd.module_im.im.activity.ChatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one chat screen per contact: when a chat opens for a contact whose chat is already open
 * further down the stack (a forward or a notification opens it again), the older one is finished.
 */
public enum ChatActivityStackManager {
    INSTANCE;

    private final List<Activity> chats = new ArrayList<>();
    private boolean registered;

    public synchronized void init(Context context) {
        if (registered || context == null) {
            return;
        }
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new ActivityLifecycleAdapter() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        if (activity instanceof ChatActivity) {
                            String contactId = contactOf(activity);
                            for (Activity chat : new ArrayList<>(chats)) {
                                if (!TextUtils.isEmpty(contactId) && contactId.equals(contactOf(chat))) {
                                    chat.finish();
                                    chats.remove(chat);
                                }
                            }
                            chats.add(activity);
                        }
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        chats.remove(activity);
                    }
                });
        registered = true;
    }

    private static String contactOf(Activity activity) {
        return activity.getIntent() == null ? null : activity.getIntent().getStringExtra("contactId");
    }
}
