/*
 * Runs a teacher's marking screen for one creative work. loadFromIntent reads the work id and
 * starts a callback chain that fetches the class answer lists, the work itself, the course tags
 * and the selected student's detail, in that order. classIndex and studentIndex point into the
 * sorted markList and are shared by selection, detail loading and submission. Fetched student
 * details are cached by user id and changed in place after a mark is saved, so the list row and
 * the cached detail both show "marked". Attachment downloads of the work or of the selected answer
 * go through the DownloadBiz singleton.
 */
package com.nd.android.slp.teacher.presenter;

import android.content.Intent;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.slp.teacher.biz.TagCache;
import com.nd.android.slp.teacher.biz.TeacherApi;
import com.nd.android.slp.teacher.biz.download.DownloadBiz;
import com.nd.android.slp.teacher.constant.AppStorageConfig;
import com.nd.android.slp.teacher.entity.AttachInfo;
import com.nd.android.slp.teacher.entity.creativework.CreativeworkInfo;
import com.nd.android.slp.teacher.entity.creativework.CreativeworkMarkInfo;
import com.nd.android.slp.teacher.entity.creativework.CreativeworkMarkResultInfo;
import com.nd.android.slp.teacher.entity.creativework.CreativiworkMarkDetailInfo;
import com.nd.android.slp.teacher.entity.creativework.StandardScoreInfo;
import com.nd.android.slp.teacher.entity.creativework.StudentScoreInfo;
import com.nd.android.slp.teacher.entity.tag.TagItemInfo;
import com.nd.android.slp.teacher.net.HttpErrorCallback;
import com.nd.android.slp.teacher.presenter.view.CreativeworkMarkView;
import com.nd.android.slp.teacher.util.CollectionUtils;
import com.nd.android.slp.teacher.util.NetworkUtils;
import com.nd.sdp.android.common.res.base.AppResources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreativeworkMarkPresenter extends WeakViewPresenter<CreativeworkMarkView>{
    private String creativeworkId;
    private CreativeworkInfo creativework;
    private List<CreativeworkMarkInfo> markList;
    /**
     * Keyed by student user_id; holds each detail fetched from the server so a student selected
     * again is shown without a new request.
     */
    private Map<String, CreativiworkMarkDetailInfo> detailCache = new HashMap<String, CreativiworkMarkDetailInfo>();
    /**
     * The detail on screen; null until the first detail arrives, and openStudentAttach and
     * submitMark do nothing while it is null.
     */
    private CreativiworkMarkDetailInfo selectedDetail;
    /**
     * Positions into markList after it is sorted by class id, so they match the indices passed to
     * showMarkList.
     */
    private int classIndex = 0;
    private int studentIndex = 0;
    private boolean committed = false;

    private String attachUrl;


    public void loadFromIntent(Intent intent) {
        // A missing "creativework_id" extra closes the page before any download setup or request
        // runs.
        creativeworkId = intent.getStringExtra("creativework_id");
        if(creativeworkId == null) {
            getView().closePage();
        } else {
            // DownloadBiz is given the activity before its listener is registered on the next
            // line, and both happen before any attachment can be opened.
            initDownload();
            releaseDownload();
            getView().initViews();
            loadData();
        }
    }

    public void setTotalScore(float score) {
        getView().setScore(score);
    }

    private void loadData() {
        requestMarkList();
    }

    private void requestMarkList() {
        getView().showLoadingTip(AppResources.string.str_data_dealing);

        // Loading runs as a chain: marks, then the work, then tags, then the detail of the
        // selected student. Each failure calls hideLoadingTip and ends the chain.
        TeacherApi.getCreativeworkMarks(creativeworkId, "submit,marked", new HttpErrorCallback<List<CreativeworkMarkInfo>>() {
            @Override
            public void onSuccess(List<CreativeworkMarkInfo> result) {
                markList = result;
                // Sorting must come before selectDefaultStudent, because the chosen indices refer
                // to positions in the sorted list.
                Collections.sort(markList, classIdComparator);
                selectDefaultStudent();
                requestCreativework();
            }

            @Override
            public void onError(int code, String errCode, String errMsg) {
                super.onError(code, errCode, errMsg);
                getView().hideLoadingTip();
            }
        });
    }

    /**
     * Picks the first student with status "submit", scanning classes in sorted order and students
     * in list order. For example, with class 0 answers [marked, submit], it flags class 0 and that
     * second answer and sets classIndex 0, studentIndex 1.
     */
    private void selectDefaultStudent() {
        int classCount = markList.size();
        boolean hasSelect = false;
        for(int i = 0; i<classCount; i++){
            CreativeworkMarkInfo classMark = markList.get(i);
            int studentCount = classMark.getAnswers().size();
            for(int j = 0; j<studentCount; j++){
                StudentScoreInfo student = classMark.getAnswers().get(j);
                if("submit".equals(student.getStatus())){
                    student.setSelected(true);
                    classMark.setSelected(true);
                    classIndex = i;
                    studentIndex = j;
                    hasSelect = true;
                    break;
                }
            }
            if(hasSelect){
                break;
            }
        }
        // With no submitted answer anywhere, this falls back to the current indices, 0 and 0 on
        // first load, if that class has an answer; otherwise nobody is selected.
        if(!hasSelect && !markList.isEmpty() && !markList.get(classIndex).getAnswers().isEmpty()){
            markList.get(classIndex).setSelected(true);
            markList.get(classIndex).getAnswers().get(studentIndex).setSelected(true);
        }
    }

    private void requestCreativework() {
        TeacherApi.getCreativework(creativeworkId, new HttpErrorCallback<CreativeworkInfo>() {
            @Override
            public void onSuccess(CreativeworkInfo result) {
                // This hides the tip shown by requestMarkList; loadTags shows it again for the
                // next step.
                getView().hideLoadingTip();
                creativework = result;
                loadTags();
            }
            @Override
            public void onError(int code, String errCode, String errMsg) {
                super.onError(code, errCode, errMsg);
                getView().hideLoadingTip();
            }
        });
    }

    private void loadTags(){
        getView().showLoadingTip(AppResources.string.str_data_dealing);
        // The callback's map and tag list are not used here; the mark list is only shown once tags
        // for the work's course have loaded.
        TagCache.getInstance().loadAllTags(creativework.getCourse(), new TagCache.TagCallback() {
            @Override
            public void onTagsLoaded(Map<String, String> map, List<TagItemInfo> tags) {
                getView().showMarkList(markList, creativework, classIndex, studentIndex);
                loadStudentDetail();
            }

            @Override
            public void onFailure(int code, String errCode, String errMsg) {
                getView().hideLoadingTip();
            }
        });
    }

    private void loadStudentDetail() {
        // With no answer at the selected place (nobody has handed in) there is no detail to load.
        if(markList.isEmpty() || markList.get(classIndex).getAnswers().isEmpty()) {
            getView().hideLoadingTip();
            return;
        }
        StudentScoreInfo student = markList.get(classIndex).getAnswers().get(studentIndex);
        final String user_id = student.getUser_id();
        // A cache hit skips the request and shows the detail at once.
        selectedDetail = detailCache.get(user_id);
        if(selectedDetail == null) {
            TeacherApi.getCreativeworkMark(creativeworkId, user_id, new HttpErrorCallback<CreativiworkMarkDetailInfo>() {
                @Override
                public void onSuccess(CreativiworkMarkDetailInfo result) {
                    getView().hideLoadingTip();
                    detailCache.put(user_id, result);
                    // A reply for a student who is no longer selected is only cached.
                    if(!user_id.equals(markList.get(classIndex).getAnswers().get(studentIndex).getUser_id())) {
                        return;
                    }
                    selectedDetail = result;
                    getView().showMarkDetail(selectedDetail, selectedDetail.getStatus().equals("marked"));
                }

                @Override
                public void onError(int code, String errCode, String errMsg) {
                    super.onError(code, errCode, errMsg);
                    getView().hideLoadingTip();
                }
            });
        } else {
            getView().showMarkDetail(selectedDetail, selectedDetail.getStatus().equals("marked"));
        }
    }

    /**
     * Only moves the indices and loads the detail; the selected flags on the rows are left as they
     * are, which selectStudentItem handles.
     */
    public void selectStudent(int classIndex, int studentIndex){
        this.classIndex = classIndex;
        this.studentIndex = studentIndex;
        loadStudentDetail();
    }

    /**
     * Keeps at most one class flagged as selected. Clicking the class that is already selected
     * changes no flags and only refreshes the list.
     */
    public void selectGroup(int classIndex){
        if(!markList.get(classIndex).isSelected()){
            for(CreativeworkMarkInfo item : markList){
                item.setSelected(false);
            }
            markList.get(classIndex).setSelected(true);
        }
        getView().refreshMarkList();
    }

    public void expandGroup(int classIndex){
        if(!markList.get(classIndex).isSelected()){
            for(CreativeworkMarkInfo item : markList){
                item.setSelected(false);
            }
            markList.get(classIndex).setSelected(true);
        }
        getView().refreshMarkList();
    }

    /**
     * Clears the selected flag on every student in every class, so exactly one student row is
     * flagged, then loads that student's detail.
     */
    public void selectStudentItem(int classIndex, int studentIndex){
        for(CreativeworkMarkInfo classInfo : markList){
            for(StudentScoreInfo student : classInfo.getAnswers()){
                student.setSelected(false);
            }
        }
        markList.get(classIndex).getAnswers().get(studentIndex).setSelected(true);
        getView().refreshMarkList();
        selectStudent(classIndex, studentIndex);
    }

    public void submitMark(final String remark){
        if(selectedDetail == null) {
            return;
        }
        // Selection can change while the request runs, so the detail and indices are captured now.
        // The result then updates the student that was marked, not the one selected later.
        final CreativiworkMarkDetailInfo detail = selectedDetail;
        final int markClassIndex = classIndex;
        final int markStudentIndex = studentIndex;
        final Map<String, Float> scoreMap = getView().getScoreMap();

        // One entry per standard, in the work's standard order. A standard missing from the map
        // gets a null score, which validateScores reports as empty.
        final List<StandardScoreInfo> scores = buildScores(scoreMap);
        // Adds every value in the map, whether or not its key matches a standard. For example, {a:
        // 3, b: 4.5} gives 7.5.
        final float totalScore = sumScores(scoreMap);
        TeacherApi.putCreativeworkMark(creativework.getId(), detail.getUser_id(), scores, remark, new HttpErrorCallback<CreativeworkMarkResultInfo>() {
            @Override
            public void onSuccess(CreativeworkMarkResultInfo result) {
                getView().hideLoadingTip();
                committed = true;
                EventBus.postEvent("commit_creativework_mark");
                // detail is the cached object, so the marked state stays when this student
                // is shown again.
                detail.setStatus("marked");
                detail.setRemark(remark);
                detail.setScores(scores);
                detail.setScore(totalScore);
                getView().showToast(AppResources.string.slp_creativework_mark_success);
                markList.get(markClassIndex).getAnswers().get(markStudentIndex).setStatus("marked");
                getView().refreshMarkList();
                // The detail is redrawn only if that student is still the one on screen.
                if(detail == selectedDetail) {
                    getView().showMarkDetail(detail, detail.getStatus().equals("marked"));
                }
            }

            @Override
            public void onError(int code, String errCode, String errMsg) {
                super.onError(code, errCode, errMsg);
                getView().hideLoadingTip();
            }

            @Override
            protected int getErrorPromptResId(String errCode) {
                if(errCode != null && errCode.equals("FEP/WORK_HAS_MARKED")){
                    return AppResources.string.slp_creativework_has_marked;
                }
                return AppResources.string.slp_creativework_mark_failed;
            }
        });
    }

    /**
     * Checks the network first, then each standard in order, and stops at the first problem. The
     * toast numbers the standard from 1. For example, if the second standard has a maximum of 10
     * and 12 is entered, the over-score message is shown with 2. A score equal to the maximum
     * passes.
     */
    public boolean validateScores(){
        boolean res = NetworkUtils.checkNetwork(true);
        if(res) {
            Map<String, Float> scoreMap = getView().getScoreMap();
            int standardCount = creativework.getStandards().size();
            for (int i = 0; i < standardCount; i++) {
                StandardScoreInfo standard = creativework.getStandards().get(i);
                String standardId = standard.getStandard_id();
                Float score = scoreMap.get(standardId);
                if (score == null) {
                    getView().showToast(getView().getViewContextForMark().getString(AppResources.string.slp_creativework_mark_item_empty_score, i + 1));
                    return false;
                } else if (score > standard.getScore()) {
                    getView().showToast(getView().getViewContextForMark().getString(AppResources.string.slp_creativework_mark_item_over_score, i + 1));
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    private List<StandardScoreInfo> buildScores(Map<String, Float> scoreMap) {
        List<StandardScoreInfo> scores = new ArrayList<StandardScoreInfo>();
        int standardCount = creativework.getStandards().size();
        for(int i = 0; i<standardCount; i++){
            StandardScoreInfo standard = creativework.getStandards().get(i);
            String standardId = standard.getStandard_id();
            StandardScoreInfo score = new StandardScoreInfo();
            score.setStandard_id(standard.getStandard_id());
            score.setScore(scoreMap.get(standardId));
            scores.add(score);
        }
        return scores;
    }

    private float sumScores(Map<String, Float> scoreMap){
        float sum = 0;
        for(String str : scoreMap.keySet()){
            sum += scoreMap.get(str);
        }
        return sum;
    }

    public void openCreativeworkAttach(int position) {
        // position is used as an index into the work's attachment list; with no attachments
        // nothing is downloaded.
        if(!CollectionUtils.isEmpty(creativework.getAttachments())){
            AttachInfo attachInfo = creativework.getAttachments().get(position);
            downloadAttach(attachInfo);
        }
    }

    public void openStudentAttach(int position) {
        if(selectedDetail != null){
            if(!CollectionUtils.isEmpty(selectedDetail.getAttachments())){
                AttachInfo attachInfo = selectedDetail.getAttachments().get(position);
                downloadAttach(attachInfo);
            }
        }
    }

    private void downloadAttach(AttachInfo attach){
        if (attach != null) {
            // All attachments, from the work or from a student answer, go into the same
            // "creativework/attachments/" folder under the app storage directory.
            attachUrl = AppStorageConfig.storageDirectory + "creativework/attachments/";
            DownloadBiz.getInstance().startDownload(1, this.attachUrl, attach);
        }
    }
    private void initDownload(){
        DownloadBiz.getInstance().init(getView().getActivity());
    }

    private void releaseDownload(){
        DownloadBiz.getInstance().registerListener();
    }

    public void pauseDownload() {
        // Unregisters the listener that loadFromIntent registered through releaseDownload.
        DownloadBiz.getInstance().unregisterListener();
    }

    /**
     * Orders classes by the natural order of their class id.
     */
    private Comparator<CreativeworkMarkInfo> classIdComparator = new Comparator<CreativeworkMarkInfo>(){
        @Override
        public int compare(CreativeworkMarkInfo lhs, CreativeworkMarkInfo rhs) {
            return lhs.getClass_id().compareTo(rhs.getClass_id());
        }
    };
}
