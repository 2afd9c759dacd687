/*
 * A four-tab screen that switches the MicroCourse, EduSpecialty, TeacherPerformance and
 * OnlineGuide fragments inside one container, with EmptyPresenter as its presenter. A fragment's
 * index in the list, its tab number and its tag "0" to "3" are the same value, which lets a
 * recreated activity find its fragments again by tag. onCreate builds the list first, and initTabs
 * then checks the first tab, which adds and shows fragment 0 through onTabChanged. Later switches
 * add a fragment only on first use and otherwise show and hide, so hidden fragments keep their
 * views.
 */
package com.nd.android.slp.teacher.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.android.slp.teacher.activity.base.BasePActivity;
import com.nd.android.slp.teacher.click.ViewRepeatClickListener;
import com.nd.android.slp.teacher.presenter.EmptyPresenter;
import com.nd.android.slp.teacher.presenter.WeakViewPresenter;
import com.nd.android.slp.teacher.fragment.EduSpecialtyFragment;
import com.nd.android.slp.teacher.fragment.MicroCourseFragment;
import com.nd.android.slp.teacher.fragment.OnlineGuideFragment;
import com.nd.android.slp.teacher.fragment.TeacherPerformanceFragment;
import com.nd.sdp.android.slp.teacher.res.AppResources;

import java.util.ArrayList;
import java.util.List;

public class DoubleTeacherActivity extends BasePActivity {
    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    private RadioGroup tabGroup;

    /**
     * -1 means no tab has been shown yet, so the first onTabChanged call always runs a
     * transaction.
     */
    private int currentTab = -1;

    @Override
    protected WeakViewPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_double_teacher);
        initFragments(savedInstanceState);
        initTabs();
    }

    /**
     * On recreation, fragments held by the FragmentManager are looked up by the tags given in
     * onTabChanged. Each of the four slots is filled in order, so list positions still equal tab
     * indices.
     */
    private void initFragments(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        fragments = new ArrayList<>();
        if (savedInstanceState != null) {
            fragments.add(fragmentManager.findFragmentByTag("0"));
            fragments.add(fragmentManager.findFragmentByTag("1"));
            fragments.add(fragmentManager.findFragmentByTag("2"));
            fragments.add(fragmentManager.findFragmentByTag("3"));
            // tabs that were never opened before the state was saved have nothing to restore
            if (fragments.get(0) == null) fragments.set(0, MicroCourseFragment.newInstance());
            if (fragments.get(1) == null) fragments.set(1, EduSpecialtyFragment.newInstance());
            if (fragments.get(2) == null) fragments.set(2, TeacherPerformanceFragment.newInstance());
            if (fragments.get(3) == null) fragments.set(3, OnlineGuideFragment.newInstance());
        } else {
            fragments.add(MicroCourseFragment.newInstance());
            fragments.add(EduSpecialtyFragment.newInstance());
            fragments.add(TeacherPerformanceFragment.newInstance());
            fragments.add(OnlineGuideFragment.newInstance());
        }
    }

    private void initTabs() {
        TextView tvTitle = (TextView) findViewById(AppResources.id.tv_title);
        tvTitle.setText(AppResources.string.str_micro_course_resource);
        findViewById(AppResources.id.ibtn_back).setVisibility(View.GONE);
        findViewById(AppResources.id.btn_func).setVisibility(View.GONE);

        // Flushes queued fragment transactions before the first tab is checked, so isAdded() is up
        // to date when onTabChanged reads it.
        fragmentManager.executePendingTransactions();

        tabGroup = (RadioGroup) findViewById(AppResources.id.rg_tab);
        // The listener is attached before check is called below, so checking the default button
        // already runs onTabChanged.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                onTabChanged(id);
            }
        });

        // 默认显示微课资源的tab
        tabGroup.check(AppResources.id.rb_micro_course_resource);
    }

    /**
     * Maps a radio button id to tab index 0 to 3 and does nothing when that tab is already
     * current. For example, choosing rb_performance_appraisal while tab 0 is current gives
     * checkedTab 2. Fragment 2 is added with tag "2" if it is not yet attached, then shown while
     * fragments 0, 1 and 3 are hidden.
     */
    private void onTabChanged(int rbResId) {
        int checkedTab = -1;
        if (rbResId == AppResources.id.rb_micro_course_resource) {
            checkedTab = 0;
        } else if (rbResId == AppResources.id.rb_edu_specialty) {
            checkedTab = 1;
        } else if (rbResId == AppResources.id.rb_performance_appraisal) {
            checkedTab = 2;
        } else if (rbResId == AppResources.id.rb_online_instruction) {
            checkedTab = 3;
        }
        if (checkedTab != currentTab) {
            Fragment fragment = fragments.get(checkedTab);
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (!fragment.isAdded()) { // 如果当前选项卡对应的fragment未添加，则添加到Activity中
                ft.add(AppResources.id.fl_content, fragment, String.valueOf(checkedTab));
            }
            showTab(checkedTab, ft);
            // commitAllowingStateLoss does not throw if the activity state has already been saved,
            // but such a change may be missing after a restore.
            ft.commitAllowingStateLoss();
            // Updated only after the commit, so a repeat of the same id is ignored by the check
            // above.
            currentTab = checkedTab;
        }
    }

    /**
     * Every fragment in the list receives a show or a hide in the same transaction, so only the
     * checked one is left shown after commit.
     */
    private void showTab(int checkedTab, FragmentTransaction ft) {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (checkedTab == i) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
        }
    }

    protected EmptyPresenter newPresenter() {
        return new EmptyPresenter();
    }

    private ViewRepeatClickListener emptyClickListener = new ViewRepeatClickListener() {
        @Override
        public void onNormalClick(View v) {}
    };
}
