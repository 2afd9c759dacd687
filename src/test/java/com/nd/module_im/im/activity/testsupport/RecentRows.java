package com.nd.module_im.im.activity.testsupport;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.module_im.im.activity.RecentContactActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.testsupport.AppStart;

import nd.sdp.android.im.testsupport.ImStart;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** The rows of the recent-conversation list as the user sees them. */
public final class RecentRows {
    private RecentRows() {
    }

    /**
     * The recent-conversation page with its menus (cmp://com.nd.social.im/chat_list; the Messages tab is the pad list,
     * which has none), opened from the running app.
     */
    public static ActivityController<RecentContactActivity> listPage(Activity main) {
        AppFactory.instance().goPage(main, "cmp://com.nd.social.im/chat_list");
        return Robolectric.buildActivity(RecentContactActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /** Waits until the rows show these texts (the time aside), in this order. */
    @SafeVarargs
    public static void await(final RecyclerView list, final List<String>... rows) throws Exception {
        try {
            ImStart.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    if (list.getChildCount() != rows.length) {
                        return false;
                    }
                    for (int i = 0; i < rows.length; i++) {
                        List<String> shown = AppStart.texts(list.getChildAt(i));
                        if (!shown.subList(1, shown.size()).equals(rows[i])) {
                            return false;
                        }
                    }
                    return true;
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("rows " + texts(list), e);
        }
    }

    public static String texts(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append(AppStart.texts(list.getChildAt(i)));
        }
        return out.toString();
    }

    /** The row that shows this name. */
    public static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppStart.texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name + " in " + texts(list));
    }
}
