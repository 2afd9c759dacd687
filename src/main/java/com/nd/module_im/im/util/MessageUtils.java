/*
 * Static helpers for chat messages. They read an operator uid from a system message's raw JSON,
 * format timestamps, and attach a time label only when five minutes have passed. They turn
 * @-mention spans into `<at uid>` markup and back, delete locally cached media, and build
 * online-status labels. They also split long text messages into several text messages. The helpers
 * keep no shared state. The split path runs from splitTextMessage into findSplitBound, then either
 * into splitByBound or into an emoticon-aware cut, and both routes recurse into splitTextMessage
 * for the remaining text.
 */
package com.nd.module_im.im.util;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.ImContentSizes;
import com.nd.module_im.ImGlobals;
import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ContentTextUtils;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.utils.LinkPatterns;
import com.nd.module_im.chatfilelist.bean.ChatFileDentry;
import com.nd.module_im.chatfilelist.helper.ChatFileListHelper;
import com.nd.module_im.im.messageDisplay.ContentSupplier;
import com.nd.module_im.im.messageDisplay.ContentSupplierFactory;
import com.nd.module_im.im.widget.UidInfo;
import com.nd.module_im.im.widget.chat_listitem.MessageViewFactory;
import com.nd.module_im.viewInterface.chat.longClick.MessageRecallProcessor;
import com.nd.sdp.core.aidl.IMOnlineInfo;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderFixUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.core.im.messageImpl.PictureMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.IBoxMessage;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.safety.Whitelist;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MessageUtils {

    /**
     * 从系统消息中解析出操作者的uid
     */
    public static String extractUid(ISystemMessage sysMsg) {
        String uid = null;
        // With no raw payload there is nothing to parse. If the JSON is malformed, the exception
        // is printed and null is returned, because uid has not been set yet.
        if (sysMsg.getRawMessage() == null) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(sysMsg.getRawMessage());
            // An "uri" key wins over everything else and is returned as it is, even when its value
            // is empty.
            if (obj.has("uri")) {
                return obj.optString("uri");
            }

            uid = obj.optString("uid");

            // Fallback: a missing or empty "uid" is taken from the first element of "jsonArray". A
            // missing array or a missing first element gives null.
            if (TextUtils.isEmpty(uid)) {
                JSONArray array = obj.optJSONArray("jsonArray");
                JSONObject firstEntry = array == null ? null : (JSONObject) array.opt(0);
                uid = firstEntry == null ? null : firstEntry.optString("uid");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return uid;
    }

    /**
     * Formats a time as "yyyy-MM-dd HH:mm" in the device's default time zone. The input may be
     * plain seconds or a packed value.
     */
    public static String formatTime(long time) {
        long timeNew;

        // Values above 10^10 are treated as packed, with seconds in the high 32 bits. For example,
        // (1700000000L << 32) shifts back to 1700000000, while 1700000000 itself is used
        // unchanged.
        if (time > 1000 * 10000 * 1000L) {
            timeNew = time >> 32;
        } else {
            timeNew = time;
        }

        SimpleDateFormat otherChatSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Whichever branch ran, the value is in seconds, so it is converted to milliseconds for
        // Date.
        Date date = new Date(timeNew * 1000L);

        return otherChatSdf.format(date);
    }

    public static Observable<String> getDisplayText(Context ctx, ISDPMessage message) {
        ContentSupplier cs = ContentSupplierFactory.INSTANCE.getContentSupplier(message);

        // Messages with no registered ContentSupplier show their raw payload as the summary.
        if (cs == null) {
            return Observable.just(message.getRawMessage());
        }
        // The supplier's summary is converted to a String, and a null summary is passed on as null
        // instead of failing.
        return cs.getSummary(ctx, message).map(new Func1<CharSequence, String>() {
            @Override
            public String call(CharSequence charSequence) {
                return toStringOrNull(charSequence);
            }

            public String toStringOrNull(CharSequence charSequence) {
                if (charSequence == null) {
                    return null;
                } else {
                    return charSequence.toString();
                }
            }
        });
    }

    /**
     * True only when the conversation id identifies a group conversation. A null message is never
     * special.
     */
    public static boolean isSpecialConversation(ISDPMessage pMessage) {
        if (pMessage == null) {
            return false;
        } else {
            return ConversationUtils.isGroupConversationById(pMessage.getConversationId());
        }
    }

    public static MessageEntity getEntityType(ISDPMessage pMessage) {
        // Always resolves the sender with the group flag set to false. getMessageEntity reads the
        // real group type instead.
        return pMessage == null ? null : MessageEntity.getType(pMessage.getSender(), false);
    }

    /**
     * 显示头像
     */
    public static void displayAvatars(ISDPMessage pMessage, ImageView mImgMyHead, ImageView mImgChatterHead) {

        final String uid = pMessage.getSender();
        // 没有发送者时提示并不显示头像
        if (TextUtils.isEmpty(uid)) {
            // The toast includes the raw message so the sender-less payload can be identified.
            ToastUtils.showToast(mImgMyHead.getContext(), "show avatar fail for no sender:" + pMessage.getRawMessage());
            return;
        }
        // The current user's messages fill only mImgMyHead as a PERSON; everyone else's fill only
        // mImgChatterHead. The other view is left untouched.
        if (uid.equals(ImGlobals.getCurrentUidString())) {
            AvatarManger.instance.displayAvatar(MessageEntity.PERSON, uid, mImgMyHead, true);
        } else {
            AvatarManger.instance.displayAvatar(getEntityType(pMessage), uid, mImgChatterHead, true);
        }
    }

    public static boolean isRecalled(ISDPMessage pMessage) {
        if (pMessage != null) {
            RecallFlag type = RecallFlag.getType(pMessage.getRecallFlag());
            // A recall done by the current user and one received from someone else both count as
            // recalled.
            return type == RecallFlag.RECALL_SUCCESS || type == RecallFlag.RECALL_RECEIVED;
        }
        return false;
    }

    public static boolean hasExtraValue(ISDPMessage pMessage, String key) {
        // An empty string value counts as absent, the same as a missing key.
        return pMessage != null && !(TextUtils.isEmpty(pMessage.getExtraValue(key)));

    }

    public static void deleteMediaFile(ISDPMessage message) {
        // Only received messages have their local media removed, so files the current user sent
        // stay on disk.
        if (message != null && !message.isFromSelf()) {
            ISDPFile sdpFile = null;
            if (message instanceof IPictureMessage) {
                sdpFile = ((IPictureMessage) message).getOriPicture();
                // For pictures, the transmit file is not deleted. Instead both the medium and
                // large sized copies are removed from the image loader's disk cache.
                deleteLocalPicture(sdpFile.getUrl(), ImContentSizes.MEDIUM_FILE_SIZE);
                deleteLocalPicture(sdpFile.getUrl(), ImContentSizes.LARGE_FILE_SIZE);
            } else {
                if (message instanceof IAudioMessage) {
                    sdpFile = ((IAudioMessage) message).getAudioFile();
                } else if (message instanceof IFileMessage) {
                    sdpFile = ((IFileMessage) message).getFile();
                } else if (message instanceof IVideoMessage) {
                    sdpFile = ((IVideoMessage) message).getVideoFile();
                }

                if (sdpFile != null) {
                    try {
                        // For audio, file and video messages, the local transmit file is deleted
                        // if it exists. An IMException is printed and does not propagate.
                        File file = sdpFile.getTransmitFile();
                        if (file != null && file.exists()) {
                            file.delete();
                        }
                    } catch (IMException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private static void deleteLocalPicture(String url, int sizeCode) {
        if (!TextUtils.isEmpty(url)) {
            // The URL is resolved for the requested size, then mapped to the disk-cache path using
            // the same display options the loader used, so the path matches the cached entry.
            String imageUrl = ContentTextUtils.resolveImageUrl(url, sizeCode);
            String filePath = ImageLoaderFixUtils.getDiscCacheFileAbsPath(ImGlobals.displayOptions, imageUrl);
            final File file = new File(filePath);

            // A failed delete is only logged as a warning; the caller is not told.
            if (file.exists() && !file.delete()) {
                Logger.w("deleteLocalPicture", "mkdirs failed!");
            }
        }
    }

    public static void deleteFileMessage(final ISDPMessage message) {
        if (message != null && message instanceof IFileMessage) {
            final IFileMessage fileMessage = (IFileMessage) message;
            final ISDPFile sdpFile = fileMessage.getFile();

            if (sdpFile != null) {
                final String dentryId = sdpFile.getUrl();
                if (!message.isFromSelf()) {

                }

                // The server-side delete runs on the io scheduler. The empty subscribe() is what
                // starts it.
                Observable.create(new Observable.OnSubscribe<Object>() {
                    @Override
                    public void call(Subscriber<? super Object> pSubscriber) {
                        try {
                            ChatFileDentry dentry = new ChatFileDentry();
                            dentry.setDentryId(sdpFile.getUrl());
                            // Group conversations use contact type 2, all others type 1. The
                            // contact id must parse as a long. Any failure here, such as a missing
                            // conversation or a non-numeric id, is caught and printed.
                            int contactType = isSpecialConversation(message) ? 2 : 1;
                            Conversation conversation = _IMManager.instance.getConversation(message.getConversationId());
                            long contactId = Long.parseLong(conversation.getContactId());
                            ChatFileListHelper.deleteFile(dentry, contactType, contactId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The recall processor is notified of the deletion even if the server call
                        // above failed, and then the stream completes.
                        MessageRecallProcessor.INSTANCE.onFileDeleted(dentryId);
                        pSubscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
            }
        }
    }

    /**
     * 根据IMOnlineInfo返回在线状态label
     */
    public static String getOnlineStatusText(Context context, IMOnlineInfo onlineInfo) {
        // Builds a "|"-joined label from the online types, or an offline label if none apply.
        if (onlineInfo == null) {
            return null;
        }

        StringBuffer onlineTypeStr = new StringBuffer();
        if (onlineInfo.onlineTypes != null && onlineInfo.onlineTypes.length > 0) {
            for (int type : onlineInfo.onlineTypes) {
                // Type 3 always counts as Mobile, and type 2 counts only when the online flag is
                // false. Mobile is appended at most once, but a repeated PC or Web type is
                // appended again.
                if (type == 3 || (type == 2 && !onlineInfo.online)) { // 移动端
                    if (onlineTypeStr.indexOf("Mobile") < 0) {
                        onlineTypeStr.append("Mobile").append("|");
                    }
                } else if (type == 1) { // PC
                    onlineTypeStr.append("PC").append("|");
                } else if (type == 4) { // Web
                    onlineTypeStr.append("Web").append("|");
                }
            }
        }

        String onlineTypeStrFinal = onlineTypeStr.toString();
        // A trailing separator means at least one label was added. For example, types {1,3,2} with
        // online=false give "PC|Mobile|", which becomes "PC|Mobile". Null, empty or unmatched
        // types fall through to the offline text, which is the literal "Offline" when there is no
        // context.
        if (onlineTypeStrFinal.endsWith("|")) {
            return onlineTypeStrFinal.substring(0, onlineTypeStrFinal.length() - 1);
        } else {
            return context == null ? "Offline" : context.getString(ResourceIds.StringRes2.im_chat_offline);
        }

    }

    public static boolean isShakeMessage(ISDPMessage message) {
        return message != null && message instanceof IControlMessage
                && ((IControlMessage) message).getControlType() == ControlType.SHAKING;
    }

    /**
     * A null message is treated as a stream or system message.
     */
    public static boolean isStreamOrSystemMessage(ISDPMessage pMessage) {
        if (pMessage != null) {
            // The message's view type is compared with the STREAM and SYSTEM content type values.
            int vt = MessageViewFactory.instance.getViewType(pMessage);
            return (vt == ContentType.STREAM.getValue()) || (vt == ContentType.SYSTEM.getValue());
        } else {
            return true;
        }
    }

    /**
     * Callers must pass messages in time order and feed each returned value into the next call.
     */
    public static long insertTimeStamp(ISDPMessage message, long lastTime) {
        long nTime = message.getTime();
        // Packed times are unpacked the same way as in formatTime. The result is plain seconds, so
        // formatTime does not shift it again.
        if (nTime > 1000 * 10000 * 1000L) {
            nTime = nTime >> 32;
        }
        // Any old "time" label is removed first, so only a message that starts a new window
        // carries one.
        message.removeExtraValue("time", false);
        // The window is 300 seconds. With lastTime 1000, a message at 1301 gets a label and 1301
        // is returned. A message at 1300 gets no label and 1000 is returned.
        if (nTime - lastTime > 5 * 60) {
            String sTime = MessageUtils.formatTime(nTime);
            message.addExtValue("time", sTime, false);
            lastTime = nTime;
        }
        return lastTime;
    }


    public static String getPlainText(ISDPMessage message) {
        // Carriage-return entities and newlines become `<br>` before cleaning, so line breaks
        // survive. The whitelist keeps only br, so every other tag is stripped, and fromHtml then
        // decodes entities and turns br back into line breaks.
        String htmlText = message.getRawMessage().replaceAll("&#x0D;", "<br>").replaceAll("\n", "<br>");

        Whitelist whitelist = new Whitelist();
        whitelist.addTags("br");
        String text = Jsoup.clean(htmlText, whitelist);

        return Html.fromHtml(text).toString();
    }

    public static String convertAtSpansToHtml(Editable editable) {
        SpannableStringBuilder sb = new SpannableStringBuilder(editable);
        // Start and end are re-read from the builder on every pass. The builder moves spans when
        // the text changes, so a replacement that lengthens the text keeps later spans in the
        // right place.
        UidInfo[] spans = sb.getSpans(0, sb.length(), UidInfo.class);
        for (int i = 0; i < spans.length; i++) {
            UidInfo item = spans[i];
            int start = sb.getSpanStart(item);
            int end = sb.getSpanEnd(item);
            // For example, "@Ann hi" with a UidInfo span of uid 7 over "@Ann" becomes `<at
            // uid="7">@Ann</at> hi`. toString then drops the spans.
            String html = String.format("<at uid=\"%s\">%s</at>", item.uid, sb.subSequence(start, end));
            sb.replace(start, end, html);
        }

        return sb.toString();
    }

    public static Spannable parseAtSpans(String string) {
        // The reverse of convertAtSpansToHtml. The lazy pattern only matches tags whose text
        // begins with '@' right after the opening tag.
        Pattern pattern = Pattern.compile("<at.*?>@.*?</at>");
        SpannableStringBuilder sb = new SpannableStringBuilder(string);
        Matcher matcher = pattern.matcher(sb);

        while (matcher.find()) {
            int atSpanStart = matcher.start();
            int atSpanEnd = matcher.end();
            String atString = matcher.group();

            // The display text runs from '@' up to the next '<', which is the closing tag.
            int s = atString.indexOf("@");
            int e = atString.indexOf("<", s);
            String atDisplay = atString.substring(s, e);

            sb.replace(atSpanStart, atSpanEnd, atDisplay);

            // replace at tag with a uid span
            Pattern uidPattern = Pattern.compile("(?<=uid=\").*?(?=\")");
            Matcher uidMatcher = uidPattern.matcher(atString);
            if (uidMatcher.find()) {
                String uid = uidMatcher.group();
                // The span covers exactly the display text, which is e - s characters long. For
                // `hi <at uid="7">@Ann</at>`, s=12 and e=16, so "@Ann" at 3..7 gets UidInfo("7").
                sb.setSpan(new UidInfo(uid), atSpanStart, atSpanStart + e - s, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            // The matcher is rebuilt because the text changed under it. Searching from the start
            // is harmless, because replaced text no longer contains tags.
            matcher = pattern.matcher(sb);
        }

        return sb;
    }

    public static boolean isSmileyPicture(ISDPMessage message) {
        if (message != null && message instanceof PictureMessageImpl) {
            PictureMessageImpl picMsg = (PictureMessageImpl) message;
            PictureFileImpl picture = picMsg.getOriPicture();
            String url = picture.getUrl();
            return !TextUtils.isEmpty(url) && url.startsWith("smiley://");
        }

        return false;
    }

    public static boolean isIncomingSpecialMessage(ISDPMessage message) {
        return !message.isFromSelf() && isSpecialConversation(message);
    }

    public static MessageEntity getMessageEntity(ISDPMessage sdpMessage) {
        if (sdpMessage == null) {
            return null;
        } else {
            // The cast to SDPMessageImpl is needed to read the group type, which then sets the
            // group flag for the sender lookup.
            boolean isGroup = ((SDPMessageImpl) sdpMessage).getEntityGroupType() == EntityGroupType.GROUP;
            return MessageEntity.getType(sdpMessage.getSender(), isGroup);
        }
    }

    /**
     * 监听时间变化
     */
    public static Observable<CharSequence> observeTimeLabel(final ISDPMessage message) {
        // The current label is emitted first, then recomputed each time the time broadcast subject
        // fires. Unlike formatTime, the time is always shifted by 32, with no threshold check,
        // before conversion to milliseconds.
        CharSequence vtLastTime = TimeUtils.formatTimeMillis((message.getTime() >> 32) * 1000, false);

        return Observable.just(vtLastTime).mergeWith(TimeBroadCastManager.INSTANCE.getUpdatePublishSubject().map(new Func1<Void, CharSequence>() {
            @Override
            public CharSequence call(Void aVoid) {
                return formatNow(aVoid);
            }

            public CharSequence formatNow(Void aVoid) {
                return TimeUtils.formatTimeMillis((message.getTime() >> 32) * 1000, false);
            }
        }));
    }

    public static List<ISDPMessage> splitTextMessage(ISDPMessage message, int maxTextLength) {
        List<ISDPMessage> messageList = new ArrayList<>();

        // Non-text messages, empty text and a limit below 1 all come back as a single-element list
        // holding the original message.
        if (!(message instanceof ITextMessage)) {
            messageList.add(message);
            return messageList;
        }
        String content = ((ITextMessage) message).getText();
        if (TextUtils.isEmpty(content) || maxTextLength < 1) {
            messageList.add(message);
            return messageList;
        }

        if (content.length() > maxTextLength) {
            String firstPart;
            String secondPart;
            int[] urlBound = findSplitBound(content, maxTextLength);
            // If the URL at the limit is itself longer than the limit, splitByBound keeps it whole
            // as its own message.
            if (urlBound[1] - urlBound[0] > maxTextLength) { // 边界太大，需要分割
                messageList.addAll(splitByBound(maxTextLength, content, urlBound));
            } else {
                // No URL is involved at the limit. The cut moves to the start of the first
                // emoticon found within 20 characters either side of the limit. If there is none,
                // or it starts past the limit or at the very start, it is a plain cut at maxTextLength.
                if (urlBound[1] <= 0 || urlBound[0] > maxTextLength) {
                    // 没有找到URI边界
                    final int seekSmileyStart = Math.max(0, maxTextLength - 20);
                    final int SEEK_SMILEY_END = Math.min(maxTextLength + 20, content.length());
                    // The returned position is relative to the search window, so it is offset by
                    // seekSmileyStart. For example, with a limit of 100 the window is 80..120, and
                    // an emoticon at window index 15 moves the cut to 95.
                    int firstSmileyPosition = EmotionManager.getInstance()
                            .getFirstEmotionPosition(content.substring(seekSmileyStart, SEEK_SMILEY_END));
                    if (firstSmileyPosition == -1 || seekSmileyStart + firstSmileyPosition > maxTextLength
                            || seekSmileyStart + firstSmileyPosition == 0) {
                        firstPart = content.substring(0, maxTextLength);
                    } else {
                        firstPart = content.substring(0, seekSmileyStart + firstSmileyPosition);
                    }
                    // The remainder is everything after the first part and is split again further
                    // down.
                    secondPart = content.substring(firstPart.length());
                } else {
                    // 找到了URI边界
                    final int POSITIVE_BUBBLE = 20;
                    final int uriStart = urlBound[0];
                    final int uriEnd = urlBound[1];
                    // If the URL ends exactly at the limit, the cut is placed right after it.
                    if (uriEnd == maxTextLength) {
                        firstPart = content.substring(0, uriEnd);
                        secondPart = content.substring(uriEnd);
                    } else if (uriEnd > maxTextLength) {
                        firstPart = content.substring(0, uriStart);
                        secondPart = content.substring(uriStart);
                    } else {
                        // If the URL ends before the limit, the emoticon search starts no earlier
                        // than the URL's end, so the cut never falls inside it. For example, with
                        // a limit of 100 and a URL at 10..90, the search starts at 90, not 80.
                        final int seekStart = Math.max(uriEnd, maxTextLength - POSITIVE_BUBBLE);
                        final int SEEK_SMILEY_END = Math.min(maxTextLength + POSITIVE_BUBBLE, content.length());
                        final int firstSmileyPosition = EmotionManager.getInstance()
                                .getFirstEmotionPosition(content.substring(seekStart, SEEK_SMILEY_END));
                        if (firstSmileyPosition == -1 || seekStart + firstSmileyPosition > maxTextLength) {
                            firstPart = content.substring(0, maxTextLength);
                        } else {
                            firstPart = content.substring(0, seekStart + firstSmileyPosition);
                        }
                        secondPart = content.substring(firstPart.length());
                    }
                }
                // The first part is used as it is, and the rest is re-split recursively until
                // every piece is within the limit or is an intact URL.
                ISDPMessage msg1 = MessageFactory.createTextMessage(firstPart);
                messageList.add(msg1);
                ISDPMessage msg2 = MessageFactory.createTextMessage(secondPart);
                messageList.addAll(splitTextMessage(msg2, maxTextLength));
            }

        } else {
            messageList.add(message);
        }
        return messageList;
    }

    protected static List<ISDPMessage> splitByBound(int maxTextLength, String content, int[] urlBound) {
        final List<ISDPMessage> msgList = new ArrayList<>();
        // When the URL opens the text, it becomes the first message whole, and only the text after
        // it is split further.
        if (urlBound[0] == 0) {
            String leftPart = content.substring(0, urlBound[1]);
            String rightPart = content.substring(urlBound[1]);
            ISDPMessage msg1 = MessageFactory.createTextMessage(leftPart);
            msgList.add(msg1);
            ISDPMessage msg2 = MessageFactory.createTextMessage(rightPart);
            msgList.addAll(splitTextMessage(msg2, maxTextLength));
        } else {
            String leftPart = content.substring(0, urlBound[0]);
            // Otherwise the left part is split recursively, the URL becomes one message however
            // long it is, and the right part is split recursively. An empty right part comes back
            // as a single empty text message.
            String middlePart = content.substring(urlBound[0], urlBound[1]);
            String rightPart = content.substring(urlBound[1]);

            ISDPMessage msgLeft = MessageFactory.createTextMessage(leftPart);
            msgList.addAll(splitTextMessage(msgLeft, maxTextLength));

            ISDPMessage msgMiddle = MessageFactory.createTextMessage(middlePart);
            msgList.add(msgMiddle);
            ISDPMessage msgRight = MessageFactory.createTextMessage(rightPart);
            msgList.addAll(splitTextMessage(msgRight, maxTextLength));
        }
        return msgList;
    }

    /**
     * Returns the start and end of the URL that matters for a cut at maxTextLength, or {0,0} when
     * there is no URL or the input is invalid.
     */
    private static int[] findSplitBound(String content, int maxTextLength) {
        int[] bound = new int[2];
        if (TextUtils.isEmpty(content) || maxTextLength <= 0) {
            return bound;
        }
        Matcher m = LinkPatterns.URL_PATTERN.matcher(content);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            // The first match is always recorded. Scanning stops if it starts at or after the
            // limit, ends exactly at the limit, or crosses the limit; it continues only when the
            // URL ends before the limit.
            if (bound[1] == 0) {
                bound[0] = start;
                bound[1] = end;
                if (start < maxTextLength && end != maxTextLength) {
                    if (start < maxTextLength && end > maxTextLength) {
                        break;
                    }
                } else {
                    break;
                }
            } else {
                // Each later match that starts before the limit replaces the bound, and scanning
                // stops once one reaches the limit. For example, with a limit of 100 and URLs at
                // 10..30 and 60..120, the result is {60,120}. A match starting at or past the
                // limit stops the scan and keeps the earlier bound.
                if (start < maxTextLength) {
                    bound[0] = start;
                    bound[1] = end;
                    if (start < maxTextLength && end >= maxTextLength) {
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        return bound;
    }

    public static boolean isUnrecallable(ISDPMessage message) {
        // A message cannot be recalled if it is a system or box message, has already been
        // recalled, was received rather than sent, or is still sending or failed to send.
        return message instanceof ISystemMessage || message instanceof IBoxMessage //系统或盒子消息
                || message.getRecallFlag() == RecallFlag.RECALL_SUCCESS.getValue()
                || message.getRecallFlag() == RecallFlag.RECALL_RECEIVED.getValue() //已撤回消息
                || !message.isFromSelf() //不是自己发的消息
                || message.getStatus() == MessageStatus.SEND_SENDING //正在发送中的消息
                || message.getStatus() == MessageStatus.SEND_FAIL; //发送失败的消息
    }
}
