/*
 * Shows a micro course's related questions as swipeable tabs, one answer-list fragment per
 * question. onCreate sets the layout and hands the intent to a CourseDetailPresenter, which calls
 * loadCourseDetail with the detail. That method sets the title and back button, builds a
 * FaqPagerAdapter over the detail's questions and links it to a TabPageIndicator. Each page's
 * fragment is built from the presenter's current detail and the question at that position.
 */
package com.nd.android.slp.teacher.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.nd.android.slp.teacher.activity.base.BasePActivity;
import com.nd.android.slp.teacher.presenter.view.MicroCourseDetailLoadView;
import com.nd.android.slp.teacher.presenter.WeakViewPresenter;
import com.nd.android.slp.teacher.presenter.CourseDetailPresenter;
import com.nd.android.slp.teacher.entity.service.MicroCourseDetailInfo;
import com.nd.android.slp.teacher.entity.service.RelationFaqInfo;
import com.nd.android.slp.teacher.fragment.FaqAnswerAnswerListFragment;
import com.nd.android.slp.teacher.widget.toast.ToastUtils;
import com.nd.sdp.android.slp.teacher.app.R;
import com.viewpagerindicator.TabPageIndicator;

import java.util.List;

public class MicroCourseFaqDetailActivity extends BasePActivity 
		implements MicroCourseDetailLoadView {

	@Override
	protected WeakViewPresenter createPresenter() {
		return newPresenter();
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_micro_course_qa_detail);
		((CourseDetailPresenter) presenter).handleIntent(getIntent());
	}
	
	protected CourseDetailPresenter newPresenter() {
		return new CourseDetailPresenter();
	}


	@Override
	public void loadCourseDetail(MicroCourseDetailInfo detailInfo) {

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        
		// The title is a fixed string resource, not the course's own title.
		tvTitle.setText(R.string.slp_view_micro_course_faq);
		
		findViewById(R.id.ibtn_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				closeView();
			}
		}); 
		
		
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		// The adapter keeps the question list as given; a null list yields zero pages through
		// getCount.
		FaqPagerAdapter faqAdapter = new FaqPagerAdapter(getSupportFragmentManager(), detailInfo.getQuestions());
		pager.setAdapter(faqAdapter);
		
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setVisibility(View.VISIBLE);
		// setViewPager reads the pager's adapter to build the tabs, so the adapter is set on the
		// pager first.
		indicator.setViewPager(pager);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}
	
	@Override
	public void showLoadingTip(int resId) {
		showLoading(resId);
	}
	
	@Override
	public void hideLoading() {
		dismissLoading();
	}
	
	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void closeView() {
		finish();
	}

	@Override
	public void showToast(int resId) {
		ToastUtils.getInstance().show(this, resId);
	}
	
	
	/** 问题分页适配器 **/
	class FaqPagerAdapter extends FragmentPagerAdapter {

        /**
         * May be null; getCount treats null as no questions.
         */
        private List<RelationFaqInfo> questions;
        
        public FaqPagerAdapter(FragmentManager fm, List<RelationFaqInfo> questions) {
            super(fm);
            this.questions = questions;
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment for the position is already held
         * by the fragment manager. Each fragment receives the whole course detail from the
         * presenter plus its own question.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = FaqAnswerAnswerListFragment.newInstance(
            		((CourseDetailPresenter) presenter).getDetail(), questions.get(position));
            
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab index is one-based: position 0 with title "Q" is formatted with 1 and "Q".
            return getString(R.string.slp_splice_faq_question_index,
            		(position + 1),
            		questions.get(position).getTitle());
        }

        @Override
        public int getCount() {
            return questions == null ? 0 : questions.size();
        }
    }
}
