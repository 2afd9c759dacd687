package com.nd.module_im.im.activity.testsupport;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.testsupport.AppStart;

import nd.sdp.android.im.testsupport.ImStart;

import java.util.List;
import java.util.concurrent.Callable;

/** The rows of the recent-conversation list as the user sees them. */
public final class RecentRows {
    private RecentRows() {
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
