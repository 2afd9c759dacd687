/*
 * Maps file extensions, MIME types and paths to drawable resource ids, and fills an ImageView with
 * either that static icon or a real preview. Extension lookup walks an ordered list of strategies:
 * first a by-name resource lookup, then fixed extension tables. The first positive id wins, and
 * the unknown icon is the fallback. The setFileIcon methods work out a file category and hand
 * Picture, Video and Apk files to a registered loader, with the static icon as placeholder and
 * failure image. Every other category just gets the static icon. Both registries live on the
 * single enum instance and are filled once in the static block.
 */
package com.nd.android.sdp.module_file_explorer.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.nd.android.sdp.module_file_explorer.R2;
import com.nd.android.sdp.module_file_explorer.helper.FileCategoryHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum  FileIconManager {
    INSTANCE;

    /**
     * Order matters: getIconByExt stops at the first strategy that returns a positive id, so
     * registration order in the static block is the priority order.
     */
    private final List<IconStrategy> mIconStragedies = new ArrayList<IconStrategy>();
    /**
     * Only categories with an entry here get a loaded preview; a null category or any other
     * category is shown with the static extension icon.
     */
    private final Map<FileCategoryHelper.FileCategory,IconLoader> mIconLoaders = new HashMap<FileCategoryHelper.FileCategory, IconLoader>();
    private static final int MICRO_KIND = 3;

    /**
     * Receives an extension without its leading dot and returns a drawable id, or 0 when it has no
     * icon for that extension.
     */
    private interface IconStrategy {
        int getIconForExt(Context pContext, String ext);
    }

    private interface IconLoader {
        void loadIcon(Context ctx, boolean isLocalFile, String filePath, String fileName, ImageView ivFileIcon, DisplayImageOptions displayImageOptions, HashMap<String, String> requestProertyHashMap);
    }

    private abstract static class ExtensionStrategy implements IconStrategy {

        @Override
        public int getIconForExt(Context pContext, String pExt) {
            // 0 is the "no match" value that makes getIconByExt move on to the next strategy.
            int resId = 0;
            for(String ext : getExtensions()) {
                // The comparison ignores case, so "jpg" matches the upper-case tables and "3G2"
                // matches the lower-case "3g2" entry.
                if(ext.equalsIgnoreCase(pExt)) {
                    resId = getIconResId();
                    break;
                }
            }

            return resId;
        }

        protected abstract int getIconResId();

        protected abstract String[] getExtensions();
    }

    /**包含clouddisk_icon_xxx资源*/
    private static class ResourceStrategy implements IconStrategy {

        @Override
        public int getIconForExt(Context pContext, String ext) {
            // Builds a drawable name from the raw extension, e.g. "pdf" gives
            // "clouddisk_icon_pdf"; getIdentifier returns 0 when the app package has no such
            // drawable, which lets the table strategies take over.
            String resName = "clouddisk_icon_" + ext;
            int resID = pContext.getResources().getIdentifier(resName, "drawable", pContext.getPackageName());
            return  resID;
        }
    }

    private static class ImageStrategy extends ExtensionStrategy{
        @Override
        protected String[] getExtensions() {
            return new String[]{"JPG", "JPEG", "GIF", "PNG", "BMP", "WBMP"};
        }

        @Override
        protected int getIconResId() {
            return R2.DrawableIds.clouddisk_icon_pic;
        }
    }

    private static class ExcelStrategy extends ExtensionStrategy {
        @Override
        protected int getIconResId() {
            return R2.DrawableIds.clouddisk_icon_xls ;
        }

        @Override
        protected String[] getExtensions() {
            return new String[]{"XLS", "XLT", "XLSX", "XLTX"};
        }
    }

    private static class TextStrategy extends ExtensionStrategy {
        @Override
        protected int getIconResId() {
            return R2.DrawableIds.clouddisk_icon_txt ;
        }

        @Override
        protected String[] getExtensions() {
            return new String[]{"TXT", "LOG", "XML", "INI","LRC",};
        }
    }

    private static class PptStrategy extends ExtensionStrategy {
        @Override
        protected int getIconResId() {
            return R2.DrawableIds.clouddisk_icon_ppt;
        }

        @Override
        protected String[] getExtensions() {
            return new String[]{"PPT", "POT", "PPS", "PPTX", "POTX", "PPSX"};
        }
    }

    private static class AudioStrategy extends ExtensionStrategy {
        @Override
        protected int getIconResId() {
            return R2.DrawableIds.clouddisk_icon_mp3;
        }

        @Override
        protected String[] getExtensions() {
            return new String[]{"MP3","WMA","WAV","MID"};
        }
    }

    private static class DocStrategy extends ExtensionStrategy {
        @Override
        protected int getIconResId() {
            return R2.DrawableIds.clouddisk_icon_doc;
        }

        @Override
        protected String[] getExtensions() {
            return new String[]{"DOC","DOT","DOCX","DOTX"};
        }
    }

    private static class VideoStrategy extends ExtensionStrategy{

        @Override
        protected int getIconResId() {
            return R2.DrawableIds.clouddisk_icon_mp4;
        }

        @Override
        protected String[] getExtensions() {
            return new String[]{"MP4","WMV","MPEG","M4V","3GP","3GPP","3g2","3gpp2","asf"};
        }
    }

    static {
        // Registered first, so a clouddisk_icon_<ext> drawable found by name beats every table;
        // the order of the tables matters only if two of them share an extension.
        INSTANCE.regStragedy(new ResourceStrategy());
        INSTANCE.regStragedy(new ImageStrategy());
        INSTANCE.regStragedy(new ExcelStrategy());
        INSTANCE.regStragedy(new PptStrategy());
        INSTANCE.regStragedy(new AudioStrategy());
        INSTANCE.regStragedy(new DocStrategy());
        INSTANCE.regStragedy(new VideoStrategy());
        INSTANCE.regStragedy(new TextStrategy());

        // Only these three categories get a preview loader.
        INSTANCE.regIconLoader(FileCategoryHelper.FileCategory.Picture,new ImageIconLoader());
        INSTANCE.regIconLoader(FileCategoryHelper.FileCategory.Video,new VideoIconLoader());
        INSTANCE.regIconLoader(FileCategoryHelper.FileCategory.Apk,new ApkIconLoader());
    }

    public int getIconByMime(Context pContext, String pMimeType) {
        // MimeTypeMap returns null for an unknown type, which getIconByExt turns into the unknown
        // icon.
        String fileExt = MimeTypeMap.getSingleton().getExtensionFromMimeType(pMimeType);
        if(!TextUtils.isEmpty(fileExt)) {
            // Lower-cased so that the name ResourceStrategy builds lines up with lower-case
            // drawable names.
            fileExt = fileExt.toLowerCase();
        }
        return getIconByExt(pContext,fileExt);
    }

    /**根据文件名获取icon (资源)id*/
    public int getIconByFileName(Context pContext,String pFileName) {
        String fileExt = FileNameUtils.getExtension(pFileName);
        return getIconByExt(pContext, fileExt);
    }

    /**根据文件扩展名获取icon(资源)id*/
    public int getIconByExt(Context pContext,String pExtensionFromMimeType) {
        // This stays the result when the extension is null or empty, or when no strategy gives a
        // positive id.
        int resId = R2.DrawableIds.clouddisk_icon_unknown;
        if(!TextUtils.isEmpty(pExtensionFromMimeType)) {
            // Strips one leading dot, so ".png" and "png" give the same icon.
            if(pExtensionFromMimeType.startsWith(".")) {
                pExtensionFromMimeType = pExtensionFromMimeType.substring(1);
            }
            for(IconStrategy stragedy : mIconStragedies) {
                int strategyResId = stragedy.getIconForExt(pContext, pExtensionFromMimeType);
                // Example: for "PNG", ResourceStrategy looks up "clouddisk_icon_PNG". If that
                // gives 0, ImageStrategy matches and the picture icon is returned.
                if(strategyResId > 0) {
                    resId = strategyResId;
                    break;
                }
            }
        }
        return resId;
    }

    private void regStragedy(IconStrategy pIconStragedy) {
        mIconStragedies.add(pIconStragedy);
    }

    @Deprecated
    public void setFileIcon(Context ctx, boolean isLocalFile, String filePath, String fileName, ImageView ivFileIcon, DisplayImageOptions displayImageOptions, HashMap<String, String> requestProertyHashMap) {
        // On this early return the view is left untouched and keeps whatever image it already
        // showed.
        if (ctx == null ||
                (TextUtils.isEmpty(filePath) && TextUtils.isEmpty(fileName)) ||
                ivFileIcon == null ||
                !ImageLoader.getInstance().isInited()) {
            return;
        }


        // The category comes from the path for local files and from the name for remote ones, each
        // falling back to the other when empty.
        FileCategoryHelper.FileCategory fc = getFileCategory(isLocalFile, filePath, fileName);
        int defaultImageId;
        if(isLocalFile) {
            // The static icon is worked out first because it serves three roles: the direct
            // result, the image for a missing local file, and the placeholder and failure image
            // for the loader.
            defaultImageId = getIconByFileName(ctx, filePath);
        } else {
            defaultImageId = getIconByFileName(ctx, fileName);
        }

        if(fc != null && mIconLoaders.containsKey(fc)) {
            if(isLocalFile) {
                boolean isFileExist = false;
                // Any exception while checking the file counts as "missing".
                try{
                    File file = new File(filePath);
                    isFileExist = file.exists();
                } catch (Exception e) {
                }

                if(!isFileExist)
                { ivFileIcon.setImageResource(defaultImageId);
                    return;
                }
            }

            // Caller options are used as given. Built options show the static icon while loading,
            // for an empty uri and on failure, and cache in memory and on disk.
            if(displayImageOptions == null) {
                displayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(defaultImageId)
                        .showImageForEmptyUri(defaultImageId)
                        .showImageOnFail(defaultImageId)
                        .resetViewBeforeLoading(false)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .build();
            }

            IconLoader iconLoader = mIconLoaders.get(fc);
            iconLoader.loadIcon(ctx, isLocalFile, filePath, fileName, ivFileIcon, displayImageOptions, requestProertyHashMap);
        }
        else {
            ivFileIcon.setImageResource(defaultImageId);
        }
    }

    public void setFileIcon(Context ctx, String uri, String mime, ImageView ivFileIcon) {
        setFileIcon(ctx, uri, mime, ivFileIcon, null, null);
    }

    public void setFileIcon(Context ctx, String uri, String mime, ImageView ivFileIcon, DisplayImageOptions displayImageOptions) {
        setFileIcon(ctx, uri, mime, ivFileIcon, displayImageOptions, null);
    }

    public void setFileIcon(Context ctx, String uri, String mime, ImageView ivFileIcon, DisplayImageOptions displayImageOptions, HashMap<String, String> requestProertyHashMap) {
        if (ctx == null ||
                (TextUtils.isEmpty(uri) && TextUtils.isEmpty(mime)) ||
                ivFileIcon == null) {
            return;
        }

        if(!ImageLoader.getInstance().isInited()){
            return;
        }


        // A non-empty mime decides the category over the uri's extension.
        FileCategoryHelper.FileCategory fc = getFileCategory(uri, mime);

        boolean isLocalFile = true;
        if( !TextUtils.isEmpty(uri)){
            if(uri.startsWith("http://") || uri.startsWith("https://")){
                isLocalFile = false;
            }
        }

        int defaultImageId;
        if(TextUtils.isEmpty(mime)) {
            defaultImageId = getIconByFileName(ctx, uri);
        } else {
            defaultImageId = getIconByExt(ctx, mime);
        }

        if(fc != null && mIconLoaders.containsKey(fc)) {
            if(isLocalFile) {
                boolean isFileExist = false;
                // A null uri, possible when only mime is given, makes new File throw. That lands
                // here, counts as missing, and the static icon is shown.
                try{
                    File file = new File(uri);
                    isFileExist = file.exists();
                } catch (Exception e) {
                }

                if(!isFileExist)
                { ivFileIcon.setImageResource(defaultImageId);

                    return;
                }
            }

            if(displayImageOptions == null) {
                displayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(defaultImageId)
                        .showImageForEmptyUri(defaultImageId)
                        .showImageOnFail(defaultImageId)
                        .resetViewBeforeLoading(false)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .build();
            }

            IconLoader iconLoader = mIconLoaders.get(fc);
            // The uri is passed as both path and name, so the Apk loader's fallback icon comes
            // from the uri either way.
            iconLoader.loadIcon(ctx, isLocalFile, uri, uri, ivFileIcon, displayImageOptions, requestProertyHashMap);
        }
        else {
            ivFileIcon.setImageResource(defaultImageId);
        }
    }


    @Deprecated
    public static FileCategoryHelper.FileCategory getFileCategory(boolean isLocalFile,  String uri, String fileName) {
        FileCategoryHelper.FileCategory fc = null;
        if(isLocalFile) {
            if(TextUtils.isEmpty(uri)) {
                if(!TextUtils.isEmpty(fileName)) {
                    fc = FileCategoryHelper.getCategoryForPath(fileName);
                }
            }
            else{
                fc = FileCategoryHelper.getCategoryForPath(uri);
            }
        }else {
            if(TextUtils.isEmpty(fileName)) {
                if (!TextUtils.isEmpty(uri)) {
                    fc = FileCategoryHelper.getCategoryForPath(uri);
                }
            }
            else {
                fc = FileCategoryHelper.getCategoryForPath(fileName);
            }
        }
        return fc;
    }


    /**
     * The mime wins when present; otherwise the uri path decides. The result is null when both are
     * empty.
     */
    public static FileCategoryHelper.FileCategory getFileCategory(String uri, String mime) {
        FileCategoryHelper.FileCategory fc = null;

        if(TextUtils.isEmpty(mime)){
            if (!TextUtils.isEmpty(uri)) {
                fc = FileCategoryHelper.getCategoryForPath(uri);
            }
        }
        else{
            fc = FileCategoryHelper.getCategoryForMime(mime);
        }

        return fc;
    }

    /**
     * Finds the MediaStore row id of a file by matching its path against the _data column of the
     * external video or image table. Returns 0 when the resolver gives no cursor or no row
     * matches; exceptions from the query reach the caller.
     */
    private static long getDbId(Context ctx , String filePath, boolean isVideo) {
        String volume = "external";
        Uri uri;
        if (isVideo) {
            uri = MediaStore.Video.Media.getContentUri(volume);
        }
        else  {
            uri = MediaStore.Images.Media.getContentUri(volume);
        }
        String selection = "_data=?";
        String [] selectionArgs = {filePath};
        String [] projection = {"_id" , "_data"};
        Cursor c = ctx.getContentResolver().query(uri, projection, selection , selectionArgs, null);
        long id = 0;
        if (c != null) {
            // Only the first matching row is read.
            if (c.moveToNext()) {
                id = c.getLong(0);
            }
            c.close();
        }
        return id;
    }

    private void regIconLoader(FileCategoryHelper.FileCategory pCategory, IconLoader pIconLoader) {
        mIconLoaders.put(pCategory, pIconLoader);
    }

    private static class ImageIconLoader implements IconLoader {

        @Override
        public void loadIcon(Context ctx, boolean isLocalFile, String filePath, String fileName, ImageView ivFileIcon, DisplayImageOptions displayImageOptions, HashMap<String, String> requestProertyHashMap) {
            String uri;
            if(isLocalFile &&
                    ImageDownloader.Scheme.ofUri(filePath) != ImageDownloader.Scheme.FILE ) {
                uri = ImageDownloader.Scheme.FILE.wrap(filePath);
            } else {
                uri = filePath;
            }
            // The image loads asynchronously, and the options supply the image shown meanwhile and
            // on failure.
            ImageLoader.getInstance().displayImage(uri, ivFileIcon, displayImageOptions, null);
        }
    }

    private static class VideoIconLoader implements IconLoader {

        @Override
        public void loadIcon(Context ctx,boolean isLocalFile, String filePath, String fileName, ImageView ivFileIcon, DisplayImageOptions displayImageOptions, HashMap<String, String> requestProertyHashMap) {
            // 通过视频在媒体库中的content uri加载缩略图
            String uri  = "";

            try {
                // getDbId gives 0 for a file missing from the media store, so the uri then ends in
                // "/0". uri stays empty only if the lookup throws, and then the empty-uri image
                // from the options is shown.
                uri = "content://media/external/video/media/" + getDbId(ctx, filePath, true);
            }catch (Exception e)
            {
            }


            if(!TextUtils.isEmpty(uri)) {
                ImageLoader.getInstance().displayImage(uri, ivFileIcon, displayImageOptions, null);
            } else {
                ImageLoader.getInstance().displayImage(null, ivFileIcon, displayImageOptions, null);
            }
        }
    }

    private static class ApkIconLoader implements IconLoader {

        @Override
        public void loadIcon(Context ctx ,boolean isLocalFile, String filePath, String fileName, ImageView ivFileIcon, DisplayImageOptions displayImageOptions, HashMap<String, String> requestProertyHashMap) {
            Drawable icon = null;

            try {
                // The icon is read from the archive on the calling thread. Any exception leaves
                // icon null, the same outcome as an unreadable archive.
                icon = FileUtils.getApkIcon(ctx, filePath);
            }
            catch (Exception e) {
            }

            if(icon == null) {
                int defaultImageId ;
                // Picks the same name source as the deprecated setFileIcon: fileName for remote
                // files, filePath for local ones.
                if(!isLocalFile) {
                    defaultImageId = FileIconManager.INSTANCE.getIconByFileName(ctx, fileName);
                } else {
                    defaultImageId = FileIconManager.INSTANCE.getIconByFileName(ctx, filePath);
                }
                ivFileIcon.setImageResource(defaultImageId);
            }
            else {
                ivFileIcon.setImageDrawable(icon);
            }
        }
    }
}
