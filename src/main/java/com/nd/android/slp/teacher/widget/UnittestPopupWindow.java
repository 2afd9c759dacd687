/*
 * Pops up a list of unit tests supplied by the caller and reports the chosen one to an
 * UnittestSelectListener. Tapping a row passes its position and item to the listener and closes
 * the window. refreshData redraws the list and reports the first unit test as the default, or
 * calls onNoUnittests when the list is empty.
 */
package com.nd.android.slp.teacher.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nd.android.slp.teacher.adapter.UnittestSimpleAdapter;
import com.nd.android.slp.teacher.entity.service.UnittestInfo;
import com.nd.sdp.android.slp.teacher.res.AppResources;

import java.util.List;

/**
 * 单元测试选择弹出框
 * 使用方法：
 * 1、单元测试列表，外部加载
 * 2、ListView单行item由UnittestSimpleAdapter提供
 * 3、单元测试被选择事件，通过外部Listener实现
 */
public class UnittestPopupWindow extends PopupWindow {
    private View conentView;// 根布局
    private BaseAdapter adapter;
    private UnittestSelectListener listener;
    private List<UnittestInfo> unittests;

    /**
     * The same list backs the adapter, the click handler and refreshData; course is only passed on
     * to the adapter.
     */
    public UnittestPopupWindow(final Activity context, int width, int height,
                               final String course, final List<UnittestInfo> unittestInfos, UnittestSelectListener listener) {
        // 初始化成员变量
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(AppResources.layout.popwindow_unit_test, null);
        unittests = unittestInfos;
        this.listener = listener;

        // 单元测试列表布局
        ListView lvUnitTest = (ListView) conentView;
        adapter = new UnittestSimpleAdapter(context, course, unittests);
        lvUnitTest.setAdapter(adapter);
        lvUnitTest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The listener field is read at click time and may be null; the window closes
                // either way.
                if (UnittestPopupWindow.this.listener != null) { // 回调单元测试被选择事件
                    UnittestPopupWindow.this.listener.onUnittestSelected(position, unittestInfos.get(position));
                }

                dismiss(); // 选择成功后关闭popwindow
            }
        });

        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(width);
        // 设置弹出窗体的高
        this.setHeight(height);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // A non-null background together with focusable and outside-touchable lets a touch outside
        // the window dismiss it.
        this.setOutsideTouchable(true);
        this.update();
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        adapter.notifyDataSetChanged();

        if (listener != null) { // 回调第一个单元测试被指定
            // Requires a non-null list; index 0 is reported as the default selection whenever the
            // list is non-empty.
            if (unittests.size() > 0) {
                int defaultIndex = 0;
                listener.onUnittestSelected(defaultIndex, unittests.get(defaultIndex));
            } else {
                listener.onNoUnittests();
            }
        }
    }

    public interface UnittestSelectListener {
        /**
         * 指定单元测试事件
         * @param index 指定的单元测试索引
         * @param unittestInfo 指定的单元信息
         */
        void onUnittestSelected(int index, UnittestInfo unittestInfo);

        /**
         * 没有单元测试时回调
         */
        void onNoUnittests();
    }
}
