/*
 * Scans storage volumes in the background for image files and publishes the results through
 * ImageSearchCache. Each request clears the cache, lists the volume roots and walks each root with
 * traverse. traverse enqueues one SortedMediaFiles per directory that holds images and recurses
 * into subdirectories. When the walk ends, the cache's observers are notified. Images are
 * recognised by file-name suffix only, and directories whose names start with a dot are skipped.
 */
package com.nd.android.sdp.im.common.lib.imagechooser;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileFilter;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 搜索本地图片服务
 */
public class ImageSearchService extends IntentService {

    /**
     * Compared against lower-cased names, so upper-case extensions such as .JPG also count.
     */
    final String[] m_photoSuffixes = {".png", ".jpg", ".gif", ".bmp", ".jpeg"};

    /**
     * Expects a name that is already lower-cased; the first matching suffix ends the loop.
     */
    private boolean isImage(String strFile) {
        boolean bRet = false;
        for (final String element : m_photoSuffixes) {
            if (strFile.endsWith(element)) {
                bRet = true;
                break;
            }
        }
        return bRet;
    }

    public ImageSearchService() {
        super("FileSearch");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ImageSearchCache.getInstance().clear();
        StorageManager sm = (StorageManager) getSystemService(STORAGE_SERVICE);
        try {
            // Build.VERSION.SDK holds the API level as a string. Below 11, or when no volume list
            // comes back, only the primary external storage is scanned.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                // getVolumePaths is hidden, so it is called by reflection
                String[] paths = (String[]) (String[]) sm.getClass()
                        .getMethod("getVolumePaths").invoke(sm);
                if (paths != null) {
                    // Volumes are walked from last to first. Every folder goes into the same cache
                    // queue, which reorders them by time anyway.
                    for (int i = paths.length - 1; i >= 0; --i) {
                        startTraversal(paths[i]);
                    }
                } else {
                    String rootPath = Environment.getExternalStorageDirectory()
                            .getPath();
                    startTraversal(rootPath);
                }
            } else {
                String rootPath = Environment.getExternalStorageDirectory()
                        .getPath();
                startTraversal(rootPath);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } finally {
            // Also reached when one of the reflection calls throws, so observers always get an
            // update.
            ImageSearchCache.getInstance().notifyObservers();
        }
    }

    /**
     * Drops one trailing slash and returns the last path segment: "/sdcard/DCIM/" gives "DCIM",
     * "photo" gives "photo", and null gives an empty string.
     */
    public String getDirName(String strDir) {
        String strRet = "";
        if (null == strDir) {
            return "";
        }
        strRet = new String(strDir);
        if (strRet.endsWith("/")) {
            strRet = strRet.substring(0, strRet.length() - 1);
        }
        int iPos = strRet.lastIndexOf('/');
        strRet = strRet.substring(iPos + 1, strRet.length());
        return strRet;
    }

    private void startTraversal(String path) {
        // Null or empty roots are ignored. Traversal starts at count 0, so the root itself is
        // depth 1.
        if (!TextUtils.isEmpty(path)) {
            traverse(new String[]{path}, 0);
        }
    }

    // walks at most three directory levels, DCIM folders first
    private void traverse(String[] dirs, int traversalCount) {
        // Trace: the root at count 0 gets depth 1 and recurses with 1. Its children get depth 2
        // and recurse with 2. Grandchildren get depth 3, and the check 3 < 3 stops any further
        // recursion.
        final int depth = traversalCount + 1;
        for (final String dirPath : dirs) {
            File dir = new File(dirPath);
            // Skips anything that is not a directory, and hidden folders such as
            // "/sdcard/.thumbnails".
            if (!dir.isDirectory() || getDirName(dirPath).startsWith(".")) {
                continue;
            }
            final FileInfo dirInfo = new FileInfo();
            dirInfo.path = dir.getAbsolutePath();
            dirInfo.lastModified = dir.lastModified();
            // photo and files share the same dirInfo object, so raising the folder time for images
            // below also changes the time seen through files.
            final SortedMediaFiles photo = new SortedMediaFiles();
            final SortedMediaFiles files = new SortedMediaFiles();
            photo.dirInfo = dirInfo;
            files.dirInfo = dirInfo;
            // The filter always returns false, so listFiles returns an empty array. It is used
            // only to visit each entry once and sort it into files (bare subfolder names) or photo
            // (full image paths).
            dir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    if (pathname.isDirectory()) {
                        final String name = pathname.getName();
                        final FileInfo fi = new FileInfo();
                        fi.path = name;
                        fi.lastModified = pathname.lastModified();
                        files.add(fi);
                    } else {
                        final String name = pathname.getName();
                        final String lcName = pathname.getName().toLowerCase(
                                Locale.getDefault());
                        final boolean bIsImage = isImage(lcName);
                        if (bIsImage) {
                            final FileInfo fi = new FileInfo();
                            fi.path = photo.dirInfo.path + "/" + name;
                            fi.lastModified = pathname.lastModified();
                            // The folder time becomes its newest image's time when that is later;
                            // this is the time that orders the folder in the cache queue.
                            photo.dirInfo.lastModified = Math.max(
                                    fi.lastModified, photo.dirInfo.lastModified);
                            photo.add(fi);
                        }
                    }

                    return false;
                }
            });
            if (!photo.isEmpty()) {
                ImageSearchCache.getInstance().enqueue(photo);
            }
            List<FileInfo> listFI = files.toSortedList();
            if (listFI != null) {
                ArrayList<String> DCIMList = new ArrayList<String>();
                ArrayList<String> otherList = new ArrayList<String>();
                for (FileInfo fi : listFI) {
                    // Hidden subfolders, and names containing face, cover or show, are not
                    // descended into.
                    if (!fi.path.startsWith(".")
                            && !fi.path.contains("face")
                            && !fi.path.contains("cover")
                            && !fi.path.contains("show")) {
                        String path = files.dirInfo.path + "/" + fi.path;
                        // The test covers the whole path, so once inside a DCIM folder every
                        // subfolder lands in DCIMList. Both lists keep the newest-first order from
                        // toSortedList, and the DCIM paths are placed first.
                        if (path.contains("DCIM")) {
                            DCIMList.add(path);
                        } else {
                            otherList.add(files.dirInfo.path + "/" + fi.path);
                        }
                    }
                }
                DCIMList.addAll(otherList);
                // A folder with no qualifying subfolders ends its pass here and is not descended
                // into.
                if (DCIMList.size() < 1) {
                    continue;
                }
                if (depth<3){
                    String[] arrayDirs = new String[DCIMList.size()];
                    traverse(DCIMList.toArray(arrayDirs), depth);
                }
                otherList.clear();
                DCIMList.clear();
            }
        }
    }
}
