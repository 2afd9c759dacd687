/*
 * Caches the teacher's class list in memory, fetching it once on demand and letting many callers
 * wait on a single request. loadClassInfo moves loadState from 0 (not loaded) to 1 (loading) when
 * it starts the request, queues each caller while loading, and answers directly once the state is
 * 2 (loaded). An error resets the state to 0 so the next call retries. cacheClassInfos fills a map
 * keyed by id and a list in arrival order, and clear empties both and returns to 0.
 */
package com.nd.android.slp.teacher.biz;

import android.text.TextUtils;

import com.nd.android.slp.teacher.entity.ClassInfo;
import com.nd.android.slp.teacher.net.HttpErrorCallback;
import com.nd.android.slp.teacher.util.CollectionUtils;
import com.nd.android.slp.teacher.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 班级信息缓存类
 *
 */
public class ClassInfoCacheBiz {

    private final String TAG = "ClassInfoCacheBiz";

    private static ClassInfoCacheBiz instance;

    public static ClassInfoCacheBiz getInstance() {
        if (instance == null) {
            instance = new ClassInfoCacheBiz();
        }

        return instance;
    }



    /**
     * 班级信息缓存，key->班级id，value->班级信息
     */
    private Map<String, ClassInfo> classInfoMap = new HashMap<>();
    /**
     * Parallel to the map but keeps every added entry, so adding the same id twice leaves two list
     * items while the map holds only the later one.
     */
    private List<ClassInfo> classInfoList = new ArrayList<>();

    /** 0-未加载 1-正在加载 2-已加载 */
    private byte loadState = 0;

    private List<ClassInfoCallback> pendingCallbacks = new ArrayList<>();

    // 缓存列表数据
    public void cacheClassInfos(List<ClassInfo> classInfos) {
        if (! CollectionUtils.isEmpty(classInfos)) {
            for(ClassInfo classInfo : classInfos) {
                addClassInfo(classInfo);
            }
        }
        // Marked loaded even for a null or empty list, so later lookups answer null without
        // refetching until clear is called.
        loadState = 2;
    }

    /**
     * 加载班级名称，对没有缓存到的班级id进行集中获取
     */
    public void loadClassInfo(ClassInfoCallback aCallback) {
        // An empty id is rejected with a log entry, and the callback is never invoked.
        if (TextUtils.isEmpty(aCallback.classId)) {
            LogUtils.error(TAG, "classId can not be empty!");
            return;
        }

	    if (loadState == 2) {
		    // Answers synchronously; an id absent from the loaded list yields null.
		    aCallback.onSuccess(getClassInfo(aCallback.classId));
		    return;
	    }

        if (loadState == 0) {
	        TeacherApi.getTeacherClasses("0",new HttpErrorCallback<List<ClassInfo>>(){
		        @Override
		        public void onSuccess(List<ClassInfo> result) {
			        cacheClassInfos(result);

			        for (ClassInfoCallback clientCallback : pendingCallbacks) {
                        if (clientCallback != null) {
                            clientCallback.onSuccess(getClassInfo(clientCallback.classId));
                        }
			        }
			        // Cleared after notifying so each waiting caller is answered once.
			        pendingCallbacks.clear();
		        }

		        @Override
		        public void onError(int aHttpCode, String aErrorCode, String aErrorMsg) {
			        super.onError(aHttpCode, aErrorCode, aErrorMsg);
                    for (ClassInfoCallback clientCallback : pendingCallbacks) {
                        if (clientCallback != null) {
                            clientCallback.onFail();
                        }
                    }
                    pendingCallbacks.clear();
                    // Back to not-loaded so the next loadClassInfo call starts a fresh request.
                    loadState = 0;
		        }
	        });
            loadState = 1;
        }
        // Reached both right after the request starts and while one is already in flight; in
        // either case the callback waits for that single response.
        pendingCallbacks.add(aCallback);
    }

    public ClassInfo getClassInfo(String classId) {
        if (! TextUtils.isEmpty(classId)) {
            return classInfoMap.get(classId);
        }
        return null;
    }

    /**
     * 添加班级信息缓存
     */
    public boolean addClassInfo(ClassInfo classInfo) {
        if (classInfo == null || TextUtils.isEmpty(classInfo.getId())) {
            return false;
        }

        classInfoMap.put(classInfo.getId(), classInfo);
        classInfoList.add(classInfo);

        return true;
    }

    public List<ClassInfo> getClassInfoList() {
        return classInfoList;
    }

    public void clear() {
        loadState = 0;
        classInfoMap.clear();
        classInfoList.clear();
    }

    public static abstract class ClassInfoCallback {
        String classId;
        public ClassInfoCallback(String classId) {
            this.classId = classId;
        }
        public abstract void onSuccess(ClassInfo classInfo);
        public abstract void onFail();
    }

}
