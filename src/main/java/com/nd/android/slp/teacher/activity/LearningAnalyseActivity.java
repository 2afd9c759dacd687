/*
 * Hosts two tabs, a student report and a knowledge map, as fragments in one container, switched by
 * a radio group. initFragments fills a list whose positions are the tab indexes, reusing any
 * fragments the FragmentManager restored after recreation. initViews must run after it, because
 * checking the first radio button calls switchTab at once. switchTab adds a fragment the first
 * time it is shown, tagged with its index, then shows it and hides the other in one transaction.
 * currentTab records the visible tab, so selecting that tab again does nothing.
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
import com.nd.android.slp.teacher.fragment.BaseFragment;
import com.nd.android.slp.teacher.fragment.KnowledgeMapFragment;
import com.nd.android.slp.teacher.fragment.StudentReportFragment;
import com.nd.android.slp.teacher.presenter.PlaceholderPresenter;
import com.nd.sdp.android.slp.teacher.res.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 学情分析主界面
 */
public class LearningAnalyseActivity extends BasePActivity {
    private FragmentManager fragmentManager;
    private RadioGroup tabGroup;
    private List<BaseFragment> fragments;
    /**
     * -1 matches no tab, so the first selection always runs a transaction.
     */
    private int currentTab = -1;

    private ViewRepeatClickListener noopListener = new ViewRepeatClickListener() {
        @Override
        public void onNormalClick(View view) {
            // do nothing
        }
    };

    @Override
    protected PlaceholderPresenter createPresenter() {
        return new PlaceholderPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_analyse);
        initFragments(savedInstanceState);
        initViews();
    }

    private void initFragments(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        fragments = new ArrayList<>();
        // After recreation the FragmentManager has restored the fragments that were added, so they
        // are found by the tags "0" and "1" used in switchTab; a tab never added gets a new
        // instance. A list position is the tab index.
        if (savedInstanceState != null) {
            Fragment report = fragmentManager.findFragmentByTag("0");
            Fragment map = fragmentManager.findFragmentByTag("1");
            fragments.add(report != null ? (StudentReportFragment) report : StudentReportFragment.newInstance());
            fragments.add(map != null ? (KnowledgeMapFragment) map : KnowledgeMapFragment.newInstance());
        } else {
            fragments.add(StudentReportFragment.newInstance());
            fragments.add(KnowledgeMapFragment.newInstance());
        }
    }

    private void initViews() {
        TextView tvTitle = ((TextView) findViewById(R.id.tv_title));
        tvTitle.setText(R.string.str_learning_analyse);
        findViewById(R.id.ibtn_back).setVisibility(View.INVISIBLE);
        findViewById(R.id.btn_func).setVisibility(View.INVISIBLE);

        // Runs pending transactions first, so isAdded is up to date for any restored fragment
        // before the first tab switch.
        fragmentManager.executePendingTransactions();

        tabGroup = (RadioGroup) findViewById(R.id.rg_tab);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switchTab(checkedId);
            }
        });
        // Checking the button fires the change listener, so this selects and shows tab 0 at
        // startup.
        tabGroup.check(R.id.rb_stu_report);
    }

    private void switchTab(int checkedId) {
        int tab = -1;

        if (checkedId == R.id.rb_stu_report) {
            tab = 0;
        } else if (checkedId == R.id.rb_knowledge_map) {
            tab = 1;
        }
        if (tab != currentTab) {
            Fragment fragment = fragments.get(tab);
            FragmentTransaction ft = fragmentManager.beginTransaction();

            if (!fragment.isAdded()) {
                // The tag is the tab index as text, the same "0" or "1" that initFragments looks
                // up after recreation.
                ft.add(R.id.fl_content, fragment, String.valueOf(tab));
            }
            showTab(tab, ft);
            // commitAllowingStateLoss does not throw if the activity state has already been saved,
            // but the change may then be lost on restore.
            ft.commitAllowingStateLoss();
            currentTab = tab;
        }
    }

    private void showTab(int tab, FragmentTransaction ft) {
        Fragment fragment;

        // The selected fragment is shown and every other one is hidden; a hidden fragment keeps
        // its views and state for when it is shown again.
        for (int i = 0; i < fragments.size(); i++) {
            fragment = fragments.get(i);
            if (tab == i) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
        }
    }
}
