/*
 * Lets a teacher view and edit their teaching profile: years of teaching and a set of knowledge
 * codes. load fetches the user, then that user's course's "knowledge" tags (kept as a code-to-name
 * map and a tree), then the profile itself. Two lists are kept: knowledges is the last profile
 * from the server and acts as the baseline, and selectedKnowledges is the editable selection. save
 * only sends a change when the years or the code set differ from the baseline, and a successful
 * save resets both lists to the server's reply.
 */
package com.nd.android.slp.teacher.presenter;

import android.text.TextUtils;

import com.nd.android.slp.teacher.biz.MarkManager;
import com.nd.android.slp.teacher.biz.TagCache;
import com.nd.android.slp.teacher.biz.TeacherApi;
import com.nd.android.slp.teacher.converter.ModelConverter;
import com.nd.android.slp.teacher.entity.UserInfo;
import com.nd.android.slp.teacher.entity.service.MasterInfo;
import com.nd.android.slp.teacher.entity.tag.TagItemInfo;
import com.nd.android.slp.teacher.net.HttpErrorCallback;
import com.nd.android.slp.teacher.presenter.view.UserDetailView;
import com.nd.android.slp.teacher.util.CollectionUtils;
import com.nd.android.slp.teacher.widget.TreeNode;
import com.nd.sdp.android.common.res.base.AppResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MasterInfoPresenter extends ResourceOpenPresenter<UserDetailView> {
    private UserInfo userInfo;
    private List<String> knowledges = new ArrayList<String>();
    private Map<String, String> tagMap;
    private List<TreeNode> knowledgeTree;
    private List<String> selectedKnowledges = new ArrayList<String>();
    private MasterInfo masterInfo;
    /**
     * Starts true and turns false only when the server reports that no profile exists. In that
     * case a blank profile is applied, so masterInfo is still set.
     */
    private boolean masterLoaded = true;

    public void load() {
        loadUser();
    }

    /**
     * Removes by position in selectedKnowledges, not by code.
     */
    public void removeKnowledge(int position) {
        selectedKnowledges.remove(position);
        getView().refreshKnowledgeAttrs();
    }

    public void onAddClick(int position) {
        // Acts only when position equals the selection's size, one past the last selected entry,
        // and only once profile loading has produced a profile.
        if(position==selectedKnowledges.size()){
            if(isMasterLoaded()) {
                buildTree();
            }
        }
    }

    public void save() {
        // isMasterLoaded runs first, so masterInfo is non-null when validateInput compares the
        // years with it.
        if(isMasterLoaded() && validateInput()){
            // validateInput has already rejected empty text and text that is not a whole number.
            int years = Integer.valueOf(getView().getTeachYears());
            saveMaster(years, selectedKnowledges);
        }
    }

    /**
     * Returns false only when no profile is held and the server did not report it as missing, for
     * example after another load error or before the reply arrives.
     */
    private boolean isMasterLoaded() {
        if(masterLoaded && masterInfo == null){
            getView().showToast(AppResources.string.str_data_error);
            return false;
        } else {
            return true;
        }
    }

    private void applyMaster(MasterInfo masterInfo){
        this.masterInfo = masterInfo;
        // Both lists are rebuilt from the same array as separate lists, so later edits to the
        // selection leave the baseline untouched.
        knowledges.clear();
        selectedKnowledges.clear();
        if(this.masterInfo.getKnowledges() != null && this.masterInfo.getKnowledges().length>0) {
            List<String> knowledgeNames = Arrays.asList(this.masterInfo.getKnowledges());
            selectedKnowledges.addAll(0, knowledgeNames);
            knowledges.addAll(knowledgeNames);
        }
        getView().showMasterInfo(selectedKnowledges, tagMap, this.masterInfo);
    }

    private boolean validateInput(){
        String yearsString = getView().getTeachYears();
        // The checks run in order: the years text first, then whether anything changed, then
        // whether any code is selected. For example, years "5" against a stored 5 with the same
        // code set shows the no-change message, even if the selection is empty.
        if(TextUtils.isEmpty(yearsString) || !isWholeNumber(yearsString)){
            getView().showToast(AppResources.string.str_input_edu_age_error);
        } else if(Integer.valueOf(yearsString) == masterInfo.getTeach_years() && !knowledgeChanged()){
            getView().showToast(AppResources.string.str_no_change);
        } else if(selectedKnowledges == null || selectedKnowledges.size() == 0) {
            getView().showToast(AppResources.string.str_no_select_knowledge_data);
        } else {
            return true;
        }
        return false;
    }

    /**
     * Anything Integer.valueOf accepts passes, including a sign such as "-3". "3.5" or a value
     * beyond the int range fails.
     */
    private boolean isWholeNumber(String value){
        try {
            Integer.valueOf(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Order does not matter. Baseline [a, b] and selection [b, a] count as unchanged, while a
     * different size counts as changed at once.
     */
    private boolean knowledgeChanged(){
        if(selectedKnowledges.size() == knowledges.size()){
            for(String knowledge : knowledges){
                if(!selectedKnowledges.contains(knowledge)){
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }

    private void saveMaster(int years, List<String> knowledges){
        getView().showLoadingTip(AppResources.string.str_saving_edu_info);
        // A fresh object carries the existing id, the new years and the codes, so fields of the
        // held profile that are not copied here are not sent.
        final MasterInfo masterInfo = new MasterInfo();
        masterInfo.setId(this.masterInfo.getId());
        masterInfo.setTeach_years(years);
        if(knowledges != null) {
            masterInfo.setKnowledges(knowledges.toArray(new String[knowledges.size()]));
        }
        TeacherApi.putMasterInfo(masterInfo, new HttpErrorCallback<MasterInfo>() {
            @Override
            public void onSuccess(MasterInfo result) {
                getView().hideLoading();
                // Applying the server's reply makes it the new baseline, so saving again without
                // edits shows the no-change message.
                applyMaster(result);
                getView().showToast(AppResources.string.str_save_success);
            }

            @Override
            public void onError(int code, String errCode, String errMsg) {
                super.onError(code, errCode, errMsg);
                getView().hideLoading();
            }

            @Override
            protected int getErrorPromptResId(String errCode) {
                return AppResources.string.str_save_edu_info_error;
            }
        });
    }

    private void loadUser() {
        getView().showLoadingTip(AppResources.string.str_init_data_master);
        MarkManager.getInstance().getUser(new HttpErrorCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo result) {
                userInfo = result;
                if(userInfo != null){
                    getView().showUser(userInfo);
                    loadTags();
                } else {
                    getView().hideLoading();
                }
            }

            @Override
            public void onError(int code, String errCode, String errMsg) {
                super.onError(code, errCode, errMsg);
                getView().hideLoading();
            }
        });
    }

    private void loadTags() {
        TagCache.getInstance().loadTags(userInfo.getCourse(), "knowledge", new TagCache.TagCallback() {
            @Override
            public void onTagsLoaded(Map<String, String> tags, List<TagItemInfo> tagList) {
                tagMap = tags;
                knowledgeTree = ModelConverter.toTreeNodes(tagList);
                loadMaster();
            }

            @Override
            public void onFailure(int code, String errCode, String errMsg) {
                getView().hideLoading();
            }
        });
    }

    private void loadMaster(){
        TeacherApi.getMasterInfo(new HttpErrorCallback<MasterInfo>() {
            @Override
            public void onSuccess(MasterInfo result) {
                getView().hideLoading();
                applyMaster(result);
            }

            @Override
            public void onError(int code, String errCode, String errMsg) {
                // A missing profile is not treated as a failure. A blank profile with 0 years and
                // the user's id is applied, and a later save sends that id.
                if(errCode != null && errCode.equals("FEP/MASTER_NOT_EXIST")){
                    masterLoaded = false;
                    MasterInfo masterInfo = new MasterInfo();
                    masterInfo.setTeach_years(0);
                    masterInfo.setId(userInfo.getId());
                    applyMaster(masterInfo);
                } else {
                    super.onError(code, errCode, errMsg);
                    // For other errors the view is still drawn with the current selection and
                    // whatever profile is held, which may be null.
                    getView().showMasterInfo(selectedKnowledges, tagMap, masterInfo);
                }
                getView().hideLoading();
            }

            @Override
            protected int getErrorPromptResId(String errCode) {
                if(errCode != null && errCode.equals("FEP/MASTER_NOT_EXIST")){
                    return AppResources.string.str_no_set_master_info;
                }
                return super.getErrorPromptResId(errCode);
            }
        });
    }

    /**
     * Before the dialog opens, each leaf of the tree is checked exactly when its id is in the
     * selection; inner nodes are only walked.
     */
    private void buildTree() {
        if(knowledgeTree != null) {
            for (TreeNode treeNode : knowledgeTree) {
                markTreeNode(treeNode);
            }
            getView().showKnowledgeTreeDialog(knowledgeTree);
        } else {
            getView().showToast(AppResources.string.slp_no_knowledge_data);
        }
    }

    private void markTreeNode(TreeNode treeNode){
        if(treeNode != null){
            List<TreeNode> children = treeNode.getChildren();
            if(CollectionUtils.isEmpty(children)){
                treeNode.setCheckedRecursive(selectedKnowledges.contains(treeNode.getId()));
            } else {
                for(TreeNode childrenTreeNode : children){
                    markTreeNode(childrenTreeNode);
                }
            }
        }
    }

    /**
     * Merges the codes chosen in the tree into the selection. It keeps existing entries in their
     * order, drops those no longer chosen and appends the new ones. The caller's list is changed.
     * For example, selection [a, b, c] and codes [c, d] give [c, d]. A null or empty list clears
     * the selection.
     */
    public void findImageFile(List<String> codes) {
        if(CollectionUtils.isEmpty(codes)){
            selectedKnowledges.clear();
        } else {
            if(selectedKnowledges.size() == 0){
                selectedKnowledges.addAll(codes);
            } else {
                // The walk runs backwards so that removing an entry does not shift the indices
                // still to be visited.
                for (int i = selectedKnowledges.size()-1; i >= 0; i--) {
                    String selected = selectedKnowledges.get(i);
                    if(!codes.contains(selected)){
                        selectedKnowledges.remove(i);
                    } else {
                        codes.remove(selected);
                    }
                }
                selectedKnowledges.addAll(codes);
            }
        }
        getView().refreshKnowledgeAttrs();
    }
}
