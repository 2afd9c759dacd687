/*
 * Starts the teacher app's screens from anywhere that holds a Context or Activity. Most methods
 * build an explicit Intent for one activity, attach extras under fixed string keys and start it.
 * The network-bound screens first call NetworkUtils.checkNetwork(true) and start nothing when it
 * returns false. Three methods use startActivityForResult with fixed request codes.
 * openDocumentReader and playVideo instead build cmp command strings and pass them to AppFactory's
 * goPage. The class holds no state, and every method is static.
 */
package com.nd.android.slp.teacher.biz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nd.android.slp.teacher.activity.CommonWebActivity;
import com.nd.android.slp.teacher.activity.CreativeworkMarkActivity;
import com.nd.android.slp.teacher.activity.EnhanResourceActivity;
import com.nd.android.slp.teacher.activity.ErrorQuestionActivity;
import com.nd.android.slp.teacher.activity.ExamOverviewActivity;
import com.nd.android.slp.teacher.activity.ExamReportActivity;
import com.nd.android.slp.teacher.activity.ImproveResourceActivity;
import com.nd.android.slp.teacher.activity.KnowledgeMapResourceActivity;
import com.nd.android.slp.teacher.activity.LearningProgressActivity;
import com.nd.android.slp.teacher.activity.MicroCourseDetailActivity;
import com.nd.android.slp.teacher.activity.MicroCourseFaqDetailActivity;
import com.nd.android.slp.teacher.activity.PortionMarkActivity;
import com.nd.android.slp.teacher.activity.PortionMarkResultActivity;
import com.nd.android.slp.teacher.activity.PortionStuGuideActivity;
import com.nd.android.slp.teacher.activity.QuestionAllAnswerActivity;
import com.nd.android.slp.teacher.activity.QuestionCollectionActivity;
import com.nd.android.slp.teacher.activity.QuestionPreviewActivity;
import com.nd.android.slp.teacher.activity.RecommendUnittestActivity;
import com.nd.android.slp.teacher.activity.ResourceInfoActivity;
import com.nd.android.slp.teacher.activity.TopicMarkActivity;
import com.nd.android.slp.teacher.activity.TopicMarkGuideActivity;
import com.nd.android.slp.teacher.activity.TopicMarkResultActivity;
import com.nd.android.slp.teacher.activity.TrainRecordActivity;
import com.nd.android.slp.teacher.entity.params.BaseReportKnowledgeParams;
import com.nd.android.slp.teacher.entity.params.EnhanResourceParams;
import com.nd.android.slp.teacher.entity.params.ErrorQuestionParams;
import com.nd.android.slp.teacher.entity.params.ImproveResourceParams;
import com.nd.android.slp.teacher.entity.params.KnowledgeMapResourceParams;
import com.nd.android.slp.teacher.entity.report.ReportParamInfo;
import com.nd.android.slp.teacher.entity.resource.ResourceInfo;
import com.nd.android.slp.teacher.entity.service.MicroCourseInfo;
import com.nd.android.slp.teacher.util.NetworkUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import org.json.JSONArray;

public class PageNavigator {
	/**
	 * Generic launcher for any activity class with no extras. The raw Class is passed to the
	 * Intent constructor unchanged.
	 */
	public static void openActivity(Context context, Class clazz) {
		Intent intent = new Intent(context, clazz);
		context.startActivity(intent);
	}

	public static void openExamOverview(Activity activity) {
		Intent intent = new Intent(activity, ExamOverviewActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * putExtra only compiles for ReportParamInfo if it is Serializable or Parcelable. The chosen
	 * overload decides how it is packed under "report_param".
	 */
	public static void openExamReport(Activity activity,ReportParamInfo reportParamInfo) {
		Intent intent = new Intent(activity, ExamReportActivity.class);
		intent.putExtra("report_param", reportParamInfo);
		activity.startActivity(intent);
	}

	public static void openPortionStuGuide(Context context) {
		Intent intent = new Intent(context, PortionStuGuideActivity.class);
		context.startActivity(intent);
	}

	public static void openTopicMarkGuide(Context context) {
		Intent intent = new Intent(context, TopicMarkGuideActivity.class);
		context.startActivity(intent);
	}

	/**
	 * The index goes under "question_index", the same key openQuestionPreview uses. openTopicMark
	 * uses "student_index" instead.
	 */
	public static void openPortionMark(Context context,int current_index) {
		Intent intent = new Intent(context, PortionMarkActivity.class);
		intent.putExtra("question_index",current_index);
		context.startActivity(intent);
	}

	public static void openTopicMark(Activity activity,int current_index) {
		Intent intent = new Intent(activity, TopicMarkActivity.class);
		intent.putExtra("student_index",current_index);
		activity.startActivity(intent);
	}

	/**
	 * Started for result with request code 1, the same code openTopicMarkResult uses. The caller's
	 * onActivityResult has to check for 1.
	 */
	public static void openPortionMarkResult(Activity activity){
		Intent intent= new Intent(activity, PortionMarkResultActivity.class);
		activity.startActivityForResult(intent,1);
	}

	public static void openTopicMarkResult(Activity activity){
		Intent intent= new Intent(activity, TopicMarkResultActivity.class);
		activity.startActivityForResult(intent, 1);
	}

	public static void openQuestionPreview(Context context,int current_page_index_){
		Intent intent= new Intent(context, QuestionPreviewActivity.class);
		intent.putExtra("question_index",current_page_index_);
		context.startActivity(intent);
	}

	/**
	 * Uses request code 0. Either string may be null, and the extra then simply holds null.
	 */
	public static void openQuestionCollection(Activity context, String collectionType, String question_id_) {
		Intent intent= new Intent(context, QuestionCollectionActivity.class);
		intent.putExtra("collection_type",collectionType);
		intent.putExtra("question_id", question_id_);
		context.startActivityForResult(intent, 0);
	}

	/**
	 * When checkNetwork(true) returns false, nothing is started and the caller gets no signal. The
	 * same gate guards the other network-bound screens below.
	 */
	public static void openQuestionAllAnswer(Activity context) {
		if (NetworkUtils.checkNetwork(true)) {
			Intent intent= new Intent(context, QuestionAllAnswerActivity.class);
			context.startActivity(intent);
		}
	}

	/**
	 * The params go under "web_param" with a resource limit of 5. openImproveResource uses the
	 * same keys and limit, while openKnowledgeMapResource passes 20.
	 */
	public static void openEnhanResource(Context context, EnhanResourceParams enhanResourceParams){
		if(NetworkUtils.checkNetwork(true)){
			Intent intent=new Intent(context, EnhanResourceActivity.class);
			intent.putExtra("web_param", enhanResourceParams);
			intent.putExtra("resource_limit", 5);
			context.startActivity(intent);
		}
	}

	public static void openImproveResource(Context context, ImproveResourceParams improveResourceParams){
		if(NetworkUtils.checkNetwork(true)){
			Intent intent=new Intent(context, ImproveResourceActivity.class);
			intent.putExtra("web_param", improveResourceParams);
			intent.putExtra("resource_limit", 5);
			context.startActivity(intent);
		}
	}
	/**
	 * There is no network check here, unlike the resource lists around it. The knowledge code and
	 * the ResourceInfo travel as separate extras.
	 */
	public static void openResourceInfo(Context context,String knowledge_code ,ResourceInfo resourceInfo){
		Intent intent=new Intent(context, ResourceInfoActivity.class);
		intent.putExtra("resource_info", resourceInfo);
		intent.putExtra("knowledge_code", knowledge_code);
		context.startActivity(intent);
	}

	public static void openRecommendUnittest(Context context,BaseReportKnowledgeParams baseReportKnowledgeParams){
		if(NetworkUtils.checkNetwork(true)){
			Intent intent =new Intent(context, RecommendUnittestActivity.class);
			intent.putExtra("web_param", baseReportKnowledgeParams);
			context.startActivity(intent);
		}
	}

	public static void openKnowledgeMapResource(Context context,KnowledgeMapResourceParams knowledgeMapResourceParams){
		if(NetworkUtils.checkNetwork(true)){
			Intent intent=new Intent(context, KnowledgeMapResourceActivity.class);
			intent.putExtra("web_param", knowledgeMapResourceParams);
			intent.putExtra("resource_limit", 20);
			context.startActivity(intent);
		}
	}


	/**
	 * from_external is forwarded as-is, next to the params under the shared "web_param" key.
	 */
	public static void openErrorQuestion(Context context, ErrorQuestionParams errorQuestionParams, boolean from_external){
		if(NetworkUtils.checkNetwork(true)){
			Intent intent=new Intent(context, ErrorQuestionActivity.class);
			intent.putExtra("web_param", errorQuestionParams);
			intent.putExtra("from_external", from_external);
			context.startActivity(intent);
		}
	}

	/**
	 * There is no network check. The course info goes under "micro_course_info", the key also used
	 * by the two micro course detail screens.
	 */
	public static  void openLearningProgress(Context context,MicroCourseInfo microCourseInfo){
		Intent intent=new Intent(context, LearningProgressActivity.class);
		intent.putExtra("micro_course_info", microCourseInfo);
		context.startActivity(intent);
	}

	public static void openDocumentReader(Context context,String name_question, JSONArray imagesArray) {
		String cmp="cmp://com.nd.hy.android.reader";
		Uri uri = Uri.parse(cmp);
		String act="document";
		Uri.Builder builder = uri.buildUpon();
		builder.appendPath(act);
		builder.appendQueryParameter("title", name_question);
		builder.appendQueryParameter("images", imagesArray.toString());
		Uri result = builder.build();
		String viewerCmp = result.toString();
		AppFactory.instance().goPage(context, viewerCmp);
	}

	//播放视频，在外部显示
	public static void playVideo(Context context, String fileName, String url) {
		// url is run through ProtocolUtils.URLEncoder before it is spliced into the query string
		// as the videoUrl value.
		url = ProtocolUtils.URLEncoder(url);

		// The play command is built by string concatenation rather than Uri.Builder. scaleType is
		// fixed at 0 and quality at 1.
		String videoPlayCmp = "cmp://com.nd.hy.android.video.video/play?videoUrl="
				+ url + "&title=" + fileName + "&scaleType=0&quality=1";
		AppFactory.instance().goPage(context, videoPlayCmp);
	}

	/**
	 * The user id goes under the "student_id" key, not "user_id".
	 */
	public static void openTrainRecord(Context context, String micro_course_id, String user_id) {
		if (NetworkUtils.checkNetwork(true)) {
			Intent intent=new Intent(context, TrainRecordActivity.class);
			intent.putExtra("micro_course_id", micro_course_id);
			intent.putExtra("student_id",user_id);
			context.startActivity(intent);
		}
	}

	/**
	 * There is no network check. The id goes under "creativework_id".
	 */
	public static void openCreativeworkMark(Context context, String creative_work_id) {
		Intent intent = new Intent(context, CreativeworkMarkActivity.class);
		intent.putExtra("creativework_id",creative_work_id);
		context.startActivity(intent);
	}

	/**
	 * Uses the same "micro_course_info" key as openLearningProgress and openMicroCourseFaqDetail.
	 */
	public static void openMicroCourseDetail(Context context, MicroCourseInfo microCourseInfo) {
		Intent intent=new Intent(context, MicroCourseDetailActivity.class);
		intent.putExtra("micro_course_info", microCourseInfo);
		context.startActivity(intent);
	}

	public static void openMicroCourseFaqDetail(Context context, MicroCourseInfo microCourseInfo) {
		Intent intent= new Intent(context, MicroCourseFaqDetailActivity.class);
		intent.putExtra("micro_course_info", microCourseInfo);
		context.startActivity(intent);
	}

	/**
	 * Network gated. The title and url go under "common_title" and "common_url".
	 */
	public static void openCommonWeb(Context context, String title, String url) {
		if (NetworkUtils.checkNetwork(true)) {
			Intent intent = new Intent(context, CommonWebActivity.class);
			intent.putExtra("common_title", title);
			intent.putExtra("common_url", url);
			context.startActivity(intent);
		}
	}
}
