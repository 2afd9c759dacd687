/*
 * Shares a text, rich or picture message through the system share sheet. accepts filters out
 * burn-after-reading messages and unsupported or empty content and remembers the message. getTitle
 * caches the label used as chooser title and subject, so it must run before execute; showDialog
 * ensures this by building labels first. execute sends text as plain text, or resolves a local
 * image file for pictures.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.ResourceIds;
import com.nd.module_im.ImContentSizes;
import com.nd.module_im.ImGlobals;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.ContentTextUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderFixUtils;

import java.io.File;

import nd.sdp.android.im.core.im.util.FileUtils;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.IRichMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

/**
 * 分享
 */
public class ShareMenuItem implements ChatMenuItem {

    private String shareLabel;

    @Override
    public String getTitle(Context ctx) {
        // Cached here because shareText and sharePicture reuse it; if execute ran without getTitle
        // it would still be null.
        shareLabel = ctx.getString(ResourceIds.StringRes2.im_chat_share);
        return shareLabel;
    }

    private void shareText(String content, Context context) {
        // Emotion codes in the content are decoded into text before handing it to the system
        // share.
        String tipText = EmotionManager.getInstance().decodeToText(context, content);
        //调用系统分享
        CommonUtils.shareText(context, tipText, this.shareLabel, this.shareLabel);
    }

    private void sharePicture(IPictureMessage message, Context context) {
        if (message == null || message.getOriPicture() == null || context == null) {
            return;
        }
        IPictureFile picFile = message.getOriPicture();
        //本地文件不存在时查找图片缓存
        String localPath = picFile.getPath();
        // If the original file is missing, the image URL resolved at the large size is looked up
        // in the image loader's disc cache instead.
        if (localPath == null || !new File(localPath).exists()) {
            String fileUrl = ContentTextUtils.resolveImageUrl(picFile.getUrl(), ImContentSizes.LARGE_FILE_SIZE);
            localPath = ImageLoaderFixUtils.getDiscCacheFileAbsPath(ImGlobals.displayOptions, fileUrl);
            // A missing cache file clears the path, which leads to the file-not-found toast below.
            if (!new File(localPath).exists()) {
                localPath = null;
            }
        }

        if (TextUtils.isEmpty(localPath)) {
            ToastUtils.showToastRes(context, ResourceIds.StringRes2.im_chat_org_file_not_exist);
            return;
        } else {
            if (picFile.getMimeType() != null) {
                // The MIME type string is appended as an extension, e.g. /x/abc with type png
                // becomes /x/abc.png; the copy is made once and reused on later shares.
                if (!localPath.endsWith(picFile.getMimeType())) {
                    String oldPath = localPath;
                    localPath = localPath + "." + picFile.getMimeType();
                    File file = new File(localPath);
                    if (!file.exists()) {
                        FileUtils.copyFile(oldPath, localPath);
                    }
                }
            }

            if (!localPath.startsWith("file://")) {
                localPath = "file://" + localPath;
            }
            //调用分享
            Uri uri = Uri.parse(localPath);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareLabel);
            // NEW_TASK lets the chooser start even when context is not an Activity.
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(Intent.createChooser(shareIntent, shareLabel));
        }
    }

    @Override
    public void execute(Context context) {
        EventAspect.triggerEvent("IM_talk_news", "分享");
        // Uses the message stored by the last accepts call; other types do nothing apart from the
        // logged event.
        if (message instanceof ITextMessage || message instanceof IRichMessage) {
            String content = MessageUtils.getPlainText(message);
            shareText(content, context);
        } else if (message instanceof IPictureMessage) {
            sharePicture((IPictureMessage) message, context);
        }
    }

    private ISDPMessage message;

    @Override
    public boolean accepts(ISDPMessage msg) {
        //阅后即焚不支持分享
        if (msg == null || msg.isBurn()) {
            return false;
        }
        // Stored before the type checks, so even a message that ends up rejected replaces the
        // remembered one.
        message = msg;
        String contentType = msg.getContentType();
        ContentType ct = ContentType.getTypeByString(contentType);
        // Text and rich messages pass only with non-empty plain text; pictures always pass; every
        // other type is rejected.
        if (ct == ContentType.TEXT || ct == ContentType.RICH) {
            //文字内容不为空
            String content = MessageUtils.getPlainText(message);
            if (!TextUtils.isEmpty(content)) {
                return true;
            }
        } else if (ct == ContentType.PICTURE) {
            //图像内容
            return true;
        }
        return false;
    }
}
