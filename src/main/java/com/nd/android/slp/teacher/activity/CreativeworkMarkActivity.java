/*
 * A screen for scoring creative work. A collapsible header shows the task title, requirement and
 * attachments, and an expandable list holds classes whose child rows are StudentScoreInfo items. A
 * detail area shows the selected answer, per-standard score inputs and a comment box. The activity
 * passes the launching intent and every selection, score change and commit to
 * CreativeworkMarkPresenter, while its CreativeworkMarkView methods render what they are given.
 * initViews must run before showMarkList, showMarkDetail, setScore or refreshMarkList, because
 * those write to the fields it binds.
 */
package com.nd.android.slp.teacher.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.slp.teacher.adapter.AttachmentAdapter;
import com.nd.android.slp.teacher.adapter.CreativeworkMarkAdapter;
import com.nd.android.slp.teacher.activity.base.BasePActivity;
import com.nd.android.slp.teacher.click.ViewRepeatClickListener;
import com.nd.android.slp.teacher.presenter.CreativeworkMarkPresenter;
import com.nd.android.slp.teacher.presenter.WeakViewPresenter;
import com.nd.android.slp.teacher.presenter.view.CreativeworkMarkView;
import com.nd.android.slp.teacher.util.CollectionUtils;
import com.nd.android.slp.teacher.util.LogUtils;
import com.nd.android.slp.teacher.entity.creativework.CreativeworkInfo;
import com.nd.android.slp.teacher.entity.creativework.CreativeworkMarkInfo;
import com.nd.android.slp.teacher.entity.creativework.CreativiworkMarkDetailInfo;
import com.nd.android.slp.teacher.entity.creativework.StudentScoreInfo;
import com.nd.android.slp.teacher.widget.CreativeWorkTagsScoreView;
import com.nd.android.slp.teacher.widget.InnerGridView;
import com.nd.android.slp.teacher.widget.dialog.CommonConfirmDialog;
import com.nd.android.slp.teacher.widget.toast.ToastUtils;
import com.nd.sdp.android.slp.teacher.res.AppResources;

import java.util.List;
import java.util.Map;

public class CreativeworkMarkActivity extends BasePActivity implements CreativeworkMarkView {
    private ExpandableListView classListView;
    private Button commitButton;
    private ImageView expandIcon;
    private RelativeLayout contentLayout;

    private TextView attachmentLabel;
    private InnerGridView attachmentGrid;
    private RelativeLayout answerLayout;
    private TextView answerAttachmentLabel;
    private TextView answerContentView;
    private InnerGridView answerAttachmentGrid;
    private TextView totalScoreView;
    private CreativeWorkTagsScoreView tagsScoreView;
    private EditText commentEdit;

    private TextView titleView;
    private TextView requireContentView;
    /**
     * Rebuilt on every showMarkList call, so refreshMarkList only works after showMarkList has
     * created it.
     */
    private CreativeworkMarkAdapter classAdapter;
    private AttachmentAdapter attachmentAdapter;
    private AttachmentAdapter answerAttachmentAdapter;

    @Override
    protected WeakViewPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtils.error(tag, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_creativie_work_mark);
        ((CreativeworkMarkPresenter) presenter).loadFromIntent(getIntent());
    }

    protected CreativeworkMarkPresenter newPresenter() {
        return new CreativeworkMarkPresenter();
    }

    /**
     * Binds every view field and attaches the shared clickListener to the commit button, the back
     * button and the title area. The commit button starts INVISIBLE and only becomes visible when
     * showMarkDetail receives an answer with boolIsMark false.
     */
    @Override
    public void initViews() {
        TextView tvTitle = (TextView) findViewById(AppResources.id.tv_title);
        tvTitle.setText(AppResources.string.slp_creativework_mark);

        commitButton = (Button) findViewById(AppResources.id.btn_func);
        commitButton.setText(AppResources.string.slp_creativework_commit);
        // View.setBackground exists only from API 16, so older versions clear the background
        // through the deprecated setBackgroundDrawable instead.
        if (Build.VERSION.SDK_INT >= 16) {
            commitButton.setBackground(null);
        } else {
            commitButton.setBackgroundDrawable(null);
        }
        commitButton.setVisibility(View.INVISIBLE);
        commitButton.setOnClickListener(clickListener);

        findViewById(AppResources.id.ibtn_back).setOnClickListener(clickListener);
        classListView = (ExpandableListView) findViewById(AppResources.id.elv_class_student);
        classListView.setOnGroupExpandListener(groupExpandListener);
        classListView.setOnGroupCollapseListener(groupCollapseListener);

        LinearLayout llyt_titile_area = (LinearLayout) findViewById(AppResources.id.llyt_titile_area);
        llyt_titile_area.setOnClickListener(clickListener);

        titleView = (TextView) findViewById(AppResources.id.tv_creativework_title);
        expandIcon = (ImageView) findViewById(AppResources.id.iv_expand);
        contentLayout = (RelativeLayout) findViewById(AppResources.id.rlyt_content);
        attachmentLabel = (TextView) findViewById(AppResources.id.tv_attachment);
        requireContentView = (TextView) findViewById(AppResources.id.tv_require_content);
        attachmentGrid = (InnerGridView) findViewById(AppResources.id.gv_attachments);
        totalScoreView = (TextView) findViewById(AppResources.id.tv_total_score);
        tagsScoreView = (CreativeWorkTagsScoreView) findViewById(AppResources.id.llyt_tags_score);
        tagsScoreView.setScoreChangeListener(scoreChangeListener);

        answerLayout = (RelativeLayout) findViewById(AppResources.id.rlyt_answer);
        answerAttachmentLabel = (TextView) findViewById(AppResources.id.tv_answer_attachment);
        answerContentView = (TextView) findViewById(AppResources.id.tv_answer_content);
        answerAttachmentGrid = (InnerGridView) findViewById(AppResources.id.gv_answer_attachments);
        commentEdit = (EditText) findViewById(AppResources.id.et_comment);
    }

    /**
     * Creates a new adapter from items each time, dropping any earlier adapter along with its
     * expanded groups. groupPosition chooses the group to open, and childPosition is not read
     * here. Because the adapter is fresh, expandGroup does open the group and fires
     * groupExpandListener, which passes the same position on to presenter.selectGroup.
     */
    @Override
    public void showMarkList(List<CreativeworkMarkInfo> items, CreativeworkInfo creativeworkInfo, int groupPosition, int childPosition) {
        classAdapter = new CreativeworkMarkAdapter(this, items, childClickListener);
        classListView.setAdapter(classAdapter);
        // With an empty list there is no group at groupPosition to expand.
        if (!items.isEmpty()) {
            classListView.expandGroup(groupPosition);
        }

        titleView.setText(creativeworkInfo.getTitle());
        requireContentView.setText(creativeworkInfo.getDescription());
        // A null or empty attachment list, as judged by CollectionUtils.isEmpty, hides both the
        // label and the grid. Otherwise a grid tap passes its position to openCreativeworkAttach,
        // so grid order must match getAttachments().
        if (!CollectionUtils.isEmpty(creativeworkInfo.getAttachments())) {
            attachmentAdapter = new AttachmentAdapter(this, creativeworkInfo.getAttachments());
            attachmentGrid.setAdapter(attachmentAdapter);
            attachmentGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ((CreativeworkMarkPresenter) presenter).openCreativeworkAttach(position);
                }
            });
        } else {
            attachmentLabel.setVisibility(View.GONE);
            attachmentGrid.setVisibility(View.GONE);
        }

        // Score inputs are built from the task's standards. The total is then reset to 0, and it
        // changes again only through setScore.
        tagsScoreView.setScoreInfos(creativeworkInfo.getStandards());

        setScore(0);
    }

    /**
     * Renders one student's answer. With boolIsMark true the screen is read-only: score inputs are
     * made uneditable, the commit button is hidden and the comment field is disabled. False
     * enables all three. For example, a call with boolIsMark true still shows the returned scores
     * and remark, but no submit is possible.
     */
    @Override
    public void showMarkDetail(CreativiworkMarkDetailInfo detailInfo, boolean boolIsMark) {
        answerContentView.setText(detailInfo.getStudent_answer());
        // Visibility is set in both branches so that a later call for another student, with or
        // without attachments, overrides the previous student's state.
        if (!CollectionUtils.isEmpty(detailInfo.getAttachments())) {
            answerAttachmentLabel.setVisibility(View.VISIBLE);
            answerAttachmentGrid.setVisibility(View.VISIBLE);
            answerAttachmentAdapter = new AttachmentAdapter(this, detailInfo.getAttachments());
            answerAttachmentGrid.setAdapter(answerAttachmentAdapter);
            answerAttachmentGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ((CreativeworkMarkPresenter) presenter).openStudentAttach(position);
                }
            });
        } else {
            answerAttachmentLabel.setVisibility(View.GONE);
            answerAttachmentGrid.setVisibility(View.GONE);
        }

        tagsScoreView.setScoreInfosEditable(detailInfo.getScores(), !boolIsMark);

        commentEdit.setText(detailInfo.getRemark());

        commitButton.setVisibility(boolIsMark ? View.INVISIBLE : View.VISIBLE);
        commentEdit.setEnabled(boolIsMark ? false : true);
    }

    @Override
    public void refreshMarkList() {
        // Only refreshes the class list adapter.
        classAdapter.notifyDataSetChanged();
    }

    /**
     * The float fills the placeholder in slp_splice_total_score. Html.fromHtml then renders any
     * markup in that resource string as styled text. For example, showMarkList calls this with 0
     * to clear the total.
     */
    @Override
    public void setScore(float totalScore) {
        String msg = getString(AppResources.string.slp_splice_total_score, totalScore);
        totalScoreView.setText(Html.fromHtml(msg));
    }

    @Override
    public Map<String, Float> getScoreMap() {
        // Returns null before initViews has bound the tags view.
        return tagsScoreView != null ? tagsScoreView.getScoreMap() : null;
    }

    @Override
    public void onBackPressed() {
        LogUtils.debug(tag, "onBackPressed()");
        super.onBackPressed();
    }

    @Override
    public void finish() {
        LogUtils.debug(tag, "finish()");
        super.finish();
    }

    @Override
    protected void onPause() {
        LogUtils.debug(tag, "onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        LogUtils.debug(tag, "onResume");
        super.onResume();
    }

    @Override
    protected void onStart() {
        LogUtils.debug(tag, "onStart");
        super.onStart();
    }

    @Override
    protected void onStop() {
        LogUtils.debug(tag, "onStop");
        super.onStop();
    }

    /**
     * Asks the presenter to pause its downloads when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        LogUtils.debug(tag, "onDestroy");
        super.onDestroy();
        ((CreativeworkMarkPresenter) presenter).pauseDownload();
    }

    @Override
    public void showLoadingTip(int stringId) {
        showLoading(stringId);
    }

    @Override
    public void hideLoadingTip() {
        hideLoadingDialog();
    }

    /**
     * getViewContextForMark and getActivity both return this activity, giving the presenter a
     * Context and an Activity through the view interface.
     */
    @Override
    public Context getViewContextForMark() {
        return this;
    }

    @Override
    public void showToast(int textId) {
        // Shows the string resource textId as a toast.
        ToastUtils.getInstance().show(this, textId);
    }

    @Override
    public void showToast(String comment) {
        ToastUtils.getInstance().show(this, comment);
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Only the group and child positions reach presenter.selectStudentItem. The StudentScoreInfo
     * argument is just logged.
     */
    private CreativeworkMarkAdapter.OnChildClickListener childClickListener = new CreativeworkMarkAdapter.OnChildClickListener() {
        @Override
        public void onChildClick(View view, int groupPosition, int childPosition, StudentScoreInfo scoreInfo) {
            LogUtils.debug(tag, "onChildClick groupPosition=" + groupPosition + ", childPosition=" +
                    childPosition + ", studentScoreInfo=" + scoreInfo);
            ((CreativeworkMarkPresenter) presenter).selectStudentItem(groupPosition, childPosition);
        }
    };

    /**
     * Fires both for user taps and for the expandGroup call in showMarkList, and reports the
     * opened group to presenter.selectGroup.
     */
    private ExpandableListView.OnGroupExpandListener groupExpandListener = new ExpandableListView
            .OnGroupExpandListener() {
        @Override
        public void onGroupExpand(int groupPosition) {
            ((CreativeworkMarkPresenter) presenter).selectGroup(groupPosition);
        }
    };

    /**
     * A collapse is forwarded to presenter.expandGroup with the collapsed group's position.
     */
    private ExpandableListView.OnGroupCollapseListener groupCollapseListener = new ExpandableListView
            .OnGroupCollapseListener() {
        @Override
        public void onGroupCollapse(int groupPosition) {
            ((CreativeworkMarkPresenter) presenter).expandGroup(groupPosition);
        }
    };

    /**
     * Each change to the per-standard scores sends the new total to presenter.setTotalScore.
     * totalScoreView is not touched here, so the displayed total changes only when setScore is
     * called.
     */
    private CreativeWorkTagsScoreView.ScoreChangeListener scoreChangeListener = new CreativeWorkTagsScoreView.ScoreChangeListener() {
        @Override
        public void onScoreChanged(float totalScore) {
            ((CreativeworkMarkPresenter) presenter).setTotalScore(totalScore);
        }
    };

    /**
     * One listener serves the commit button, the back button and the title area, told apart by
     * view id.
     */
    private ViewRepeatClickListener clickListener = new ViewRepeatClickListener() {
        @Override
        public void onNormalClick(View v) {
            int id = v.getId();
            if (id == AppResources.id.btn_func) {
                // When validateScores returns false nothing happens. Otherwise a confirm dialog
                // opens, and on confirm submitMark receives the comment text as it reads at that
                // moment. Cancel does nothing.
                if (((CreativeworkMarkPresenter) presenter).validateScores()) {
                    CommonConfirmDialog dialog = new CommonConfirmDialog(CreativeworkMarkActivity.this,
                            new CommonConfirmDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    ((CreativeworkMarkPresenter) presenter).submitMark(commentEdit.getText().toString());
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                    dialog.setMessage(AppResources.string.slp_creativework_mark_confirm_msg);
                    dialog.show();
                }
            } else if (id == AppResources.id.ibtn_back) {
                closePage();
            } else if (id == AppResources.id.llyt_titile_area) {
                // Toggles the task header body: a visible body is hidden and the collapse icon
                // shown, and a hidden body is shown with the expand icon.
                if (contentLayout.getVisibility() == View.VISIBLE) {
                    expandIcon.setImageResource(AppResources.drawable.ic_slp_collapse3);
                    contentLayout.setVisibility(View.GONE);
                } else {
                    expandIcon.setImageResource(AppResources.drawable.ic_slp_expand3);
                    contentLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    };
}
