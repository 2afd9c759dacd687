/*
 * Builds the text shown for a chat message from its recall state, its @ mentions, the sender's
 * name and the type-specific body each subclass emits from buildContentPair. Every public entry
 * point first tries the recall text and switches to the normal pipeline only when that Observable
 * is empty. In the normal pipeline the body goes through MultiLanguageTextPresenter.resolveText
 * and, for sized or full text, is joined by combineLatest with an @ prefix and a sender prefix.
 * The Boolean in each pair is a flag carried with the text: it is ANDed across steps, and
 * getFullText drops text whose flag is false. Names come from ContactCacheManager.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.presenter.MultiLanguageTextPresenter;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.conversation.ConversationExtAt;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.jsoup.Jsoup;
import org.jsoup.safety.Whitelist;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func3;

/**
 * 消息展示内容获取基类
 */
public abstract class BaseContentSupplier implements ContentSupplier {

    /**
     * Short summary: the recall text when recalled, otherwise the resolved body with no @ or
     * sender prefix and the flag discarded. The argument to switchIfEmpty is built immediately, so
     * buildContentPair is invoked on every call even for a recalled message; only the subscription
     * is skipped.
     */
    @Override
    public Observable<CharSequence> getSummary(final Context context, final ISDPMessage message) {
        return getRecallText(context, message).map(new Func1<Pair<Boolean, CharSequence>, CharSequence>() {
            @Override
            public CharSequence call(Pair<Boolean, CharSequence> pair) {
                return pair.second;
            }
        }).switchIfEmpty(
                buildContentPair(context, message).flatMap(new Func1<Pair<Boolean, CharSequence>, Observable<Pair<Boolean, CharSequence>>>() {
                    @Override
                    public Observable<Pair<Boolean, CharSequence>> call(Pair<Boolean, CharSequence> pair) {
                        return MultiLanguageTextPresenter.resolveText(message, pair.second);
                    }
                }).map(new Func1<Pair<Boolean, CharSequence>, CharSequence>() {
                    @Override
                    public CharSequence call(Pair<Boolean, CharSequence> booleanCharSequencePair) {
                        return booleanCharSequencePair.second;
                    }
                }));
    }


    /**
     * Text for a list row: the recall text if recalled; otherwise the @ prefix, the sender prefix
     * and the body are combined, with newlines turned into spaces and emoji decoded to imageSize
     * by imageSize images. combineLatest emits only after all three sources have emitted once, and
     * it emits again whenever any of them emits.
     */
    @Override
    public Observable<Pair<Boolean, CharSequence>> getSizedContent(final Context context, final ISDPMessage message, final int imageSize) {
        return getRecallText(context, message).switchIfEmpty(
                Observable.combineLatest(
                        getAtText(context, message),
                        getSpecialSenderPrefix(message),
                        buildContentPair(context, message).flatMap(new Func1<Pair<Boolean, CharSequence>, Observable<Pair<Boolean, CharSequence>>>() {
                            @Override
                            public Observable<Pair<Boolean, CharSequence>> call(final Pair<Boolean, CharSequence> originPair) {
                                final boolean firstResult = originPair.first;
                                return MultiLanguageTextPresenter.resolveText(message, originPair.second).map(new Func1<Pair<Boolean, CharSequence>, Pair<Boolean, CharSequence>>() {
                                    @Override
                                    public Pair<Boolean, CharSequence> call(Pair<Boolean, CharSequence> resolvedPair) {
                                        // The flag stays true only if both the supplier and the
                                        // language resolution report true; true && false gives
                                        // false.
                                        return Pair.create(firstResult && resolvedPair.first, resolvedPair.second);
                                    }
                                });
                            }
                        }).map(new Func1<Pair<Boolean, CharSequence>, Pair<Boolean, CharSequence>>() {
                            @Override
                            public Pair<Boolean, CharSequence> call(Pair<Boolean, CharSequence> pair) {
                                try {
                                    CharSequence text = pair.second;
                                    // Styled text takes a round trip through HTML so that only
                                    // font tags with a color attribute survive. Jsoup.clean with
                                    // this whitelist removes every other tag but keeps its text,
                                    // so "<b>hi</b>" becomes "hi". Html.fromHtml then rebuilds a
                                    // Spanned before emoji decoding.
                                    if (text instanceof Spanned) {
                                        String textSrc = Html.toHtml((Spanned) text);
                                        textSrc = textSrc.replaceAll("\n"," ");

                                        Whitelist whitelist = new Whitelist();
                                        whitelist.addAttributes("font", "color");
                                        textSrc = Jsoup.clean(textSrc, whitelist);
                                        Spanned inputCs = (Spanned) Html.fromHtml(textSrc);
                                        CharSequence newText = EmotionManager.getInstance().decode(inputCs, imageSize, imageSize);
                                        pair = Pair.create(pair.first, newText);
                                    } else {
                                        // Plain text skips the HTML step; "a\nb" becomes "a b"
                                        // before emoji decoding.
                                        String textSrc = text.toString();
                                        textSrc = textSrc.replaceAll("\n"," ");
                                        CharSequence newText = EmotionManager.getInstance().decode(textSrc, imageSize, imageSize);
                                        pair = Pair.create(pair.first, newText);
                                    }
                                } catch (Exception e) {
                                    // 解析失败时保留原内容
                                }
                                return pair;
                            }
                        }),
                        new Func3<CharSequence, CharSequence, Pair<Boolean, CharSequence>, Pair<Boolean, CharSequence>>() {
                            @Override
                            public Pair<Boolean, CharSequence> call(CharSequence atString, CharSequence serderName, Pair<Boolean, CharSequence> pair) {
                                SpannableStringBuilder ssb = new SpannableStringBuilder();
                                // The flag, named isAllEmoji here, is forced to false whenever
                                // there is any @ text, because the row then holds more than the
                                // body.
                                boolean isAllEmoji = pair.first;
                                if (!TextUtils.isEmpty(atString)) {
                                    isAllEmoji = false;
                                }
                                // The @ string is parsed as HTML so its markup is rendered rather
                                // than shown literally. Sender name and body follow in that order.
                                ssb.append(Html.fromHtml(atString.toString()));
                                ssb.append(serderName);
                                ssb.append(pair.second);

                                return Pair.create(isAllEmoji, (CharSequence) ssb);
                            }
                        }));
    }

    /**
     * Full plain text: the recall text if recalled; otherwise the @ text, the sender prefix and
     * the body are joined as strings, which drops spans, and then emoji codes go through
     * decodeToText. Unlike getSizedContent, the sender prefix here is not limited to special
     * conversations.
     */
    @Override
    public Observable<CharSequence> getFullText(final Context ctx, final ISDPMessage message) {
        return getRecallText(ctx, message).map(new Func1<Pair<Boolean, CharSequence>, CharSequence>() {
            @Override
            public CharSequence call(Pair<Boolean, CharSequence> booleanCharSequencePair) {
                return booleanCharSequencePair.second;
            }
        }).switchIfEmpty(Observable.combineLatest(getAtText(ctx, message), getSenderPrefix(message),
                buildContentPair(ctx, message).flatMap(new Func1<Pair<Boolean, CharSequence>, Observable<Pair<Boolean, CharSequence>>>() {
            @Override
            public Observable<Pair<Boolean, CharSequence>> call(final Pair<Boolean, CharSequence> originPair) {
                final boolean firstResult = originPair.first;
                return MultiLanguageTextPresenter.resolveText(message, originPair.second).map(new Func1<Pair<Boolean, CharSequence>, Pair<Boolean, CharSequence>>() {
                    @Override
                    public Pair<Boolean, CharSequence> call(Pair<Boolean, CharSequence> resolvedPair) {
                        return Pair.create(firstResult && resolvedPair.first, resolvedPair.second);
                    }
                });
            }
        }).filter(new Func1<Pair<Boolean, CharSequence>, Boolean>() {
            @Override
            public Boolean call(Pair<Boolean, CharSequence> booleanCharSequencePair) {
                // Pairs with a false flag are dropped. If the body source completes without a true
                // pair, combineLatest completes without emitting any full text.
                return booleanCharSequencePair.first;
            }
        }).map(new Func1<Pair<Boolean, CharSequence>, CharSequence>() {
            @Override
            public CharSequence call(Pair<Boolean, CharSequence> booleanCharSequencePair) {
                return booleanCharSequencePair.second;
            }
        }), new Func3<CharSequence, CharSequence, CharSequence, CharSequence>() {
            @Override
            public CharSequence call(CharSequence at, CharSequence messageName, CharSequence content) {
                return at.toString() + messageName.toString() + content;
            }
        }).map(new Func1<CharSequence, CharSequence>() {
            @Override
            public CharSequence call(CharSequence charSequence) {
                return EmotionManager.getInstance().decodeToText(ctx, charSequence.toString());
            }
        }));
    }

    /**
     * Builds the @ prefix only for an unread message in a special conversation. Every other case,
     * including a missing conversation, a missing @ extension or an empty @ list, emits one empty
     * string. When every entry shares one uid, the text names that user, or shows the uid if the
     * cached name is empty; otherwise the im_chat_someone_at_you string is used.
     */
    @NonNull
    public Observable<CharSequence> getAtText(final @NonNull Context context, final @NonNull ISDPMessage message) {
        if (!MessageUtils.isSpecialConversation(message)) {
            return emptyText();
        }

        if (message.isRead()) {
            return emptyText();
        }

        Conversation conversation = _IMManager.instance.getConversation(message.getConversationId());
        if (conversation == null) {
            return emptyText();
        }

        ConversationExtAt atExtension = conversation.getExtension(ConversationExtAt.class);
        if (atExtension == null) {
            return emptyText();
        }

        ArrayList<AtMeInfo> atMsgList = atExtension.getAtMeInfos();
        if (atMsgList.size() <= 0) {
            return emptyText();
        }


        // 所有@是否来自同一个人
        List<String> uids = new ArrayList<>();
        // Stops at the first uid not seen before; repeats are still appended. For A, A, B, uids is
        // [A, A] when B arrives, so isSingleAt becomes false; A, A stays true.
        boolean isSingleAt = true;
        for (AtMeInfo atMeInfo: atMsgList) {
            if (uids.size() > 0 && !uids.contains(atMeInfo.getUid())) {
                isSingleAt = false;
                break;
            }
            uids.add(atMeInfo.getUid());
        }
        int privateColor = ContextCompat.getColor(context, R.color.im_chat_someone_at_you);
        // Masks off the alpha byte and prints the remaining 24 bits as six upper-case hex digits.
        // 0xFF3399CC gives "#3399CC", and zero padding turns 0x000000FF into "#0000FF".
        final String colorString = String.format("#%06X", 0xFFFFFF & privateColor);


        if (isSingleAt){
            final String uid = atMsgList.get(0).getUid();

            // Only the first entry's uid is used, which is enough because every entry shares it in
            // this branch.
            return ContactCacheManager.getInstance().getName(getContactType(message), uid).map(new Func1<CharSequence, CharSequence>() {
                @Override
                public CharSequence call(CharSequence name) {
                    if (!TextUtils.isEmpty(name)) {
                        return context.getString(R.string.im_chat_user_at_you, colorString, name.toString());
                    } else {
                        return context.getString(R.string.im_chat_user_at_you, colorString, uid);
                    }
                }
            });
        } else {
            return Observable.just(context.getString(R.string.im_chat_someone_at_you, colorString));
        }
    }

    /**
     * Sender prefix for getSizedContent: only special conversations get one. Elsewhere a single
     * empty string keeps combineLatest emitting.
     */
    private Observable<CharSequence> getSpecialSenderPrefix(ISDPMessage message) {

        Observable<CharSequence> obsSenderPrefix = emptyText();
        if (MessageUtils.isSpecialConversation(message)){
            obsSenderPrefix = getSenderPrefix(message);
        }
        return obsSenderPrefix;
    }

    /**
     * Emits an empty string for a null message, an own message, a received recall, or a sender
     * that MessageEntity does not class as a person. Otherwise it emits the cached name, or the
     * sender id if the name is empty, followed by a fullwidth colon.
     */
    private Observable<CharSequence> getSenderPrefix(ISDPMessage pMessage) {
        if(pMessage == null){
            return emptyText();
        }
        boolean isOwn = pMessage.isFromSelf();
        if(isOwn){
            return emptyText();
        }

        boolean isRecall = pMessage.getRecallFlag() == RecallFlag.RECALL_RECEIVED.getValue();
        if(isRecall){
            return emptyText();
        }

        final String sender = pMessage.getSender();
        MessageEntity entity = MessageEntity.getType(sender, false);
        if (entity != MessageEntity.PERSON) {
            return emptyText();
        }
        return ContactCacheManager.getInstance().getName(getContactType(pMessage), sender)
                .map(new Func1<CharSequence, CharSequence>() {
                    @Override
                    public CharSequence call(CharSequence name) {
                        if (!TextUtils.isEmpty(name)) {
                            return name + "\uff1a";
                        } else {
                            return sender + "\uff1a";
                        }
                    }
                });
    }

    /**
     * Emits nothing when the message is not recalled, which is what makes the callers'
     * switchIfEmpty fall through to the normal content. An own recalled message gets the fixed
     * self-recall string. Any other recalled message gets the other-recall string with the
     * sender's cached name, or the sender id when the name is empty. The flag is always true.
     */
    @NonNull
    private Observable<Pair<Boolean, CharSequence>> getRecallText(final Context ctx, final ISDPMessage message) {
        if (!MessageUtils.isRecalled(message)) {
            return Observable.empty();
        }

        if (message.isFromSelf()) {
            return Observable.just(Pair.create(true, (CharSequence) ctx.getString(R.string.im_chat_recall_self)));
        }

        return ContactCacheManager.getInstance().getNameValue(getContactType(message), message.getSender())
                .map(new Func1<CharSequence, Pair<Boolean, CharSequence>>() {
                    @Override
                    public Pair<Boolean, CharSequence> call(CharSequence name) {
                        if (TextUtils.isEmpty(name)) {
                            name = message.getSender();
                        }
                        return Pair.create(true, (CharSequence) ctx.getString(R.string.im_chat_recall_other, name.toString()));
                    }
                });
    }

    /**
     * Chooses the contact cache bucket for name lookups. Person, group and any unlisted entity use
     * USER, the five entities FRIEND_AGENT to APP_AGENT use AGENT, and PUBLIC_NUMBER uses PSP.
     */
    private ContactCacheType getContactType(ISDPMessage message) {
        String uri = message.getSender();
        MessageEntity entity = MessageEntity.getType(uri, MessageUtils.isSpecialConversation(message));
        ContactCacheType cacheType;
        switch (entity) {
            case PERSON:
            case GROUP:
                cacheType = ContactCacheType.USER;
                break;
            case FRIEND_AGENT:
            case GROUP_AGENT:
            case PSP_AGENT:
            case FILE_ASSISTANT:
            case APP_AGENT:
                cacheType = ContactCacheType.AGENT;
                break;
            case PUBLIC_NUMBER:
                cacheType = ContactCacheType.PSP;
                break;
            default:
                cacheType = ContactCacheType.USER;
                break;
        }
        return cacheType;
    }

    /**
     * Emits one empty string rather than nothing, since combineLatest produces no value until
     * every source has emitted at least once.
     */
    private static Observable<CharSequence> emptyText() {
        return Observable.just((CharSequence) "");
    }

    /**
     * Subclass hook that emits the type-specific body as a pair of flag and text. getFullText
     * drops pairs whose flag is false. A Spanned text keeps its font colours in getSizedContent
     * but becomes a plain string in getFullText.
     */
    protected abstract Observable<Pair<Boolean, CharSequence>> buildContentPair(Context ctx, ISDPMessage message);
}
