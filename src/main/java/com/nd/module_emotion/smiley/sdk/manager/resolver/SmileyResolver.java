package com.nd.module_emotion.smiley.sdk.manager.resolver;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.nd.module_emotion.smiley.sdk.manager.bean.EmotionPackage;
import com.nd.module_emotion.smiley.sdk.manager.bean.smiley.Smiley;
import com.nd.module_emotion.smiley.sdk.manager.env.SmileyServerEnv;

import java.io.File;
import java.util.List;

/**
 * 表情解析器
 */

public final class SmileyResolver {

    /**
     * 从emotionPackage中找到对应的smiley
     *
     * @param emotionPkg emotionPkg
     * @param smily_id   smily_id
     * @return Smiley
     */
    public static Smiley findSmiley(EmotionPackage emotionPkg, String smily_id) {
        Smiley resultSmiley = null;

        if (emotionPkg == null || TextUtils.isEmpty(smily_id)) {
            return resultSmiley;
        }

        List <Smiley> smilies = emotionPkg.getSmileys();

        if (smilies == null || smilies.isEmpty()) {
            return resultSmiley;
        }

        // Returns the first entry whose id exactly equals smily_id; null entries and empty ids are
        // skipped, and any duplicates after the first match are never reached.
        for (Smiley smiley : smilies) {
            if (smiley == null || TextUtils.isEmpty(smiley.getId())) {
                continue;
            }

            if (smiley.getId().equals(smily_id)) {
                resultSmiley = smiley;

                break;
            }
        }

        return resultSmiley;
    }

    /**
     * 获取文件的本地及在线路径url，将封装成的json返回
     *
     * @param emotionPkg emotionPkg
     * @param smiley_id  smiley_id
     * @param env_name   env_name
     * @return json
     */
    public static String getSmileyJson(EmotionPackage emotionPkg, String smiley_id, String env_name) {
        String json = "";

        if (emotionPkg == null || TextUtils.isEmpty(smiley_id)) {
            return json;
        }

        Smiley smiley = findSmiley(emotionPkg, smiley_id);
        if (smiley == null || TextUtils.isEmpty(smiley.getId())) {
            return json;
        }

        // Example: local path /data/p, filename happy and extension gif give
        // /data/p/res/happy.gif; the thumbnail path uses thumbnail_res and the thumbnail extension
        // instead.
        String smiley_path = emotionPkg.getLocalPath() + File.separator + "res" + File.separator + smiley.getFilename() + "." + emotionPkg.getSmileyExtension(); //表情本地路径

        String thumb_path = emotionPkg.getLocalPath() + File.separator + "thumbnail_res" + File.separator + smiley.getThumbnail() + "." + emotionPkg.getThumbnailExtension();//缩略图本地路径

        JSONObject jsonObject = buildSmileyUrls(emotionPkg.getId(), smiley_id, env_name);

        // These keys are the ones buildSmileyUrls set, so an existing local file overrides the
        // online URL and a missing file leaves the online URL in place.
        if (fileExists(smiley_path)) {
            jsonObject.put("smiley", "file://" + smiley_path);
        }
        if (fileExists(thumb_path)) {
            jsonObject.put("thumbnail", "file://" + thumb_path);
        }
        json = jsonObject.toJSONString();

        return json;
    }

    /**
     * 通过package_id + smiley_id 来获取对应的大图与缩略图url,需区分环境
     *
     * @param package_id package_id
     * @param id         id
     * @param env_name   env_name
     * @return json
     */
    public static JSONObject buildSmileyUrls(String package_id, String id, String env_name) {
        String code = "[" + package_id + ":" + id + "]";//表情码
        // replaceAll runs on the path template alone, before it is appended to the base URL; for
        // example package p1 and id s2 give base + /emot?code=[p1:s2]&platform=ANDROID.
        String formatterUrl = SmileyServerEnv.getBaseUrl(env_name) + "/emot?code=_codeId_&platform=ANDROID".replaceAll("_codeId_", code);

        String smiley = formatterUrl;
        // The thumbnail URL is the full-size URL with thumb=1 added.
        String thumbnail = formatterUrl + "&thumb=1";
        JSONObject root = new JSONObject();
        root.put("smiley", smiley);
        root.put("thumbnail", thumbnail);
        return root;
    }

    /**
     * 检测文件是否存在
     *
     * @param path path
     * @return true
     */
    private static boolean fileExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        File file = new File(path);
        return file.exists();
    }

}
