/*
 * Pages through collected items for a question, showing one item at a time with its owner's name
 * and marking, and lets the teacher cancel the current collection. onCreate defaults the result to
 * canceled, then hands the intent to a CollectionMarkPresenter, which calls showCollectionPaper to
 * bind the views and showCollectedQuestion for each item. Swipes stop media and move to the
 * previous or next student; the cancel button delegates to the presenter. The presenter can
 * replace the default result through setResultCode.
 */
package com.nd.android.slp.teacher.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.android.slp.teacher.activity.base.BasePActivity;
import com.nd.android.slp.teacher.biz.DisplayHelper;
import com.nd.android.slp.teacher.click.ViewRepeatClickListener;
import com.nd.android.slp.teacher.entity.CollectionItemInfo;
import com.nd.android.slp.teacher.entity.PaperInfo;
import com.nd.android.slp.teacher.entity.question.QuestionEleanMarkInfo;
import com.nd.android.slp.teacher.entity.question.QuestionInfo;
import com.nd.android.slp.teacher.presenter.CollectionMarkPresenter;
import com.nd.android.slp.teacher.presenter.WeakViewPresenter;
import com.nd.android.slp.teacher.presenter.view.CollectionQuestionView;
import com.nd.android.slp.teacher.util.LogUtils;
import com.nd.android.slp.teacher.widget.SwipeQuestionRender;
import com.nd.android.slp.teacher.widget.toast.ToastUtils;
import com.nd.hy.android.ele.exam.media.platform.MediaPlayerController;
import com.nd.sdp.android.slp.teacher.res.AppResources;

public class QuestionCollectionActivity extends BasePActivity implements CollectionQuestionView {

	private TextView indexView;
	private TextView totalView;
	private TextView nameView;
	// 批阅控件
    private SwipeQuestionRender questionRender;

    /**
     * Handles only back and cancel-collection; other ids fall through without action.
     */
    private ViewRepeatClickListener clickListener = new ViewRepeatClickListener() {

		@Override
		public void onNormalClick(View v) {
			LogUtils.debug(tag, "click " + v.getId());
			if (v.getId() == AppResources.id.ibtn_back) {
				closePage();
			} else if (v.getId() == AppResources.id.btn_cancel_collection) {
				((CollectionMarkPresenter) presenter).cancelCurrentCollection();
			}
		}
	};

    /**
     * Stops playing media before each move so audio does not carry over to the next item.
     */
    private SwipeQuestionRender.SwipeListener swipeListener = new SwipeQuestionRender.SwipeListener() {

		@Override
		public void onSwipeRight() {
			MediaPlayerController.getInstance().stop();
			((CollectionMarkPresenter) presenter).previousStudent();
		}

		@Override
		public void onSwipeLeft() {
			MediaPlayerController.getInstance().stop();
			((CollectionMarkPresenter) presenter).nextStudent();
		}
	};

	@Override
	protected WeakViewPresenter createPresenter() {
		return newPresenter();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.layout.activity_question_collection);
		// Set before the presenter starts, so leaving without a later setResultCode call reports
		// RESULT_CANCELED.
		setResult(Activity.RESULT_CANCELED);
		((CollectionMarkPresenter) presenter).initData(getIntent());
	}
	
	protected CollectionMarkPresenter newPresenter() {
		return new CollectionMarkPresenter();
	}

	@Override
	public void showCollectionPaper(PaperInfo paperInfo) {
		TextView tvTitle = (TextView) findViewById(AppResources.id.tv_title);
		Button btnFunc = (Button) findViewById(AppResources.id.btn_func);
		tvTitle.setText(paperInfo.getTitle());
		btnFunc.setVisibility(View.INVISIBLE);
		findViewById(AppResources.id.ibtn_back).setOnClickListener(clickListener);
		// Views are bound here, not in onCreate, so showCollectedQuestion must not run before this
		// method.
		questionRender = (SwipeQuestionRender) findViewById(AppResources.id.sqr_question);
		indexView = (TextView) findViewById(AppResources.id.tv_stu_index);
		totalView = (TextView) findViewById(AppResources.id.tv_stu_total);
		nameView = (TextView) findViewById(AppResources.id.tv_stu_name);
		questionRender.setSwipeListener(swipeListener);
		findViewById(AppResources.id.btn_cancel_collection).setOnClickListener(clickListener);
	}
	
	@Override
	public void showCollectedQuestion(int item_position, int total, QuestionInfo questionInfo, CollectionItemInfo collectionItemInfo,
			QuestionEleanMarkInfo markInfo) {
		// Zero-based item position shown one-based.
		indexView.setText(String.valueOf(item_position + 1));
		// The total is formatted into a string resource rather than prefixed by hand.
		totalView.setText(getString(AppResources.string.str_splice_question_num, total));
		// The name shown comes from the item's owner id, resolved by DisplayHelper.
		DisplayHelper.showRealName(this, collectionItemInfo.getOwner(), nameView);
		// The mode is set again for every item, just before its marking is loaded.
		questionRender.setMode(2);
		questionRender.loadEleanMark(questionInfo, markInfo);
	}

	@Override
	public void setResultCode(int total) {
		// The value given is passed straight through as the result code the calling activity
		// receives.
		setResult(total);
	}

	@Override
	public void closePage() {
		finish();
	}

	@Override
	public void showToast(int textId) {
		ToastUtils.getInstance().show(this, textId);
	}
}
