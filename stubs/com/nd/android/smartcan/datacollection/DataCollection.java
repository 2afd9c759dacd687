// Stand-in for the maker's data-collection SDK (com.nd.android.smartcan.datacollection.DataCollection),
// not in the repo: each traced event is stored as an EventBean (trace name, event name, extended info)
// in the framework's database, where the performance report reads them. Nothing is uploaded.
package com.nd.android.smartcan.datacollection;

import android.content.Context;

import com.nd.smartcan.content.dao.EventBeanOrmDao;
import com.nd.smartcan.content.model.EventBean;

import java.util.ArrayList;
import java.util.List;

public class DataCollection {
    private static final List<EventBean> PENDING = new ArrayList<EventBean>();

    /** Records a finished timing (type "stop"); kept until stopAllMethodTracing writes it. */
    public static void stopMethodTracing(Context context, String traceName, String eventName, String extendInfo) {
        synchronized (PENDING) {
            PENDING.add(new EventBean(traceName, eventName, "stop", extendInfo, System.currentTimeMillis()));
        }
    }

    /** Writes the pending timings. */
    public static void stopAllMethodTracing() {
        List<EventBean> beans;
        synchronized (PENDING) {
            beans = new ArrayList<EventBean>(PENDING);
            PENDING.clear();
        }
        EventBeanOrmDao dao = new EventBeanOrmDao();
        for (EventBean bean : beans) {
            dao.insert(bean);
        }
    }

    /** Records one event at once (type "trace"). */
    public static void methodTracing(Context context, String traceName, String eventName, String extendInfo) {
        new EventBeanOrmDao().insert(new EventBean(traceName, eventName, "trace", extendInfo, System.currentTimeMillis()));
    }
}
