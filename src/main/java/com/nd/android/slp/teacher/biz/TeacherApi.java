/*
 * Gives the teacher app one static method per server call, covering marking, collections, tags,
 * resources, micro courses, FAQ answers, creative works, unit tests and reminders. Each method
 * follows the same path. It builds a fresh request object and fills its fields from the arguments.
 * It then wraps that request in a SingleRequestCommand when one object comes back, or in a
 * ListRequestCommand when a list of an element class comes back. Finally it posts the command with
 * the caller's callback wrapped in a RequestCallbackAdapter. The class has no fields, so calls
 * share no state and need no order here, and every method returns void, so results reach the
 * caller only through the callback.
 */
package com.nd.android.slp.teacher.biz;

import com.nd.android.component.mafnet.ListRequestCommand;
import com.nd.android.component.mafnet.RequestCallbackAdapter;
import com.nd.android.component.mafnet.ResponseCallback;
import com.nd.android.component.mafnet.SingleRequestCommand;
import com.nd.android.slp.teacher.entity.ClassInfo;
import com.nd.android.slp.teacher.entity.CodeItemInfo;
import com.nd.android.slp.teacher.entity.CollectionInfo;
import com.nd.android.slp.teacher.entity.PaperSummaryInfo;
import com.nd.android.slp.teacher.entity.StuExamInfo;
import com.nd.android.slp.teacher.entity.UrgInfo;
import com.nd.android.slp.teacher.entity.UserInfo;
import com.nd.android.slp.teacher.entity.creativework.CreativeworkInfo;
import com.nd.android.slp.teacher.entity.creativework.CreativeworkMarkInfo;
import com.nd.android.slp.teacher.entity.creativework.CreativeworkMarkResultInfo;
import com.nd.android.slp.teacher.entity.creativework.CreativeworkRangeInfo;
import com.nd.android.slp.teacher.entity.creativework.CreativiworkMarkDetailInfo;
import com.nd.android.slp.teacher.entity.creativework.StandardScoreInfo;
import com.nd.android.slp.teacher.entity.mark.QuestionMarkResultInfo;
import com.nd.android.slp.teacher.entity.mark.StuMarkInfo;
import com.nd.android.slp.teacher.entity.question.QuestionEleanMarkInfo;
import com.nd.android.slp.teacher.entity.question.QuestionInfo;
import com.nd.android.slp.teacher.entity.report.UnittestQuotaRateInfo;
import com.nd.android.slp.teacher.entity.resource.DocumentUrlInfo;
import com.nd.android.slp.teacher.entity.resource.RecommendResourceInfo;
import com.nd.android.slp.teacher.entity.resource.ResourceInfo;
import com.nd.android.slp.teacher.entity.resource.VideoInfo;
import com.nd.android.slp.teacher.entity.resource.VideoUrlInfo;
import com.nd.android.slp.teacher.entity.service.FaqQuestionAnswerErrorInfo;
import com.nd.android.slp.teacher.entity.service.FaqQuestionAnswerInfo;
import com.nd.android.slp.teacher.entity.service.MasterInfo;
import com.nd.android.slp.teacher.entity.service.MicroCourseDetailInfo;
import com.nd.android.slp.teacher.entity.service.TeacherPerformanceInfo;
import com.nd.android.slp.teacher.entity.service.UnittestInfo;
import com.nd.android.slp.teacher.net.request.AddCollectionRequest;
import com.nd.android.slp.teacher.net.request.AssignCreativeworkRequest;
import com.nd.android.slp.teacher.net.request.CancelCollectionRequest;
import com.nd.android.slp.teacher.net.request.CompleteBatchMarkRequest;
import com.nd.android.slp.teacher.net.request.CompleteMarkRequest;
import com.nd.android.slp.teacher.net.request.DeleteCreativeworkRequest;
import com.nd.android.slp.teacher.net.request.GetClassStudentsRequest;
import com.nd.android.slp.teacher.net.request.GetCodeTypeDataRequest;
import com.nd.android.slp.teacher.net.request.GetCollectionRequest;
import com.nd.android.slp.teacher.net.request.GetCreativeworkMarkRequest;
import com.nd.android.slp.teacher.net.request.GetCreativeworkMarksRequest;
import com.nd.android.slp.teacher.net.request.GetCreativeworkRequest;
import com.nd.android.slp.teacher.net.request.GetCreativeworksRequest;
import com.nd.android.slp.teacher.net.request.GetDocumentUrlRequest;
import com.nd.android.slp.teacher.net.request.GetFaqQuestionsRequest;
import com.nd.android.slp.teacher.net.request.GetLearningTasksRequest;
import com.nd.android.slp.teacher.net.request.GetMarkListRequest;
import com.nd.android.slp.teacher.net.request.GetMarkStatRequest;
import com.nd.android.slp.teacher.net.request.GetMasterInfoRequest;
import com.nd.android.slp.teacher.net.request.GetMicroCourseQuestionAnswersRequest;
import com.nd.android.slp.teacher.net.request.GetMicroCourseRequest;
import com.nd.android.slp.teacher.net.request.GetPaperSummaryInfoRequest;
import com.nd.android.slp.teacher.net.request.GetPerformanceRequest;
import com.nd.android.slp.teacher.net.request.GetQuestionListRequest;
import com.nd.android.slp.teacher.net.request.GetQuestionMarkListRequest;
import com.nd.android.slp.teacher.net.request.GetRecommendResourcesRequest;
import com.nd.android.slp.teacher.net.request.GetRecommendUnitTestsRequest;
import com.nd.android.slp.teacher.net.request.GetResourceRequest;
import com.nd.android.slp.teacher.net.request.GetStuExamInfoRequest;
import com.nd.android.slp.teacher.net.request.GetStudentUnittestsRequest;
import com.nd.android.slp.teacher.net.request.GetTagInfo2Request;
import com.nd.android.slp.teacher.net.request.GetTagInfoRequest;
import com.nd.android.slp.teacher.net.request.GetTagListRequest;
import com.nd.android.slp.teacher.net.request.GetTeacherClassRequest;
import com.nd.android.slp.teacher.net.request.GetTeacherMicroCourses2Request;
import com.nd.android.slp.teacher.net.request.GetTeacherMicroCoursesRequest;
import com.nd.android.slp.teacher.net.request.GetTrainingRecordsRequest;
import com.nd.android.slp.teacher.net.request.GetUnittestQuotaDatasRequest;
import com.nd.android.slp.teacher.net.request.GetUrgInfoRequest;
import com.nd.android.slp.teacher.net.request.GetUserInfoRequest;
import com.nd.android.slp.teacher.net.request.GetUserNameRequest;
import com.nd.android.slp.teacher.net.request.GetVideoRequest;
import com.nd.android.slp.teacher.net.request.GetVideoUrlRequest;
import com.nd.android.slp.teacher.net.request.OpposeAnswerRequest;
import com.nd.android.slp.teacher.net.request.PostFaqQuestionAnswerRequest;
import com.nd.android.slp.teacher.net.request.PostUrgInfoRequest;
import com.nd.android.slp.teacher.net.request.PutCreativeworkMarkRequest;
import com.nd.android.slp.teacher.net.request.PutMarkRequest;
import com.nd.android.slp.teacher.net.request.PutMasterInfoRequest;
import com.nd.android.slp.teacher.net.request.SupportAnswerRequest;
import com.nd.android.slp.teacher.net.response.ClassStudentsResponse;
import com.nd.android.slp.teacher.net.response.CreativeworksResponse;
import com.nd.android.slp.teacher.net.response.FaqQuestionResponse;
import com.nd.android.slp.teacher.net.response.LearningTaskResponse;
import com.nd.android.slp.teacher.net.response.MarkListResponse;
import com.nd.android.slp.teacher.net.response.MicroCourseQuestionAnswersResponse;
import com.nd.android.slp.teacher.net.response.MicroCourseResponse;
import com.nd.android.slp.teacher.net.response.StudentUnittestsResponse;
import com.nd.android.slp.teacher.net.response.TagInfoResponse;
import com.nd.android.slp.teacher.net.response.TagListResponse;
import com.nd.android.slp.teacher.net.response.TrainingRecordResponse;

import java.util.List;

/**
 * Holds only static methods and no fields, so nothing here keeps data between calls; one call's
 * request and command are never reused by another.
 */
public class TeacherApi{
	/**获取批阅试卷列表*/
	public static void getMarkList(final String test_type,final int limit,final int offset,final String title,ResponseCallback<MarkListResponse>callback){
		// No argument is checked before it reaches the setters, so nulls, empty titles or negative
		// limit and offset values are passed on as given; paging is chosen entirely by the caller.
		GetMarkListRequest request=new GetMarkListRequest();
		request.setTest_type(test_type);
		request.setLimit(limit);
		request.setOffset(offset);
		request.setTitle(title);
		// The reply is decoded as one MarkListResponse wrapper object rather than a bare List,
		// unlike the ListRequestCommand calls further down.
		SingleRequestCommand<MarkListResponse> command=new SingleRequestCommand<MarkListResponse>(request, MarkListResponse.class);
		// The adapter's type argument matches the command's result type, so the caller's
		// ResponseCallback is handed a MarkListResponse; this same wrap-then-post step ends every
		// method in the class.
		command.post(new RequestCallbackAdapter<MarkListResponse>(callback));
	}
	
	
	/* 获取试卷信息 */
	public static void getPaperSummary(final String paper_id,
			ResponseCallback<PaperSummaryInfo> callback) {
		// Only the paper id is sent, and the summary comes back as a single PaperSummaryInfo
		// object.
		GetPaperSummaryInfoRequest request = new GetPaperSummaryInfoRequest();
		request.setPaper_id(paper_id);
		SingleRequestCommand<PaperSummaryInfo> command = new SingleRequestCommand<PaperSummaryInfo>(
				request, PaperSummaryInfo.class);
		command.post(new RequestCallbackAdapter<PaperSummaryInfo>(callback));
	}
	
	public static void getQuestionList(final String paper_id,final List<String>qids,
			ResponseCallback<List<QuestionInfo>> callback) {
		// The qids list is handed to the request as it is, alongside the paper id; no filtering,
		// de-duplication or empty check happens here.
		GetQuestionListRequest request = new GetQuestionListRequest();
		request.setPaper_id(paper_id);
		request.setQids(qids);
		// ListRequestCommand is given the element class QuestionInfo while the callback is typed
		// List<QuestionInfo>; every list call in this class pairs its command and callback this
		// way.
		ListRequestCommand<QuestionInfo> command = new ListRequestCommand<QuestionInfo>(
				request, QuestionInfo.class);
		command.post(new RequestCallbackAdapter<List<QuestionInfo>>(callback));
	}
	public static void getMarkStats(final String exam_id,final String class_id,final String range,
			ResponseCallback<List<StuMarkInfo>> callback) {
		// Uses the same request type as getMarkStatsBySession, but session_id is never set here,
		// so the request carries whatever GetMarkStatRequest holds for it by default.
		GetMarkStatRequest request = new GetMarkStatRequest();
		request.setExam_id(exam_id);
		request.setClass_id(class_id);
		request.setRange(range);
		ListRequestCommand<StuMarkInfo> command = new ListRequestCommand<StuMarkInfo>(
				request, StuMarkInfo.class);
		command.post(new RequestCallbackAdapter<List<StuMarkInfo>>(callback));
	}
	public static void getMarkStatsBySession(final String exam_id,final String class_id,
			final String session_id,final String range,
			ResponseCallback<List<StuMarkInfo>> callback) {
		GetMarkStatRequest request = new GetMarkStatRequest();
		request.setExam_id(exam_id);
		request.setClass_id(class_id);
		// Setting session_id is the only difference from getMarkStats; all setters run before the
		// request is handed to the command, so their order among themselves does not change what
		// is posted.
		request.setSession_id(session_id);
		request.setRange(range);
		ListRequestCommand<StuMarkInfo> command = new ListRequestCommand<StuMarkInfo>(
				request, StuMarkInfo.class);
		command.post(new RequestCallbackAdapter<List<StuMarkInfo>>(callback));
	}
	
	public static void completeMark(final String exam_id,final String session_id,
			ResponseCallback<String> callback) {
		// Completes marking for one session of an exam; the reply is read as a String, which is
		// all the callback receives.
		CompleteMarkRequest request = new CompleteMarkRequest();
		request.setExam_id(exam_id);
		request.setSession_id(session_id);
		SingleRequestCommand<String> command = new SingleRequestCommand<String>(
				request, String.class);
		command.post(new RequestCallbackAdapter<String>(callback));
	}
	
	public static void completeBatchMark(final String exam_id,final List<String> session_ids,
                                         ResponseCallback<String> callback) {
		// Batch form of completeMark: one request carries the whole session_ids list instead of
		// one call per session, and it keeps the String result type.
		CompleteBatchMarkRequest request = new CompleteBatchMarkRequest ();
		request.setExam_id(exam_id);
		request.setSession_ids(session_ids);
		SingleRequestCommand<String> command = new SingleRequestCommand<String>(
				request, String.class);
		command.post(new RequestCallbackAdapter<String>(callback));
	}
	
	/**
	 * Sends seven fields describing the collected item, including paper_id, name and type, which
	 * cancelCollection does not send.
	 */
	public static void addCollection(final String owner,final String exam_id,final String paper_id,
			final String session_id,final String question_id,final String name,
			final String type, ResponseCallback<String> callback) {
		AddCollectionRequest request = new AddCollectionRequest();
		request.setOwner(owner);
		request.setExam_id(exam_id);
		request.setPaper_id(paper_id);
		request.setSession_id(session_id);
		request.setQuestion_id(question_id);
		request.setName(name);
		request.setType(type);
		SingleRequestCommand<String> command = new SingleRequestCommand<String>(
				request, String.class);
		command.post(new RequestCallbackAdapter<String>(callback));
	}
	public static void cancelCollection(final String owner,final String exam_id,
			final String session_id,final String question_id,
				ResponseCallback<String> callback) {
		// Identifies the item to remove by owner, exam_id, session_id and question_id only, the
		// four fields it shares with addCollection.
		CancelCollectionRequest request = new CancelCollectionRequest();
		request.setOwner(owner);
		request.setExam_id(exam_id);
		request.setSession_id(session_id);
		request.setQuestion_id(question_id);
		SingleRequestCommand<String> command = new SingleRequestCommand<String>(
				request, String.class);
		command.post(new RequestCallbackAdapter<String>(callback));
	}
	public static void getCollection(final String exam_id,
			ResponseCallback<CollectionInfo> callback) {
		// Looks up by exam_id alone; no owner is set, unlike addCollection and cancelCollection.
		GetCollectionRequest request = new GetCollectionRequest();
		request.setExam_id(exam_id);
		SingleRequestCommand<CollectionInfo> command = new SingleRequestCommand<CollectionInfo>(
				request, CollectionInfo.class);
		command.post(new RequestCallbackAdapter<CollectionInfo>(callback));
	}
	
	public static void getUserNames(final List<String> user_ids,
				ResponseCallback<List<UserInfo>> callback) {
		// Batch lookup: all ids travel in one request and the reply is decoded as a list of
		// UserInfo; nothing here pairs the returned items back to positions in user_ids.
		GetUserNameRequest request = new GetUserNameRequest();
		request.setUser_ids(user_ids);
		ListRequestCommand<UserInfo> command = new ListRequestCommand<UserInfo>(
				request, UserInfo.class);
		command.post(new RequestCallbackAdapter<List<UserInfo>>(callback));
	}
	
	//提交试题的批卷结果
	public static void putMark(final String exam_id,final List<QuestionMarkResultInfo> questionMarkResultInfos,
			ResponseCallback<String> callback){
		// Submits the results for many questions under one exam in a single call; the String reply
		// is the only feedback the callback gets.
		PutMarkRequest request = new PutMarkRequest();
		request.setExam_id(exam_id);
		request.setQuestionMarkResultInfos(questionMarkResultInfos);
		SingleRequestCommand<String>command = new SingleRequestCommand<String>(request, String.class);
		command.post(new RequestCallbackAdapter<String>(callback));
	}
	
	public static void getQuestionMarks(final String exam_id,final String session_id,final List<String> qids,
			ResponseCallback<List<QuestionEleanMarkInfo>> callback) {
		// Scoped by exam, session and a list of question ids; the reply is decoded into a list of
		// QuestionEleanMarkInfo elements.
		GetQuestionMarkListRequest request = new GetQuestionMarkListRequest();
		request.setExam_id(exam_id);
		request.setSession_id(session_id);
		request.setQids(qids);
		ListRequestCommand<QuestionEleanMarkInfo> command = new ListRequestCommand<QuestionEleanMarkInfo>(
				request, QuestionEleanMarkInfo.class);
		command.post(new RequestCallbackAdapter<List<QuestionEleanMarkInfo>>(callback));
	}
	/* 获取标签列表 */
	public static void getTagList(final String tag_type,final String course,final int limit,final int offset,
			ResponseCallback<TagListResponse> callback) {
		// Filters by tag type and course with caller-supplied limit and offset; the result is a
		// TagListResponse wrapper rather than a bare list.
		GetTagListRequest request = new GetTagListRequest();
		request.setTag_type(tag_type);
		request.setCourse(course);
		request.setLimit(limit);
		request.setOffset(offset);
		SingleRequestCommand<TagListResponse> command = new SingleRequestCommand<TagListResponse>(
				request, TagListResponse.class);
		command.post(new RequestCallbackAdapter<TagListResponse>(callback));
	}
	/* 获取标签信息 */
	public static void getTagInfo(final String tag_id,ResponseCallback<TagInfoResponse> callback) {
		// Fetches one tag by id into TagInfoResponse, the same result type getTagInfo2 uses for
		// its lookup by type, course and curriculum criteria.
		GetTagInfoRequest request = new GetTagInfoRequest();
		request.setTag_id(tag_id);
		SingleRequestCommand<TagInfoResponse> command = new SingleRequestCommand<TagInfoResponse>(
				request, TagInfoResponse.class);
		command.post(new RequestCallbackAdapter<TagInfoResponse>(callback));
	}
	/* 获取推荐列表 */
	public static void getRecommendResources(final String uid,final String course,final String code,final String uts_status,
			final String quota_code,final int limit,ResponseCallback<List<RecommendResourceInfo>> callback) {
		// The uid argument is stored through setUser_id. Unlike most paged calls here, this method
		// takes a limit but no offset.
		GetRecommendResourcesRequest request= new GetRecommendResourcesRequest();
		request.setUser_id(uid);
		request.setCourse(course);
		request.setCode(code);
		request.setUts_status(uts_status);
		request.setQuota_code(quota_code);
		request.setLimit(limit);
		ListRequestCommand<RecommendResourceInfo> command = new ListRequestCommand<RecommendResourceInfo>(
				request, RecommendResourceInfo.class);
		command.post(new RequestCallbackAdapter<List<RecommendResourceInfo>>(callback));
		
	}
	/* 获取资源信息 */
	public static void getResource(final String resource_id,ResponseCallback<ResourceInfo> callback) {
		// Only resource_id is sent; the reply is one ResourceInfo.
		GetResourceRequest request = new GetResourceRequest();
		request.setResource_id(resource_id);
		SingleRequestCommand<ResourceInfo> command = new SingleRequestCommand<ResourceInfo>(
				request, ResourceInfo.class);
		command.post(new RequestCallbackAdapter<ResourceInfo>(callback));
	}
	public static void getVideo(final String video_id,ResponseCallback<VideoInfo> callback) {
		// Fetches one video's details by id; getVideoUrls below fetches its playable addresses
		// separately.
		GetVideoRequest request = new GetVideoRequest();
		request.setVideo_id(video_id);
		SingleRequestCommand<VideoInfo> command = new SingleRequestCommand<VideoInfo>(
				request, VideoInfo.class);
		command.post(new RequestCallbackAdapter<VideoInfo>(callback));
	}
	public static void getVideoUrls(final String video_id,final String quality,
			final String audio_index,final String types,ResponseCallback<List<VideoUrlInfo>> callback) {
		// quality, audio_index and types are Strings passed through without parsing, so their
		// format is set by the caller; the reply is a list of VideoUrlInfo for the one video_id.
		GetVideoUrlRequest request = new GetVideoUrlRequest();
		request.setVideo_id(video_id);
		request.setQuality(quality);
		request.setAudio_index(audio_index);
		request.setTypes(types);
		ListRequestCommand<VideoUrlInfo> command = new ListRequestCommand<VideoUrlInfo>(
				request, VideoUrlInfo.class);
		command.post(new RequestCallbackAdapter<List<VideoUrlInfo>>(callback));
	}
	/* 获取文档url */
	public static void getDocumentUrl(final String document_id,ResponseCallback<DocumentUrlInfo> callback) {
		// Only document_id is sent; the reply is a single DocumentUrlInfo.
		GetDocumentUrlRequest request = new GetDocumentUrlRequest();
		request.setDocument_id(document_id);
		SingleRequestCommand<DocumentUrlInfo> command = new SingleRequestCommand<DocumentUrlInfo>(
				request, DocumentUrlInfo.class);
		command.post(new RequestCallbackAdapter<DocumentUrlInfo>(callback));
	}
	
	public static void getTeacherClasses(final String school_id,		
			ResponseCallback<List<ClassInfo>> callback){
		// No teacher id is passed in; only school_id is set, so this method does not choose whose
		// classes come back.
		GetTeacherClassRequest request = new GetTeacherClassRequest();
		request.setSchool_id(school_id);
		ListRequestCommand<ClassInfo> command = new ListRequestCommand<ClassInfo>(
				request, ClassInfo.class);
		command.post(new RequestCallbackAdapter<List<ClassInfo>>(callback));
	}
	public static void getTagInfo2(final String tag_type,final String course,final String curriculum_criteria,
			ResponseCallback<TagInfoResponse> callback){
		// Looks a tag up by type, course and curriculum_criteria instead of by tag_id, and returns
		// the same TagInfoResponse type as getTagInfo.
		GetTagInfo2Request request = new GetTagInfo2Request();
		request.setTag_type(tag_type);
		request.setCourse(course);
		request.setCurriculum_criteria(curriculum_criteria);
		SingleRequestCommand<TagInfoResponse> command = new SingleRequestCommand<TagInfoResponse>(
				request, TagInfoResponse.class);
		command.post(new RequestCallbackAdapter<TagInfoResponse>(callback));
	}
	
	public static void getUserInfo(ResponseCallback<UserInfo>callback){
		// The request is posted with no fields set, so this method does not choose which user is
		// described.
		GetUserInfoRequest request = new GetUserInfoRequest();
		SingleRequestCommand<UserInfo> command = new SingleRequestCommand<UserInfo>(
				request, UserInfo.class);
		command.post(new RequestCallbackAdapter<UserInfo>(callback));
	}
	
	public static void getTeacherMicroCourses(final String title,final String status,final int limit,final int offset,
			ResponseCallback<MicroCourseResponse> callback){
		// Filters by title and status with limit and offset; getTeacherMicroCourses2 returns the
		// same MicroCourseResponse type but filters by master_info_id instead.
		GetTeacherMicroCoursesRequest request = new GetTeacherMicroCoursesRequest();
		request.setTitle(title);
		request.setStatus(status);
		request.setLimit(limit);
		request.setOffset(offset);
		SingleRequestCommand<MicroCourseResponse> command = new SingleRequestCommand<MicroCourseResponse>(
				request, MicroCourseResponse.class);
		command.post(new RequestCallbackAdapter<MicroCourseResponse>(callback));
	}
	public static void getTeacherMicroCourses2(final String master_info_id,final int limit,final int offset,
			ResponseCallback<MicroCourseResponse> callback){
		// Pages by limit and offset within one master_info_id; no title or status filter is set.
		GetTeacherMicroCourses2Request request = new GetTeacherMicroCourses2Request();
		request.setMaster_info_id(master_info_id);
		request.setLimit(limit);
		request.setOffset(offset);
		SingleRequestCommand<MicroCourseResponse> command = new SingleRequestCommand<MicroCourseResponse>(
				request, MicroCourseResponse.class);
		command.post(new RequestCallbackAdapter<MicroCourseResponse>(callback));
	}
	
	public static void getMicroCourse(final String micro_course_id,
			ResponseCallback<MicroCourseDetailInfo> callback){
		// Fetches one micro course by id as a MicroCourseDetailInfo, a richer type than the
		// entries paged above.
		GetMicroCourseRequest request = new GetMicroCourseRequest();
		request.setMicro_course_id(micro_course_id);
		SingleRequestCommand<MicroCourseDetailInfo> command = new SingleRequestCommand<MicroCourseDetailInfo>(
				request, MicroCourseDetailInfo.class);
		command.post(new RequestCallbackAdapter<MicroCourseDetailInfo>(callback));
	}
	
	
	public static void getLearningTasks(final String resource_id,final int limit,final int offset,
			ResponseCallback<LearningTaskResponse> callback){
		// Pages the learning tasks of one resource_id with caller-supplied limit and offset.
		GetLearningTasksRequest request = new GetLearningTasksRequest();
		request.setResource_id(resource_id);
		request.setLimit(limit);
		request.setOffset(offset);
		SingleRequestCommand<LearningTaskResponse> command = new SingleRequestCommand<LearningTaskResponse>(
				request, LearningTaskResponse.class);
		command.post(new RequestCallbackAdapter<LearningTaskResponse>(callback));
	}
	public static void getTrainingRecords(final String micro_course_id,final String user_id,final int limit,final int offset,
			ResponseCallback<TrainingRecordResponse> callback){
		// Scopes training records to one micro course and one user, then pages them with limit and
		// offset.
		GetTrainingRecordsRequest request = new GetTrainingRecordsRequest();
		request.setMicro_course_id(micro_course_id);
		request.setUser_id(user_id);
		request.setLimit(limit);
		request.setOffset(offset);
		SingleRequestCommand<TrainingRecordResponse> command = new SingleRequestCommand<TrainingRecordResponse>(
				request, TrainingRecordResponse.class);
		command.post(new RequestCallbackAdapter<TrainingRecordResponse>(callback));
	}
	public static void getMasterInfo(ResponseCallback<MasterInfo> callback){
		// Like getUserInfo, the request carries no fields; the reply is one MasterInfo.
		GetMasterInfoRequest request = new GetMasterInfoRequest();
		SingleRequestCommand<MasterInfo> command = new SingleRequestCommand<MasterInfo>(
				request, MasterInfo.class);
		command.post(new RequestCallbackAdapter<MasterInfo>(callback));
	}
	public static void putMasterInfo(final MasterInfo masterInfo,
			ResponseCallback<MasterInfo> callback){
		// masterInfo must be non-null, because its getters run before anything is posted. Only
		// teach_years and knowledges are copied, so any other field it holds is not sent. The
		// reply is decoded back into a MasterInfo.
		PutMasterInfoRequest request = new PutMasterInfoRequest();
		request.setTeach_years(masterInfo.getTeach_years());request.setKnowledges(masterInfo.getKnowledges());
		SingleRequestCommand<MasterInfo> command = new SingleRequestCommand<MasterInfo>(
				request, MasterInfo.class);
		command.post(new RequestCallbackAdapter<MasterInfo>(callback));
	}

	public static void getTeacherPerformance(final String master_info_id,
			ResponseCallback<TeacherPerformanceInfo> callback){
		// Takes the master_info_id explicitly, unlike getMasterInfo, which sends no id.
		GetPerformanceRequest request = new GetPerformanceRequest();
		request.setMaster_info_id(master_info_id);
		SingleRequestCommand<TeacherPerformanceInfo> command = new SingleRequestCommand<TeacherPerformanceInfo>(
				request, TeacherPerformanceInfo.class);
		command.post(new RequestCallbackAdapter<TeacherPerformanceInfo>(callback));
	}
	
	public static void getFaqQuestions(final String ques_type,final int limit,final int offset,
			ResponseCallback<FaqQuestionResponse> callback){
		// Filters FAQ questions by ques_type and pages them with limit and offset.
		GetFaqQuestionsRequest request = new GetFaqQuestionsRequest();
		request.setQues_type(ques_type);
		request.setLimit(limit);
		request.setOffset(offset);
		SingleRequestCommand<FaqQuestionResponse> command = new SingleRequestCommand<FaqQuestionResponse>(
				request, FaqQuestionResponse.class);
		command.post(new RequestCallbackAdapter<FaqQuestionResponse>(callback));
	}
	
	public static void postFaqQuestionAnswers(final List<FaqQuestionAnswerInfo> faqQuestionAnswerInfos,
			ResponseCallback<List<FaqQuestionAnswerErrorInfo>> callback){
		// All answers go in one request. The reply is read as a list of FaqQuestionAnswerErrorInfo
		// rather than as the answers themselves.
		PostFaqQuestionAnswerRequest request =new PostFaqQuestionAnswerRequest();
		request.setFaqQuestionAnswerInfos(faqQuestionAnswerInfos);
		ListRequestCommand<FaqQuestionAnswerErrorInfo> command = new ListRequestCommand<FaqQuestionAnswerErrorInfo>(
				request, FaqQuestionAnswerErrorInfo.class);
		command.post(new RequestCallbackAdapter<List<FaqQuestionAnswerErrorInfo>>(callback));
	}
	
	

	public static void getCreativeworks(final String type,final String title,final String status,final String grade,
			final int limit,final int offset,
			ResponseCallback<CreativeworksResponse> callback){
		// Six filters set on one request; type, title, status and grade are Strings passed
		// unchanged, and limit and offset are not range-checked.
		GetCreativeworksRequest request = new GetCreativeworksRequest();
		request.setType(type);
		request.setTitle(title);
		request.setStatus(status);
		request.setGrade(grade);
		request.setLimit(limit);
		request.setOffset(offset);
		SingleRequestCommand<CreativeworksResponse> command = new SingleRequestCommand<CreativeworksResponse>(
				request, CreativeworksResponse.class);
		command.post(new RequestCallbackAdapter<CreativeworksResponse>(callback));
	}
	
	public static void getCreativeworkMarks(final String creativework_id,final String status,
			ResponseCallback<List<CreativeworkMarkInfo>> callback){
		// Filters a creative work's marks by status; the reply is a list of CreativeworkMarkInfo
		// elements.
		GetCreativeworkMarksRequest request = new GetCreativeworkMarksRequest();
		request.setCreativework_id(creativework_id);
		request.setStatus(status);
		ListRequestCommand<CreativeworkMarkInfo> command = new ListRequestCommand<CreativeworkMarkInfo>(
				request, CreativeworkMarkInfo.class);
		command.post(new RequestCallbackAdapter<List<CreativeworkMarkInfo>>(callback));
	}
	
	public static void assignCreativework(final String creativework_id,final List<CreativeworkRangeInfo> range,
			ResponseCallback<String> callback){
	// The whole range list is set on one request together with the work id; the reply is read as a
	// String.
	AssignCreativeworkRequest request = new AssignCreativeworkRequest();
	request.setCreativework_id(creativework_id);
	request.setRange(range);
	SingleRequestCommand<String> command = new SingleRequestCommand<String>(
			request, String.class);
	command.post(new RequestCallbackAdapter<String>(callback));
	}
	public static void deleteCreativework(final String creativework_id,
			ResponseCallback<String> callback){
	// Only creativework_id is sent; the callback receives the String reply.
	DeleteCreativeworkRequest request = new DeleteCreativeworkRequest();
	request.setCreativework_id(creativework_id);
	SingleRequestCommand<String> command = new SingleRequestCommand<String>(
			request, String.class);
	command.post(new RequestCallbackAdapter<String>(callback));
	}
	public static void getCreativework(final String creativework_id,
			ResponseCallback<CreativeworkInfo> callback){
	// Fetches one creative work by id as a CreativeworkInfo.
	GetCreativeworkRequest request = new GetCreativeworkRequest();
	request.setCreativework_id(creativework_id);
	SingleRequestCommand<CreativeworkInfo> command = new SingleRequestCommand<CreativeworkInfo>(
			request, CreativeworkInfo.class);
	command.post(new RequestCallbackAdapter<CreativeworkInfo>(callback));
	}
	public static void getCreativeworkMark(final String creativework_id,final String user_id,
			ResponseCallback<CreativiworkMarkDetailInfo> callback){
		// Needs both creativework_id and user_id to select one user's mark on one work.
		GetCreativeworkMarkRequest request = new GetCreativeworkMarkRequest();
		request.setCreativework_id(creativework_id);
		request.setUser_id(user_id);
	SingleRequestCommand<CreativiworkMarkDetailInfo> command = new SingleRequestCommand<CreativiworkMarkDetailInfo>(
			request, CreativiworkMarkDetailInfo.class);
	command.post(new RequestCallbackAdapter<CreativiworkMarkDetailInfo>(callback));
	}
	
	public static void putCreativeworkMark(final String creativework_id,final String user_id,final List<StandardScoreInfo> scores,final String remark,
			ResponseCallback<CreativeworkMarkResultInfo> callback){
		// The scores list and remark travel in the same request as the two ids. The reply is a
		// CreativeworkMarkResultInfo, not a String as with putMark.
		PutCreativeworkMarkRequest request =new PutCreativeworkMarkRequest();
		request.setCreativework_id(creativework_id);
		request.setUser_id(user_id);
		request.setScores(scores);
		request.setRemark(remark);
	SingleRequestCommand<CreativeworkMarkResultInfo> command = new SingleRequestCommand<CreativeworkMarkResultInfo>(
			request, CreativeworkMarkResultInfo.class);
	command.post(new RequestCallbackAdapter<CreativeworkMarkResultInfo>(callback));
	}
	
	//根据codeType获取codeType对应的代码
	public static void getCodeTypeData(final List<String> codeTypes,
			ResponseCallback<List<CodeItemInfo>> callback){
		// Several code types are requested at once; the reply is one flat list of CodeItemInfo.
		GetCodeTypeDataRequest request = new GetCodeTypeDataRequest();
		request.setCodeTypes(codeTypes);
		ListRequestCommand<CodeItemInfo> command = new ListRequestCommand<CodeItemInfo>(
				request, CodeItemInfo.class);
		command.post(new RequestCallbackAdapter<List<CodeItemInfo>>(callback));
	}
	
	
	public static void getMicroCourseQuestionAnswers(final String question_id,final String word,final int limit,final int offset,
			ResponseCallback<MicroCourseQuestionAnswersResponse> callback){
		// Searches the answers to one question by word, paged with limit and offset, into a
		// MicroCourseQuestionAnswersResponse wrapper.
		GetMicroCourseQuestionAnswersRequest request = new GetMicroCourseQuestionAnswersRequest();
		request.setQuestion_id(question_id);
		request.setWord(word);
		request.setLimit(limit);
		request.setOffset(offset);
		SingleRequestCommand<MicroCourseQuestionAnswersResponse> command = new SingleRequestCommand<MicroCourseQuestionAnswersResponse>(
				request, MicroCourseQuestionAnswersResponse.class);
		command.post(new RequestCallbackAdapter<MicroCourseQuestionAnswersResponse>(callback));
	}
	public static void supportAnswer(final String answer_id,
			ResponseCallback<String> callback){
		// supportAnswer and opposeAnswer set the same single answer_id field and differ only in
		// the request type they build.
		SupportAnswerRequest request = new SupportAnswerRequest();
		request.setAnswer_id(answer_id);
		SingleRequestCommand<String> command = new SingleRequestCommand<String>(
				request, String.class);
		command.post(new RequestCallbackAdapter<String>(callback));
	}
	public static void opposeAnswer(final String answer_id,
			ResponseCallback<String> callback){
		// Counterpart of supportAnswer; the String reply is all the callback receives.
		OpposeAnswerRequest request = new OpposeAnswerRequest();
		request.setAnswer_id(answer_id);
		SingleRequestCommand<String> command = new SingleRequestCommand<String>(request, String.class);
		command.post(new RequestCallbackAdapter<String>(callback));
	}
	
	
	public static void getRecommendUnittests(
			final String knowledge, final String user_id, final int limit, ResponseCallback<List<UnittestInfo>> callback) {
		// Takes knowledge, user_id and a limit but no offset, like getRecommendResources.
		GetRecommendUnitTestsRequest request = new GetRecommendUnitTestsRequest();
		request.setKnowledge(knowledge);
		request.setUser_id(user_id);
		request.setLimit(limit);
		ListRequestCommand<UnittestInfo> command = new ListRequestCommand<UnittestInfo>(request, UnittestInfo.class);
		command.post(new RequestCallbackAdapter<List<UnittestInfo>>(callback));
	}
	
	/** 获得班级所有学生*/
	public static void getClassStudents(final String school_id, final String class_id,
			ResponseCallback<ClassStudentsResponse> callback) {
		GetClassStudentsRequest request = new GetClassStudentsRequest();
		request.setSchool_id(school_id);
		request.setClass_id(class_id);
		// Limit 1000 and offset 0 are fixed here, so the caller cannot page: one call asks for a
		// single page of up to 1000 students starting at offset 0.
		request.setLimit(1000);
		request.setOffset(0);
		SingleRequestCommand<ClassStudentsResponse> command = new SingleRequestCommand<ClassStudentsResponse>(
				request, ClassStudentsResponse.class);
		command.post(new RequestCallbackAdapter<ClassStudentsResponse>(callback));
	}
	
	/** 获得学生单元测试列表*/
	public static void getStudentUnittests(String course, String user_id,
			int limit,int offset, ResponseCallback<StudentUnittestsResponse> callback) {
		// Parameters here are not final, unlike most methods above; nothing captures them, so this
		// changes no behaviour.
		GetStudentUnittestsRequest request = new GetStudentUnittestsRequest();
		request.setCourse(course);
		request.setUser_id(user_id);
		request.setLimit(limit);
		request.setOffset(offset);
		SingleRequestCommand<StudentUnittestsResponse> command = new SingleRequestCommand<StudentUnittestsResponse>(
				request, StudentUnittestsResponse.class);
		command.post(new RequestCallbackAdapter<StudentUnittestsResponse>(callback));
		
	}
	
	/** 获取试卷目标达成数据*/
	public static void getUnittestQuotaDatas(String exam_id,String user_id,
			ResponseCallback<UnittestQuotaRateInfo> callback){
		// Scopes the target-achievement data to one exam and one user; the reply is a single
		// UnittestQuotaRateInfo.
		GetUnittestQuotaDatasRequest request = new GetUnittestQuotaDatasRequest();
		request.setExam_id(exam_id);
		request.setUser_id(user_id);
		SingleRequestCommand<UnittestQuotaRateInfo> command = new SingleRequestCommand<UnittestQuotaRateInfo>(
				request, UnittestQuotaRateInfo.class);
		command.post(new RequestCallbackAdapter<UnittestQuotaRateInfo>(callback));
	}
	
	/** 获取提醒信息 */
	public static void getUrgInfo(String exam_id,String student_id,
		ResponseCallback<UrgInfo> callback) {
		// Uses the same two fields as postUrgInfo and the same UrgInfo result type; only the
		// request class differs.
		GetUrgInfoRequest request = new GetUrgInfoRequest();
		request.setExam_id(exam_id);
		request.setStudent_id(student_id);
		SingleRequestCommand<UrgInfo> command = new SingleRequestCommand<UrgInfo>(
				request, UrgInfo.class);
		command.post(new RequestCallbackAdapter<UrgInfo>(callback));
	}
	/** 推送提醒*/
	public static void postUrgInfo(String exam_id,String student_id,
			ResponseCallback<UrgInfo> callback) {
		// Sends exam_id and student_id to push a reminder; the reply is decoded as the same
		// UrgInfo that getUrgInfo returns.
		PostUrgInfoRequest request = new PostUrgInfoRequest();
		request.setExam_id(exam_id);
		request.setStudent_id(student_id);
		SingleRequestCommand<UrgInfo> command = new SingleRequestCommand<UrgInfo>(
				request, UrgInfo.class);
		command.post(new RequestCallbackAdapter<UrgInfo>(callback));
	}
	/** 获取学生考试信息 */
	public static void getStuExamInfo(String exam_id,String session_id,
			ResponseCallback<StuExamInfo> callback) {
		// Selects one student's exam by exam_id and session_id, the same pair completeMark uses.
		GetStuExamInfoRequest request = new GetStuExamInfoRequest();
		request.setExam_id(exam_id);
		request.setSession_id(session_id);
		SingleRequestCommand<StuExamInfo> command = new SingleRequestCommand<StuExamInfo>(
				request, StuExamInfo.class);
		command.post(new RequestCallbackAdapter<StuExamInfo>(callback));
	}

}
