/*
 * Caches tag data fetched through TeacherApi.getTagInfo2, keyed by tag type. It holds three
 * things: the raw tag trees, a flattened code-to-name map per type, and, for the knowledge type,
 * the quota lists per knowledge code. loadName serves single-name lookups: it issues one request
 * per type while that type's state is 0 and queues callbacks until the request completes. loadTags
 * fetches one type, and loadAllTags chains loadTags over the fixed tagTypes order through the
 * shared index. The readers (getTagName, getQuotaDescription, buildTagNames, getKnowledgeName,
 * buildScoreText) use only the cached maps, so they return nothing useful before a load.
 * clearCache drops the cached data and the load states.
 */
package com.nd.android.slp.teacher.biz;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.slp.teacher.entity.creativework.StandardScoreInfo;
import com.nd.android.slp.teacher.entity.tag.QuotaInfo;
import com.nd.android.slp.teacher.entity.tag.TagCodeInfo;
import com.nd.android.slp.teacher.entity.tag.TagItemInfo;
import com.nd.android.slp.teacher.net.HttpErrorCallback;
import com.nd.android.slp.teacher.net.response.TagInfoResponse;
import com.nd.android.slp.teacher.util.CollectionUtils;
import com.nd.android.slp.teacher.util.LogUtils;
import com.nd.sdp.android.slp.teacher.res.AppResources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagCache {

    /**
     * Created lazily by getInstance. Instances built with the public constructor never run
     * initTagTypes and keep an empty tagTypes list.
     */
    private static TagCache instance;
    private final String TAG = "TagCacheBiz";
    /**
     * Per tag type, maps every code in the type's tree (at all depths) to its name. fillNameMap
     * merges into this map and never replaces it.
     */
    private Map<String,Map<String, String>> nameMaps = new HashMap<String,Map<String, String>>();
    /**
     * Holds the top-level tag list per type as last received. Each non-empty cacheTags call
     * replaces it.
     */
    private Map<String,List<TagItemInfo>> itemsByType = new HashMap<String, List<TagItemInfo>>();
    /**
     * Filled only for the "knowledge" type, and only for items whose quota list is non-empty.
     */
    private Map<String,List<QuotaInfo>> quotasByKnowledge = new HashMap<String,List<QuotaInfo>>();
    private Map<String,Integer> loadStates = new HashMap<String, Integer>(); //0 未加载, 1 加载中, 2 已加载
    /**
     * Holds callbacks from loadName waiting on a type whose request is in flight. The entry is
     * removed when that request succeeds with a non-null result or fails.
     */
    private Map<String,List<PendingTagCallback>> pendingCallbacks=new HashMap<String,List<PendingTagCallback>>();
    /**
     * Shared by the loadAllTags chain. It is reset to 0 when a chain starts and after its last
     * type.
     */
    private int index = 0;  //正在加载的标签类型index
    private List<String> tagTypes = new ArrayList<String>(); //标签加载的顺序

    /**
     * Holds the course of the most recent request started by loadName or loadTags. It is written
     * just before each request.
     */
    private String course;

    public TagCache() {
    }

    public static TagCache getInstance() {
        if (instance == null) {
            instance = new TagCache();
            // The nested getInstance() call returns the instance just assigned, so initTagTypes
            // runs once without recursion.
            getInstance().initTagTypes();
        }
        return instance;
    }

    /**
     * Fixes the order used both by loadNextTagType and by buildTagNames, six types in all.
     */
    private void initTagTypes() {
        this.tagTypes.clear();
        this.tagTypes.add("knowledge");
        this.tagTypes.add("ability");
        this.tagTypes.add("core");
        this.tagTypes.add("situation_content");
        this.tagTypes.add("situation_familiar");
        this.tagTypes.add("situation_indirect");
    }

    public void cacheTags(String tagType, List<TagItemInfo> tagDatas) {
        if (!TextUtils.isEmpty(tagType) && !CollectionUtils.isEmpty(tagDatas)) {
            this.itemsByType.put(tagType, tagDatas);
            // The existing name map is reused, so codes from earlier loads stay and a repeated
            // code takes the newest name.
            Map<String, String> dataMap = this.nameMaps.get(tagType);
            if (dataMap == null) {
                dataMap = new HashMap<String, String>();
                this.nameMaps.put(tagType, dataMap);
            }
            this.fillNameMap(tagType, tagDatas, dataMap);
        }
        // State 2 is set even when tagType or tagDatas was empty. An empty response therefore
        // counts as loaded, and later lookups return null names without refetching.
        this.loadStates.put(tagType, 2);
    }

    //加载单个标签的名称，同类标签加载中时回调先排队等待
    public void loadName(PendingTagCallback callback) {
        // callback itself must be non-null. With an empty type or code the method only logs, and
        // the callback is never invoked.
        if (TextUtils.isEmpty(callback.tagType) || TextUtils.isEmpty(callback.tagCode)) {
            LogUtils.error(TAG, "tagType or tagCode can not be empty!");
        } else {
            // A type seen for the first time is treated as not loaded (0).
            if (this.loadStates.get(callback.tagType) == null) {
                this.loadStates.put(callback.tagType, 0);
            }
            if (this.loadStates.get(callback.tagType) == 2) { //缓存中已经有标签信息，直接回调加载成功
                callback.onLoaded(callback.tagType, callback.tagCode,this.getTagName(callback.tagType,callback.tagCode));
            } else {
                // Only state 0 starts a request. State 1 falls through to queueing, so concurrent
                // lookups share one fetch.
                if (this.loadStates.get(callback.tagType) == 0) { //尚未加载过
                    // The request uses this callback's course. Callbacks queued later with a
                    // different course are answered from this same request.
                    this.course = callback.course;
                    final String tagType=callback.tagType;
                    TeacherApi.getTagInfo2(callback.tagType, course, "2011", new HttpErrorCallback<TagInfoResponse>() {
                        @Override
                        public void onSuccess(TagInfoResponse result) {
                            if (result != null) {
                                cacheTags(tagType, result.getChildren());
                                if(pendingCallbacks.get(tagType)!=null) {
                                    // The loop variable shadows the outer callback, so each queued
                                    // callback is answered with the name for its own code.
                                    for (PendingTagCallback callback : pendingCallbacks.get(tagType)) {
                                        if(callback!=null){
                                            callback.onLoaded(callback.tagType,callback.tagCode,getTagName(callback.tagType, callback.tagCode));
                                        }
                                    }
                                }
                                // Removing the queue means that, with state now 2, later callers
                                // are answered directly.
                                pendingCallbacks.remove(tagType);
                            } else {
                                // A null result resets the state to 0 so the next loadName
                                // refetches.
                                loadStates.put(tagType, 0);
                            }
                        }

                        @Override
                        public void onError(int httpCode, String errorCode, String errorMsg) {
                            // After super.onError, every queued callback gets onFailure, including
                            // the one that started the request. State 0 then allows a retry.
                            super.onError(httpCode, errorCode, errorMsg);
                            if(pendingCallbacks.get(tagType)!=null) {
                                    for (PendingTagCallback callback : pendingCallbacks.get(tagType)) {
                                        if(callback!=null){
                                            callback.onFailure();
                                        }
                                    }
                            }
                            pendingCallbacks.remove(tagType);
                            loadStates.put(tagType, 0);
                        }
                    });
                    // The state is set to loading after the request is issued. Callers arriving
                    // before completion see 1 and only queue.
                    this.loadStates.put(callback.tagType, 1);
                }
                // The callback that started the request is queued as well, so onSuccess answers it
                // together with the others.
                List<PendingTagCallback> callbacks = this.pendingCallbacks.get(callback.tagType);
                if (callbacks == null) {
                    callbacks = new ArrayList<PendingTagCallback>();
                    callbacks.add(callback);
                    this.pendingCallbacks.put(callback.tagType, callbacks);
                } else {
                    callbacks.add(callback);
                }
            }
        }
    }

    //加载某一类的标签
    public void loadTags(String course , String tagType, TagCallback callback) {
        // loadTags ignores state 1 and pendingCallbacks. Any state other than 2 starts a fresh
        // request, and it never sets state 1 itself.
        if (this.loadStates.get(tagType) == null) {
            this.loadStates.put(tagType, 0);
        }
        if (this.loadStates.get(tagType) == 2) { //缓存中已经有标签信息
            callback.onTagsLoaded(this.nameMaps.get(tagType), this.itemsByType.get(tagType));
        } else {
            this.course = course;
            final String tag_type = tagType;
            TeacherApi.getTagInfo2(tagType, course, "2011", new HttpErrorCallback<TagInfoResponse>() {
                @Override
                public void onSuccess(TagInfoResponse result) {
                    if(result!=null){
                        cacheTags(tag_type, result.getChildren());
                        // Forwards the response's children directly. If that list was empty,
                        // cacheTags stored no names and tagMap may be null.
                        callback.onTagsLoaded(nameMaps.get(tag_type), result.getChildren());
                    }else{
                        // A null result is reported through onTagsLoaded with a null list, and the
                        // load state is left unchanged.
                        callback.onTagsLoaded(nameMaps.get(tag_type),null);
                    }
                }
                @Override
                public void onError(int httpCode, String errorCode, String errorMsg) {
                    super.onError(httpCode, errorCode, errorMsg);
                    // A failure leaves the load state as it was, so a later call requests again.
                    callback.onFailure(httpCode, errorCode, errorMsg);
                }
            });
        }
    }

    /**
     * Walks the tree depth-first and flattens it. An item K1 with child K1a puts K1, then K1a,
     * into the map. Quotas are recorded per code only for the knowledge type.
     */
    private void fillNameMap(String tagType, List<TagItemInfo> datas, Map<String, String> map) {
        if(datas!=null&&datas.size()>0) {
            for (TagItemInfo tagItemInfo : datas) {
                map.put(tagItemInfo.getCode(), tagItemInfo.getName());
                this.fillNameMap(tagType, tagItemInfo.getChildren(), map);
                if (tagType.equals("knowledge") && tagItemInfo.getQuotas() != null && tagItemInfo.getQuotas().size() > 0) {
                    this.quotasByKnowledge.put(tagItemInfo.getCode(), tagItemInfo.getQuotas());
                }
            }
        }
    }


    public void loadAllTags(String course ,TagCallback callback) {
        // Restarts from the first type ("knowledge") on every call.
        this.index = 0;
        this.loadNextTagType(course, callback);
    }

    /**
     * Requests the types strictly one after another, each only after the previous one succeeds. At
     * the last index (5 of 6) it resets index and forwards only that last type's map and list; the
     * earlier types are just cached. A failure stops the chain, forwards the error and leaves
     * index at the failed type.
     */
    private void loadNextTagType(final String course , final TagCallback callback) {
        this.loadTags(course, this.tagTypes.get(this.index), new TagCallback() {
            @Override
            public void onTagsLoaded(Map<String, String> tagMap, List<TagItemInfo> tagList) {
                if (index == tagTypes.size() - 1) {
                    index = 0;
                    callback.onTagsLoaded(tagMap, tagList);
                } else {
                    index++;
                    loadNextTagType(course, callback);
                }
            }

            @Override
            public void onFailure(int httpCode, String errorCode, String errorMsg) {
                callback.onFailure(httpCode, errorCode, errorMsg);
            }
        });
    }

    /**
     * Returns null for an empty argument, a type never loaded or a code not in the tree.
     */
    public String getTagName(String tagType, String tagCode) {
        String tagName = null;
        if (!TextUtils.isEmpty(tagType) && !TextUtils.isEmpty(tagCode)) {
            Map<String, String> nameMap = this.nameMaps.get(tagType);
            if (nameMap != null) {
                tagName = nameMap.get(tagCode);
            }
        }
        return tagName;
    }

    /**
     * Falls back to returning quotaCode itself when the knowledge code has no quotas or none
     * matches.
     */
    public String getQuotaDescription(String knowledgeCode, String quotaCode) {
        if (!CollectionUtils.isEmpty(this.quotasByKnowledge)) {
            List<QuotaInfo> list = this.quotasByKnowledge.get(knowledgeCode);
            if (!CollectionUtils.isEmpty(list)) {
                for (QuotaInfo qi : list) {
                    if (qi.getCode().equals(quotaCode)) {
                        return qi.getDescription();
                    }
                }
            }
        }
        return quotaCode;
    }

    /**
     * For each type in tagTypes order, takes the first TagCodeInfo of that type and appends its
     * name plus a space, then trims. For [ability:A, knowledge:K, ability:B] the result is
     * name(K), a space, then name(A). B and any types outside tagTypes are dropped. A null or
     * empty list gives "".
     */
    public String buildTagNames(List<TagCodeInfo> tagCodeInfos) {
        String res = "";
        if (!CollectionUtils.isEmpty(tagCodeInfos)) {
            int typesize=this.tagTypes.size();
            int tagsize=tagCodeInfos.size();
                for(int i=0;i<typesize;i++) {
                    for(int j=0;j<tagsize;j++) {
                        TagCodeInfo tci=tagCodeInfos.get(j);
                        if(this.tagTypes.get(i).equals(tci.getTag_type())){
                            res += this.getTagName(tci.getTag_type(), tci.getTag_code()) + " ";
                            break;
                        }
                    }
                }
            res = res.trim();
        }
        return res;
    }



    //获取知识点标签对应的名称
    public String getKnowledgeName(String knowledgeCode) {
        // Searches the knowledge trees as last cached by cacheTags.
        List<TagItemInfo> tagItemInfos=itemsByType.get("knowledge");
        return this.findKnowledgeName(tagItemInfos,knowledgeCode);
    }

    /**
     * Starts at the given level, takes the first item whose code is a prefix of tagCode and
     * descends into its children. Each level adds its code followed by its name, and the levels
     * are joined by " > ". With root "01" named "Num", child "0102" named "Frac" and tagCode
     * "0102", the result is "01Num > 0102Frac". An empty or null list, or no prefix match, gives
     * "".
     */
    private String findKnowledgeName(List<TagItemInfo> tagItemInfos,String tagCode){
        if(!CollectionUtils.isEmpty(tagItemInfos)){
            for (TagItemInfo tagItemInfo : tagItemInfos) {
                if(tagCode.startsWith(tagItemInfo.getCode())){
                    if(CollectionUtils.isEmpty(tagItemInfo.getChildren())){
                        return tagItemInfo.getCode()+tagItemInfo.getName();
                    }else{
                        return tagItemInfo.getCode()+tagItemInfo.getName()+" > "+ findKnowledgeName(tagItemInfo.getChildren(),tagCode);
                    }
                }
            }
        }
        return "";
    }

    /**
     * Puts the tag names first, followed directly by the score. The score is formatted through the
     * slp_creativework_score_format string resource with the score as a string. A null info gives
     * "".
     */
    public String buildScoreText(Context context, StandardScoreInfo standardScoreInfo) {
        String res = "";
        if (standardScoreInfo != null) {
            res = this.buildTagNames(standardScoreInfo.getTags());
            res += context.getString((AppResources.string.slp_creativework_score_format),String.valueOf(standardScoreInfo.getScore()));
        }
        return res;
    }

    /**
     * Leaves pendingCallbacks, tagTypes and index untouched. With loadStates emptied, each type
     * reads as null and is refetched on the next load.
     */
    public void clearCache() {
        this.loadStates.clear();
        this.nameMaps.clear();
        this.itemsByType.clear();
        this.quotasByKnowledge.clear();
    }

    /**
     * The fields and abstract methods are package-private, so subclasses must live in this package
     * to implement onLoaded and onFailure.
     */
    public static abstract class PendingTagCallback {
        String course;
        String tagType;
        String tagCode;

        public PendingTagCallback(String course,String tagType, String tagCode) {
            this.course = course;
            this.tagType = tagType;
            this.tagCode = tagCode;
        }

        abstract void onLoaded(String tagType,String tagCode,String tagName);

        abstract void onFailure();
    }

    /**
     * onTagsLoaded may receive a null map or a null list, as loadTags shows.
     */
    public interface TagCallback {
        void onTagsLoaded(Map<String, String> tagMap, List<TagItemInfo> tagList);

        void onFailure(int httpCode, String errorCode, String errorMsg);
    }
}
