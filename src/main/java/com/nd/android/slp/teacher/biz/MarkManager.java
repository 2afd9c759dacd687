/*
 * Holds the state of one teacher's paper-marking session in a single shared instance: the paper,
 * its part structure, its questions, each student's mark status and the saved answer collections.
 * load() starts a chain of four network requests (summary, questions, mark stats, collections).
 * Each request is started only from the previous one's success. The chain ends in onDataReady, or
 * in onDataError on a request error or on an empty summary, question list or mark list. After
 * loading, the marking calls keep the submit and mark counts, the unmarked-student list and the
 * pending-question structure in step. setPaper must be called before load, and reset empties the
 * state between papers.
 */
package com.nd.android.slp.teacher.biz;

import com.nd.android.component.mafnet.ResponseCallback;
import com.nd.android.slp.teacher.entity.CollectionInfo;
import com.nd.android.slp.teacher.entity.CollectionItemInfo;
import com.nd.android.slp.teacher.entity.PaperInfo;
import com.nd.android.slp.teacher.entity.PaperSummaryInfo;
import com.nd.android.slp.teacher.entity.UserInfo;
import com.nd.android.slp.teacher.entity.mark.QuestionMarkInfo;
import com.nd.android.slp.teacher.entity.mark.StuMarkInfo;
import com.nd.android.slp.teacher.entity.question.QuestionCategoryInfo;
import com.nd.android.slp.teacher.entity.question.QuestionInfo;
import com.nd.android.slp.teacher.net.HttpErrorCallback;
import com.nd.android.slp.teacher.presenter.view.PaperMarkTypeView;
import com.nd.android.slp.teacher.util.CollectionUtils;
import com.nd.sdp.android.slp.common.res.AppResources;
import com.nd.smartcan.commons.util.language.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarkManager {

    /**
     * Created lazily by getInstance; the same object is reused after reset, which only empties its
     * fields.
     */
    private static MarkManager instance;
    private MarkDataListener dataListener;

    private PaperInfo paper;//当前试卷
    private PaperSummaryInfo paperSummary;//当前试卷结构
    private List<QuestionInfo> questions;//当前所有试题
    /**
     * Question ids of the whole paper in part order, rebuilt on each summary success and sent with
     * the question request.
     */
    private List<String> paperQuestionIds = new ArrayList<String>();
    private PaperMarkTypeView overviewView;
    private List<StuMarkInfo> stuMarks;//所有学生的试卷批阅信息
    /**
     * Copy of paperSummary holding only questions that at least one unmarked student answered,
     * with emptied parts dropped; null until refreshPending runs while unmarked students exist.
     */
    private PaperSummaryInfo markedSummary;//待批阅的试题结构
    /**
     * Kept in the order of the questions list, while pendingQuestionIds follows the part order of
     * markedSummary.
     */
    private List<QuestionInfo> pendingQuestions = new ArrayList<QuestionInfo>();//待阅的试题
    private List<String> pendingQuestionIds = new ArrayList<String>();
    /**
     * Keyed by question id, then by collection type such as "standard_answer" or "typical_fault".
     */
    private Map<String, Map<String, List<CollectionItemInfo>>> collections;//所有学生的答案收藏
    /**
     * Holds the same StuMarkInfo objects as stuMarks, only those whose status is "unmark".
     */
    private List<StuMarkInfo> unmarkStuMarks = new ArrayList<StuMarkInfo>();//未批阅的学生
    private QuestionInfo currQuestionInfo;//当前题
    private StuMarkInfo currStuMarkInfo;//当前学生
    private UserInfo user;

    private MarkManager() {}

    //试卷批阅元素加载监听
    public interface MarkDataListener {
        void onDataReady();

        void onDataError();
    }

    //单个批阅状态处理
    public void markSession(String session_id) {
        // Each call adds one to the mark count, then the student leaves the unmarked list and the
        // pending questions are rebuilt from the students still unmarked.
        paper.setMark_count(paper.getMark_count() + 1);
        applyMarkedStatus(session_id);
        refreshPending();
    }

    //全部批阅状态处理
    public void markAll() {
        // Mark count is set equal to submit count; with the unmarked list cleared, refreshPending
        // empties both pending lists and the parts of markedSummary.
        paper.setMark_count(paper.getSubmit_count());
        for (StuMarkInfo info : stuMarks) {
            info.setStatus("marked");
        }
        unmarkStuMarks.clear();
        refreshPending();
    }

    //应用批阅状态
    private void applyMarkedStatus(String session_id) {
        // Only the first record with the session id is changed; in the second loop the break right
        // after remove ends the iteration before the modified list is read again.
        for (StuMarkInfo stuMarkInfo : stuMarks) {
            if (stuMarkInfo.getSession_id().equals(session_id)) {
                stuMarkInfo.setStatus("marked");
                break;
            }
        }
        for (StuMarkInfo stuMarkInfo : unmarkStuMarks) {
            if (stuMarkInfo.getSession_id().equals(session_id)) {
                unmarkStuMarks.remove(stuMarkInfo);
                break;
            }
        }
    }

    public static MarkManager getInstance() {
        if (instance == null) {
            instance = new MarkManager();

        }
        return instance;
    }

    public PaperInfo getPaper() {
        return paper;
    }

    public void setPaper(PaperInfo paper) {
        this.paper = paper;
    }

    public PaperSummaryInfo getPaperSummary() {
        return paperSummary;
    }

    public List<StuMarkInfo> getStuMarks() {
        return stuMarks;
    }

    public List<String> getPaperQuestionIds() {
        return paperQuestionIds;
    }

    public List<QuestionInfo> getQuestions() {
        return questions;
    }

    public Map<String, Map<String, List<CollectionItemInfo>>> getCollections() {
        return collections;
    }

    public StuMarkInfo getCurrentStuMark() {
        return currStuMarkInfo;
    }

    public void setCurrentStuMark(StuMarkInfo currStuMarkInfo) {
        this.currStuMarkInfo = currStuMarkInfo;
    }

    public QuestionInfo getCurrentQuestion() {
        return currQuestionInfo;
    }

    public void setCurrentQuestion(QuestionInfo currQuestionInfo) {
        this.currQuestionInfo = currQuestionInfo;
    }

    public List<StuMarkInfo> getUnmarkStuMarks() {
        return unmarkStuMarks;
    }

    public PaperSummaryInfo getMarkedSummary() {
        return markedSummary;
    }

    public List<String> getPendingQuestionIds() {
        return pendingQuestionIds;
    }

    public List<QuestionInfo> getPendingQuestions() {
        return pendingQuestions;
    }

    //试卷批阅元素加载
    public void load(PaperMarkTypeView overviewView, MarkDataListener dataListener) {
        // The view and listener are kept for every step of the chain; paper must already be set,
        // since loadSummary reads its paper id.
        this.overviewView = overviewView;
        this.dataListener = dataListener;
        loadSummary();
    }

    //获取批阅试卷结构
    private void loadSummary() {
        // The view is optional; each step of the chain shows its own loading tip.
        if (overviewView != null) {
            overviewView.showLoadingTip(AppResources.string.str_init_data_paper_summary);
        }
        TeacherApi.getPaperSummary(paper.getPaper_id(), new HttpErrorCallback<PaperSummaryInfo>() {
            @Override
            public void onSuccess(PaperSummaryInfo result) {
                paperSummary = result;
                // Cleared first so a repeated load does not append the ids twice; for parts
                // [q1,q2], null and [q3] the list becomes [q1,q2,q3].
                paperQuestionIds.clear();
                if (paperSummary != null && !CollectionUtils.isEmpty(paperSummary.getParts())) {
                    for (QuestionCategoryInfo categoryInfo : paperSummary.getParts()) {
                        if (categoryInfo != null && !CollectionUtils.isEmpty(categoryInfo.getQuestion_identities())) {
                            for (String qid : categoryInfo.getQuestion_identities()) {
                                paperQuestionIds.add(qid);
                            }
                        }
                    }
                    // The chain goes on whenever parts exist, even if every part had no ids and
                    // paperQuestionIds stayed empty.
                    loadQuestions();
                } else {
                    if (dataListener != null) {
                        dataListener.onDataError();
                    }
                }
            }

            @Override
            public void onError(int httpCode, String errorCode, String errorMsg) {
                // Keeps the base callback's error handling, then reports failure to the listener.
                super.onError(httpCode, errorCode, errorMsg);
                if (dataListener != null) {
                    dataListener.onDataError();
                }
            }
        });
    }

    //加载批阅试题
    private void loadQuestions() {
        if (overviewView != null) {
            overviewView.showLoadingTip(AppResources.string.str_init_data_question);
        }
        TeacherApi.getQuestionList(paper.getPaper_id(), paperQuestionIds, new HttpErrorCallback<List<QuestionInfo>>() {
            @Override
            public void onSuccess(List<QuestionInfo> result) {
                // Stored before the emptiness check, so an empty or null result still replaces the
                // previous questions.
                questions = result;
                if (!CollectionUtils.isEmpty(questions)) {
                    loadMarkStats();
                } else {
                    if (dataListener != null) {
                        dataListener.onDataError();
                    }
                }
            }

            @Override
            public void onError(int httpCode, String errorCode, String errorMsg) {
                super.onError(httpCode, errorCode, errorMsg);
                if (dataListener != null) {
                    dataListener.onDataError();
                }
            }
        });
    }

    //加载学生批阅状况
    private void loadMarkStats() {
        if (overviewView != null) {
            overviewView.showLoadingTip(AppResources.string.str_init_data_mark_stat);
        }
        // Mark stats are requested by the paper's id and class id, not by paper_id.
        TeacherApi.getMarkStats(paper.getId(), paper.getClass_id(), "all", new HttpErrorCallback<List<StuMarkInfo>>() {
            @Override
            public void onSuccess(List<StuMarkInfo> result) {
                if (!CollectionUtils.isEmpty(result)) {
                    // stuMarks is replaced only by a non-empty result; counts and pending lists
                    // are computed before collections load, so they are ready when onDataReady
                    // fires.
                    stuMarks = result;
                    computeMarkState();
                    loadCollections(paper.getId());
                } else {
                    if (dataListener != null) {
                        dataListener.onDataError();
                    }
                }
            }

            @Override
            public void onError(int httpCode, String errorCode, String errorMsg) {
                super.onError(httpCode, errorCode, errorMsg);
                if (dataListener != null) {
                    dataListener.onDataError();
                }
            }
        });
    }

    //计算批阅状态
    private void computeMarkState() {
        // computeUnmarked must run first because refreshPending reads unmarkStuMarks.
        computeUnmarked();
        refreshPending();
    }

    //计算搜索未批阅的学生
    private void computeUnmarked() {
        unmarkStuMarks.clear();
        for (StuMarkInfo stuMarkInfo : stuMarks) {
            // Only the exact status "unmark" counts as unmarked; any other status counts as
            // marked.
            if (stuMarkInfo.getStatus().equals("unmark")) {
                unmarkStuMarks.add(stuMarkInfo);
            }
        }
        // Every returned student counts as submitted; with 30 students of whom 12 are unmarked,
        // submit count is 30 and mark count 18.
        int submit_count = stuMarks.size();
        int unmark_count = unmarkStuMarks.size();
        paper.setSubmit_count(submit_count);
        paper.setMark_count(submit_count - unmark_count);
    }

    //刷新批阅列表
    private void refreshPending() {
        pendingQuestionIds.clear();
        pendingQuestions.clear();
        // Clearing the old parts in place also empties a structure a caller got earlier from
        // getMarkedSummary; when unmarked students remain, a fresh copy replaces it below.
        if (markedSummary != null) {
            markedSummary.getParts().clear();
        }
        List<String> qids = new ArrayList<String>();
        if (unmarkStuMarks.size() > 0) {//有未批阅的学生
            // Union of the question ids in all unmarked students' answers, without duplicates, in
            // order of first appearance.
            for (StuMarkInfo info : unmarkStuMarks) {//获取未批题的题目ID
                for (QuestionMarkInfo questionMarkInfo : info.getAnswers()) {
                    if (!qids.contains(questionMarkInfo.getQuestion_id())) {
                        qids.add(questionMarkInfo.getQuestion_id());
                    }
                }
            }
            for (QuestionInfo info : questions) {//获取未批的题目列表
                if (qids.contains(info.getId())) {
                    pendingQuestions.add(info);
                }
            }
            //提取出未批题目的试卷结构
            markedSummary = copySummary(paperSummary);
            for (int i = 0; i < markedSummary.getParts().size(); i++) {
                QuestionCategoryInfo categoryInfo = markedSummary.getParts().get(i);
                if (categoryInfo != null && !CollectionUtils.isEmpty(categoryInfo.getQuestion_identities())) {
                    for (int j = 0; j < categoryInfo.getQuestion_identities().size(); j++) {
                        String qid = categoryInfo.getQuestion_identities().get(j);
                        if (!qids.contains(qid)) {
                            // Stepping j back rechecks the element that shifted into slot j; for
                            // [q1,q2,q3] with only q3 pending, q1 and q2 are both removed at index
                            // 0 and q3 stays.
                            categoryInfo.getQuestion_identities().remove(j);
                            j--;
                        }
                    }
                    // A part left with no ids is dropped, with i stepped back for the same reason;
                    // a part that had no ids to begin with fails the check above and stays.
                    if (categoryInfo.getQuestion_identities().isEmpty()) {
                        markedSummary.getParts().remove(i);
                        i--;
                    }
                }
            }
            for (int i = 0; i < markedSummary.getParts().size(); i++) {
                // Flattened in paper part order, which can differ from the order of
                // pendingQuestions.
                pendingQuestionIds.addAll(markedSummary.getParts().get(i).getQuestion_identities());
            }
        }
    }

    //加载试题答案收藏
    private void loadCollections(final String examId) {
        if (overviewView != null) {
            overviewView.showLoadingTip(AppResources.string.str_init_data_collect);
        }
        TeacherApi.getCollection(examId, new HttpErrorCallback<CollectionInfo>() {
                    @Override
                    public void onSuccess(CollectionInfo result) {
                        // A null result leaves the earlier collections untouched, yet the load
                        // still counts as ready.
                        if (result != null) {
                            storeCollections(result);
                        }
                        if (dataListener != null) {
                            dataListener.onDataReady();
                        }
                    }

                    @Override
                    public void onError(int httpCode, String errorCode, String errorMsg) {
                        super.onError(httpCode, errorCode, errorMsg);
                        if (dataListener != null) {
                            dataListener.onDataError();
                        }
                    }
                }
        );
    }

    private void storeCollections(CollectionInfo collectionInfo) {
        if (collections == null) {
            // Created lazily and cleared so a reload replaces, not merges, the stored collections.
            collections = new HashMap<String, Map<String, List<CollectionItemInfo>>>();
        }
        collections.clear();
        List<CollectionItemInfo> items = collectionInfo.getItems();
        if (!CollectionUtils.isEmpty(items)) {
            for (CollectionItemInfo itemInfo : items) {
                // Groups items by question id, then type; items a(q1, standard_answer), b(q1,
                // typical_fault), c(q1, standard_answer) give q1 -> {standard_answer: [a,c],
                // typical_fault: [b]}.
                Map<String, List<CollectionItemInfo>> typeMap = collections.get(itemInfo.getQuestion_id());
                List<CollectionItemInfo> list;
                if (typeMap == null) {
                    typeMap = new HashMap<String, List<CollectionItemInfo>>();
                    list = new ArrayList<CollectionItemInfo>();
                } else {
                    list = typeMap.get(itemInfo.getType());
                    if (list == null) {
                        list = new ArrayList<CollectionItemInfo>();
                    }
                }
                list.add(itemInfo);
                // Putting the list and map back on each pass also stores maps and lists that were
                // just created.
                typeMap.put(itemInfo.getType(), list);
                collections.put(itemInfo.getQuestion_id(), typeMap);
            }
        }
    }

    //刷新某个学生批阅数据
    public void refreshStuMark(final String session_id, final ResponseCallback<String> callback) {
        // With an empty session id nothing is requested and the callback is never called.
        if (!StringUtils.isEmpty(session_id)) {
            TeacherApi.getMarkStatsBySession(paper.getId(), paper.getClass_id(), session_id, "all", new ResponseCallback<List<StuMarkInfo>>() {
                @Override
                public void onSuccess(List<StuMarkInfo> result) {
                    if (result != null && result.size() > 0) {
                        // The first returned record replaces the student's old one but is appended
                        // at the end, so the list order changes; break follows the change so
                        // iteration stops.
                        for (StuMarkInfo stuMarkInfo : stuMarks) {
                            if (stuMarkInfo.getSession_id().equals(session_id)) {
                                stuMarks.remove(stuMarkInfo);
                                stuMarks.add(result.get(0));
                                break;
                            }
                        }
                        // The student leaves the unmarked list whatever the new status is; paper
                        // counts and pending lists are left as they are.
                        for (StuMarkInfo stuMarkInfo : unmarkStuMarks) {
                            if (stuMarkInfo.getSession_id().equals(session_id)) {
                                unmarkStuMarks.remove(stuMarkInfo);
                                break;
                            }
                        }
                    }
                    if (callback != null) {
                        // An empty string is passed on success, including when the server returned
                        // no record.
                        callback.onSuccess("");
                    }
                }

                @Override
                public void onError(int httpCode, String errorCode, String errorMsg) {
                    if (callback != null) {
                        callback.onError(httpCode, errorCode, errorMsg);
                    }
                }
            });
        }
    }

    //获取当前未批阅题目
    public List<String> getCurrentAnsweredIds() {
        // Returns the pending question ids the current student answered, in pending order; pending
        // [q1,q2,q3] and answers q3,q1 give [q1,q3], and no current student gives an empty list.
        List<String> qids = new ArrayList<String>();
        List<String> pendingAnsweredIds = new ArrayList<String>();
        if (currStuMarkInfo != null && !CollectionUtils.isEmpty(currStuMarkInfo.getAnswers())) {
            for (QuestionMarkInfo info : currStuMarkInfo.getAnswers()) {
                qids.add(info.getQuestion_id());
            }
        }
        for (String qid : pendingQuestionIds) {
            if (qids.contains(qid)) {
                pendingAnsweredIds.add(qid);
            }
        }
        return pendingAnsweredIds;
    }

    //构造筛选后的试卷结构
    public PaperSummaryInfo buildFilteredSummary(List<String> qids) {
        // Works on a copy so markedSummary is kept; markedSummary must be non-null, so
        // refreshPending must have run with unmarked students.
        PaperSummaryInfo summaryInfo = copySummary(markedSummary);
        for (int i = 0; i < summaryInfo.getParts().size(); i++) {
            QuestionCategoryInfo categoryInfo = summaryInfo.getParts().get(i);
            if (categoryInfo != null && !CollectionUtils.isEmpty(categoryInfo.getQuestion_identities())) {
                for (int j = 0; j < categoryInfo.getQuestion_identities().size(); j++) {
                    String qid = categoryInfo.getQuestion_identities().get(j);
                    if (!qids.contains(qid)) {
                        categoryInfo.getQuestion_identities().remove(j);
                        j--;
                    }
                }
                // Same in-place removal as refreshPending: indexes step back after each removal,
                // and parts left empty are dropped.
                if (categoryInfo.getQuestion_identities().isEmpty()) {
                    summaryInfo.getParts().remove(i);
                    i--;
                }
            }
        }
        return summaryInfo;
    }

    //获取当前需要批阅的学生ID
    public List<String> getCurrentUserIds() {
        // User ids of unmarked students who answered the current question; currQuestionInfo must
        // be set, and the break adds each student at most once.
        List<String> sids = new ArrayList<String>();
        for (StuMarkInfo info : unmarkStuMarks) {
            for (QuestionMarkInfo markInfo : info.getAnswers()) {
                if (markInfo.getQuestion_id().equals(currQuestionInfo.getId())) {
                    sids.add(info.getUser_id());
                    break;
                }
            }
        }
        return sids;
    }

    public Map<String, Map<String, Integer>> buildMarkResultMap() {
        // Maps question id to user id to a result code, built only from unmarked students.
        Map<String, Map<String, Integer>> questionMarkMap = new HashMap<String, Map<String, Integer>>();
        for (StuMarkInfo info : unmarkStuMarks) {
            String uid = info.getUser_id();
            for (QuestionMarkInfo markInfo : info.getAnswers()) {
                String qid = markInfo.getQuestion_id();
                int status = markInfo.getQuestion_answer_status();
                float score = markInfo.getScore();
                //按作答状态换算批阅结果，其余状态为4
                int markResult = 4;
                // Status 5 gives 1; status 7 gives 2 for a score of 0 or less and 3 otherwise, so
                // status 7 with score 0.5 gives 3; status 9 gives 2.
                if (status == 5) {
                    markResult = 1;
                } else if (status == 7) {
                    if (score <= 0) {
                        markResult = 2;
                    } else {
                        markResult = 3;
                    }
                } else if (status == 9) {
                    markResult = 2;
                }
                Map<String, Integer> studentMarkMap = questionMarkMap.get(qid);
                if (studentMarkMap == null) {
                    studentMarkMap = new HashMap<String, Integer>();
                    questionMarkMap.put(qid, studentMarkMap);
                }
                // If a student has two answers for one question, the later one overwrites the
                // earlier code.
                studentMarkMap.put(uid, markResult);
            }
        }
        return questionMarkMap;
    }

    private PaperSummaryInfo copySummary(PaperSummaryInfo summaryInfo) {
        // Only paper id, title and each part's title and ids are copied; parts and id lists are
        // new lists, so removals on the copy leave the source intact.
        PaperSummaryInfo info = new PaperSummaryInfo();
        info.setPaper_id(summaryInfo.getPaper_id());
        info.setTitle(summaryInfo.getTitle());
        if (info.getParts() == null) {
            List<QuestionCategoryInfo> list = new ArrayList<QuestionCategoryInfo>();
            info.setParts(list);
        }
        info.getParts().clear();
        for (int i = 0; i < summaryInfo.getParts().size(); i++) {
            QuestionCategoryInfo categoryInfo = new QuestionCategoryInfo();
            categoryInfo.setTitle(summaryInfo.getParts().get(i).getTitle());
            List<String> question_identities = new ArrayList<String>();
            question_identities.addAll(summaryInfo.getParts().get(i).getQuestion_identities());
            categoryInfo.setQuestion_identities(question_identities);
            info.getParts().add(categoryInfo);
        }
        return info;
    }

    //获取指定类型的答案收藏
    public List<CollectionItemInfo> getCollectionItems(String type, String qid) {
        // Returns null when there are no collections, no entry for the question or no list of that
        // type.
        List<CollectionItemInfo> items = null;
        Map<String, List<CollectionItemInfo>> typeMap = collections == null ? null : collections.get(qid);
        if (typeMap != null) {
            items = typeMap.get(type);
        }
        return items;
    }

    //获取指定收藏答案
    public CollectionItemInfo findCollectionItem(String questionId, String sessionId) {
        CollectionItemInfo item = null;
        Map<String, List<CollectionItemInfo>> typeMap = collections == null ? null : collections.get(questionId);
        if (typeMap == null) {
            return null;
        }
        // "standard_answer" is searched first and returned at once; "typical_fault" is searched
        // only when it has no match, and null means neither has one.
        List<CollectionItemInfo> list = typeMap.get("standard_answer");
        if (list != null) {
            for (CollectionItemInfo tempItem : list) {
                if (tempItem.getSession_id().equals(sessionId)) {
                    return tempItem;
                }
            }
        }
        list = typeMap.get("typical_fault");
        if (list != null) {
            for (CollectionItemInfo tempItem : list) {
                if (tempItem.getSession_id().equals(sessionId)) {
                    item = tempItem;
                    break;
                }
            }
        }
        return item;
    }

    //添加答案收藏
    public void addCollection(String owner, String session_id, String qid, String type) {
        // Removing from both types first keeps a session to at most one collection per question,
        // so moving q1 from "typical_fault" to "standard_answer" leaves only the new entry.
        removeCollection(session_id, qid, "standard_answer");
        removeCollection(session_id, qid, "typical_fault");
        CollectionItemInfo itemInfo = new CollectionItemInfo();
        itemInfo.setOwner(owner);
        itemInfo.setSession_id(session_id);
        itemInfo.setQuestion_id(qid);
        itemInfo.setType(type);
        if (collections == null) {
            collections = new HashMap<String, Map<String, List<CollectionItemInfo>>>();
        }
        Map<String, List<CollectionItemInfo>> collectionItemInfos = collections.get(qid);
        List<CollectionItemInfo> list;
        if (collectionItemInfos == null) {
            collectionItemInfos = new HashMap<String, List<CollectionItemInfo>>();
            list = new ArrayList<CollectionItemInfo>();
        } else {
            list = collectionItemInfos.get(type);
            if (list == null) {
                list = new ArrayList<CollectionItemInfo>();
            }
        }
        list.add(itemInfo);
        collectionItemInfos.put(type, list);
        collections.put(qid, collectionItemInfos);
    }

    //移除收藏
    public void removeCollection(String session_id, String qid, String type) {
        Map<String, List<CollectionItemInfo>> typeMap = collections == null ? null : collections.get(qid);
        if (typeMap != null) {
            List<CollectionItemInfo> list = typeMap.get(type);
            if (list != null && !list.isEmpty()) {
                for (CollectionItemInfo itemInfo : list) {
                    // Only the first matching item is removed; returning right after remove stops
                    // the iteration over the changed list, and an emptied list stays in the map.
                    if (itemInfo.getSession_id().equals(session_id)) {
                        list.remove(itemInfo);
                        return;
                    }
                }
            }
        }
    }

    //获取当前用户信息
    public void getUser(final ResponseCallback<UserInfo> callback) {
        if (user != null) {
            // A cached user is returned at once; callback is used without a null check on both
            // paths.
            callback.onSuccess(user);
        } else {
            TeacherApi.getUserInfo(new HttpErrorCallback<UserInfo>() {
                @Override
                public void onSuccess(UserInfo result) {
                    user = result;
                    callback.onSuccess(user);
                }

                @Override
                public void onError(int httpCode, String errorCode, String errorMsg) {
                    super.onError(httpCode, errorCode, errorMsg);
                    callback.onError(httpCode, errorCode, errorMsg);
                }
            });
        }
    }

    /**
     * Lists are emptied in place, so lists handed out earlier by the getters are emptied too;
     * paper becomes null, so setPaper is needed before the next load.
     */
    public void reset() {
        paper = null;
        paperSummary = null;
        if (questions != null) {
            questions.clear();
        }
        if (paperQuestionIds != null) {
            paperQuestionIds.clear();
        }
        if (stuMarks != null) {
            stuMarks.clear();
        }
        markedSummary = null;
        if (pendingQuestions != null) {
            pendingQuestions.clear();
        }
        if (pendingQuestionIds != null) {
            pendingQuestionIds.clear();
        }
        if (collections != null) {
            collections.clear();
        }
        unmarkStuMarks.clear();
        currQuestionInfo = null;
        currStuMarkInfo = null;
        user = null;
        overviewView = null;
        dataListener = null;
    }
}
