/*
 * Shows one micro course's detail: title, preview image, unit test name, introduction with its
 * length, knowledge-point tags with weights, and related question titles. onCreate sets the layout
 * and hands the intent to a MicroCourseDetailPresenter. The presenter fills the screen through
 * showCourse, which looks up every view and fills the header data, and showCourseDetail, which
 * fills the text and lists. showCourseDetail writes into views that showCourse assigns, so
 * showCourse must run first. One click listener handles back, which finishes the activity, and the
 * preview image, which asks the presenter to play.
 */
package com.nd.android.slp.teacher.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.slp.teacher.adapter.StringListAdapter;
import com.nd.android.slp.teacher.activity.base.BasePActivity;
import com.nd.android.slp.teacher.biz.DisplayHelper;
import com.nd.android.slp.teacher.biz.TagCache;
import com.nd.android.slp.teacher.biz.ThumbnailProcessor;
import com.nd.android.slp.teacher.click.ViewRepeatClickListener;
import com.nd.android.slp.teacher.constant.EResCatalogType;
import com.nd.android.slp.teacher.presenter.view.MicroCourseDetailView;
import com.nd.android.slp.teacher.presenter.WeakViewPresenter;
import com.nd.android.slp.teacher.presenter.MicroCourseDetailPresenter;
import com.nd.android.slp.teacher.util.CollectionUtils;
import com.nd.android.slp.teacher.entity.resource.ResourceCatalogInfo;
import com.nd.android.slp.teacher.entity.service.MicroCourseDetailInfo;
import com.nd.android.slp.teacher.entity.service.MicroCourseInfo;
import com.nd.android.slp.teacher.entity.service.MicroCourseTagWeightInfo;
import com.nd.android.slp.teacher.entity.service.RelationFaqInfo;
import com.nd.android.slp.teacher.widget.toast.ToastUtils;
import com.nd.sdp.android.slp.teacher.app.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class MicroCourseDetailActivity extends BasePActivity
		implements MicroCourseDetailView {
	
	private TextView videoNameView;
    private TextView descriptionView;
    private TextView descLengthView;
    private ImageView videoImageView;
    private ListView tagListView;
    private ListView questionListView;
    private Button unitTestButton;
    
    private StringListAdapter tagAdapter;
    private StringListAdapter questionAdapter;

	@Override
	protected WeakViewPresenter createPresenter() {
		return newPresenter();
	}
	
    /**
     * Used for every catalog type except document: the video icon stands in while empty, loading
     * or failed. The bitmap is not scaled and passes through ThumbnailProcessor before display. It
     * is cached in memory, and the view is cleared before each load so an earlier preview does not
     * linger.
     */
    private DisplayImageOptions videoDisplayOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.ic_slp_video)
            .showImageOnLoading(R.drawable.ic_slp_video)
            .showImageOnFail(R.drawable.ic_slp_video)
            .imageScaleType(ImageScaleType.NONE)
            .preProcessor(new ThumbnailProcessor())
            .cacheInMemory(true)
            .resetViewBeforeLoading(true)
            .build();
    
    /**
     * Same as the video options but with the document icon, the library's default scale type and
     * no pre-processor.
     */
    private DisplayImageOptions documentDisplayOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.ic_slp_document)
            .showImageOnLoading(R.drawable.ic_slp_document)
            .showImageOnFail(R.drawable.ic_slp_document)
            .cacheInMemory(true)
            .resetViewBeforeLoading(true)
            .build();
	

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_microcourse_detail);
        ((MicroCourseDetailPresenter) presenter).handleIntent(getIntent());
    }

	protected MicroCourseDetailPresenter newPresenter() {
		return new MicroCourseDetailPresenter();
	}
	
	@Override
	public void showCourse(MicroCourseInfo microCourseInfo) {
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        Button btnFunc = (Button) findViewById(R.id.btn_func);
        
        tvTitle.setText(microCourseInfo.getTitle());
		btnFunc.setVisibility(View.GONE);
        
        // The header views are looked up here rather than in onCreate, so they exist only once the
        // presenter has called showCourse.
        findViewById(R.id.ibtn_back).setOnClickListener(clickListener);
        videoNameView = (TextView) findViewById(R.id.tv_video_name);
        videoImageView = (ImageView) findViewById(R.id.iv_video);
        tagListView = (ListView) findViewById(R.id.lv_tag);
        descriptionView = (TextView) findViewById(R.id.tv_video_description);
        descLengthView = (TextView) findViewById(R.id.tv_video_desc_length);
        unitTestButton = (Button) findViewById(R.id.btn_unit_test_name);
        questionListView = (ListView) findViewById(R.id.lv_question);
        // A ListView shows its empty view while it has no adapter or an empty one; because the
        // question adapter is set only for a non-empty list, tv_empty stays visible when there are
        // no questions.
        questionListView.setEmptyView(findViewById(R.id.tv_empty));
        
        // 设置描述文本框为可滚动
        descriptionView.setMovementMethod(ScrollingMovementMethod.getInstance());
        
        if (microCourseInfo != null) {
	        // 显示名称
	        ResourceCatalogInfo resourceCatalogInfo = microCourseInfo.getContent();
	        // Only the name, preview and unit test name come from microCourseInfo; the
	        // introduction, tags and questions arrive later in showCourseDetail.
	        videoNameView.setText(resourceCatalogInfo.getTitle());
	        
	        // 显示图片
	        EResCatalogType catalogType = DisplayHelper.getCatalogType(resourceCatalogInfo);
	        // Only the document type picks the document icon; a null type or any other type falls
	        // through to the video options.
	        if (catalogType != null 
	        		&& catalogType == EResCatalogType.document) {
	        	ImageLoader.getInstance().displayImage(resourceCatalogInfo.getPreview(), videoImageView, documentDisplayOptions);
	        } else {
	        	ImageLoader.getInstance().displayImage(resourceCatalogInfo.getPreview(), videoImageView, videoDisplayOptions);
	        }
	        //设置单元测试名称
	        if(microCourseInfo.getUnit_test() != null){
	        	unitTestButton.setText(microCourseInfo.getUnit_test().getTitle());
	        }else{
	        	// Without a unit test, the button shows a fixed string resource instead of a
	        	// title.
	        	unitTestButton.setText(R.string.slp_no_setting_unit_test);
	        }
        }
        
        // The click listener is attached even when microCourseInfo is null; it only forwards the
        // click to the presenter's play.
        videoImageView.setOnClickListener(clickListener);
	}
	
	@Override
	public void showCourseDetail(MicroCourseDetailInfo detailInfo) {
		if (detailInfo != null) {
            // 显示描述
            String videoDesc = detailInfo.getIntroduction();
            // The length counts the String's char units, and a null or empty introduction counts 0
            // instead of failing; for example "abc" gives 3.
            descriptionView.setText(videoDesc);
            descLengthView.setText(getString(R.string.slp_splice_video_desc_length,
                    TextUtils.isEmpty(videoDesc) ? 0 : videoDesc.length()));
            
            // 知识点标签
            if (!CollectionUtils.isEmpty(detailInfo.getStandards())) {
            	List<String> mTagData = new ArrayList<>();
            	for(MicroCourseTagWeightInfo tagWeightInfo:detailInfo.getStandards()){
            		  // TagCache joins the tag names into one label, which is formatted with the
            		  // resource weight into one row per standard.
            		  String tagFullName = TagCache.getInstance().buildTagNames(tagWeightInfo.getTags()); 
            		  mTagData.add(getString(R.string.slp_standard_tag_weight, tagFullName,tagWeightInfo.getResource_weight()));
            	}
            	// Each call builds a fresh adapter, replacing any one from an earlier call.
            	tagAdapter = new StringListAdapter(mTagData, 
    	        		R.layout.item_micro_course_standard);
    	        tagListView.setAdapter(tagAdapter);
            }            
            // 显示问题
            if (!CollectionUtils.isEmpty(detailInfo.getQuestions())) {
            	// Questions are listed by title only; the answers are not loaded here.
            	List<String> questionList = new ArrayList<>();
            	for(RelationFaqInfo faqInfo:detailInfo.getQuestions()){
	               questionList.add(faqInfo.getTitle());
	               }
            	questionAdapter = new StringListAdapter(questionList, 
            			R.layout.item_micro_course_unit_test);
            	questionListView.setAdapter(questionAdapter);
            }                      
        }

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
	
	/////////////////////////////////// 事件处理 ////////////////////////////////////////////////
    private ViewRepeatClickListener clickListener = new ViewRepeatClickListener() {
        @Override
        public void onNormalClick(View v) {
            // The view id decides the action, since this single listener is attached to both the
            // back button and the preview image.
            int id = v.getId();
            if (id == R.id.ibtn_back) {
            	closeView();
            } else if (id == R.id.iv_video) {
            	((MicroCourseDetailPresenter) presenter).play();
            }
        }
    };

}
