/*
 * Caches code-table dictionaries fetched in one request, so a code type and code can be resolved
 * without a round trip after the first load. The single instance moves through state 0, 1 and 2. A
 * lookup in state 2 answers at once. Otherwise its callback is queued, and a call in state 0 also
 * starts loadDictionaries. When the request returns, the queued code and list callbacks are
 * drained together, whichever method started it. A failed load drops back to state 0 so the next
 * lookup retries. Lookups and network results share the maps and pending lists with no locking.
 */
package com.nd.android.slp.teacher.biz;

import com.nd.android.component.mafnet.ResponseCallback;
import com.nd.android.slp.teacher.entity.CodeItemInfo;
import com.nd.android.slp.teacher.entity.CodeTitleInfo;
import com.nd.android.slp.teacher.net.HttpErrorCallback;
import com.nd.android.slp.teacher.util.CollectionUtils;
import com.nd.sdp.android.slp.teacher.res.AppResources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据字典缓存，支持异步操作
 * 初始化获取所有的字典数据，不需随时按需加载
 */
public class DictCache {
    /** 实例对象 */
    private static DictCache instance;
    /** codeType_code-codeTitleInfo集合 */
    private Map<String, Map<String, CodeTitleInfo>> codeTitleMaps = new HashMap<String, Map<String, CodeTitleInfo>>();
    /** dict_type-getCodeList集合 */
    private Map<String, List<CodeTitleInfo>> codeItemLists = new HashMap<String, List<CodeTitleInfo>>();
    /** 初始化字典数据的状态，0-没有初始化，1-正在初始化，2-初始化完成 */
    private byte state = 0;
    /** 获取指定code类型的pending回调对象集合 */
    private List<DictCodeCallback> pendingCodeCallbacks = new ArrayList<DictCodeCallback>();
    /** 获取指定dict list类型的pending回调对象集合 */
    private List<DictListCallback> pendingListCallbacks = new ArrayList<DictListCallback>();
    /** 需要获取字典数据的字典类型 */
    private List<String> dictTypes;

    /**
     * Private so instances come only from getInstance, which also fills dictTypes before any load
     * can read it.
     */
    private DictCache() {
    }

    /** 初始化字典类型列表 */
    private void initDictTypes() {
        dictTypes = new ArrayList<String>();
        dictTypes.add("role");
        dictTypes.add("edu_period");
        dictTypes.add("grade");
        dictTypes.add("course");
        dictTypes.add("template_category");
        dictTypes.add("tag_type");
        dictTypes.add("knowledge_relation");
        dictTypes.add("term_type");
        dictTypes.add("test_type");
        dictTypes.add("exam_status");
        dictTypes.add("resource_status");
        dictTypes.add("uts_status");
        dictTypes.add("micro_course_status");
        dictTypes.add("qom_exam_type");
        dictTypes.add("qom_exam_type");
        dictTypes.add("publishing_company");
        dictTypes.add("qom_level");
        dictTypes.add("home_environment_type");
    }

    /**
     * 单例方法
     *
     * @return 当前实例
     */
    public static DictCache getInstance() {
        // Created lazily on first call; dictTypes is filled here and again by reset.
        if (instance == null) {
            instance = new DictCache();
            instance.initDictTypes();
        }
        return instance;
    }

    /**
     * 重置字典数据
     */
    public void reset() {
        // Back in state 0, the next lookup refetches the dictionaries; callbacks still pending
        // from an earlier load stay queued and are drained by whichever load finishes next.
        state = 0;
        codeTitleMaps.clear();
        initDictTypes();
    }

    /**
     * 获取字典数据类型中的码表数据
     *
     * @param callback  回调对象
     */
    public void getCodeTitle(final DictCodeCallback callback) {
        // State 2 means the maps were filled by a successful load; a code type or code that is not
        // there still yields a null item through onSuccess.
        if (state == 2) {
            callback.onSuccess(findCodeTitle(callback.dictType, callback.codeType));
        } else {
            // Only state 0 starts a request. In state 1 a load is already running, so the callback
            // is just queued and served by that load's drain.
            if (state == 0) {
                loadDictionaries(new HttpErrorCallback<List<CodeItemInfo>>() {
                    @Override
                    public void onSuccess(List<CodeItemInfo> result) {
                        // Both pending lists are drained here, so a getCodeList caller waiting on
                        // a load started by getCodeTitle is answered too; the two methods install
                        // identical handlers.
                        if (!CollectionUtils.isEmpty(pendingCodeCallbacks)) {
                            for (DictCodeCallback callback : pendingCodeCallbacks) {
                                if (callback != null) {
                                    callback.onSuccess(findCodeTitle(callback.dictType, callback.codeType));
                                }
                            }
                            // The list is cleared only after every callback has run, so nothing is
                            // answered twice and the next load starts with an empty queue.
                            pendingCodeCallbacks.clear();
                        }

                        if (!CollectionUtils.isEmpty(pendingListCallbacks)) {
                            for (DictListCallback callback : pendingListCallbacks) {
                                if (callback != null) {
                                    callback.onSuccess(codeItemLists.get(callback.dictType));
                                }
                            }
                            pendingListCallbacks.clear();
                        }
                    }

                    @Override
                    public void onError(int httpCode, String errorCode, String errorMsg) {
                        // On failure each waiting caller gets onFailure with no detail; the HTTP
                        // code and error text stop here.
                        if (!CollectionUtils.isEmpty(pendingCodeCallbacks)) {
                            for (DictCodeCallback callback : pendingCodeCallbacks) {
                                if (callback != null) {
                                    callback.onFailure();
                                }
                            }
                            pendingCodeCallbacks.clear();
                        }

                        if (!CollectionUtils.isEmpty(pendingListCallbacks)) {
                            for (DictListCallback callback : pendingListCallbacks) {
                                if (callback != null) {
                                    callback.onFailure();
                                }
                            }
                            pendingListCallbacks.clear();
                        }
                    }
                });
            }
            // The callback is queued both when this call started the load and when one is already
            // running, so every caller that arrives before completion is answered once by the
            // drain.
            pendingCodeCallbacks.add(callback);
        }
    }

    /**
     * 获取字典数据类型中的码表数据
     *
     * @param callback  回调对象
     */
    public void getCodeList(final DictListCallback callback) {
        // Returns the list stored under this dictType by the last successful load, or null if that
        // type was not in the response.
        if (state == 2) {
            callback.onSuccess(codeItemLists.get(callback.dictType));
        } else {
            if (state == 0) {
                loadDictionaries(new HttpErrorCallback<List<CodeItemInfo>>() {
                    @Override
                    public void onSuccess(List<CodeItemInfo> result) {
                        if (!CollectionUtils.isEmpty(pendingCodeCallbacks)) {
                            for (DictCodeCallback callback : pendingCodeCallbacks) {
                                if (callback != null) {
                                    callback.onSuccess(findCodeTitle(callback.dictType, callback.codeType));
                                }
                            }
                            pendingCodeCallbacks.clear();
                        }

                        if (!CollectionUtils.isEmpty(pendingListCallbacks)) {
                            for (DictListCallback callback : pendingListCallbacks) {
                                if (callback != null) {
                                    callback.onSuccess(codeItemLists.get(callback.dictType));
                                }
                            }
                            pendingListCallbacks.clear();
                        }
                    }

                    @Override
                    public void onError(int httpCode, String errorCode, String errorMsg) {
                        if (!CollectionUtils.isEmpty(pendingCodeCallbacks)) {
                            for (DictCodeCallback callback : pendingCodeCallbacks) {
                                if (callback != null) {
                                    callback.onFailure();
                                }
                            }
                            pendingCodeCallbacks.clear();
                        }

                        if (!CollectionUtils.isEmpty(pendingListCallbacks)) {
                            for (DictListCallback callback : pendingListCallbacks) {
                                if (callback != null) {
                                    callback.onFailure();
                                }
                            }
                            pendingListCallbacks.clear();
                        }
                    }
                });
            }
            // Queued for the same reason as in getCodeTitle; the load's handlers serve both lists.
            pendingListCallbacks.add(callback);
        }
    }

    /**
     * 获取指定的字典类型和码表
     *
     * @param dictType 字典类型
     * @param codeType 码表
     * @return 返回码表题目对象，若无则返回null
     */
    public CodeTitleInfo findCodeTitle(String dictType, String codeType) {
        // Two-level lookup: for example, a response entry with code_type "grade" and items coded
        // "1" and "2" lets findCodeTitle("grade", "1") return the first item, while an unknown
        // dictType or code gives null.
        return codeTitleMaps.get(dictType) == null ? null : codeTitleMaps.get(dictType).get(codeType);
    }

    /**
     * 拉取所有字典数据
     */
    private void loadDictionaries(final ResponseCallback<List<CodeItemInfo>> callback) {
        // Setting state 1 before the request makes lookups made meanwhile queue rather than start
        // a second fetch.
        state = 1;
        TeacherApi.getCodeTypeData(dictTypes, new HttpErrorCallback<List<CodeItemInfo>>() {
            @Override
            public void onSuccess(List<CodeItemInfo> result) {
                // The maps are rebuilt from scratch, so types missing from this response no longer
                // resolve.
                codeTitleMaps.clear();
                codeItemLists.clear();
                int size = result.size();
                for (int i = 0; i < size; i++) {
                    Map<String, CodeTitleInfo> map = new HashMap<String, CodeTitleInfo>();
                    // If two items share a code, the later one wins in the map, but both stay in
                    // the list kept in codeItemLists.
                    for (CodeTitleInfo item : result.get(i).getItems()) {
                        map.put(item.getCode(), item);
                    }
                    codeTitleMaps.put(result.get(i).getCode_type(), map);
                    codeItemLists.put(result.get(i).getCode_type(), result.get(i).getItems());
                }
                // State becomes 2 before the caller's callback runs, so code in those callbacks
                // that asks again is answered at once from the maps.
                state = 2;
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(int httpCode, String errorCode, String errorMsg) {
                super.onError(httpCode, errorCode, errorMsg);

                // Dropping to state 0 rather than staying at 1 lets the next getCodeTitle or
                // getCodeList call retry the fetch.
                state = 0;
                if (callback != null) {
                    callback.onError(httpCode, errorCode, errorMsg);
                }
            }

            @Override
            protected int getErrorPromptResId(String errorCode) {
                // Returns the same dictionary-load failure string whatever the error code.
                return AppResources.string.slp_get_dict_data_failed;
            }
        });
    }

    /**
     * A lookup request holding the dictionary type and code to resolve; getCodeTitle calls exactly
     * one of its two methods, now or after the load.
     */
    public static abstract class DictCodeCallback {
        /** 字典类型 */
        String dictType;
        /** 码表 */
        String codeType;

        public DictCodeCallback(String dictType, String codeType) {
            this.dictType = dictType;
            this.codeType = codeType;
        }

        /**
         * 成功回调方法
         *
         * @param item 码表子项
         */
        protected abstract void onSuccess(CodeTitleInfo item);

        /**
         * 失败回调方法
         */
        protected abstract void onFailure();
    }

    /**
     * A request for every item of one dictionary type; getCodeList answers it with onSuccess or
     * onFailure, possibly after a load finishes.
     */
    public static abstract class DictListCallback {
        /** 字典类型 */
        String dictType;

        public DictListCallback(String dictType) {
            this.dictType = dictType;
        }

        /**
         * 成功回调方法
         *
         * @param result 码表列表
         */
        protected abstract void onSuccess(List<CodeTitleInfo> result);

        /**
         * 失败回调方法
         */
        protected abstract void onFailure();
    }
}
