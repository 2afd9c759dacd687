/*
 * Resolves storage paths and download URLs for courseware files kept in app-private storage.
 * getInstance lazily creates one shared instance that keeps the first Context passed; later
 * contexts are ignored. getInteractionDir ensures that files/interaction exists and holds a
 * .nomedia marker; getUnzipDir builds interaction/unzipped/<dentryId> on top of it, and
 * hasAnimateXml looks for Animate.xml there, so every path lookup also creates its directories.
 */
package com.nd.player.interaction;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.utils.RangeDownUrlBuild;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;

import java.io.File;
import java.io.IOException;

/**
 * 课件文件管理<br>
 * 使用了单例模式
 *
 */
public class InteractionFileManager {
    static InteractionFileManager instance;
    private Context context;
    public static InteractionFileManager getInstance(Context context){
        if(instance == null){
            instance = new InteractionFileManager(context);
        }
        return instance;
    }

    protected InteractionFileManager(Context context) {
        this.context = context;
    }


    /**
     * 获取课件管理器所管理的文件夹
     * @return 文件夹路径
     */
    public String getInteractionDir(){
        String dirPath = context.getFilesDir().getAbsolutePath() + File.separator + "interaction";
        ensureDirectory(dirPath);
        // A .nomedia file tells Android's media scanner to skip the images in this folder.
        File nomedia = new File(dirPath + "/.nomedia");
        if(nomedia.exists() && !nomedia.isDirectory()){
        }else{
            try {
                nomedia.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return dirPath;
    }

    /**
     * 通过文件Id获取课件下载地址
     * @param dentryId 文件id
     * @return 文件下载地址
     */
    public String getDownloadUrl(String dentryId){
        //设置环境
        GlobalHttpConfig.bindArgument("ContentDownBaseUrl", CsManager.CS_SDK_URL.PRE_FORMAL);

        // The base URL is bound globally on every call, before the range download URL is built
        // from the file id.
        RangeDownUrlBuild build = new RangeDownUrlBuild();
        build.setDentryId(dentryId);
        String downUrl = CsManager.getDownCsUrlByRange(build);

        return downUrl;
    }

    /**
     * 课件解压后存储路径
     *
     * @param dentryId String 文件id
     * @return 解压目录路径
     */
    public String getUnzipDir(String dentryId) {
        String unzipDir = getInteractionDir() + File.separator + "unzipped" + File.separator + dentryId;
        // Because the directory is created here, hasAnimateXml also creates it as a side effect.
        ensureDirectory(unzipDir);
        return unzipDir;
    }

    public boolean hasAnimateXml(String dentryId) {
        File animXml = new File(getUnzipDir(dentryId) +"/" + "Animate.xml");
        return animXml.exists();
    }


    private static void ensureDirectory(String folderPath) {
        if (TextUtils.isEmpty(folderPath)) {
            return;
        }

        File folder = new File(folderPath);
        if (folder.exists() && folder.isDirectory()) {
            return;
        }

        folder.mkdirs();
    }
}
