/*
 * Opens a learning resource in the matching player, reader or web page. A ResourceInfo is reduced
 * to its first catalog entry, whose catalog type and origin pick the path: third-party audio and
 * video play their own URL; other audio and video are resolved by asset id through a video info
 * request and then a URL request for one chosen file; documents are resolved through one request
 * into image page paths; and third-party H5 entries open as a common web page. Resolved document
 * and video URL info is cached per asset id in this presenter, so reopening an asset skips the
 * network. Loading tips shown for requests are hidden on each success and error path.
 */
package com.nd.android.slp.teacher.presenter;

import android.text.TextUtils;

import com.nd.android.slp.teacher.biz.DisplayHelper;
import com.nd.android.slp.teacher.biz.PageNavigator;
import com.nd.android.slp.teacher.biz.TeacherApi;
import com.nd.android.slp.teacher.constant.EDocumentFileType;
import com.nd.android.slp.teacher.constant.EDocumentType;
import com.nd.android.slp.teacher.constant.EResCatalogType;
import com.nd.android.slp.teacher.constant.EResourceOriginType;
import com.nd.android.slp.teacher.constant.EVideoFileType;
import com.nd.android.slp.teacher.entity.resource.DocumentFileInfo;
import com.nd.android.slp.teacher.entity.resource.DocumentUrlInfo;
import com.nd.android.slp.teacher.entity.resource.ResourceCatalogInfo;
import com.nd.android.slp.teacher.entity.resource.ResourceInfo;
import com.nd.android.slp.teacher.entity.resource.VideoFileInfo;
import com.nd.android.slp.teacher.entity.resource.VideoInfo;
import com.nd.android.slp.teacher.entity.resource.VideoUrlInfo;
import com.nd.android.slp.teacher.net.HttpErrorCallback;
import com.nd.android.slp.teacher.presenter.view.BaseView;
import com.nd.android.slp.teacher.util.CollectionUtils;
import com.nd.android.slp.teacher.util.LogUtils;
import com.nd.sdp.android.slp.teacher.res.AppResources;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class ResourceOpenPresenter<T extends BaseView> extends WeakViewPresenter<T> {

    /**
     * Keyed by asset id and filled after each successful lookup; a video entry can be null when no
     * URL matched, and containsKey then still counts as a hit, so that asset shows the no-data
     * toast without a new request.
     */
    private Map<String, VideoUrlInfo> videoUrlCache = new HashMap<>();
    private Map<String, DocumentUrlInfo> documentUrlCache = new HashMap<>();

    public void openResource(ResourceInfo resourceInfo) {
        if (resourceInfo != null) {
            // Only the first catalog entry is opened, so getCatalog must hold at least one entry.
            ResourceCatalogInfo catalog = resourceInfo.getCatalog().get(0);
            openResource(catalog);
        }
    }

    public void openResource(ResourceCatalogInfo resCatalogInfo) {
        if (resCatalogInfo != null) {
            // A null type is only logged; an h5 entry that is not third-party, and any unlisted
            // type, open nothing.
            EResCatalogType type = DisplayHelper.getCatalogType(resCatalogInfo);
            boolean isThirdParty = isThirdPartyResource(resCatalogInfo);
            if (type != null) {
                switch (type) {
                    case video:
                    case audio://第三方资源,直接打开播放器播放
                        if (isThirdParty) {
                            openUrl(resCatalogInfo.getTitle(), resCatalogInfo.getUrl());
                        } else {
                            // Audio and video that are not third-party are resolved through their
                            // asset id.
                            openVideoOrAudio(resCatalogInfo, type);
                        }
                        break;
                    case document:
                        openDocument(resCatalogInfo);
                        break;
                    case h5:
                        if (isThirdParty) {
                            openH5Page(resCatalogInfo);
                        }
                        break;
                    default:
                        LogUtils.error(tag, "openResource unknown type '" + type + "'");
                        break;
                }
            } else {
                LogUtils.error(tag, "openResource failed type can not be null");
            }
        }
    }

    /**
     * A null result from parseEnum counts as not third-party.
     */
    private boolean isThirdPartyResource(ResourceCatalogInfo resCatalogInfo) {
        EResourceOriginType resourceOrigin = DisplayHelper.parseEnum(EResourceOriginType.class, resCatalogInfo
                .getOrigin());
        return (resourceOrigin != null && resourceOrigin == EResourceOriginType.third);
    }

    private void openH5Page(ResourceCatalogInfo resCatalogInfo) {
        if (TextUtils.isEmpty(resCatalogInfo.getUrl())) {
            getView().showToast(AppResources.string.str_no_data);
        } else {
            PageNavigator.openCommonWeb(getView().getContext(), resCatalogInfo.getTitle(), resCatalogInfo.getUrl());
        }
    }

    /**
     * A cached entry opens at once; otherwise loadDocument fetches, caches and opens it.
     */
    private void openDocument(ResourceCatalogInfo resCatalogInfo) {
        final String assetId = resCatalogInfo.getAsset_id();
        if (documentUrlCache.containsKey(assetId)) {
            openDocumentUrl(documentUrlCache.get(assetId));
        } else {
            loadDocument(assetId);
        }
    }

    private void openVideoOrAudio(ResourceCatalogInfo resCatalogInfo, EResCatalogType type) {
        final String videoId = resCatalogInfo.getAsset_id();
        if (videoUrlCache.containsKey(videoId)) {
            openVideoUrl(resCatalogInfo.getTitle(), videoUrlCache.get(videoId));
        } else {
            loadVideo(videoId, type);
        }
    }

    /**
     * Each failed check shows a toast and stops: hosts and files must be non-empty, document_type
     * must equal the Document enum name exactly, and one file must be an image. The reader then
     * gets, as a JSON array, the paths DisplayHelper builds from the first host and the first
     * image file.
     */
    private void openDocumentUrl(DocumentUrlInfo documentUrlInfo) {
        if (CollectionUtils.isEmpty(documentUrlInfo.getHosts()) || CollectionUtils.isEmpty(documentUrlInfo
                .getFiles())) {
            getView().showToast(AppResources.string.str_no_data);
        } else {
            if (!EDocumentType.Document.name().equals(documentUrlInfo.getDocument_type())) {
                getView().showToast(AppResources.string.str_unsupport_document_type);
            } else {
                DocumentFileInfo fileInfo = findImageFile(documentUrlInfo.getFiles());
                if (fileInfo != null) {
                    List<String> filePaths = DisplayHelper.buildFilePaths(documentUrlInfo.getHosts().get(0), fileInfo);
                    PageNavigator.openDocumentReader(getView().getContext(), documentUrlInfo.getTitle(), new
                            JSONArray(filePaths));
                } else {
                    getView().showToast(AppResources.string.str_no_data);
                    LogUtils.error(tag, "openDocument have no image data");
                }
            }
        }
    }

    /**
     * Plays only the first URL; a null info, which can come from the cache or from filterVideoUrl,
     * shows the no-data toast.
     */
    private void openVideoUrl(String title, VideoUrlInfo videoUrlInfo) {
        if (videoUrlInfo == null || CollectionUtils.isEmpty(videoUrlInfo.getUrls())) {
            getView().showToast(AppResources.string.str_no_data);
        } else {
            PageNavigator.playVideo(getView().getContext(), title, videoUrlInfo.getUrls().get(0));
        }
    }

    /**
     * Plays the given URL as is, for third-party audio as well as video.
     */
    private void openUrl(String title, String videoUrl) {
        if(TextUtils.isEmpty(videoUrl)) {
            getView().showToast(AppResources.string.str_no_data);
        } else {
            PageNavigator.playVideo(getView().getContext(), title, videoUrl);
        }
    }

    /**
     * Only non-null results are cached, so after a null result or an error the next open requests
     * again.
     */
    private void loadDocument(final String documentId) {
        getView().showLoadingTip(AppResources.string.str_init_data_document);
        TeacherApi.getDocumentUrl(documentId, new HttpErrorCallback<DocumentUrlInfo>() {
            @Override
            public void onSuccess(DocumentUrlInfo result) {
                getView().hideLoading();
                if (result != null) {
                    documentUrlCache.put(documentId, result);
                    openDocumentUrl(result);
                } else {
                    getView().showToast(AppResources.string.str_no_data);
                }
            }

            @Override
            public void onError(int httpCode, String errorCode, String errorMsg) {
                super.onError(httpCode, errorCode, errorMsg);
                getView().hideLoading();
            }
        });
    }

    /**
     * Returns the first file DisplayHelper classifies as image, or null when none is.
     */
    private DocumentFileInfo findImageFile(List<DocumentFileInfo> documentFileInfos) {
        for (DocumentFileInfo info : documentFileInfos) {
            EDocumentFileType fileType = DisplayHelper.getDocumentFileType(info);
            if (fileType != null && fileType == EDocumentFileType.image) {
                return info;
            }
        }
        return null;
    }

    /**
     * Two-step lookup: the video info lists files, one matching the resource type is chosen, then
     * loadVideoUrl fetches its URLs. Example: an audio resource whose files are an MP4 and an MP3
     * uses the MP3.
     */
    private void loadVideo(final String videoId, final EResCatalogType resType) {
        getView().showLoadingTip(AppResources.string.str_init_data_video);
        TeacherApi.getVideo(videoId, new HttpErrorCallback<VideoInfo>() {

            @Override
            public void onSuccess(VideoInfo result) {

                if (result != null && !CollectionUtils.isEmpty(result.getFiles())) {
                    VideoFileInfo fileInfo = filterVideoFile(result.getFiles(), resType);
                    if (fileInfo != null) {
                        // loading stays visible until the url request finishes
                        loadVideoUrl(videoId, resType, result.getTitle(), fileInfo);
                        return;
                    } else {
                        LogUtils.error(tag, "getVideoInfo unknown type '" + resType + "'");
                        getView().showToast(AppResources.string.str_unsupport_video_type);
                    }
                } else {
                    getView().showToast(AppResources.string.str_no_data);
                }
                // Reached only on the paths that end here without starting a URL request.
                getView().hideLoading();
            }

            @Override
            public void onError(int httpCode, String errorCode, String errorMsg) {
                super.onError(httpCode, errorCode, errorMsg);
                getView().hideLoading();
            }
        });
    }

    private void loadVideoUrl(final String videoId, final EResCatalogType resType, final String title, VideoFileInfo
            fileInfo) {
        // The chosen file's quality, audio index and type are turned into string request
        // parameters with String.valueOf.
        TeacherApi.getVideoUrls(videoId,
                String.valueOf(fileInfo.getQuality()),
                String.valueOf(fileInfo.getAudio_index()),
                String.valueOf(fileInfo.getType()),
                new HttpErrorCallback<List<VideoUrlInfo>>() {

                    @Override
                    public void onSuccess(List<VideoUrlInfo> result) {
                        getView().hideLoading();
                        // The filtered info is cached even when null; a null result list is not
                        // cached and only shows a toast.
                        if (result != null) {
                            VideoUrlInfo urlInfo = filterVideoUrl(result, resType);
                            videoUrlCache.put(videoId, urlInfo);
                            openVideoUrl(title, urlInfo);
                        } else {
                            getView().showToast(AppResources.string.str_no_data);
                        }
                    }

                    @Override
                    public void onError(int httpCode, String errorCode, String errorMsg) {
                        super.onError(httpCode, errorCode, errorMsg);
                        getView().hideLoading();
                    }
                });
    }

    /**
     * Keeps the first non-null file whose type maps to MP4File for video or MP3File for audio;
     * null entries and unknown types are skipped, the latter logged. Any other resource type
     * matches nothing and gives null.
     */
    private VideoFileInfo filterVideoFile(List<VideoFileInfo> result, EResCatalogType resType) {
        for (VideoFileInfo info : result) {
            if (info == null) {
                continue;
            }
            EVideoFileType fileType = DisplayHelper.getVideoFileType(info.getType());
            if (fileType == null) {
                LogUtils.error(tag, "filterVideoFileInfo unknown type '" + info.getType() + "'");
                continue;
            }
            if ((resType == EResCatalogType.video && fileType == EVideoFileType.MP4File) || (resType ==
                    EResCatalogType.audio && fileType == EVideoFileType.MP3File)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Same rule as filterVideoFile, applied to the URL entries so the chosen URL matches the
     * resource type.
     */
    private VideoUrlInfo filterVideoUrl(List<VideoUrlInfo> result, EResCatalogType resType) {
        for (VideoUrlInfo info : result) {
            if (info == null) {
                continue;
            }
            EVideoFileType fileType = DisplayHelper.getVideoFileType(info.getType());
            if (fileType == null) {
                LogUtils.error(tag, "filterVideoUrlInfo unknown type '" + info.getType() + "'");
                continue;
            }
            if ((resType == EResCatalogType.video && fileType == EVideoFileType.MP4File) || (resType ==
                    EResCatalogType.audio && fileType == EVideoFileType.MP3File)) {
                return info;
            }
        }
        return null;
    }
}
