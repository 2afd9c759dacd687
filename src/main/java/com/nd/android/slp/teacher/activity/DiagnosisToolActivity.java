/*
 * Shows a blank layout and passes the launching intent to CreativeworkInitPresenter.initView. The
 * layout is set before that call, so views exist for any later initViews call.
 */
package com.nd.android.slp.teacher.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.android.slp.teacher.activity.base.BasePActivity;
import com.nd.android.slp.teacher.click.ViewRepeatClickListener;
import com.nd.android.slp.teacher.presenter.CreativeworkInitPresenter;
import com.nd.android.slp.teacher.presenter.WeakViewPresenter;
import com.nd.android.slp.teacher.presenter.view.ReloadableView;
import com.nd.android.slp.teacher.util.LogUtils;
import com.nd.sdp.android.slp.teacher.res.AppResources;

/**
 * Blank screen driven by CreativeworkInitPresenter. initViews hides both top bar buttons and routes
 * taps on textView5 to clickListener.
 */
public class DiagnosisToolActivity extends BasePActivity implements ReloadableView {
    private Context context;

    @Override
    protected WeakViewPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_common_blank);
        // Assigned only after setContentView, and always holds this activity.
        context = this;
        ((CreativeworkInitPresenter) presenter).initView(getIntent());
    }

    /**
     * onCreate casts the presenter to CreativeworkInitPresenter, so an override of this method
     * must return that type.
     */
    protected CreativeworkInitPresenter newPresenter() {
        return new CreativeworkInitPresenter();
    }

    @Override
    public void initViews() {
        // initViews only hides and wires views, so calling it again repeats the same settings.
        findViewById(AppResources.id.btn_func).setVisibility(View.GONE);
        findViewById(AppResources.id.ibtn_back).setVisibility(View.GONE);

        View view = findViewById(AppResources.id.textView5);
        view.setOnClickListener(clickListener);
    }

    /**
     * Dispatches on view id: the back id finishes the activity, and textView5 matches a branch
     * that takes no action, so its taps are only logged.
     */
    private ViewRepeatClickListener clickListener = new ViewRepeatClickListener() {
        @Override
        public void onNormalClick(View view) {
            LogUtils.debug(tag, "click " + view.getId());
            int id = view.getId();
            if (id == AppResources.id.ibtn_back) {
                finish();
            } else if (id == AppResources.id.textView5) {
            }
        }
    };
}
