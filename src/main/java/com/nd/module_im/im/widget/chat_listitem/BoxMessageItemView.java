/*
 * Displays a "box" chat message, either as a full-width BoxView or as a BoxContent bubble with an
 * avatar and sender name. setData stores the message and calls setViewData with empty text, which
 * only hands the raw message to the MultiLanguageTextPresenter. The presenter is built with this
 * view as its ContentView. Non-empty text passed to setRealContent re-enters setViewData, which
 * then renders according to the message's display style. Width is shared out in six weight units
 * between the content and a placeholder. Tapped links are routed by URL scheme, and the
 * sender-name lookup is an Rx subscription held in a field, so it can be cancelled when the view
 * is re-rendered or cleared.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.im.boxparser.library.BoxConfig;
import com.nd.android.sdp.im.boxparser.library.BoxConfigBuilder;
import com.nd.android.sdp.im.boxparser.library.BoxContent;
import com.nd.android.sdp.im.boxparser.library.BoxView;
import com.nd.android.sdp.im.boxparser.library.ImageClickListener;
import com.nd.android.sdp.im.boxparser.library.ImageUrlProvider;
import com.nd.android.sdp.im.boxparser.library.SpanClickListener;
import com.nd.android.sdp.im.boxparser.library.SpannableDecoder;
import com.nd.android.sdp.im.boxparser.library.util.BoxUtils;
import com.nd.module_im.ImContentSizes;
import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.ContentTextUtils;
import com.nd.module_im.common.utils.WebViewMenuUtils;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.util.ThemeMenuUtils;
import com.nd.module_im.im.widget.chat_listitem.mvp.strategy.DataAttributeProvider;
import com.nd.module_im.im.widget.chat_listitem.mvp.strategy.LeftDataAttribute;
import com.nd.module_im.im.widget.chat_listitem.mvp.strategy.RightDataAttribute;
import com.nd.module_im.im.widget.chat_listitem.presenter.MultiLanguageTextPresenter;
import com.nd.module_im.viewInterface.chat.item.ItemHeadLongClickListener;
import com.nd.module_im.viewInterface.chat.item.MessageItemView;
import com.nd.sdp.android.common.res.ThemeContextHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.IBoxMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscriber;
import rx.Subscription;

/**
 * 盒子消息
 */
public class BoxMessageItemView extends LinearLayout implements
        ImageUrlProvider, ImageClickListener, SpanClickListener,
        MultiLanguageTextPresenter.ContentView, MessageItemView {


    private TextView nameView;
    private MessageTimeView timeView;
    private MessageTimeDivider timeDivider;
    /**
     * boxView renders the MATCH_PARENT style across the width; boxContent, wrapped by cardView
     * inside bubbleLayout, renders the other styles beside the avatar; each render shows one and
     * hides the other.
     */
    private BoxView boxView;

    private BoxContent boxContent;
    private CardView cardView;
    private RelativeLayout bubbleLayout;
    private ImageView avatarView;
    private LinearLayout boxContainer;
    private View contentPlaceHolder;

    /**
     * Cast from the ISDPMessage in setData; it stays null until setData has run, and setViewData
     * dereferences it.
     */
    private IBoxMessage message;
    //多语言帮助类
    private MultiLanguageTextPresenter contentHelper;
    /**
     * Pending contact-name lookup; the subscriber resets it to null on completion or error, and it
     * is unsubscribed before a new lookup and in clear().
     */
    private Subscription contactSubscription;

    //不同皮肤气泡数据适配工具
    private DataAttributeProvider styleHelper;

    public BoxMessageItemView(Context context, @LayoutRes int layoutRes, boolean isSent) {
        super(context);

        // The layout is inflated straight into this view (attachToRoot true), so it must happen
        // before initViews, whose findViewById calls would otherwise return null.
        ThemeContextHelper.createThemedInflater(
            context,
                R.style.im_chat_IMModuleTheme)
                .inflate(layoutRes, this, true);

        //兼容不同皮肤的样式
        if (isSent) {
            // The sent/received attribute provider is only used later, when boxContent.parse
            // styles the bubble.
            styleHelper = new RightDataAttribute();
        } else {
            styleHelper = new LeftDataAttribute();
        }
        initViews();
    }

    private void initViews() {
        boxView = (BoxView) findViewById(R.id.chat_list_box);
        boxView.setCardElevation(0);
        timeView = (MessageTimeView) findViewById(R.id.messageTimeView);
        timeDivider = (MessageTimeDivider) findViewById(R.id.timeDivider);
        boxContent = (BoxContent) findViewById(R.id.bcMsg);
        cardView = (CardView) findViewById(R.id.cvMsg);
        bubbleLayout = (RelativeLayout) findViewById(R.id.rlBubble);
        nameView = (TextView) findViewById(R.id.tvName);
        avatarView = (ImageView) findViewById(R.id.ivAvatar);
        contentPlaceHolder = findViewById(R.id.vContentPlaceHolder);
        boxContainer = (LinearLayout) findViewById(R.id.llBoxContainer);
        LinearLayout llBoxContent = (LinearLayout) findViewById(R.id.llBoxContent);
        // Both containers use a weight sum of 6, which is the total that setViewData divides
        // between the card and the placeholder.
        llBoxContent.setWeightSum(6);
        boxContainer.setWeightSum(6);

        contentHelper = new MultiLanguageTextPresenter(this);
        // A card background colour of 0 is fully transparent, so the parsed content supplies the
        // visible background.
        cardView.setCardBackgroundColor(0);

        setLongClickable(true);
    }

    @Override
    public void setData(@NonNull ISDPMessage message) {
        // The name line is shown only when MessageUtils reports an incoming special message;
        // otherwise it is GONE.
        boolean isShow = MessageUtils.isIncomingSpecialMessage(message);
        nameView.setVisibility(isShow ? VISIBLE : GONE);
        this.message = (IBoxMessage) message;
        timeDivider.setData(this.message);
        timeView.setData(this.message);
        // Empty text deliberately takes the binding branch of setViewData rather than the
        // rendering branch.
        setViewData("");
    }

    private void setViewData(CharSequence content) {
        // A fresh config is built on each call, with this view supplying image URLs and handling
        // image and span clicks.
        BoxConfig config = new BoxConfigBuilder()
                .setImageUrlGetter(this)
                .setImageClickListener(this)
                .setSpanClickListener(this)
                .build();

        config.setArrowResId(R.drawable.general_arrow_right_icon);
        config.setSpanDecoder(new SpannableDecoder() {
            @Override
            public Spannable decode(Spannable input) {
                // Link text is set to 14dp converted to pixels for the current density, with the
                // chat link colour.
                int textSize = BoxUtils.dp2px(getContext(), 14);
                int textColor = getResources().getColor(R.color.chat_other_link_color);
                return CommonUtils.decorateLinks(getContext(), input, textSize, textColor);
            }
        });

        IBoxMessage.BoxDisplay boxDisplay = message.getDisplayStyle();
        // TextUtils.isEmpty treats null and "" alike, so either one asks the presenter for the
        // text instead of rendering.
        if (TextUtils.isEmpty(content)) {
            contentHelper.bindContent(message, message.getRawMessage());
        } else {
            String rawMessage = content.toString();
            try {
                // MATCH_PARENT shows only the full-width boxView, and its weight comes from the
                // rendered box.
                if (boxDisplay == IBoxMessage.BoxDisplay.MATCH_PARENT) {
                    boxContainer.setVisibility(VISIBLE);
                    boxView.setVisibility(VISIBLE);
                    bubbleLayout.setVisibility(GONE);
                    boxView.render(rawMessage, config);

                    boxContainer.setWeightSum(6);
                    LinearLayout.LayoutParams boxLp = (LinearLayout.LayoutParams) boxView.getLayoutParams();
                    boxLp.weight = boxView.getBoxWeightSum();
                    boxView.requestLayout();
                } else {
                    // The no-bubble style strips the background and padding and rounds the card;
                    // any other style uses the theme's receive-bubble background with square card
                    // corners.
                    if (boxDisplay == IBoxMessage.BoxDisplay.DISPLAY_NO_BUBBLE) {
                        boxContent.setBackgroundResource(0);
                        boxContent.setPadding(0, 0, 0, 0);
                        cardView.setRadius(getContext().getResources()
                                .getDimensionPixelSize(R.dimen.boxview_radius));
                        cardView.setCardElevation(0);
                    } else {
                        int resId = ThemeMenuUtils.resolveThemeAttr(getContext(), R.attr.im_chat_item_receive_bg_selector);
                        boxContent.setBackgroundResource(resId);
                        cardView.setRadius(0);
                        cardView.setCardElevation(0);
                    }

                    boxContainer.setVisibility(GONE);
                    boxView.setVisibility(GONE);
                    bubbleLayout.setVisibility(VISIBLE);

                    boxContent.parse(rawMessage, config, styleHelper.getDataAttribute());
                    MessageEntity entity = MessageEntity.getType(message.getSender(), false);
                    // The avatar is drawn for the message sender even when the name line is
                    // hidden.
                    AvatarManger.instance.displayAvatar(entity, message.getSender(), avatarView, true);

                    LinearLayout.LayoutParams boxContentLp = (LinearLayout.LayoutParams) cardView.getLayoutParams();
                    boxContentLp.weight = boxContent.getBoxWeightSum();
                    cardView.requestLayout();

                    LinearLayout.LayoutParams placeHolderLp = (LinearLayout.LayoutParams) contentPlaceHolder.getLayoutParams();
                    // The placeholder takes the rest of the 6 units; a box weight of 4 leaves 2,
                    // so the card fills two thirds of the row.
                    placeHolderLp.weight = 6 - boxContentLp.weight;
                    contentPlaceHolder.requestLayout();

                    // Cancelling the earlier lookup stops a name for a previous message from
                    // arriving after this view has been rebound.
                    if (contactSubscription != null) {
                        contactSubscription.unsubscribe();
                    }

                    // The sender URI is captured so the callback can show it when no name
                    // resolves.
                    final String uri = message.getSender();
                    contactSubscription = ContactCacheManager.getInstance()
                            .getNameValue(ContactCacheType.USER, uri)
                            .subscribe(new Subscriber<CharSequence>() {
                                @Override
                                public void onCompleted() {
                                    contactSubscription = null;
                                }

                                @Override
                                public void onError(Throwable e) {
                                    contactSubscription = null;
                                }

                                @Override
                                public void onNext(CharSequence cs) {
                                    // An empty or null resolved name falls back to the raw sender
                                    // URI.
                                    String name = uri;
                                    if (!TextUtils.isEmpty(cs)) {
                                        name = cs.toString();
                                    }

                                    nameView.setText(name);
                                }
                            });
                }
            } catch (Exception e) {
                // Any render or parse failure is printed and the raw message is logged as a
                // warning, so a bad payload does not crash the list.
                e.printStackTrace();
                Logger.w(BoxMessageItemView.class, rawMessage);
            }
        }
    }


    @Override
    public ISDPMessage getData() {
        return this.message;
    }

    public View getView() {
        return this;
    }


    //返回图片的展示地址
    @Override
    public String getImageUrl(String service, int size) {
        // The requested size is ignored; every image URL is resolved at the medium file size.
        return ContentTextUtils.resolveImageUrl(
                service, ImContentSizes.MEDIUM_FILE_SIZE);
    }

    @Override
    public int getImageWidth(String url) {
        // Returns a placeholder drawable resource id: the circular default for user URIs and the
        // generic picture for anything else.
        boolean isAvatar = ContentTextUtils.isUserUri(url);
        return isAvatar ? R.drawable.contentservice_ic_circle_default: R.drawable.default_pic;
    }

    @Override
    public void setLongClickListener(OnLongClickListener longClickListener) {
        // The listener is set on both renderers because the display style decides which one is
        // visible.
        boxView.setOnLongClickListenerFix(longClickListener);
        boxContent.setOnLongClickListenerFix(longClickListener);
    }

    @Override
    public void setChatItemHeadLongClick(ItemHeadLongClickListener iChatItemHeadLongClick) {

    }

    @Override
    public void clear() {
        // Stops a pending name lookup from updating this view after it is released.
        if (contactSubscription != null) {
            contactSubscription.unsubscribe();
        }
    }

    @Override
    public void onSpanClick(String href) {
        try {
            if (href.startsWith("cmp://")) {
                AppFactory.instance().goPage(getContext(), href);
            } else if (href.startsWith("http://") || href.startsWith("https://")) {
                WebViewMenuUtils.openUrl(getContext(), href);
            } else if (href.startsWith("event://")) {
                String eventAndParams = href.substring("event://".length());
                String event;
                MapScriptable<String, String> params = null;
                int paramIndex = eventAndParams.indexOf("?");

                if (paramIndex > -1) {
                    String paramsString = eventAndParams.substring(paramIndex + 1);
                    event = eventAndParams.substring(0, paramIndex);
                    params = ContentTextUtils.parseParams(paramsString);
                } else {
                    event = eventAndParams;
                }
                AppFactory.instance().triggerEvent(getContext(), event, params);
            } else {
                Logger.e("chatLog", "unknown href data:" + (href));
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, including the NullPointerException that a
            // null href raises at the first startsWith.
            e.printStackTrace();
        }

    }

    @Override
    public void setRealContent(CharSequence content) {
        // Empty text is ignored, so this callback can never send setViewData back into the binding
        // branch.
        if (!TextUtils.isEmpty(content)) {
            setViewData(content);
        }

    }
}
