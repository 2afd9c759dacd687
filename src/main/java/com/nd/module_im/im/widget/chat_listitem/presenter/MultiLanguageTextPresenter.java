/*
 * Resolves localized text for message items and pushes it to the ContentView and TitleView
 * callbacks. resolveText is the shared source: with no message it emits the default text at once,
 * and otherwise it asks LanguageManager to localize using the message's template,
 * supported-language and language-parameter headers. bindContent and bindTitle each keep one
 * subscription per target and cancel the previous one before subscribing. Both drop the Boolean of
 * the emitted pair and deliver only the text.
 */
package com.nd.module_im.im.widget.chat_listitem.presenter;

import android.support.v4.util.Pair;

import com.nd.module_im.common.utils.LifecycleTransformers;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.multiLanguage.LanguageManager;
import nd.sdp.android.im.sdk.multiLanguage.LanguageParameter;
import nd.sdp.android.im.sdk.multiLanguage.SupportLanguages;
import nd.sdp.android.im.sdk.multiLanguage.TemplateItem;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MultiLanguageTextPresenter {

    private ContentView contentView;
    private TitleView titleView;

    /**
     * Holds the current content subscription. Each bindContent call replaces it, so only the
     * latest message's result reaches contentView.
     */
    private Subscription subscription;

    private Subscription titleSubscription;

    /**
     * With this constructor titleView stays null, and the delivery step in bindTitle skips it.
     */
    public MultiLanguageTextPresenter(ContentView contentView) {
        this(null, contentView);
    }


    public MultiLanguageTextPresenter(TitleView titleView, ContentView contentView) {
        this.titleView = titleView;
        this.contentView = contentView;
    }

    public void bindContent(ISDPMessage sdpMessage, CharSequence content) {
        // Cancelling first stops an earlier, slower localization from overwriting the text of the
        // message being bound now.
        if(subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }

        Observable<CharSequence> observable = resolveText(sdpMessage, content)
                .map(new Func1<Pair<Boolean, CharSequence>, CharSequence>() {
            @Override
            public CharSequence call(Pair<Boolean, CharSequence> booleanCharSequencePair) {
                // Only the text is kept; the Boolean half of the pair is ignored here.
                return booleanCharSequencePair.second;
            }
        });
        subscription = observable
                .compose(LifecycleTransformers.<CharSequence>bindLifecycle(contentView))
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        if(contentView != null){
                            contentView.setRealContent(charSequence);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only printed, so the view keeps whatever text it showed
                        // before this call.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Like bindContent, this subscription is stored, so a new call cancels an earlier one; the
     * lifecycle binding also ends it.
     */
    public void bindTitle(ISDPMessage sdpMessage, String title) {
        if(titleSubscription != null && !titleSubscription.isUnsubscribed()){
            titleSubscription.unsubscribe();
        }
        Observable<CharSequence> observable = resolveText(sdpMessage, title)
                .map(new Func1<Pair<Boolean, CharSequence>, CharSequence>() {
                    @Override
                    public CharSequence call(Pair<Boolean, CharSequence> booleanCharSequencePair) {
                        return booleanCharSequencePair.second;
                    }
                });
        titleSubscription = observable.compose(LifecycleTransformers.<CharSequence>bindLifecycle(titleView))
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        if (titleView != null) {
                            titleView.setRealTitle(charSequence);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * For a null message it emits a single pair of true and defaultText unchanged. The immediate
     * schedulers deliver that pair synchronously, inside subscribe.
     */
    public static Observable<Pair<Boolean, CharSequence>> resolveText(ISDPMessage sdpMessage, CharSequence defaultText) {
        Observable<Pair<Boolean, CharSequence>> observable;
        if (sdpMessage == null) {
            observable = Observable.just(Pair.create(true, defaultText))
                    .subscribeOn(Schedulers.immediate())
                    .observeOn(Schedulers.immediate());
        } else {
            SupportLanguages msgSupportLanguage = sdpMessage.getHeader(SupportLanguages.class);
            LanguageParameter msgLanguageResource = sdpMessage.getHeader(LanguageParameter.class);

            TemplateItem msglanguageTemplate = sdpMessage.getHeader(TemplateItem.class);
            // For a real message, threading and emission come from localizeTemplate, and its
            // Observable is returned without any added schedulers.
            observable = LanguageManager.getInstance().localizeTemplate(
                    msglanguageTemplate,
                    defaultText,
                    msgSupportLanguage,
                    msgLanguageResource);
        }

        return observable;
    }


    public interface ContentView {
        void setRealContent(CharSequence content);
    }

    public interface TitleView {
        void setRealTitle(CharSequence title);
    }
}
