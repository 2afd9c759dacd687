/*
 * Converts chat messages into key-value maps for the favorites collection and hands them to the
 * collection component. getCollectionContent picks a builder by message type. File-backed types
 * share one helper that records where the file can be found, and links and articles share one link
 * builder. saveToCollection then adds icon, source id and a title taken from the sender's cached
 * name, saving once per name emitted. The builders return null rather than an empty map when
 * nothing usable was found.
 */
package com.nd.module_im.im.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.ArticleItem;
import nd.sdp.android.im.sdk.im.message.ArticleMessage;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ILinkMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

import rx.Subscriber;

/**
 * 消息转收藏工具类。
 * 该工具类，封装了消息转存收藏相关的封装。
 */
public enum ChatCollectionMessageManager {
    /**
     * 单例对象
     */
    INSTANCE;

    /**
     * 消息转换为收藏信息
     * @param message 消息
     * @return 收藏内容，无法转换时为null
     */
    public MapScriptable getCollectionContent(ISDPMessage message){
        MapScriptable result = null;
        if (message != null) {
            // The instanceof checks run in a fixed order, so a message implementing several of
            // these types is handled as the first one matched. Unmatched types leave result null.
            if (message instanceof ITextMessage) {//根据消息类型生成不同的收藏项
                result = getTextCollectionContent((ITextMessage)message);
            } else if (message instanceof IPictureMessage) {
                result = getPicureCollectionContent((IPictureMessage)message);
            } else if (message instanceof IAudioMessage) {
                result = getAudipCollectionContent((IAudioMessage)message);
            } else if (message instanceof IVideoMessage) {
                result = getVideoCollectionContent((IVideoMessage)message);
            } else if (message instanceof IFileMessage) {
                result = getFileCollectionContent((IFileMessage)message);
            } else if(message instanceof ILinkMessage){
                ILinkMessage linkMessage = (ILinkMessage)message;
                result = createLinkCollectionContent(linkMessage.getUrl(), linkMessage.getPcUrl(), linkMessage.getTitle(), linkMessage.getSummary(), linkMessage.getFrom(), linkMessage.getPictureFile());
            } else if(message instanceof ArticleMessage){
                ArticleMessage articleMessage = (ArticleMessage)message;
                ArrayList<ArticleItem> items = articleMessage.getItems();
                // An article with no items yields null. Otherwise only its first item is kept,
                // with its href used as both link and web link and no source.
                if(items != null && !items.isEmpty()){
                    //只取第一项收藏
                    ArticleItem item =items.get(0);
                    result = createLinkCollectionContent(item.href, item.href, item.title, item.summary, null, item.pictureFile);
                }
            }
        }

        return result;
    }

    /**
     * Text entries hold only the content type and the message text.
     */
    private MapScriptable getTextCollectionContent(ITextMessage message) {
        MapScriptable result = new MapScriptable();
        result.put("content_type", "TEXT");
        result.put("text", message.getText());
        return result;
    }

    private MapScriptable getPicureCollectionContent(IPictureMessage message) {
        MapScriptable result = new MapScriptable();

        IPictureFile pictureFile = message.getOriPicture();
        // The helper fills the fresh map, or returns null when the original picture has no md5, no
        // existing local path and no URL. Both null and empty are treated as failure here.
        result = getFileTypeCollectionContent(result, pictureFile);
        if (result != null && !result.isEmpty()) {
            if(!result.containsKey("filename")
                    || TextUtils.isEmpty(String.valueOf(result.get("filename")))){
                //没有文件名时使用UUID随机生成的文件名
                result.put("filename", UUID.randomUUID() + ".jpg");
            }
            // Width and height come from the original picture and are stored as numbers, unlike
            // the string-valued image sizes in link entries.
            result.put("width", pictureFile.getWidth());
            result.put("height", pictureFile.getHeight());
            result.put("content_type", "IMAGE");
        } else {
            result = null;
        }
        return result;
    }

    private MapScriptable getVideoCollectionContent(IVideoMessage message) {
        MapScriptable result = new MapScriptable();
        result = getFileTypeCollectionContent(result, message.getVideoFile());
        if (result != null && !result.isEmpty()) {
            // Video entries add the duration under "dura". They get no filename fallback, unlike
            // pictures and audio.
            result.put("dura", message.getVideoFile().getDuration());
            result.put("content_type", "VIDEO");
        } else {
            result = null;
        }

        return result;
    }

    private MapScriptable getAudipCollectionContent(IAudioMessage message) {
        MapScriptable result = new MapScriptable();

        result = getFileTypeCollectionContent(result, message.getAudioFile());
        if (result != null && !result.isEmpty()) {
            if(!result.containsKey("filename")
                    || TextUtils.isEmpty(String.valueOf(result.get("filename")))){
                //没有文件名时使用UUID随机生成的文件名
                result.put("filename", UUID.randomUUID() + ".amr");
            }
            // Audio gets an ".amr" fallback name and stores its duration under the same "dura" key
            // as video.
            result.put("dura", message.getAudioFile().getDuration());
            result.put("content_type", "AUDIO");
        } else {
            result = null;
        }

        return result;
    }

    private MapScriptable getFileCollectionContent(IFileMessage message) {
        MapScriptable result = new MapScriptable();

        result = getFileTypeCollectionContent(result, message.getFile());
        if (result != null && !result.isEmpty()) {
            // Plain files only add the content type on top of the shared file fields.
            result.put("content_type", "FILE");
        } else {
            result = null;
        }

        return result;
    }

    /**
     * Each text argument is stored only when non-empty. For example, title "T" with summary "S"
     * gives text "S" and link_title "T", while title "T" with an empty summary gives text "T" and
     * no link_title.
     */
    private MapScriptable createLinkCollectionContent(String link, String linkWeb, String title, String summary, String source, IPictureFile pictureFile) {
        MapScriptable result = new MapScriptable();
        if (!TextUtils.isEmpty(link)) {
            result.put("link", link);
        }
        if (!TextUtils.isEmpty(linkWeb)) {
            result.put("link_web", linkWeb);
        }
        if (!TextUtils.isEmpty(summary)) {
            result.put("text", summary);
        }
        if (!TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(summary)) {
                result.put("text", title);
            } else {
                result.put("link_title", title);
            }
        }
        if (!TextUtils.isEmpty(source)) {
            result.put("source", source);
        }
        // When a picture is given, its width, height and size are always written as decimal
        // strings, while mime, alt name and md5 are written only when non-empty.
        if (pictureFile != null) {
            String mimeType = pictureFile.getMimeType();
            if (!TextUtils.isEmpty(mimeType)) {
                result.put("img_mime", mimeType);
            }
            int imgWidth = pictureFile.getWidth();
            result.put("img_width", String.valueOf(imgWidth));
            int imgHeight = pictureFile.getHeight();
            result.put("img_height", String.valueOf(imgHeight));
            long size = pictureFile.getFilesize();
            result.put("img_size", String.valueOf(size));
            String name = pictureFile.getName();
            if (!TextUtils.isEmpty(name)) {
                result.put("img_alt", name);
            }
            String md5 = pictureFile.getMd5();
            if (!TextUtils.isEmpty(md5)) {
                result.put("md5", md5);
            }
        }
        // A map with no entries becomes null, so the link type is only tagged onto content that
        // has at least one field.
        if (result.isEmpty()) {
            result = null;
        } else {
            result.put("content_type", "LINK");
        }
        return result;
    }

    /**
     * Only one location key is written, by priority: md5 first, then a local path that exists on
     * disk, then the URL stored under "dentryId". If none is available, the method logs and
     * returns null, leaving the caller's map unused. On success, filename, mime and size are added
     * whatever their values.
     */
    private MapScriptable getFileTypeCollectionContent(MapScriptable result, ISDPFile file) {
        if (result != null && file != null) {
            if (!TextUtils.isEmpty(file.getMd5())) {
                result.put("md5", file.getMd5());
            } else if(!TextUtils.isEmpty(file.getPath()) && new File(file.getPath()).exists()){
                result.put("local_path", file.getPath());
            }else if(!TextUtils.isEmpty(file.getUrl())) {
                result.put("dentryId", file.getUrl());
            } else{
                Logger.e("SDPFile", "get file collection content fail, file data is empty");
                return null;
            }
            result.put("filename", file.getName());
            result.put("mime", file.getMimeType());
            result.put("size", file.getFilesize());
        } else{
            result = null;
        }

        return result;
    }

    /**
     * 保存到收藏。该方法封装了，将消息保存到收藏需要的各个键值对。
     * @param context
     * @param message
     * @see ChatForwardMessageManager
     */
    public void saveToCollection(@NonNull final Context context, @NonNull final ISDPMessage message) {
        // A null message is logged and ignored, even though the parameter is annotated non-null.
        if (message == null) {
            Logger.w("ChatCollectionMessageManager", "The collection content from massage is empty");
            return;
        }

        final MapScriptable param = ChatCollectionMessageManager.INSTANCE.getCollectionContent(message);
        if (param != null && !param.isEmpty()) {
            // The avatar is resolved from the sender URI. For special conversations the
            // conversation's chatter URI is used instead, when that conversation can be found.
            String uri = message.getSender();
            //特殊会话的消息取会话的uri作为用户的uri
            if (MessageUtils.isSpecialConversation(message)) {
                Conversation conversation = _IMManager.instance.getConversation(message.getConversationId());
                if (conversation != null) {
                    uri = conversation.getChatterURI();
                }
            }
            String iconUrl = AvatarManger.instance.getDisplayUri(MessageUtils.getMessageEntity(message), uri);
            // A missing avatar is stored as an empty string, so the icon key is always present.
            if (iconUrl == null) {
                iconUrl = "";
            }
            param.put("icon", iconUrl);

            StringBuffer sourceId = new StringBuffer();//"com.nd.social.im_conversationId_messageId"
            // The source id joins a fixed prefix, the conversation id and the message id with
            // underscores, e.g. conversation "c1" and message 42 give "com.nd.social.im_c1_42".
            sourceId.append("com.nd.social.im").append("_").append(message.getConversationId()).append("_").append(message.getMsgId());
            param.put("source_id", sourceId.toString());
            //获取收藏标题，标题为发送者名称
            ContactCacheType type = CommonUtils.getContactCacheType(message.getSender());
            // Saving happens inside onNext. If the cache emits nothing, nothing is saved; if it
            // errors, the sender URI is used as the title. Each emission triggers another save.
            ContactCacheManager.getInstance().getName(type, (message.getSender())).subscribe(new Subscriber<CharSequence>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Logger.e("ChatCollectionMessageManager", "get contact name fail: " + e.getMessage());
                    onNext(null);
                }

                @Override
                public void onNext(CharSequence charSequence) {
                    // The title defaults to the sender URI whenever the cached name is null or
                    // empty.
                    String name = message.getSender();
                    if (!TextUtils.isEmpty(charSequence)) {
                        name = charSequence.toString();
                    }
                    // Any exception from storing the title or saving is caught and printed here,
                    // so it does not propagate out of onNext.
                    try {
                        // The same param map is reused for every emission, so a later name
                        // overwrites the earlier title before the next save.
                        param.put("title", name);
                        IMComponent.saveMessageToCollection(context, param);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Messages whose type has no builder, or whose builder found nothing, end here with
            // only a log entry.
            Logger.e("ChatCollectionMessageManager", "The collection content from massage is empty");
        }
    }
}
