/*
 * Implements the chat input bar for one conversation: a text field with emoticons and @-mentions,
 * a hold-to-talk voice recorder, and a menu panel that holds either the function pager or the
 * emotion view. It also offers a quick-reply popup and a swappable custom menu. Content messages
 * come from the current factory of the bound BurnMode and are sent through the bound Conversation.
 * Typing and shake control messages are throttled by stored timestamps. The host wires things up
 * with setupKeyboardListener, which supplies the quick-reply list and the message list, and with
 * bindConversation, which must run before the view first gets a non-zero size because
 * onSizeChanged reads the BurnMode. atStartPosition carries the position of a typed '@' from the
 * text watchers to insertAtMention, and ignoreTextChange lets setInputText bypass @ detection
 * once.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.preference.store.SdkInitializer;
import com.nd.android.common.widget.recorder.library.AmrFileNamer;
import com.nd.android.common.widget.recorder.library.AudioRecordConfig;
import com.nd.android.common.widget.recorder.library.AudioRecordHelper;
import com.nd.android.common.widget.recorder.library.RecordTouchListener;
import com.nd.android.common.widget.recorder.library.AudioRecordPopWindow;
import com.nd.android.common.widget.recorder.library.PopupRecordUi;
import com.nd.android.common.widget.recorder.library.RecordPathProvider;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.IEmotionEventV2;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionView;
import com.nd.android.skin.util.FieldUtils;
import com.nd.module_im.ImGlobals;
import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ChatLaunchUtils;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.group.activity.GroupMemberChooseActivity;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.util.RecentPicHelper;
import com.nd.module_im.im.util.ThemeMenuUtils;
import com.nd.module_im.im.widget.ResizeRelativeLayout;
import com.nd.module_im.im.widget.UidInfo;
import com.nd.module_im.im.widget.chat_bottom.style.InputStyle;
import com.nd.module_im.im.widget.chat_bottom.style.StyleProvider;
import com.nd.module_im.im.widget.chat_bottom.style.StyleSelector;
import com.nd.module_im.im.widget.popView.QuickReplyPopup;
import com.nd.module_im.viewInterface.burn.BurnMode;
import com.nd.module_im.viewInterface.chat.item.ItemHeadLongClickListener;
import com.nd.module_im.viewInterface.chat.menu.ChatMenuItem;
import com.nd.sdp.android.common.res.ThemeContextHelper;
import com.nd.sdp.android.common.res.skin.SkinResources;
import com.nd.smartcan.commons.util.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeoutException;

import nd.sdp.android.im.core.im.file.FileTypeUtils;
import nd.sdp.android.im.core.im.file.IMFileConfig;
import nd.sdp.android.im.core.utils.LongParser;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.IMessageFactory;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Receives clicks for the send, more, voice-mode, keyboard-mode, emoticon and custom-menu switch
 * controls, and onClick dispatches them by view id.
 */
public class ChatBottomView extends LinearLayout implements View.OnClickListener {
    private ImageView keyboardModeButton;
    private ImageView voiceModeButton;
    private EmotionAppcompatEditText messageEditText;
    private ImageView moreButton;
    private View emoticonsButton;
    private View sendButton;
    private TextView pressToSpeakButton;
    private EmotionView emotionView;
    private ViewGroup menuLayout;
    private ChatBottomViewPager functionPager;
    /**
     * Lower bound, in pixels, for the menu panel height; it is loaded in setupKeyboardListener and
     * applied both to the saved height and to live size reports.
     */
    private int minKeyboardHeight;
    private Conversation conversation;
    private RelativeLayout pspSwitchLayout;
    private LinearLayout bottomLayout;
    private LinearLayout pspChatMenuLayout;
    private ImageView pspSwitchIcon;
    /**
     * Stays null until showPspMenu builds it; while it is null, togglePspSwitch swaps the input
     * bar and the custom menu without animating.
     */
    private TranslateAnimation translateAnimation;
    private boolean isBirthdayUser;
    /**
     * Provides the factory for text, audio and quick-reply messages, and its isEnabled flag picks
     * the input style and the emotion column count.
     */
    private BurnMode messageFactoryManager;
    /**
     * Pending contact-name lookup from insertAtMention; it is cleared when the lookup completes or
     * fails and is unsubscribed on detach.
     */
    private Subscription contactSubscription;
    /**
     * Recent-picture popup shown next to the more button; hidePanels dismisses it.
     */
    private PopupWindow popupWindow;
    /**
     * Index in the input text of the '@' that a chosen member name is inserted after; it is set by
     * onAtInput or by a head long-click.
     */
    private int atStartPosition;
    // 为 true 时跳过下一次文字变化的 @ 检测（由 setInputText 设置）
    private boolean ignoreTextChange;
    private LinearLayout sendReadTipLayout;
    private ImageView readTipCloseIcon;

    private ChatFragment.ChatHost chatUICallback;

    private QuickReplyPopup quickReplyPopView;
    private ListView quickReplyListView;
    /**
     * Largest height the message list has reached in any layout pass; it only grows and is passed
     * to the quick-reply popup as its size limit.
     */
    private int maxRecyclerHeight = 0;
    private RecyclerView recyclerView;
    private boolean emotionInitialized;
    /**
     * Time the last typing notice was sent; 0 means the next edit may send one at once.
     */
    private long lastTypingTime;
    private String[] quickReplies;
    /**
     * Prebuilt audio or text message sent when the first quick reply is chosen; null when
     * showQuickReplyPopup had no voice or text.
     */
    private ISDPMessage quickReplyMessage;
    /**
     * Time of the last shake sent; 0 means no shake has been sent yet, so the first one is never
     * throttled.
     */
    private long lastShakeTime = 0;

    /**
     * Attached to the input field in setupListeners so that taps on the field run no extra action.
     */
    private OnClickListener emptyClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * initViews must run before setupListeners, because the latter attaches listeners to views
     * that initViews finds.
     */
    public ChatBottomView(Context context) {
        super(context);
        initViews();
        setupListeners();
    }

    public ChatBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        setupListeners();
    }

    // 保存方法
    public void saveState(Bundle outState) {
        if (cameraUri != null) {
            String imageUri = cameraUri.toString();
            if (!TextUtils.isEmpty(imageUri)) {
                outState.putString("imageUri", imageUri);
            }
        }
    }

    /**
     * Only delegates to the superclass; the camera URI is restored through restoreState, not here.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    public void setChatUIInterface(ChatFragment.ChatHost chatUIInterface) {
        this.chatUICallback = chatUIInterface;
    }

    /**
     * A null bundle or an empty stored string leaves cameraUri unchanged.
     */
    public void restoreState(Bundle savedState) {
        if (savedState == null) {
            return;
        }
        String imageUri = savedState.getString("imageUri");
        if (!TextUtils.isEmpty(imageUri)) {
            cameraUri = Uri.parse(imageUri);
        }
    }

    /**
     * Inflates the bottom layout into this vertical LinearLayout, caches its child views, sizes
     * the divider and installs the input listeners.
     */
    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutRes2.im_chat_bottom_view, this);
        keyboardModeButton = (ImageView) findViewById(ResourceIds.IdRes2.btn_set_mode_keyboard);
        voiceModeButton = (ImageView) findViewById(ResourceIds.IdRes2.btn_set_mode_voice);
        sendButton = findViewById(ResourceIds.IdRes2.btn_send);
        pressToSpeakButton = (TextView) findViewById(ResourceIds.IdRes2.btn_press_to_speak);
        pspSwitchLayout = (RelativeLayout) findViewById(ResourceIds.IdRes2.rl_chat_psp_switch);
        bottomLayout = (LinearLayout) findViewById(ResourceIds.IdRes2.rl_bottom);
        pspChatMenuLayout = (LinearLayout) findViewById(ResourceIds.IdRes2.rl_psp_chat_menu);
        pspSwitchIcon = (ImageView) findViewById(ResourceIds.IdRes2.iv_psp_switch_icon);
        emotionView = (EmotionView) findViewById(ResourceIds.IdRes2.evEmotion);
        messageEditText = (EmotionAppcompatEditText) findViewById(ResourceIds.IdRes2.et_sendmessage);
        moreButton = (ImageView) findViewById(ResourceIds.IdRes2.btn_more);
        menuLayout = (ViewGroup) findViewById(ResourceIds.IdRes2.llMenu);
        functionPager = (ChatBottomViewPager) findViewById(ResourceIds.IdRes2.gvBottomFunction);
        sendReadTipLayout = (LinearLayout) findViewById(ResourceIds.IdRes2.ln_send_read_tip);
        readTipCloseIcon = (ImageView) findViewById(ResourceIds.IdRes2.read_tip_close_icon);

        adjustBottomDivider();

        // On touch-down, any open panel is closed (after a delay) and the field takes focus.
        // Returning false lets the field still handle the touch itself, for cursor placement and
        // the keyboard.
        messageEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideMenuPanelDelayed();
                    emotionView.setVisibility(View.GONE);
                    functionPager.setVisibility(View.GONE);
                    messageEditText.requestFocus();
                }
                return false;
            }
        });
        // Both watchers see every edit. inputWatcher toggles send/more, detects '@' and sends
        // typing notices, while atSpanWatcher keeps mention spans consistent with the text.
        messageEditText.addTextChangedListener(inputWatcher);
        messageEditText.addTextChangedListener(atSpanWatcher);
    }

    /**
     * Sets the divider height from the skin dimension, creating layout params when the view has
     * none.
     */
    private void adjustBottomDivider() {
        View view = findViewById(ResourceIds.IdRes2.bottom_line);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int height = SkinResources.getDimensionPixelSize(getContext(), ResourceIds.ResDimen.im_chat_chat_bottom_divider);
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            view.setLayoutParams(params);
        } else {
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    /**
     * The action runs each time the read-tip close icon is tapped; calling this again replaces the
     * earlier action.
     */
    public void setGroupReadTipListener(final Action0 action0) {
        readTipCloseIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                action0.call();
            }
        });
    }

    public void setGroupReadTipLayoutVisibility(boolean isShowReadTip) {
        int visiable = isShowReadTip ? View.VISIBLE : View.GONE;
        sendReadTipLayout.setVisibility(visiable);
    }

    // 动画控制器
    private void fadeViews(final View... view) {
        SpringSystem springSystem = SpringSystem.create();
        Spring spring = springSystem.createSpring();
        // Tension 10 and friction 5 give a soft, slightly bouncy approach to the end value.
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(10, 5));

        // Listen for the spring getting animated. Update the alpha of our view by percentage
        spring.addListener(new SimpleSpringListener(){
            @Override
            public void onSpringUpdate(Spring s) {
                float anim = (float) s.getCurrentValue();
                for (View v: view) {
                    v.setAlpha(anim);
                }
            }
        });
        spring.setEndValue(1.0);
    }

    /**
     * Hooks the buttons to onClick, hides send until text exists, and builds the hold-to-talk
     * recorder for the press-to-speak button.
     */
    private void setupListeners() {
        messageEditText.setOnClickListener(emptyClickListener);

        moreButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        voiceModeButton.setOnClickListener(this);
        keyboardModeButton.setOnClickListener(this);

        sendButton.setVisibility(View.GONE);

        emoticonsButton = findViewById(ResourceIds.IdRes2.iv_emoticons_normal);
        emoticonsButton.setOnClickListener(this);

        pspSwitchLayout.setOnClickListener(this);

        // The recording folder is a per-user cache path; any exception while resolving it leaves
        // the path empty.
        String savePath = "";
        try {
            savePath = IMFileConfig.getAudioParentPathInSDCardCache(getContext(), String.valueOf(ImGlobals.getCurrentUid()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a folder, the recorder is never created, so the press-to-speak button gets no
        // touch listener and recording is unavailable.
        if (TextUtils.isEmpty(savePath)) {
            Logger.e("ChatBottomView", "getAudioParentPathInSDCardCache null");
            return;
        }

        //0.1 准备 AudioRecordConfig
        RecordPathProvider audioFileNameGenerator = new AmrFileNamer(savePath);
        Activity activity = ThemeContextHelper.getActivity(getContext());
        // Recordings are capped at 120 s, shorter than 1 s are rejected by the recorder, and
        // recording starts after a 300 ms press; each callback below keeps the button text and
        // background in step with the recorder state.
        AudioRecordConfig mAudioRecordConfig = new AudioRecordConfig.Builder()
                .setMaxRecordTime(120000L)
                .setMinRecordTime(1000L)
                .setFileNameGenerator(audioFileNameGenerator)
                .setPressDelay(300L)
                .setRecordUi(new PopupRecordUi(activity) {
                    @Override
                    public void showRecordUi() {
                        super.showRecordUi();
                        AudioRecordHelper.stopPlayback();
                        pressToSpeakButton.setText(ResourceIds.StringRes2.im_chat_release_to_end);
                        setSpeakButtonBackground(ResourceIds.AttrRes.im_chat_bottom_chat_btn_record_press_bg);
                    }

                    // On hitting the maximum length, the popup is force-dismissed if it is
                    // showing, and the file recorded so far is still sent as an audio message.
                    @Override
                    public void onRecordTimeout(String pRecordPath, TimeoutException pException) {
                        AudioRecordPopWindow popupWindow = getPopupWindow();
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.forceDismiss();
                        }
                        sendRecordMessage(pRecordPath);
                        pressToSpeakButton.setText(ResourceIds.StringRes2.im_chat_button_pushtotalk);
                        setSpeakButtonBackground(ResourceIds.AttrRes.im_chat_bottom_chat_btn_record_normal_bg);
                    }

                    @Override
                    public void onRecordFinished(String mPath) {
                        super.onRecordFinished(mPath);
                        sendRecordMessage(mPath);
                        pressToSpeakButton.setText(ResourceIds.StringRes2.im_chat_button_pushtotalk);
                        setSpeakButtonBackground(ResourceIds.AttrRes.im_chat_bottom_chat_btn_record_normal_bg);
                    }

                    @Override
                    public void onRecordError(Throwable t) {
                        super.onRecordError(t);
                        pressToSpeakButton.setText(ResourceIds.StringRes2.im_chat_button_pushtotalk);
                        setSpeakButtonBackground(ResourceIds.AttrRes.im_chat_bottom_chat_btn_record_normal_bg);
                    }

                    @Override
                    public void showCancelState() {
                        super.showCancelState();
                        pressToSpeakButton.setText(ResourceIds.StringRes2.im_chat_release_to_cancel_record);
                        setSpeakButtonBackground(ResourceIds.AttrRes.im_chat_bottom_chat_btn_record_press_bg);
                    }

                    @Override
                    public void showRecordingState() {
                        super.showRecordingState();
                        pressToSpeakButton.setText(ResourceIds.StringRes2.im_chat_release_to_end);
                        setSpeakButtonBackground(ResourceIds.AttrRes.im_chat_bottom_chat_btn_record_press_bg);
                    }

                    // Builds the audio message with the burn-mode factory and sends it; nothing is
                    // sent while no conversation is bound, and an IMException is shown as a toast.
                    private void sendRecordMessage(String mPath) {
                        try {
                            if (conversation != null) {
                                final IMessageFactory messageFactory = messageFactoryManager.getMessageMode();
                                ISDPMessage message = messageFactory.createAudioMessage(mPath);
                                conversation.sendMessage(message);
                            }
                        } catch (IMException e) {
                            e.printStackTrace();
                            CommonUtils.showToastText(ChatBottomView.this.getContext(), e.getMessage());
                        }
                    }
                })
                .build();
        //0.2 创建 AudioRecordHelper
        RecordTouchListener mComAudioRecordHelper = AudioRecordHelper.createRecorder(mAudioRecordConfig);

        //1. 设置给 按钮
        pressToSpeakButton.setOnTouchListener(mComAudioRecordHelper);
    }

    @NonNull
    private void setSpeakButtonBackground(int resId) {
        int attr = ThemeMenuUtils.resolveThemeAttr(getContext(), resId);
        Drawable drawable = SkinResources.getDrawable(getContext(), attr);
        pressToSpeakButton.setBackgroundDrawable(drawable);
    }

    /**
     * Sends the given lines (a thank-you title and other notices), then the voice file and the
     * text when given; used when a chat opens to thank for flowers.
     */
    public void sendSystemMessages(String[] systems, String voice, String text) {
        // systems must be non-null, because it is iterated directly. Sending stops at the first
        // IMException, so any later messages in the batch are dropped, and the error is shown as a
        // toast.
        if (conversation == null) {
            return;
        }
        try {
            IMessageFactory messageFactory = messageFactoryManager.getMessageMode();
            for (String system : systems) {
                conversation.sendMessage(messageFactory.createTextMessage(system));
            }
            // The voice message is sent only when the path names an existing file; a missing file
            // is skipped silently.
            if (!TextUtils.isEmpty(voice) && new File(voice).exists()) {
                conversation.sendMessage(messageFactory.createAudioMessage(voice));
            }
            if (!TextUtils.isEmpty(text)) {
                conversation.sendMessage(messageFactory.createTextMessage(text));
            }
        } catch (IMException e) {
            e.printStackTrace();
            CommonUtils.showToastText(getContext(), e.getMessage());
        }
    }

    /**
     * Requires a bound conversation; stores the send time that getShakeAction uses for its
     * 10-second limit.
     */
    private void sendShakeMessage() {
        ISDPMessage message = MessageFactory.createControlMessage(ControlType.SHAKING);
        conversation.sendMessage(message);
        lastShakeTime = System.currentTimeMillis();
    }

    /**
     * Stores the conversation and factory manager, fills the function pager, creates the
     * quick-reply popup if its list is known, restores any draft and styles the input.
     * setIsBirthdayUser must be called before this to affect the style.
     */
    public void bindConversation(Conversation conversation, List<ChatMenuItem> bottomMenuItems, BurnMode IMessageFactoryManager) {
        this.conversation = conversation;
        this.messageFactoryManager = IMessageFactoryManager;
        functionPager.setBottomMenuData(bottomMenuItems);
        initQuickReplyPopup();

        // The draft is stored with @-mentions encoded. They are turned back into spans, and
        // emoticon codes are decoded at the field's text size, before the result is placed in the
        // field.
        String draft = ConversationUtils.getDraftContent(conversation);
        if (!TextUtils.isEmpty(draft)) {
            int size = (int) messageEditText.getTextSize();
            Spannable spannable = MessageUtils.parseAtSpans(draft);
            CharSequence cs = EmotionManager.getInstance().decode(spannable,
                    size, size);
            setInputText(cs);
        }

        if (messageEditText != null) {
            // The style depends on the birthday flag and on whether burn mode is enabled, and
            // yields both the input background and the cursor drawable.
            StyleProvider inputStyleProvider = new StyleSelector(isBirthdayUser, messageFactoryManager.isEnabled());
            InputStyle inputStyle = inputStyleProvider.createStyle();
            messageEditText.setBackgroundDrawable(inputStyle.tintBackground(getContext(), messageEditText));
            setCursorColor(inputStyle.getCursorDrawable(getContext()));
        }
    }

    /**
     * Returns false while no quick-reply list has been supplied. The popup is created once and
     * reused, so later calls only report true.
     */
    private boolean initQuickReplyPopup() {
        if (quickReplyListView == null) {
            return false;
        }
        if (quickReplyPopView == null) {
            quickReplyPopView = new QuickReplyPopup(getContext(), ImGlobals.getCurrentUid());
            quickReplyPopView.setListView(quickReplyListView);
            quickReplyPopView.setListener(quickReplyListener);
        }
        return true;
    }

    private Uri cameraUri;

    /**
     * Returns null when no photo URI is set. Otherwise it asks the media scanner to index the
     * file, then returns a File for the URI's path.
     */
    public File getCameraFile() {
        if (cameraUri != null) {
            File file;
            String path = cameraUri.getPath();
            scanMediaFile(path);
            file = new File(path);
            return file;
        }
        return null;
    }

    /**
     * Broadcasts a scan request so the media store picks up the newly taken photo.
     */
    private void scanMediaFile(String path) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(path);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        getContext().sendBroadcast(mediaScanIntent);
    }

    /**
     * Always hides the popup. When one-off replies or a prebuilt message were set by
     * showQuickReplyPopup, it clears them and re-enables editing, so the popup returns to its
     * default replies.
     */
    public void dismissQuickReply() {
        if (quickReplyPopView != null) {
            quickReplyPopView.hide();
            if (quickReplyMessage != null || (quickReplies != null && quickReplies.length > 0)) {
                quickReplyPopView.setReplies((String[]) null);
                quickReplyMessage = null;
                quickReplies = null;
                quickReplyPopView.setAllowEdit(true);
            }
        }
    }

    /**
     * Closes the quick reply and the recent-picture popup unconditionally, and collapses the menu
     * panel at once. Returns true only when the menu panel was open, so a caller can tell whether
     * the back action was consumed.
     */
    public boolean hidePanels() {
        boolean popupShowing = false;
        dismissQuickReply();
        //是否有打开的PopupWindow
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        //是否有正在显示的菜单
        if (menuLayout.getVisibility() == View.VISIBLE) {
            functionPager.setVisibility(GONE);
            emotionView.setVisibility(GONE);
            menuLayout.setVisibility(View.GONE);
            popupShowing = true;
        }
        return popupShowing;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (recyclerView != null) {
            if (maxRecyclerHeight < recyclerView.getHeight()) {
                maxRecyclerHeight = recyclerView.getHeight();
            }
        }
    }

    public boolean isBottomMenuVisible() {
        return menuLayout.getVisibility() == View.VISIBLE;
    }

    private void hideKeyboard() {
        ChatLaunchUtils.hideSoftKeyboard(getContext());
    }

    /**
     * Replaces the text field with the press-to-speak button and fades that button in. Send and
     * emoticon controls are hidden and more stays visible.
     */
    private void switchToVoiceMode() {
        voiceModeButton.setVisibility(View.GONE);
        keyboardModeButton.setVisibility(View.VISIBLE);
        fadeViews(pressToSpeakButton);
        messageEditText.setVisibility(View.GONE);
        pressToSpeakButton.setVisibility(View.VISIBLE);

        sendButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.VISIBLE);
        emoticonsButton.setVisibility(View.GONE);
    }

    /**
     * Restores the text field and emoticon button. Send or more is shown depending on whether the
     * field holds text, mirroring inputWatcher.
     */
    private void switchToTextMode() {
        voiceModeButton.setVisibility(View.VISIBLE);
        keyboardModeButton.setVisibility(View.GONE);
        emoticonsButton.setVisibility(View.VISIBLE);
        fadeViews(messageEditText);
        messageEditText.setVisibility(View.VISIBLE);
        pressToSpeakButton.setVisibility(View.GONE);

        if (TextUtils.isEmpty(messageEditText.getText())) {
            moreButton.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
        } else {
            moreButton.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(final View view) {
        int i = view.getId();
        // Send ignores IMException beyond printing it, so the text stays in the field when sending
        // fails.
        if (i == ResourceIds.IdRes2.btn_send) {
            Editable content = messageEditText.getText();
            try {
                sendText(content);
            } catch (IMException e) {
                e.printStackTrace();
            }

        } else if (i == ResourceIds.IdRes2.iv_emoticons_normal) {
            // The emoticon button toggles. When the emotion view is hidden, the keyboard goes and
            // the panel opens on the emotion view; otherwise the panel closes after a delay and
            // the keyboard returns.
            switchToTextMode();
            if (emotionView.getVisibility() == View.GONE) {
                hideKeyboard();
                if (menuLayout.getVisibility() == View.GONE) {
                    showMenuPanel();
                }
                functionPager.setVisibility(View.GONE);
                emotionView.setVisibility(View.VISIBLE);

            } else {
                functionPager.setVisibility(View.GONE);
                emotionView.setVisibility(View.GONE);
                hideMenuPanelDelayed();

                messageEditText.requestFocus();
                ChatLaunchUtils.showSoftKeyboard(getContext(), messageEditText);
            }
        } else if (i == ResourceIds.IdRes2.btn_more) {

            // The more button needs external-storage permission; when it is denied, a toast is
            // shown and nothing else happens.
            RxPermissions.getInstance(getContext())
                    .request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (!aBoolean) {
                                Toast.makeText(getContext(), ResourceIds.StringRes2.im_chat_no_permission, Toast.LENGTH_SHORT).show();
                                return;
                            }

                            EventAspect.triggerEvent("IM_talk_input", "更多");
                            switchToTextMode();
                            // An open quick-reply popup is closed first. Otherwise the function
                            // pager toggles: opening it closes the keyboard and may show a popup,
                            // and closing it brings the keyboard back.
                            if (quickReplyPopView.isShowing()) {
                                hidePanels();
                            } else if (functionPager.getVisibility() == View.GONE) {
                                hideKeyboard();
                                if (menuLayout.getVisibility() == View.GONE) {
                                    showMenuPanel();
                                }
                                functionPager.setVisibility(View.VISIBLE);
                                emotionView.setVisibility(View.GONE);
                                // A new recent picture takes priority: its preview popup is shown
                                // instead of the quick replies. Quick replies are offered only for
                                // person or group conversations.
                                if (RecentPicHelper.hasNewPicture(getContext())) {
                                    showPopupAtView(view);
                                } else if (supportsSending(conversation)) {
                                    quickReplyPopView.show(recyclerView, maxRecyclerHeight);
                                }
                            } else {
                                functionPager.setVisibility(View.GONE);
                                emotionView.setVisibility(View.GONE);
                                hideMenuPanelDelayed();
                                showKeyboard();
                            }
                        }
                    });

        } else if (i == ResourceIds.IdRes2.btn_set_mode_voice) {
            EventAspect.triggerEvent("IM_talk_input", "点击话筒");
            // The panel is hidden at once rather than with a delay, because the keyboard is being
            // dismissed too.
            if (menuLayout.getVisibility() == View.VISIBLE) {
                functionPager.setVisibility(GONE);
                emotionView.setVisibility(GONE);
                menuLayout.setVisibility(View.GONE);
            }
            hideKeyboard();
            switchToVoiceMode();
        } else if (i == ResourceIds.IdRes2.btn_set_mode_keyboard) {
            EventAspect.triggerEvent("IM_talk_input", "点击键盘");
            switchToTextMode();
        } else if (i == ResourceIds.IdRes2.rl_chat_psp_switch) {
            togglePspSwitch();
        }
    }

    /**
     * Shows the recent-picture popup just above the given button. Positioning is posted, so it
     * runs after the current layout pass.
     */
    private void showPopupAtView(final View view) {
        popupWindow = RecentPicHelper.createPopupWindow(getContext());
        if (popupWindow != null) {
            view.post(new Runnable() {
                @Override
                public void run() {

                    int[] xy = new int[2];
                    view.getLocationOnScreen(xy);
                    int spec = View.MeasureSpec.makeMeasureSpec(LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED);
                    int spec1 = View.MeasureSpec.makeMeasureSpec(LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED);
                    View contentView = popupWindow.getContentView();
                    contentView.measure(spec, spec1);
                    // The popup is measured without limits to get its height, then placed at the
                    // button's screen x and at its top minus that height; for example, a button at
                    // y=1500 and a popup 200 px tall put the popup at y=1300.
                    popupWindow.showAtLocation(view.getRootView(), Gravity.TOP | Gravity.START,
                            xy[0], xy[1] - contentView.getMeasuredHeight());
                }
            });
        }
    }

    /**
     * The window pans instead of resizing while the panel appears, then after 200 ms returns to
     * resize mode, so the keyboard and the panel can swap in place.
     */
    private void showMenuPanel() {
        setSoftMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        menuLayout.setVisibility(View.VISIBLE);
        menuLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                setSoftMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }, 200);
    }

    /**
     * Switches between the normal input bar and the custom menu, with the slide from showPspMenu
     * when it exists. It notifies the menu's views, collapses the panels when showing the menu,
     * and swaps the switch icon.
     */
    private void togglePspSwitch() {
        hideKeyboard();

        if (bottomLayout.getVisibility() == View.VISIBLE) {
            // With an animation, the layouts are swapped only when it ends, while the whole view
            // slides down by its own height.
            if (translateAnimation != null) {
                //当已经存在动画的时候，启动动画
                AnimationSet animationSet = new AnimationSet(true);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        bottomLayout.setVisibility(View.GONE);
                        pspChatMenuLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                animationSet.addAnimation(translateAnimation);
                startAnimation(animationSet);
            } else {
                bottomLayout.setVisibility(View.GONE);
                pspChatMenuLayout.setVisibility(View.VISIBLE);
            }
            updateMenuViewsState(true);
            //收起功能面板的显示
            functionPager.setVisibility(GONE);
            emotionView.setVisibility(GONE);
            menuLayout.setVisibility(View.GONE);
            //设置键盘切换ICON
            Drawable keyboard = SkinResources.getDrawable(getContext(), ResourceIds.DrawableRes2.chat_input_bottom_switchkeyboard);
            pspSwitchIcon.setImageDrawable(keyboard);

        } else {
            if (translateAnimation != null) {
                //当已经存在动画的时候，启动动画
                AnimationSet animationSet = new AnimationSet(true);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        pspChatMenuLayout.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                animationSet.addAnimation(translateAnimation);
                startAnimation(animationSet);
            } else {
                pspChatMenuLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
            }
            updateMenuViewsState(false);
            Drawable menu = SkinResources.getDrawable(getContext(), ResourceIds.DrawableRes2.chat_input_bottom_menu);
            pspSwitchIcon.setImageDrawable(menu);
        }
    }

    /**
     * Only children that implement IBottomMenuView are told; other children of the menu layout are
     * skipped.
     */
    private void updateMenuViewsState(boolean isMenuShow) {
        int childCount = pspChatMenuLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = pspChatMenuLayout.getChildAt(i);
            if (view instanceof IBottomMenuView) {
                if (isMenuShow) {
                    ((IBottomMenuView) view).onShow();
                } else {
                    ((IBottomMenuView) view).onHide();
                }
            }
        }
    }

    /**
     * Empty text is ignored. The message carries the uids of any mention spans, is sent, and then
     * the field is cleared.
     */
    private void sendText(Editable text) throws IMException {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        EventAspect.triggerEvent("IM_talk_input", "发送文字");

        if (text.length() > 0) {
        /*
         * 创建一个文本消息
		 */
            final IMessageFactory messageFactory = messageFactoryManager.getMessageMode();
            ISDPMessage message = messageFactory.createTextMessage(text.toString());

            //绑定 AT 用户 id 给消息
            bindAtUids(text, message);

		/*
         * 调用Conversation的sendMessage（）.
		 */
            conversation.sendMessage(message);

            // Setting the time 1 s ahead makes the clear below look too recent to
            // sendTypingIfNeeded, so clearing the field sends no typing notice; resetting to 0
            // then lets the next keystroke send one.
            lastTypingTime = System.currentTimeMillis() + 1000;

            // 清空输入框
            messageEditText.setText("");
            lastTypingTime = 0;
        }
    }

    /**
     * Copies the uid of each UidInfo span in the text into the message. Messages with no spans get
     * no uid list.
     */
    private void bindAtUids(Editable text, ISDPMessage message) {
        UidInfo[] spans = text.getSpans(0, text.length(), UidInfo.class);
        if (spans != null && spans.length > 0) {
            String[] uids = new String[spans.length];
            int i = 0;
            for (UidInfo span : spans) {
                uids[i] = span.uid;
                ++i;
            }
            message.setAtUids(uids);
        }
    }

    /**
     * Sends the emoticon JSON as a smiley message when the factory builds one. Resetting the
     * typing time lets the next keystroke send a typing notice at once.
     */
    private void sendEncodedMessage(String encoded) throws IMException {
        if (TextUtils.isEmpty(encoded) || encoded.length() <= 0) {
            return;
        }
        ISDPMessage message = MessageFactory.createSmileyMessage(encoded);
        if (message != null) {
            conversation.sendMessage(message);
            lastTypingTime = 0;
        }
    }

    /**
     * Typing notices go only to non-group conversations and at most once per 5000 ms; for example,
     * edits at 0 s, 3 s and 6 s send at 0 s and 6 s.
     */
    private void sendTypingIfNeeded() {
        if (conversation != null && !ConversationUtils.isGroupConversation(conversation)) {
            if (System.currentTimeMillis() - lastTypingTime > 5000) {
                ISDPMessage message = MessageFactory.createControlMessage(ControlType.TYPING);
                conversation.sendMessage(message);
                lastTypingTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Panels are hidden at once and the keyboard is requested 100 ms later, once the field has
     * focus.
     */
    public void showKeyboard() {
        menuLayout.setVisibility(View.GONE);    // 先隐藏表情，键盘
        emotionView.setVisibility(View.GONE);
        functionPager.setVisibility(View.GONE);
        messageEditText.requestFocus();
        messageEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(messageEditText, 0);
            }
        }, 100);
    }

    /**
     * The menu layout holds exactly the given view. With isShow, the menu replaces the input bar
     * at once with no animation.
     */
    public void showPspMenu(IBottomMenuView view, boolean isShow) {
        pspChatMenuLayout.removeAllViews();
        pspChatMenuLayout.addView(view);
        pspSwitchLayout.setVisibility(View.VISIBLE);
        // Builds the slide used by togglePspSwitch: no horizontal move, and a vertical move from 0
        // to one full height of this view over 200 ms.
        translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f);
        translateAnimation.setDuration(200);
        if (isShow) {
            bottomLayout.setVisibility(View.GONE);
            pspChatMenuLayout.setVisibility(View.VISIBLE);
            functionPager.setVisibility(View.GONE);
            emotionView.setVisibility(View.GONE);
            int imId = ThemeMenuUtils.resolveThemeAttr(getContext(), ResourceIds.AttrRes.im_chat_bottom_switch_keyboard_icon);
            Drawable keyboard = SkinResources.getDrawable(getContext(), imId);
            pspSwitchIcon.setImageDrawable(keyboard);
        }
    }

    /**
     * True when the contact id and group flag resolve to a group entity; only then does typing '@'
     * open member selection.
     */
    private boolean isGroupEntity(Conversation conversation) {

        boolean isGroup = ConversationUtils.isGroupConversation(conversation);

        // @逻辑默认是群消息
        MessageEntity msgEntity = MessageEntity.getType(conversation.getContactId(), isGroup);

        return msgEntity == MessageEntity.GROUP;
    }

    /**
     * Fires only when exactly one character was added, it lies within the text and it is '@'. The
     * position is saved for insertAtMention, the keyboard is hidden and member selection opens for
     * the group id parsed as a long.
     */
    private void onAtInput(CharSequence s, int start, int count) {
        if (this.conversation != null && isGroupEntity(conversation)) {
            if (start < s.length() && start >= 0 && count == 1 && s.charAt(start) == '@') {
                // 来自@成员的请求参数
                String contactId = conversation.getContactId();

                atStartPosition = start;
                hideKeyboard();
                GroupMemberChooseActivity.start(
                        ThemeContextHelper.getActivity(getContext()),
                        LongParser.parse(contactId));
            }
        }
    }

    /**
     * Keeps mention spans whole: typing next to a mention drops its span, and deleting just after
     * one removes the mention text with it.
     */
    private TextWatcher atSpanWatcher = new TextWatcher() {
        private int previousLength;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Length before the change, compared in onTextChanged to tell insertions from
            // deletions.
            previousLength = s.length();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The watcher removes itself while it edits the text, so its own replace does not
            // re-enter it, and adds itself back at the end.
            messageEditText.removeTextChangedListener(this);

            Editable text = messageEditText.getText();
            if (s.length() > previousLength) {
                // An insertion right after a mention removes that mention's span, so the text
                // stays but is no longer bound to a uid.
                if (previousLength > 0) {
                    // 删除前一个字符UidInfo Span
                    UidInfo[] spans = text.getSpans(start - 1, start, UidInfo.class);
                    if (spans.length > 0) {
                        text.removeSpan(spans[0]);
                    }
                }
            } else {
                UidInfo[] spans = text.getSpans(start - 1, start, UidInfo.class);
                if (spans.length > 0) {
                    UidInfo span = spans[0];
                    int spanStart = text.getSpanStart(span);
                    int spanEnd = text.getSpanEnd(span);
                    // For "hi @Ann " with the span on "@Ann" (3..7), deleting the space leaves
                    // start at 7, equal to the span end, so text 3..7 is removed and "hi "
                    // remains.
                    if (start == spanEnd) {
                        // 删除Span前一个字符或者一段Span文字
                        text.replace(spanStart, start, "");
                    }

                    text.removeSpan(span);
                }
            }

            messageEditText.addTextChangedListener(this);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 切换发送/更多按钮，检测 @ 输入，并发送正在输入状态
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s)) {
                if (sendButton.getVisibility() == View.GONE) {
                    moreButton.setVisibility(View.GONE);
                    sendButton.setVisibility(View.VISIBLE);
                    fadeViews(sendButton);
                }
            } else if (moreButton.getVisibility() == View.GONE) {
                moreButton.setVisibility(View.VISIBLE);
                sendButton.setVisibility(View.GONE);
                fadeViews(moreButton);
            }

            // The flag covers exactly one callback: the first change after setInputText.
            if (ignoreTextChange) {
                // 忽略 setInputText 引起的回调.
                ignoreTextChange = false;
                return;
            }
            onAtInput(s, start, count);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit, and sendTypingIfNeeded applies the 5-second limit.
            sendTypingIfNeeded();
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (contactSubscription != null) {
            contactSubscription.unsubscribe();
        }
    }

    /**
     * Looks up the display name for uri and inserts it after the '@' at atStartPosition as a
     * mention span. A lookup error shows a toast and inserts nothing.
     */
    public void insertAtMention(final String uri) {
        contactSubscription = ContactCacheManager.getInstance().getName(ContactCacheType.USER, uri)
                .subscribe(new Subscriber<CharSequence>() {
                    @Override
                    public void onCompleted() {
                        contactSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        contactSubscription = null;
                        ToastUtils.showToast(getContext(), e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(CharSequence name) {
                        insertNameSpan(name);
                    }

                    // An empty name falls back to the uri itself. The inserted text is the name
                    // plus a space, and the span marks the '@' and the name but not the space.
                    public void insertNameSpan(CharSequence name) {
                        if (TextUtils.isEmpty(name)) {
                            name = uri;
                        } else {
                            name = name.toString();
                        }

                        String messageText = messageEditText.getText().toString();
                        int start = atStartPosition;
                        // Keeps the insert point within the text when it has shrunk; for "hi @"
                        // with atStartPosition 3, "Ann " goes in at 4, the span covers 3..7 and
                        // the cursor lands at 8.
                        if ((start + 1) > messageText.length()) {
                            start = messageText.length() - 1;
                        }
                        String text = name + " ";
                        Editable input = messageEditText.getText();
                        input.insert(start + 1, text);
                        UidInfo span = new UidInfo(uri);
                        input.setSpan(span, Math.max(start, 0), start + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        messageEditText.setText(input);
                        messageEditText.setSelection(start + 1 + text.length());
                    }
                });
    }

    /**
     * Resolves the contact's entity type, and only person and group conversations count as
     * supporting quick replies.
     */
    public boolean supportsSending(Conversation conversation) {
        boolean isGroup = ConversationUtils.isGroupConversation(conversation);
        MessageEntity msgEntity = MessageEntity.getType(conversation.getContactId(), isGroup);
        return (msgEntity == MessageEntity.PERSON || msgEntity == MessageEntity.GROUP);
    }

    /**
     * Supplies the quick-reply list and message list, sizes the menu panel from the stored
     * keyboard height, and listens for layout size reports to keep that height current.
     */
    public void setupKeyboardListener(ListView lvQuickReply, RecyclerView recyclerView, ResizeRelativeLayout pResizeRelativeLayout) {
        this.quickReplyListView = lvQuickReply;
        this.recyclerView = recyclerView;

        minKeyboardHeight = getResources().getDimensionPixelSize(ResourceIds.ResDimen.im_chat_bottom_min_height);

        setSoftMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // 读取保存的键盘高度
        int keyboardHeight = SdkInitializer.getInt("keyboard_height", 0);
        if (keyboardHeight > 0) {
            if (keyboardHeight < minKeyboardHeight) {
                keyboardHeight = minKeyboardHeight;
            }

            ViewGroup.LayoutParams lp = menuLayout.getLayoutParams();
            lp.height = keyboardHeight;
            menuLayout.requestLayout();
        }

        pResizeRelativeLayout.setOnSizeChange(new ResizeRelativeLayout.OnSizeChangeListener() {
            @Override
            public void onSizeChange(int h) {
                // Every positive report scrolls the list to its last item. When the reported
                // height differs from the panel's, the raw height is stored, the panel takes it
                // (raised to the minimum if smaller) and is then hidden after a delay, unless the
                // minimum was applied.
                if (h > 0) {
                    RecyclerView.Adapter adapter = ChatBottomView.this.recyclerView.getAdapter();
                    if (adapter != null) {
                        ChatBottomView.this.recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
                    }

                    ViewGroup.LayoutParams menuLP = menuLayout.getLayoutParams();
                    if (menuLP.height != h) {
                        boolean hideMenu = true;

                        SdkInitializer.putInt("keyboard_height", h);

                        // With a minimum of 200 px, a report of 150 stores 150, sets the panel to
                        // 200 and leaves it open, while a report of 600 stores 600, sets 600 and
                        // hides the panel.
                        if (h < minKeyboardHeight) {
                            h = minKeyboardHeight;
                            hideMenu = false;
                        }

                        menuLP.height = h;
                        menuLayout.requestLayout();

                        if (hideMenu) {
                            hideMenuPanelDelayed();
                        }

                        requestLayout();
                    }
                }
            }
        });
    }

    /**
     * Hides each panel at once and tolerates views that are not set; unlike hidePanels, it leaves
     * popups alone and reports nothing.
     */
    public void hideBottomPanels() {
        if (emotionView != null && emotionView.getVisibility() == VISIBLE) {
            emotionView.setVisibility(GONE);
        }
        if (functionPager != null && functionPager.getVisibility() == VISIBLE) {
            functionPager.setVisibility(GONE);
        }
        if (menuLayout != null && menuLayout.getVisibility() == VISIBLE) {
            menuLayout.setVisibility(GONE);
        }
    }

    /**
     * Does nothing unless the panel is open. The panel stays visible for 200 ms in pan mode while
     * the keyboard rises, then hides, and the window returns to resize mode.
     */
    private void hideMenuPanelDelayed() {
        if (menuLayout.getVisibility() == View.VISIBLE) {
            setSoftMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            menuLayout.setVisibility(View.VISIBLE);
            menuLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    menuLayout.setVisibility(View.GONE);
                    setSoftMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
            }, 200);
        }
    }

    /**
     * The input mode is set on the parent activity's window when the activity is embedded in
     * another.
     */
    private void setSoftMode(int mode) {
        Activity activity = ThemeContextHelper.getActivity(getContext());
        if (activity.getParent() != null) {
            activity = activity.getParent();
        }
        activity.getWindow().setSoftInputMode(mode);
    }

    public ItemHeadLongClickListener getChatItemHeadLongClick() {
        return chatItemHeadLongClick;
    }

    /**
     * A long press on a sender's avatar appends '@' and inserts that user as a mention, without
     * opening member selection.
     */
    private ItemHeadLongClickListener chatItemHeadLongClick = new ItemHeadLongClickListener() {
        @Override
        public void onHeadLongClick(String uid) {
            if (TextUtils.isEmpty(uid) || messageEditText == null) {
                return;
            }
            try {
                // inputWatcher is detached while the '@' is appended so onAtInput does not open
                // the member chooser for it.
                messageEditText.removeTextChangedListener(inputWatcher);
                messageEditText.getText().append("@");
                messageEditText.addTextChangedListener(inputWatcher);
                atStartPosition = messageEditText.getText().length() - 1;
                insertAtMention(uid);
                messageEditText.requestFocus();
            } catch (Exception e) {
                Logger.e("ChatBottomView", "mIChatItemHeadLongClick error : " + e.getMessage());
            }

        }
    };

    /**
     * Returns the text with mention spans encoded, or null when only whitespace remains, so blank
     * input clears the draft.
     */
    public String getDraft() {
        String draft = null;
        if (messageEditText != null) {
            Editable e = messageEditText.getText();
            draft = MessageUtils.convertAtSpansToHtml(e);
            if (TextUtils.isEmpty(draft.trim())) {
                draft = null;
            }
        }
        return draft;
    }

    /**
     * An empty value leaves the field untouched. Otherwise the text is set, focused and the cursor
     * moved to its end, with the next @ check skipped.
     */
    private void setInputText(CharSequence draft) {
        if (!TextUtils.isEmpty(draft)) {
            ignoreTextChange = true;
            messageEditText.setText(draft);
            messageEditText.requestFocus();
            messageEditText.setSelection(draft.length());
        }
    }

    /**
     * 显示快捷回复
     *
     * @param replies 回复项列表
     * @param voice   语音消息json字符串
     * @param text    文字消息
     */
    public void showQuickReplyPopup(String[] replies, String voice, String text) {
        // Creation fails only while setupKeyboardListener has not supplied the list.
        if (!initQuickReplyPopup()) {
            Logger.e("HYK", "showPopQuickForSendFlower initPopQuickReply error");
        } else {
            quickReplyMessage = null;

            // voice is a JSON object whose md5, duration, size, dentryId and path fields describe
            // the audio. A parse failure is only printed, leaving no prebuilt message.
            if (!TextUtils.isEmpty(voice)) {
                try {
                    JSONObject props = new JSONObject(voice);
                    String md5 = props.optString("md5");
                    int duration = props.optInt("duration", 0);
                    long size = props.optLong("size", 0);
                    String dentryId = props.optString("dentryId");
                    String path = props.optString("path");
                    String fileName = "";

                    // 当前存在本地语音文件，则使用该本地文件
                    if (!TextUtils.isEmpty(path)) {
                        File file = new File(path);
                        fileName = file.getName();
                        if (file.exists()) {
                            final IMessageFactory messageFactory = messageFactoryManager.getMessageMode();
                            quickReplyMessage = messageFactory.createAudioMessage(path);
                        }
                    }

                    // When the local file is absent, the message is built from the remote fields,
                    // with the file name still taken from the path.
                    if (quickReplyMessage == null) {
                        quickReplyMessage = MessageFactory.createAudioMessage(md5, fileName, duration, size, dentryId, path);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (!TextUtils.isEmpty(text)) {
                final IMessageFactory messageFactory = messageFactoryManager.getMessageMode();
                quickReplyMessage = messageFactory.createTextMessage(text);
            }

            // The replies are copied, so later changes to the caller's array do not affect them.
            // Editing is disabled until dismissQuickReply restores it.
            quickReplies = replies == null ? null : replies.clone();
            quickReplyPopView.setAllowEdit(false);
            quickReplyPopView.setReplies(quickReplies);
            quickReplyPopView.show(recyclerView, maxRecyclerHeight);
        }
    }

    // 快捷回复
    private QuickReplyPopup.OnReplySelectedListener quickReplyListener = new QuickReplyPopup.OnReplySelectedListener() {
        @Override
        public void onReplySelected(int position, String text) {
            if (conversation != null) {
                EventAspect.triggerEvent("IM_talk_input", "快捷回复");
                ISDPMessage message;
                // The prebuilt message replaces plain text only for the first item and only while
                // that item still equals quickReplies[0]; every other selection is sent as a text
                // message.
                if (position == 0 && quickReplyMessage != null && text.equals(quickReplies[0])) {
                    message = quickReplyMessage;
                } else {
                    final IMessageFactory messageFactory = messageFactoryManager.getMessageMode();
                    message = messageFactory.createTextMessage(text);
                }
                conversation.sendMessage(message);
                hidePanels();
            }
        }
    };

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != 0 && !emotionInitialized) {
            emotionInitialized = true;
            int bigColumns = messageFactoryManager.isEnabled() ? 6 : 14;
            emotionView.init(bigColumns, new IEmotionEventV2() {
                @Override
                public void onEmotionSend(String smileyId, int width, int height, long size) {
                    Logger.d("TEST", smileyId);
                    if (TextUtils.isEmpty(smileyId)) {
                        return;
                    }

                    String imagePath = EmotionManager.getInstance().decodePic(smileyId);
                    String type = null;
                    if (!TextUtils.isEmpty(imagePath) && (imagePath.startsWith("file://") || imagePath.startsWith("assets://"))) {
                        type = FileTypeUtils.getMimeType(imagePath);
                    }
                    if (TextUtils.isEmpty(type)) {
                        type = "png";
                    }
                    JSONObject smileyJson = new JSONObject();
                    try {
                        smileyJson.put("SMILEY_ID", smileyId);
                        smileyJson.put("WIDTH", width);
                        smileyJson.put("HEIGHT", height);
                        smileyJson.put("SIZE", size);
                        smileyJson.put("MIME", type);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        sendEncodedMessage(smileyJson.toString());
                    } catch (IMException e) {
                        e.printStackTrace();
                    }
                }
            }, messageEditText, getWidth());
        }
    }

    public void setIsBirthdayUser(boolean isBirthdayUser) {
        this.isBirthdayUser = isBirthdayUser;
    }

    //注意，此处根据不同版本，反射变量名称可能不一样
    private void setCursorColor(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        try {
            Field field = FieldUtils.findField(messageEditText, "mEditor");
            if (field != null) {
                field.setAccessible(true);
                Object editor = field.get(messageEditText);
                Drawable[] drawables = {drawable, drawable};
                FieldUtils.setFieldValue(editor, "mCursorDrawable", drawables);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The returned action stores the photo URI so getCameraFile and saveState can find the photo
     * later.
     */
    public Action1<Uri> getCameraAction() {
        return new Action1<Uri>() {
            @Override
            public void call(Uri uri) {
                cameraUri = uri;
            }

        };
    }

    /**
     * Shakes are limited to one per 10000 ms by absolute time difference; for example, a shake at
     * 0 s is sent, one at 4 s shows a toast, and one at 12 s is sent.
     */
    public Action0 getShakeAction() {
        return new Action0() {
            @Override
            public void call() {
                if (lastShakeTime == 0) {
                    sendShakeMessage();
                } else if (Math.abs(System.currentTimeMillis() - lastShakeTime) < 10000L) {
                    ToastUtils.showToastRes(getContext(), ResourceIds.StringRes2.im_chat_attach_shake_invalid);
                } else {
                    sendShakeMessage();
                }
            }
        };
    }
}
