/*
 * Shows the performance data collected at app start. On each resume it reads stored events,
 * separates lifecycle timings from component events, and groups the component event durations by
 * component id. It puts summary rows built from the lifecycle values in front of the groups.
 * mMainBeans backs the list adapter, so every change ends with notifyDataSetChanged. Tapping a
 * component row sends its detail lines to ShowPerformDetailActivity.
 */
package com.nd.component.slp.hd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.component.slp.hd.utils.MainComponentGlobalToast;
import com.nd.component.slp.hd.utils.MainComponentUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.model.EventBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowPerformActivity extends Activity {

    private static final String TAG = "ShowPerformActivity";
    private Button mClearButton;
    private ListView showListView = null;
    private ArrayAdapter listAdapter = null;
    /**
     * This list is the adapter's backing data, so it is changed in place and never replaced.
     */
    private List<MainBean> mMainBeans = new ArrayList<MainBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slp_maincomponent_showperform_activity);
        //结束数据采集
        DataCollection.stopAllMethodTracing();
        showListView = (ListView) findViewById(R.id.myListView);
        listAdapter = new ArrayAdapter(this, R.layout.slp_maincomponent_showperform_item,
                android.R.id.text1, mMainBeans);
        showListView.setAdapter(listAdapter);
        showListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= 0 && position < mMainBeans.size()) {
                    MainBean mainBean = mMainBeans.get(position);
                    // Only rows with details open the detail screen. Summary rows built with the
                    // two-argument constructor have an empty detail list, so tapping them does
                    // nothing.
                    if ((null != mainBean.detailBeans) && !mainBean.detailBeans.isEmpty()) {
                        ArrayList<String> strings = new ArrayList<String>();
                        for (DetailBean detailBean : mainBean.detailBeans) {
                            strings.add(detailBean.toString());
                        }
                        Intent intent = new Intent(ShowPerformActivity.this, ShowPerformDetailActivity.class);
                        // The key "strings" must match the one ShowPerformDetailActivity reads.
                        intent.putStringArrayListExtra("strings", strings);
                        startActivity(intent);
                    }
                }
            }
        });
        mClearButton = (Button) findViewById(R.id.clear);
        mClearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stored data is cleared and the list emptied. New figures only appear after the
                // process restarts, as the toast says.
                MainComponentUtils.cleanPreData();
                mMainBeans.clear();
                listAdapter.notifyDataSetChanged();
                MainComponentGlobalToast.showToast(ShowPerformActivity.this, "请关闭应用进程再进入以查看新数据", Toast.LENGTH_SHORT);

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is reloaded on every resume, which includes coming back from the detail screen.
        initialData();
    }

    @SuppressWarnings("unchecked")
    private void initialData() {
        // The list is cleared first so a reload does not duplicate rows.
        mMainBeans.clear();
        List<EventBean> data = MainComponentUtils.getPerData("appFactoryPerformance");
        if (null != data) {
            List<MyBean> showDatas = new ArrayList<MyBean>();
            HashMap<String, Long> appLife = new HashMap<String, Long>();
            for (EventBean bean : data) {
                try {
                    // Lifecycle events carry a plain number in extendInfo. A value that does not
                    // parse is logged and dropped, and the event never reaches the JSON path.
                    if (bean.getEventName().startsWith("app_life_time")) {
                        try {
                            appLife.put(bean.getEventName(), Long.valueOf(bean.getExtendInfo()));
                        } catch (Exception e) {
                            Logger.w(TAG, e.getMessage());
                        }
                        Log.i(TAG, bean.getEventName() + "--" + bean.getExtendInfo());
                        continue;
                    }
                    MyBean element = new MyBean();
                    // Any other event's extendInfo is JSON whose "extendInfo" field holds the
                    // start time and "timeMillis" the end. An event that does not parse is
                    // skipped.
                    JSONObject json = new JSONObject(bean.getExtendInfo());
                    element.eventName = json.optString("eventName");
                    element.componentId = json.optString("id");
                    element.beginTimeMills = json.optLong("extendInfo", 0);
                    element.endTimeMills = json.optLong("timeMillis", 0);
                    showDatas.add(element);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            long allTime = 0;
            String firstAcCl = "";
            for (MyBean bean : showDatas) {
                // If several startApp events exist, the last one sets the total.
                if ("startApp".equals(bean.eventName)) {
                    allTime = bean.endTimeMills - bean.beginTimeMills;
                } else if ("startTabView".equals(bean.eventName)) {
                    firstAcCl = bean.componentId;
                } else {
                    // Rows are grouped by componentId with a linear search, so each id gets one
                    // row whatever order its events come in.
                    MainBean mainBean = getMainBean(mMainBeans, bean.componentId);
                    if (null == mainBean) {
                        mainBean = new MainBean();
                        mainBean.componentId = bean.componentId;
                        mMainBeans.add(mainBean);
                    }
                    DetailBean detailBean = new DetailBean();
                    detailBean.componentId = bean.componentId;
                    detailBean.eventName = bean.eventName;
                    // The duration is end minus start: a start of 1000 and an end of 1350 give 350
                    // ms.
                    detailBean.timeMills = bean.endTimeMills - bean.beginTimeMills;
                    mainBean.detailBeans.add(detailBean);
                }
            }
            // This runs after grouping so the summary rows can be inserted in front of the
            // component rows.
            showTotalMessage(appLife, allTime, firstAcCl);
        }
        listAdapter.notifyDataSetChanged();
    }


    private MainBean getMainBean(List<MainBean> mainBeans, String componentId) {
        if (null != mainBeans) {
            for (MainBean bean : mainBeans) {
                if (TextUtils.equals(bean.componentId, componentId)) {
                    return bean;
                }
            }
        }
        return null;
    }


    private void showTotalMessage(HashMap<String, Long> appLife, long allTime, String firstActivityClass) {

        long attTime = 0;
        // A lifecycle key that was not recorded counts as 0 in every figure below.
        if (appLife.get("app_life_timeend_attachBaseContext") != null) {
            attTime = appLife.get("app_life_timeend_attachBaseContext");
        }
        long storeTime = 0;
        if (appLife.get("app_life_timeend_check_sore") != null) {
            storeTime = appLife.get("app_life_timeend_check_sore");
        }
        long mafTime = 0;
        if (appLife.get("app_life_timeend_maf") != null) {
            mafTime = appLife.get("app_life_timeend_maf");
        }

        long appTime = 0;
        if (appLife.get("app_life_timeend_appfactory") != null) {
            appTime = appLife.get("app_life_timeend_appfactory");
        }

        long businessTime = 0;
        if (appLife.get("app_life_timeend_business_com") != null) {
            businessTime = appLife.get("app_life_timeend_business_com");
        }

        long firTabTime = 0;
        if (appLife.get("app_life_timetab_startActivity") != null) {
            firTabTime = appLife.get("app_life_timetab_startActivity");
        }

        long allAfterbuild = 0;
        if (appLife.get("app_life_timeend_business_com_after_ini") != null) {
            allAfterbuild = appLife.get("app_life_timeend_business_com_after_ini");
        }
        long allLogin = 0;
        if (appLife.get("app_life_timeend_business_com_all_login") != null) {
            allLogin = appLife.get("app_life_timeend_business_com_all_login");
        }
        long onResumeTime = 0;
        if (appLife.get("app_life_timetab_onResume") != null) {
            onResumeTime = appLife.get("app_life_timetab_onResume");
        }
        // Whatever the other phases do not explain is what remains. For example, allTime 5000
        // minus 300, 200, 1000, 400, 600, 0 and 500 gives 2000.
        long systemChange = allTime - attTime - storeTime - appTime - mafTime - firTabTime - allLogin - onResumeTime;
        List<MainBean> mainBeans = new ArrayList<>();
        // A time of -1 marks a header or label row. Its toString shows only the text, because the
        // total stays negative when there are no details.
        mainBeans.add(new MainBean("总耗时", -1));
        mainBeans.add(new MainBean("应用总耗时:", allTime));
        mainBeans.add(new MainBean(">系统合并包时间:", attTime));
        mainBeans.add(new MainBean(">检修签名时间:", storeTime));
        // Framework time is appfactory plus maf, minus the business and after-init values.
        mainBeans.add(new MainBean(">框架初始化耗时:", appTime + mafTime - businessTime - allAfterbuild));
        mainBeans.add(new MainBean(">首界面创建耗时:", firTabTime));
        mainBeans.add(new MainBean(">首界面类名: " + firstActivityClass, -1));
        mainBeans.add(new MainBean(">渲染耗时:", onResumeTime));
        mainBeans.add(new MainBean(">虚拟机页面调度:", systemChange));   //整个流程减去其他以前的时间
        mainBeans.add(new MainBean("组件耗时", -1));
        // Inserting at index 0 puts the summary above the component rows.
        mMainBeans.addAll(0, mainBeans);
    }


    /**
     * One event within a component. toString shows the name and, for a non-negative time, the
     * duration on a second line.
     */
    class DetailBean {
        private String componentId;
        private String eventName;
        private long timeMills;


        @Override
        public String toString() {
            String s = eventName;
            if (timeMills >= 0) {
                s = s + "\r\n" + timeMills + "ms  ";
            }
            return s;
        }
    }

    class MainBean {
        private String componentId;
        private long timeMills = 0;
        private List<DetailBean> detailBeans = new ArrayList<>();


        public MainBean() {
        }

        public MainBean(String componentId, long timeMills) {
            this.componentId = componentId;
            this.timeMills = timeMills;
        }

        private long getTimeMills() {
            // A component row starts at 0, so its total is the sum of its details: details of 120
            // and 80 show 200 ms.
            long result = timeMills;
            if ((null != detailBeans) && !detailBeans.isEmpty()) {
                for (DetailBean detailBean : detailBeans) {
                    result += detailBean.timeMills;
                }
            }
            return result;
        }


        @Override
        public String toString() {
            String s = componentId;

            long t = getTimeMills();
            if (t >= 0) {
                s = s + "\r\n" + t + "ms  ";
            }
            return s;
        }
    }

    /**
     * Holds one parsed component event before it is grouped; it is only used inside initialData.
     */
    class MyBean {
        private String componentId;
        private String eventName;
        private long beginTimeMills;
        private long endTimeMills;
    }
}
