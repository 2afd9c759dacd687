/*
 * Runs content uploads and downloads as a single enum instance that keeps one pool of 20 worker
 * threads. Uploads are keyed by file path, or by checksum when there is no file, and downloads by
 * URL; these keys go into two synchronized Vectors before a task starts and come out when it
 * finishes, so a second request for the same key is refused through a listener or an exception.
 * The deprecated upload overloads fill default limits and forward to the eight-argument version,
 * while doUploadFile runs on its own thread without any key. The image helpers round a requested
 * pixel size up to the nearest size the content server offers.
 */
package com.nd.contentService;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.nd.contentService.ResourceIds.StringIds;
import com.nd.contentService.listener.ContentListener;
import com.nd.contentService.transfer.FileDownloader;
import com.nd.contentService.transfer.FileUploader;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.CsManager.CS_FILE_SIZE;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.datatransfer.DataTransfer;
import com.nd.smartcan.datatransfer.DataTransferConfiguration;

import java.io.File;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 
 * 类描述：内容接口服务类
 */
public enum ContentService {
	instance;
	

    static final String TAG = "ContentService";
    
    private static final int MAX_THREAD_COUNT = 20;
	
    /**
     * Upload and download tasks share these threads, so more than 20 at once wait in the pool's
     * queue.
     */
    private ExecutorService mExecutorService = Executors.newFixedThreadPool(MAX_THREAD_COUNT);// 上传下载任务的线程池
    /**
     * Vector methods are each synchronized, but a check followed by an add is not atomic;
     * markUploading locks the Vector itself to make that pair atomic.
     */
    private Vector<String> mUploadingFiles = new Vector<String>();// 正在上传的文件列表
    private Vector<String> mDownloadingFiles = new Vector<String>();// 正在下载的文件列表
    
    /**
     * 内容上传入口
     * 
     * @param context 应用上下文
     * @param uploadEntity 上传实例
     * @param listener 上传回调监听
     * @throws ContentServiceException
     */
    @Deprecated
    public void doUpload(final Context context, final DownloadEntity uploadEntity,
            final DownloadListener listener) throws ContentServiceException {
        // Forwards with no exception listener.
        doUpload(context, uploadEntity, listener, null);
    }

    /**
     * 内容上传入口
     * 
     * @param context 应用上下文
     * @param uploadEntity 上传实例
     * @param listener 上传回调监听
     * @param exceptionListener 上传异常回调监听
     * @throws ContentServiceException
     */
    @Deprecated
    public void doUpload(final Context context, final DownloadEntity uploadEntity,
            final DownloadListener listener, final DownloadExceptionListener exceptionListener)
            throws ContentServiceException {
        // -1 for both limits is passed through unchanged to the uploader.
        doUpload(context, uploadEntity, -1, -1, listener, exceptionListener);
    }

    /**
     * 内容上传入口
     * 
     * @param context 应用上下文
     * @param uploadEntity 上传实例
     * @param maxUploadLength 最大上传长度
     * @param listener 上传回调监听
     * @param exceptionListener 上传异常回调监听
     * @throws ContentServiceException
     */
    @Deprecated
    public void doUpload(final Context context, final DownloadEntity uploadEntity,
            final int maxUploadLength, final int maxConnectTime, final DownloadListener listener,
            final DownloadExceptionListener exceptionListener) throws ContentServiceException {
        // Forwards with no read-time limit and refresh false.
        doUpload(context, uploadEntity, maxUploadLength, maxConnectTime, -1, listener, exceptionListener, false);
    }
    
    /**
     * 内容上传入口
     * 
     * @param context 应用上下文
     * @param uploadEntity 上传实例
     * @param maxUploadLength 最大上传长度
     * @param listener 上传回调监听
     * @param exceptionListener 上传异常回调监听
     * @throws ContentServiceException
     */
    @Deprecated
    public void doUpload(final Context context, final DownloadEntity uploadEntity,
            final int maxUploadLength, final int maxConnectTime, final int maxReadTime,
            final DownloadListener listener,
            final DownloadExceptionListener exceptionListener,
            final boolean refresh)throws ContentServiceException {

        // The message is read from the application-wide context held by SdkManager, not from the
        // context argument.
        if (null == uploadEntity) {
            Logger.e(TAG, "ContentService doUpload : uploadEntity is null");
            throw new ContentServiceException(SdkManager.sharedManager().getApp().getApplicationContext().getString(StringIds.contentservicesdk_upload_file_is_empty));
        }
        
        File file = uploadEntity.saveFile;
        // A missing, empty or unreadable file is accepted only when a checksum is given, because
        // the upload can then proceed from the checksum alone.
        if ((null == file || !file.exists() || file.length() == 0 || !file.canRead())
                && TextUtils.isEmpty(uploadEntity.checksum)) {
            Logger.e(TAG, "ContentService doUpload : file is empty");
            throw new ContentServiceException(SdkManager.sharedManager().getApp().getApplicationContext().getString(StringIds.contentservicesdk_upload_info_is_empty));
        }

        // The checksum becomes the in-progress key only when saveFile is null; an existing but
        // unusable file is keyed by its path.
        final String path = null == file ? uploadEntity.checksum : file.getAbsolutePath();
            
        // 判断是否正在上传
        if (!markUploading(path)) {// 正在上传
        	// A duplicate goes to the exception listener if there is one, otherwise to
        	// listener.onFailure, and throws only when both listeners are null.
        	String tips = String.format(SdkManager.sharedManager().getApp().getApplicationContext().getString(StringIds.contentservicesdk_is_uploading), path);
            if (null != exceptionListener) {
                exceptionListener.onException("", path, false, new ContentServiceException(tips));
                return;
            }
            
            if(listener == null){
            	Logger.e(TAG, "ContentService doUpload : listener is null");
                throw new ContentServiceException(tips);
            }else{
            	listener.onFailure(path, tips, 0);
            }
        } else {// 未上传
            // The key is released in finally, so a failing upload does not leave the path marked
            // for good.
            mExecutorService.submit(new Runnable() {

                @Override
                public void run() {
                    try {
                	ContentUploader mUploader = new ContentUploader();
                	mUploader.uploadInBackground(context, uploadEntity, maxUploadLength, maxConnectTime, maxReadTime,listener, exceptionListener, refresh);
                    } finally {
                        mUploadingFiles.remove(path);
                    }
                }
            });
        }
    }

    private boolean markUploading(String path) {
        // Locking the Vector makes the check and the add one step, so two threads that ask for the
        // same path at once cannot both start.
        synchronized (mUploadingFiles) {
            if (mUploadingFiles.contains(path)) {
                return false;
            }
            mUploadingFiles.add(path);
            return true;
        }
    }
    
    
    
    /**
     * 内容上传入口
     * 
     * @param context 应用上下文
     * @param uploadEntity 上传实例
     * @param maxUploadLength 最大上传长度
     * @param listener 上传回调监听
     * @throws ContentServiceException
     */
    public void doUploadFile(final Context context, final DownloadEntity uploadEntity,
            final int maxUploadLength, final int maxConnectTime, final int maxReadTime,
            final ContentListener listener,
            final boolean refresh)throws ContentServiceException {

        // Runs on its own thread outside the 20-thread pool and neither checks for nor marks a
        // running upload, so it leaves the marks of doUpload alone. saveFile must be non-null,
        // because FileUploader reads its path.
        new Thread(new Runnable() {

            @Override
            public void run() {
            	FileUploader mUploader = new FileUploader();
            	mUploader.upload(context, uploadEntity, maxUploadLength, maxConnectTime, maxReadTime,listener, refresh);
            }
        }).start();
    }

    /**
     * 内容下载入口
     * 
     * @param url
     *            C&S对象URL
     * @param dentryId
     *            C&S对象dentryId
     * @param size
     *            大小
     * @param file
     *            下载文件保存路径
     * @param listener
     * @deprecated 使用
     * @see {@link ContentService#doDownload(Context, DownloadEntity, ContentListener)}代替
     */
    @Deprecated
    public void doDownload(final String url, final String dentryId, final int size,
            final File file, final DownloadListener listener) throws ContentServiceException {
        this.doDownload(url, dentryId, size, file, listener, null);
    }

    /**
     * 内容下载入口
     * 
     * @param url
     *            C&S对象URL
     * @param dentryId
     *            C&S对象dentryId
     * @param size
     *            大小
     * @param file
     *            下载文件保存路径
     * @param listener
     * @param exceptionListener
     * @deprecated 使用
     * @see {@link ContentService#doDownload(Context, DownloadEntity, ContentListener)}代替
     */
    @Deprecated
    public void doDownload(final String url, final String dentryId, final int size,
            final File file, final DownloadListener listener,
            final DownloadExceptionListener exceptionListener) throws ContentServiceException {
        // The URL is both the download address and the in-progress key, so it must not be empty.
        if (TextUtils.isEmpty(url)) {
            throw new ContentServiceException(SdkManager.sharedManager().getApp().getApplicationContext().getString(StringIds.contentservicesdk_download_fail_url_empty));
        }

        if (null == file) {
            throw new ContentServiceException(SdkManager.sharedManager().getApp().getApplicationContext().getString(StringIds.contentservicesdk_download_fail_file_empty));
        }

        // Unlike uploads, the exception listener here gets the URL as its first argument and true
        // as its flag.
        if (mDownloadingFiles.contains(url)) {
            String tips = String.format(SdkManager.sharedManager().getApp().getApplicationContext().getString(StringIds.contentservicesdk_is_downloading), url);
            if (null == exceptionListener) {
                if(null == listener){
                    throw new ContentServiceException(tips);
                }else{
                    listener.onFailure(url, tips, 0);
                    return;
                }
            } else {
                exceptionListener.onException(url, "", true, new ContentServiceException(tips));
                return;
            }

        }

        // The URL is marked before the task is queued, so a repeat call made while the task waits
        // in the queue is already refused.
        mDownloadingFiles.add(url);
        mExecutorService.submit(new Runnable() {

            @Override
            public void run() {
            	ContentDownloader mDownloader = new ContentDownloader();
            	mDownloader.downloadFile(url, dentryId, size, null, file.getAbsolutePath(), listener, exceptionListener);
                // Removal follows the download call, so the URL stays marked until the downloader
                // returns.
                mDownloadingFiles.remove(url);
            }
        });

    }

    /**
     * 内容下载入口
     * 
     * @param context 应用上下文
     * @param entity 下载实例
     * @see {@link ContentService#doDownload(Context, DownloadEntity, ContentListener)}代替
     */
    @Deprecated
    public void doDownload(final Context context, final DownloadEntity entity,
            final DownloadListener listener, final DownloadExceptionListener exceptionListener)
            throws ContentServiceException {
        // The context is used both for the messages and by the downloader, so it is checked first.
        if (null == context) {
            throw new ContentServiceException("Context is null");
        }
        if (null == entity) {
            throw new ContentServiceException("entity is null");
        }
        // Both url and dentryId are required, and either one missing reports the same empty-URL
        // message.
        if (TextUtils.isEmpty(entity.url) || TextUtils.isEmpty(entity.dentryId)) {
            throw new ContentServiceException(
                    context.getString(StringIds.contentservicesdk_download_fail_url_empty));
        }
        if (null == entity.saveFile) {
            throw new ContentServiceException(
                    context.getString(StringIds.contentservicesdk_download_fail_file_empty));
        }

        // Duplicates are keyed by entity.url, so two entities with the same URL but different save
        // files still count as the same download.
        if (mDownloadingFiles.contains(entity.url)) {
            String tips = String.format(
                    context.getString(StringIds.contentservicesdk_is_downloading), entity.url);
            if (null == exceptionListener) {
            	if(null == listener){
                    throw new ContentServiceException(tips);
                }else{
                    listener.onFailure(entity.url, tips, 0);
                    return;
                }
            } else {
                exceptionListener.onException(entity.url, "", true, new ContentServiceException(tips));
                return;
            }
        }

        // Shares mDownloadingFiles with the other download overloads, so a URL started through any
        // of them blocks the rest.
        mDownloadingFiles.add(entity.url);
        mExecutorService.submit(new Runnable() {

            @Override
            public void run() {
            	ContentDownloader mDownloader = new ContentDownloader();
            	mDownloader.download(context, entity, listener, exceptionListener);
                mDownloadingFiles.remove(entity.url);
            }
        });
    }
    
    /**
     * 内容下载入口（可以下载图片即缩略图）
     * 
     * @param context 应用上下文
     * @param entity 下载实例
     * @see ContentListener#onFailure(String, String, boolean, ContentServiceException)
     */
    public void doDownload(final Context context, final DownloadEntity entity,
            final ContentListener listener) throws ContentServiceException {
        if (null == context) {
            throw new ContentServiceException("Context is null");
        }
        if (null == entity) {
            throw new ContentServiceException("entity is null");
        }
        if (TextUtils.isEmpty(entity.url) || TextUtils.isEmpty(entity.dentryId)) {
            throw new ContentServiceException(
                    context.getString(StringIds.contentservicesdk_download_fail_url_empty));
        }
        if (null == entity.saveFile) {
            throw new ContentServiceException(
                    context.getString(StringIds.contentservicesdk_download_fail_file_empty));
        }

        if (mDownloadingFiles.contains(entity.url)) {
            String tips = String.format(
                    context.getString(StringIds.contentservicesdk_is_downloading), entity.url);
            // This overload has only one listener, so a duplicate is reported through onFailure
            // with the download flag true, or thrown when the listener is null.
            if (null == listener) {
                throw new ContentServiceException(tips);
            } else {
                listener.onFailure(entity.url, "", true, new ContentServiceException(tips));
                return;
            }
        }

        // FileDownloader handles both images and thumbnails here, unlike ContentDownloader in the
        // deprecated overloads.
        mDownloadingFiles.add(entity.url);
        mExecutorService.submit(new Runnable() {

            @Override
            public void run() {
            	FileDownloader mDownloader = new FileDownloader();
            	mDownloader.startDownload(context, entity, listener);
                mDownloadingFiles.remove(entity.url);
            }
        });
    }

    /**
     * 是否在做上传
     * 
     * @param path
     * @return
     */
    public boolean isUploading(String path) {
        // Reflects only uploads started through doUpload; doUploadFile never marks a path.
        return mUploadingFiles.contains(path);
    }

    /**
     * 是否在做下载
     * 
     * @param url
     * @return
     */
    public boolean isDownload(String url) {
        // True from the moment a download is accepted until its task returns.
        return mDownloadingFiles.contains(url);
    }
    
    /**
     * 初始化Dentry的方法
     */ 
    public void initDentry(final Handler handler,final Context contetxt){
    	// 初始化DataTransfer
    	if (!DataTransfer.getInstance().isInited()) {
    		DataTransferConfiguration dataTransfer = new DataTransferConfiguration
    				.Builder(contetxt)
    				.handler(handler)
    				.fileUpLoader(null)
    				.build();
    		DataTransfer.getInstance().init(dataTransfer);
    	}
    		

    	// 初始化CSManager
    	CsManager.initialize();
    }
    
    /**
     * 图片大小
     * @param imageSize
     * @return
     */
    public int getImageSize(int imageSize){
        // Sizes of zero or less fall back to SIZE_80.
        int iSize=0;
        if (imageSize <= 0) {
        	iSize=CS_FILE_SIZE.SIZE_80.getSize();
        } else {
            // The offered sizes must stay in ascending order, because the loop below takes the
            // first one that is large enough.
            int[] sizeArray = new int[] { CS_FILE_SIZE.SIZE_80.getSize(),CS_FILE_SIZE.SIZE_120.getSize(),CS_FILE_SIZE.SIZE_160.getSize(),CS_FILE_SIZE.SIZE_240.getSize(), CS_FILE_SIZE.SIZE_320.getSize(),CS_FILE_SIZE.SIZE_480.getSize(),CS_FILE_SIZE.SIZE_640.getSize(),CS_FILE_SIZE.SIZE_960.getSize() };
            int tempSize = 0;
            // Picks the smallest size not below the request, and the largest when every size is
            // smaller. If the sizes match the case labels below, 200 picks 240 and 2000 picks 960.
            for (int i = 0; i < sizeArray.length; i++) {
                if (sizeArray[i] >= imageSize) {
                    tempSize = sizeArray[i];
                    break;
                } else if (i == sizeArray.length - 1) {
                    tempSize = sizeArray[i];
                }
            }
            
            // The case labels must match the getSize values, because any value that matches no
            // label falls back to SIZE_80.
            switch (tempSize) {
			case 80:
				 iSize = CS_FILE_SIZE.SIZE_80.getSize();break;
			case 120:
				 iSize = CS_FILE_SIZE.SIZE_120.getSize();break;
			case 160:
				 iSize = CS_FILE_SIZE.SIZE_160.getSize();break;
			case 240:
				 iSize = CS_FILE_SIZE.SIZE_240.getSize();break;
			case 320:
				 iSize = CS_FILE_SIZE.SIZE_320.getSize();break;	
			case 480:
				 iSize = CS_FILE_SIZE.SIZE_480.getSize();break;
			case 640:
				 iSize = CS_FILE_SIZE.SIZE_640.getSize();break;	
			case 960:
				iSize = CS_FILE_SIZE.SIZE_960.getSize();break;		
			default:
				iSize = CS_FILE_SIZE.SIZE_80.getSize();break;	
			}
        }
        return iSize;
    }
    
    public CS_FILE_SIZE getImageSizeEnum(int imageSize){
       if(imageSize>0){
            // Rounds up in the same way as getImageSize, but any value that matches no case label
            // yields SIZE_960 rather than SIZE_80.
            int[] sizeArray = new int[] { CS_FILE_SIZE.SIZE_80.getSize(), CS_FILE_SIZE.SIZE_120.getSize(), CS_FILE_SIZE.SIZE_160.getSize(),
                CS_FILE_SIZE.SIZE_240.getSize(), CS_FILE_SIZE.SIZE_320.getSize(),CS_FILE_SIZE.SIZE_480.getSize(),CS_FILE_SIZE.SIZE_640.getSize(),CS_FILE_SIZE.SIZE_960.getSize() };
            int tempSize = 0;
            for (int i = 0; i < sizeArray.length; i++) {
                if (sizeArray[i] >= imageSize) {
                    tempSize = sizeArray[i];
                    break;
                } else if (i == sizeArray.length - 1) {
                    tempSize = sizeArray[i];
                }
            }
            switch (tempSize) {
            case 80:
                return CS_FILE_SIZE.SIZE_80;
            case 120:
                return CS_FILE_SIZE.SIZE_120;
            case 160:
                return CS_FILE_SIZE.SIZE_160;
            case 240:
                return CS_FILE_SIZE.SIZE_240;
            case 320:
                return CS_FILE_SIZE.SIZE_320;
            case 480:
                return CS_FILE_SIZE.SIZE_480;
            case 640:
                return CS_FILE_SIZE.SIZE_640;
            default:
                return CS_FILE_SIZE.SIZE_960;
            }
       }
       // A size of zero or less asks for the largest picture, the opposite of getImageSize's
       // fallback.
       return CS_FILE_SIZE.SIZE_960;
    }
    
    public String getImageSizeParam(int imageSize, boolean isAvatar) {
        String param = "";
        // No parameter is added for sizes of zero or less. Otherwise the rounded size is appended,
        // with "?" for avatar URLs, which have no query yet, and "&" for others; for example, 100
        // with isAvatar true gives "?size=120" if the sizes match the case labels.
        if (imageSize > 0) {
            try {
                int iSize = getImageSize(imageSize);
                param = isAvatar ?  ("?" + String.format("size=%d", iSize)) : ("&" + String.format("size=%d", iSize));
            } catch (Exception e) {
            }
        }
        return param;
    }
    
    /**
     * 获取dentry文件下载地址
     * @param mDentryId
     * @return
     */
    public String getDownloadFileUrl(String mDentryId){
    	return CsManager.getDownCsUrlByRangeDen(mDentryId);
    }
    
    /**
     * 获取下载url
     * @param dentryId
     * @return
     */
    public String getDownloadPictureUrl(String dentryId, CS_FILE_SIZE imageQuality) {
        // Takes the server size constant directly, with no rounding.
        return CsManager.getDownCsUrlByRangeDen(dentryId, imageQuality ,null);
    }
    
    /**
     * 获取下载url
     * @param mDentryId
     * @return
     */
    public String getDownloadPictureUrl(String mDentryId,int imageSize){
    	// The pixel size is first rounded up to a server size, and 0 or less asks for the largest
    	// picture.
    	CS_FILE_SIZE fileSize = getImageSizeEnum(imageSize);
    	return CsManager.getDownCsUrlByRangeDen(mDentryId,fileSize,null);
    }
    
    /**
     * 获取用户头像
     * 
     * @return
     */
    public String getUserAvatarUrl(String userID, int imageSize) {
        String avatarUrl = null;
        if (!TextUtils.isEmpty(userID)) {
            try {
            	// A user id that is not numeric makes Long.valueOf throw, which is caught here, so
            	// the method returns null.
            	avatarUrl = UCManager.getInstance().getAvatarWithUid(Long.valueOf(userID), null, imageSize);
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }
        return avatarUrl;
    }



}
