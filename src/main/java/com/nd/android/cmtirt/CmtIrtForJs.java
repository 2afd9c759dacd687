/*
 * Bridges JavaScript calls to the comment and counter services. Each @JsMethod rejects a null
 * param through checkIsValidParam and reads its fields with org.json opt getters, so missing keys
 * become empty strings, 0 or the given default. It then calls a service from CmtIrtServiceFactory
 * and replies via context.success with the payload under "result". A DaoException is turned by
 * handleFail into a {"message": ...} object passed to context.fail. The constructor installs the
 * config into CmtIrtConfigManager, which binds the server URL before any bridge method can run.
 */
package com.nd.android.cmtirt;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.bean.geo.CmtIrtGeography;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CmtIrtForJs {

    private static final String TAG = "CmtIrtForJs";

    /**
     * Key under which each success reply places its payload.
     */
    private static final String PARAM_RESULT = "result";

    private static final String PARAM_CLIENT_TYPE = "client_type";
    private static final String PARAM_GEO = "geo";
    private static final String PARAM_ADDITION = "addition";
    private static final String PARAM_SCOPE_TYPE = "scope_type";
    private static final String PARAM_SCOPE_ID = "scope_id";
    private static final String PARAM_ORG_ID = "orgId";
    private static final String PARAM_V_ORG_ID = "vOrgId";

    private static final String PARAM_LONGTITUDE = "longtitude";
    private static final String PARAM_LATITUDE = "latitude";
    private static final String PARAM_CITY = "city";
    private static final String PARAM_ADDRESS = "address";

    private static final String PARAM_ID = "id";
    private static final String PARAM_OBJECT_UID = "object_uid";
    private static final String PARAM_CONTENT = "content";
    private static final String PARAM_BIZ_TYPE = "biz_type";
    private static final String PARAM_MESSAGE = "message";

    private static final String PARAM_OBJECT_TYPE = "object_type";
    private static final String PARAM_OBJECT_ID = "object_id";
    private static final String PARAM_PARENT_OBJECT_TYPE = "parent_object_type";
    private static final String PARAM_PARENT_OBJECT_ID = "parent_object_id";
    private static final String PARAM_PARENT_OBJECT_UID = "parent_object_uid";
    private static final String PARAM_FORUM_ID = "forum_id";
    private static final String PARAM_FORUM_CATEGORY = "forum_category";

    /**
     * A null config is rejected with IllegalArgumentException before anything is registered.
     */
    public CmtIrtForJs(CmtIrtConfigInterface cmtIrtConfigInterface) {
        if (cmtIrtConfigInterface == null) {
            throw new IllegalArgumentException("ICmtIrtConfigInterface 不能为空");
        }

        // CmtIrtConfigManager is one shared instance, so creating another bridge replaces the
        // config for every user of the manager.
        CmtIrtConfigManager.INSTANCE.setCmtIrtConfig(cmtIrtConfigInterface);

    }

    /**
     * 发表评论
     */
    @JsMethod(sync = false)
    public void createComment(final INativeContext context, final JSONObject param) {

        // On a null param the context has already received fail, so returning here avoids a second
        // reply.
        if (!checkIsValidParam(context, param)) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "createComment param = " + param.toString());

                CmtIrtPostComment comment = new CmtIrtPostComment();
                // optString yields "" for a missing key, so absent text fields are sent as empty
                // strings rather than null.
                comment.setBizType(param.optString(PARAM_BIZ_TYPE));

                comment.setObjectType(param.optString(PARAM_OBJECT_TYPE));
                comment.setObjectId(param.optString(PARAM_OBJECT_ID));
                // A missing or non-numeric uid becomes 0.
                comment.setObjectUid(param.optLong(PARAM_OBJECT_UID));

                // Only this field is guarded by has(), so without the key the parent object type
                // is left unset rather than set to "".
                if (param.has(PARAM_PARENT_OBJECT_TYPE)) {
                    comment.setParentObjectType(param.optString(PARAM_PARENT_OBJECT_TYPE));
                }
                comment.setParentObjectId(param.optString(PARAM_PARENT_OBJECT_ID));
                comment.setParentObjectUid(param.optLong(PARAM_PARENT_OBJECT_UID));
                comment.setForumId(param.optString(PARAM_FORUM_ID));
                comment.setForumCategory(param.optString(PARAM_FORUM_CATEGORY));

                comment.setContent(param.optString(PARAM_CONTENT));
                comment.setClientType(param.optString(PARAM_CLIENT_TYPE));

                // Geo is attached only when "geo" is a JSON object; a string or other value there
                // is ignored.
                JSONObject jsonGeo = param.optJSONObject(PARAM_GEO);
                if (jsonGeo != null) {
                    CmtIrtGeography geo = new CmtIrtGeography();
                    geo.setLongtitude(jsonGeo.optString(PARAM_LONGTITUDE));
                    geo.setLatitude(jsonGeo.optString(PARAM_LATITUDE));
                    geo.setCity(jsonGeo.optString(PARAM_CITY));
                    geo.setAddress(jsonGeo.optString(PARAM_ADDRESS));

                    comment.setGeo(geo);
                }

                comment.setAddition(param.optString(PARAM_ADDITION));

                comment.setScopeId(param.optString(PARAM_SCOPE_ID));
                comment.setScopeType(param.optString(PARAM_SCOPE_TYPE));

                // -1 marks an absent or non-numeric organization id; vOrgId below follows the same
                // rule.
                long orgId = param.optLong(PARAM_ORG_ID, -1);

                long vOrgId = param.optLong(PARAM_V_ORG_ID, -1);

                JSONObject result = new JSONObject();

                try {
                    CmtIrtComment cmtIrtComment = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().createComment(comment, orgId, vOrgId);

                    // If the service returns null, commentJson is null and put removes the key, so
                    // the reply is "{}".
                    JSONObject commentJson = getCommentJson(cmtIrtComment);

                    // A JSONException here is only logged, and success is still sent with whatever
                    // result holds.
                    try {
                        result.put(PARAM_RESULT, commentJson);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    context.success(result.toString());
                } catch (DaoException e) {
                    e.printStackTrace();
                    // result is still empty at this point, so the failure reply holds only the
                    // message.
                    handleFail(context, e, result);
                }

            }
        }).run();
    }

    /**
     * 删除评论
     */
    @JsMethod(sync = false)
    public void deleteComment(final INativeContext context, final JSONObject param) {

        if (!checkIsValidParam(context, param)) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "deleteComment param = " + param.toString());

                JSONObject result = new JSONObject();

                try {
                    // A missing "comment_id" is passed on as an empty string.
                    CmtIrtComment cmtIrtComment = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().deleteComment(param.optString("comment_id"));

                    JSONObject commentJson = getCommentJson(cmtIrtComment);

                    try {
                        result.put(PARAM_RESULT, commentJson);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    context.success(result.toString());

                } catch (DaoException e) {
                    e.printStackTrace();
                    handleFail(context, e, result);
                }

            }
        }).run();
    }

    /**
     * Returns null for a null comment. The keys mirror those createComment reads, plus id, cmt_id,
     * uid, op_time and status. Null object values are left out, because org.json's put removes a
     * key when given null. A JSONException stops the remaining puts, but the partly filled object
     * is still returned.
     */
    private static JSONObject getCommentJson(CmtIrtComment comment) {
        JSONObject commentJson = null;
        if (comment != null) {
            commentJson = new JSONObject();
            try {
                commentJson.put(PARAM_ID, comment.getId());
                commentJson.put("cmt_id", comment.getCmtId());
                commentJson.put("uid", comment.getUid());
                commentJson.put("op_time", comment.getOpTime());
                commentJson.put(PARAM_CONTENT, comment.getContent());
                commentJson.put(PARAM_BIZ_TYPE, comment.getBizType());
                commentJson.put(PARAM_OBJECT_TYPE, comment.getObjectType());
                commentJson.put(PARAM_OBJECT_ID, comment.getObjectId());
                commentJson.put(PARAM_OBJECT_UID, comment.getObjectUid());
                commentJson.put(PARAM_PARENT_OBJECT_TYPE, comment.getParentObjectType());
                commentJson.put(PARAM_PARENT_OBJECT_ID, comment.getParentObjectId());
                commentJson.put(PARAM_PARENT_OBJECT_UID, comment.getParentObjectUid());
                commentJson.put(PARAM_FORUM_CATEGORY, comment.getForumCategory());
                commentJson.put(PARAM_FORUM_ID, comment.getForumId());
                commentJson.put(PARAM_CLIENT_TYPE, comment.getClientType());
                // geo is nested only when present, so a comment without location has no "geo" key.
                if (comment.getGeo() != null) {
                    CmtIrtGeography geo = comment.getGeo();
                    JSONObject jsonGeo = new JSONObject();

                    jsonGeo.put(PARAM_LONGTITUDE, geo.getLongtitude());
                    jsonGeo.put(PARAM_LATITUDE, geo.getLatitude());
                    jsonGeo.put(PARAM_CITY, geo.getCity());
                    jsonGeo.put(PARAM_ADDRESS, geo.getAddress());
                    commentJson.put(PARAM_GEO, jsonGeo);
                }
                commentJson.put("status", comment.getStatus());
                commentJson.put(PARAM_SCOPE_TYPE, comment.getScopeType());
                commentJson.put(PARAM_SCOPE_ID, comment.getScopeId());
                commentJson.put(PARAM_ADDITION, comment.getAddition());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return commentJson;
    }

    /**
     * Only a null param is rejected; its contents are not checked here. context must be non-null
     * for the failure reply.
     */
    private static boolean checkIsValidParam(final INativeContext context, final JSONObject param) {
        boolean result = true;
        if (param == null) {
            Log.w(TAG, "param is null");
            result = false;
            context.fail(ProtocolUtils.getErrorMessage(false, "param is null"));
        }
        return result;
    }

    /**
     * 获取评论列表
     */
    @JsMethod(sync = false)
    public void getCommentList(final INativeContext context, final JSONObject param) {
        if (!checkIsValidParam(context, param)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "getCommentList param = " + param.toString());

                String bizType = param.optString(PARAM_BIZ_TYPE);
                String objId = param.optString(PARAM_OBJECT_ID);
                // Long.MAX_VALUE applies only when "max_cmt_id" is missing; a value that is
                // present but non-numeric yields 0 via optLong.
                long maxCmtId = Long.MAX_VALUE;
                if (param.has("max_cmt_id")) {
                    maxCmtId = param.optLong("max_cmt_id");
                }

                // size defaults to 0 and "$count" to false when absent.
                int size = param.optInt("size");
                boolean isReqCount = param.optBoolean("$count");
                long orgId = param.optLong("orgId", -1);
                long vOrgId = param.optLong("vOrgId", -1);

                JSONObject result = new JSONObject();

                try {
                    CmtIrtCommentList commentList = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService()
                            .listComments(bizType, objId, maxCmtId, size, isReqCount, orgId, vOrgId);

                    JSONObject commentListJson = new JSONObject();
                    try {
                        commentListJson.put("count", commentList.getCount());
                        JSONArray array = new JSONArray();

                        List<CmtIrtComment> list = commentList.getItems();
                        // Each comment goes through getCommentJson, keeping the service's order in
                        // "items".
                        for (CmtIrtComment comment : list) {
                            JSONObject commentJson = getCommentJson(comment);
                            array.put(commentJson);
                        }

                        commentListJson.put("items", array);

                        result.put(PARAM_RESULT, commentListJson);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    context.success(result.toString());
                } catch (DaoException e) {
                    e.printStackTrace();
                    handleFail(context, e, result);
                }

            }
        }).run();
    }

    /**
     * 获取评论数信息
     */
    @JsMethod(sync = false)
    public void getObjectCounterList(final INativeContext context, final JSONObject param) {
        if (!checkIsValidParam(context, param)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "getObjectCounterList param = " + param.toString());

                String bizType = param.optString(PARAM_BIZ_TYPE);
                String objectType = param.optString(PARAM_OBJECT_TYPE);

                // Stays null when "object_ids" is missing or not an array. Each element is read
                // with optString, so a number 5 becomes "5".
                List<String> objectIds = null;
                JSONArray objectIdsJsonArr = param.optJSONArray("object_ids");
                if (objectIdsJsonArr != null) {
                    int length = objectIdsJsonArr.length();
                    objectIds = new ArrayList<>(length);
                    for (int i = 0; i < length; i++) {
                        objectIds.add(objectIdsJsonArr.optString(i));
                    }
                }

                List<String> temArray = null;
                // "comment,praise" splits into ["comment", "praise"]. Parts are not trimmed, so
                // "comment, praise" keeps the leading space. An empty or missing "$select" leaves
                // temArray null.
                String select = param.optString("$select");
                if (!TextUtils.isEmpty(select)) {
                    String[] split = select.split(",");
                    temArray = new ArrayList<>(split.length);
                    for (String s : split) {
                        temArray.add(s);
                    }
                }

                long orgId = param.optLong("orgId", -1);
                long vOrgId = param.optLong("vOrgId", -1);

                JSONObject result = new JSONObject();

                try {
                    CmtIrtObjectCounterList counterList = CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService()
                            .getObjectCounters(bizType, objectType, objectIds, temArray, orgId, vOrgId);

                    JSONObject counterListJson = new JSONObject();

                    try {
                        counterListJson.put("count", counterList.getCount());
                        JSONArray array = new JSONArray();

                        List<CmtIrtObjectCounter> list = counterList.getItems();

                        // Each counter has its own try, so a failing put still appends a partly
                        // filled object and the loop continues.
                        for (CmtIrtObjectCounter counter : list) {
                            JSONObject counterJson = new JSONObject();
                            try {
                                counterJson.put(PARAM_ID, counter.getId());
                                counterJson.put("comment", counter.getComment());
                                counterJson.put("praise", counter.getPraise());
                                counterJson.put("favor", counter.getFavor());
                                counterJson.put("is_praised", counter.isPraised());
                                counterJson.put("is_favored", counter.isFavored());
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            array.put(counterJson);
                        }

                        counterListJson.put("items", array);
                        result.put(PARAM_RESULT, counterListJson);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    context.success(result.toString());
                } catch (DaoException e) {
                    e.printStackTrace();
                    handleFail(context, e, result);
                }

            }
        }).run();
    }

    /**
     * Writes "DaoException " plus the exception message under "message", e.g.
     * {"message":"DaoException timeout"}, then calls fail. A null message gives "DaoException
     * null".
     */
    private void handleFail(INativeContext context, DaoException e, JSONObject result) {
        try {
            result.put(PARAM_MESSAGE, "DaoException " + e.getMessage());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        context.fail(result.toString());
    }
}
