/*
 * A chat screen base fragment that loads a conversation through its subclass and pages its history
 * in. It keeps the shared messages list in step with the list adapter, the audio playlist and the
 * bottom input view. Live conversation events reach messageObserver, which pushes them into two
 * ReplaySubjects built by initSubscriptions. Received messages are batched into handleOperations
 * on the main thread, while sends, deletes and recalls are applied one at a time. loadHistory
 * prepends older pages and re-arms a scroll listener to fetch more. Activity results carrying
 * photos, videos, files, collections and repost arguments are turned into messages and passed to
 * sendMessage, and the host activity must implement ChatHost and BurnModeCallback, which onAttach
 * enforces.
 */
package com.nd.module_im.im.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.preference.store.SdkInitializer;
import com.nd.android.sdp.common.photopicker.PreviewActivity;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.common.photopicker.utils.Utils;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.module_im.ImGlobals;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.common.fragment.BaseIMFragment;
import com.nd.module_im.common.helper.AudioPlayInfo;
import com.nd.module_im.common.helper.AudioPlayManager;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ChatLaunchUtils;
import com.nd.module_im.common.utils.FileUtils;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.adapter.ChatMessageAdapter2;
import com.nd.module_im.im.util.ChatForwardMessageManager;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.util.FontSizeUtils;
import com.nd.module_im.im.util.GestureTouchHandler;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.util.PhotoViewExtraDownloader;
import com.nd.module_im.im.util.ThemeMenuUtils;
import com.nd.module_im.im.widget.ChatLayoutManager;
import com.nd.module_im.im.widget.ResizeRelativeLayout;
import com.nd.module_im.im.widget.chat_bottom.ChatBottomView;
import com.nd.module_im.im.widget.chat_listitem.AudioMessageView;
import com.nd.module_im.im.widget.lift.PetalInfo;
import com.nd.module_im.im.widget.lift.PetalInfoFactory;
import com.nd.module_im.im.widget.lift.PetalLiftController;
import com.nd.module_im.im.widget.popView.ChatPopNewMessage;
import com.nd.module_im.notification.IMNotificationManager;
import com.nd.module_im.viewInterface.burn.BurnModeCallback;
import com.nd.module_im.viewInterface.burn.BurnModeManager;
import com.nd.module_im.viewInterface.burn.BurnMode;
import com.nd.module_im.viewInterface.chat.longClick.MessageRecallProcessor;
import com.nd.module_im.viewInterface.chat.menu.ChatMenuItem;
import com.nd.module_im.viewInterface.chat.menu.MenuItemProvider;
import com.nd.module_im.viewInterface.chat.topmenu.ChatTopMenu;
import com.nd.sdp.android.common.res.FontStyleHelper;
import com.nd.sdp.android.common.res.ThemeContextHelper;
import com.nd.sdp.android.common.res.skin.SkinResources;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import nd.sdp.android.im.core.im.file.IMFileConfig;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.conversation.ConversationDraft;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbObserver;
import nd.sdp.android.im.sdk.im.observer.MessageObserver;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.OnErrorThrowable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.ReplaySubject;

/**
 * 聊天界面基类
 *
 * @see ChatFragment_P2P
 * @see ChatFragment_Group
 */
public abstract class ChatFragment extends BaseIMFragment implements
        AudioPlayManager.AudioPlayListener,
        AudioMessageView.OnAudioClickListener {
    /**
     * 语音消息ContentType字符串
     */
    public static final String AUDIO_TYPE = ContentType.AUDIO.getStringValue();
    /**
     * 图片消息ContentType字符串
     */
    public static final String PICTURE_TYPE = ContentType.PICTURE.getStringValue();
    /**
     * 文件消息ContentType字符串
     */
    public static final String FILE_TYPE = ContentType.FILE.getStringValue();
    private static final String TAG = ChatFragment.class.getSimpleName();
    /**
     * Messages in display order, oldest first. The same list object is handed to
     * ChatMessageAdapter2 and AudioPlayManager, so every change here is followed by a matching
     * adapter notify. Adapter positions are message index plus one, which is why the notify calls
     * add 1. All mutations in this class run on the main thread.
     */
    protected final List<ISDPMessage> messages = new ArrayList<>();
    protected RecyclerView recyclerView;
    protected ChatMessageAdapter2 chatAdapter;
    /**
     * Filled by the subclass's loadConversation. When it stays null, onActivityCreated asks the
     * host to finish the chat before anything else uses it.
     */
    @Nullable
    protected Conversation conversation;
    protected String contactId;
    protected String conversationName;

    protected boolean isDetached = false;
    protected LinearLayoutManager layoutManager;
    protected Subscription contactSubscription;
    //底部面板
    protected ChatBottomView bottomView;

    protected Toolbar toolbar;
    protected TextView titleView;
    protected TextView unreadTipView;
    protected RelativeLayout flowerLayout;
    @Nullable
    protected UnreadHint unreadHint;
    /**
     * Unread count read in initConversation before the first history page marks the conversation
     * read. UnreadHintHandler uses it to decide whether to show the tip and where to put the
     * new-message divider.
     */
    protected int unreadCount;
    protected PopupWindow topMenuPopup;
    /**
     * Created in initConversation. Its message mode builds the image and video messages, so those
     * send paths depend on initConversation having run.
     */
    protected BurnMode sendHelper;
    /**
     * Receive and send events use separate subjects so that only received messages are batched.
     * Both subjects are replaced by initSubscriptions whenever their chain has ended.
     */
    private ReplaySubject<MessageOperation> pendingReceiveOps;
    private ReplaySubject<MessageOperation> pendingSendOps;
    private Subscription receiveSubscription;
    private Subscription sendSubscription;
    /**
     * Keys of the form "unit-count" for dividers already attached. They persist across history
     * pages, so each distinct divider value is put on only one message in the whole loaded list.
     */
    private ArrayList<String> timeDividerKeys = new ArrayList<>();
    /**
     * Indexed by divider[0] from TimeUtils.computeTimeDivider. The chosen format string receives
     * divider[1] as its argument.
     */
    private int[] timeDividerResIds = new int[]{
            R.string.im_chat_time_week_ago,
            R.string.im_chat_time_month_ago,
            R.string.im_chat_time_year_ago
    };
    /**
     * Counter popup for messages that arrived while the bottom of the list was scrolled out of
     * view.
     */
    private ChatPopNewMessage newMessagePopup;
    /**
     * Built over the shared messages list in initConversation. buildPlaylist is called after every
     * change to that list so that playback order follows it.
     */
    private AudioPlayManager messageSelectionHelper;
    /**
     * isZooming makes handleTouchEvent consume events during a pinch. lastScale is the gesture
     * scale at the last font step that was applied.
     */
    private boolean isZooming = false;
    private float lastScale;
    private ZoomListener zoomListener;
    private ResizeRelativeLayout rootLayout;
    private PhotoViewExtraDownloader photoDownloader;
    /**
     * Font style in effect when this screen was built. restartOnFontChange compares the current
     * style against it.
     */
    private int oldFontSize;
    /**
     * Current history page load. historyScrollListener starts a new page only once this
     * subscription is unsubscribed, which RxJava does after the page completes or fails.
     */
    public Subscription loadSubscription;
    /**
     * Registered on the conversation in initConversation and removed in onDestroy. Each callback
     * only wraps the event in a MessageOperation and pushes it to a subject, so the list work
     * happens later on the main thread.
     */
    MessageObserver messageObserver = new MessageObserver() {

        @Override
        public void onMessageReceive(final ISDPMessage message) {
            // shouldSkipMessage lets a subclass filter sends and receives. Recalls and deletes are
            // never filtered.
            if (message == null || shouldSkipMessage(message)) {
                return;
            }
            initSubscriptions();
            MessageOperation operator = new MessageOperation(message, MsgOperType.receive);
            pendingReceiveOps.onNext(operator);
        }

        @Override
        public void onMessageRecall(final ISDPMessage message) {
            if (message != null) {
                initSubscriptions();
                MessageOperation operator = new MessageOperation(message, MsgOperType.recalled);
                // Recalls go through the send subject rather than the receive subject. This way
                // they are applied immediately and singly instead of waiting for a 300 ms batch.
                pendingSendOps.onNext(operator);
            }
        }

        @Override
        public void onMessageSend(final ISDPMessage message) {
            if (message == null || shouldSkipMessage(message)) {
                return;
            }
            initSubscriptions();
            MessageOperation operator = new MessageOperation(message, MsgOperType.send);
            pendingSendOps.onNext(operator);
        }

        @Override
        public void onMessageDelete(final ISDPMessage message, String conversationId) {
            // A null message with a conversation id stands for clearing the whole conversation,
            // and onMessageDeleted then empties the list. Only the case where both are missing is
            // rejected.
            if (message == null && TextUtils.isEmpty(conversationId)) {
                Logger.e("chat", "notify delete message error:empty message and conversationId");
            } else {
                initSubscriptions();
                MessageOperation operator = new MessageOperation(message, MsgOperType.delete);
                pendingSendOps.onNext(operator);
            }
        }

    };
    private RecyclerView.OnScrollListener unreadScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Hides the popup once the rows it counts have scrolled into view. Example: with 50
            // messages, a count of 3 and last visible position 48, the sum is 3 + 48 = 51 > 50, so
            // the popup hides.
            if (newMessagePopup.getVisibility() == View.VISIBLE) {
                int lastItem = layoutManager.findLastVisibleItemPosition();
                if (newMessagePopup.getCount() + lastItem > messages.size()) {
                    newMessagePopup.setVisibility(View.GONE);
                }
            }
        }
    };
    private RecyclerView.OnScrollListener historyScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Fetches the next older page when scrolling stops with adapter position 0 showing,
            // using the oldest loaded message as the anchor. It does nothing while a previous page
            // load is still subscribed.
            int firstItem = layoutManager.findFirstVisibleItemPosition();
            if (firstItem == 0 && newState == RecyclerView.SCROLL_STATE_IDLE && conversation != null
                    && !messages.isEmpty() && loadSubscription.isUnsubscribed()) {
                loadHistory(conversation, messages.get(0));
            }
        }
    };
    private View.OnClickListener newMessageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Scrolls to the first message the popup counts, using index plus one as the adapter
            // position. Example: 20 messages with a count of 4 gives index 16 and position 17. If
            // the count exceeds the list size, the index is clamped to 0.
            int last = messages.size() - newMessagePopup.getCount();
            if (last < 0) {
                last = 0;
            }
            recyclerView.smoothScrollToPosition(last + 1);
            newMessagePopup.setVisibility(View.GONE);
        }
    };
    private boolean isPaused = false;
    private TouchDispatcher touchDispatcher = new TouchDispatcher();
    private RelativeLayout contentLayout;
    private PetalLiftController petalHelper;
    private ListView quickReplyList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // A host that is already themed inflates the layout directly. Otherwise the layout is
        // inflated with the module's normal theme through a themed inflater.
        if (((ChatHost) getActivity()).isThemed()) {
            view = inflater.inflate(R.layout.im_chat_activity_chat, container, false);
        } else {
            LayoutInflater themeInflater = ThemeContextHelper.createThemedInflater(
                    getActivity(), R.style.im_chat_IMModuleTheme_Normal);
            view = themeInflater.inflate(R.layout.im_chat_activity_chat, container, false);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SdkInitializer.init(getActivity(), getActivity().getPackageName());
        // -1000 only marks a missing argument, and in that case the current font style is used.
        int paramOldFont = getArguments().getInt("old_font_size", -1000);
        if (paramOldFont == -1000) {
            paramOldFont = FontStyleHelper.getFontStyle();
        }
        oldFontSize = paramOldFont;
        // The order matters. The views must exist before initArguments calls loadConversation and
        // before initData refreshes the title into titleView.
        initViews();
        initContentViews();
        initArguments(savedInstanceState);
        initData();

        // Saved bottom-view state is restored only when a conversation was found.
        if (conversation == null) {
            ((ChatHost) getActivity()).finishChat();
            return;
        }
        if (savedInstanceState != null) {
            bottomView.restoreState(savedInstanceState);
        }
    }

    public int getOldFontSize() {
        return oldFontSize;
    }

    /**
     * @return 顶部菜单项列表
     */
    protected List<ChatTopMenu> getTopMenuItems() {
        return new ArrayList<>();
    }

    /**
     * A popup is built only when the subclass supplies top menu items. Otherwise topMenuPopup
     * stays null, and onOptionsItemSelected opens chat details directly instead of showing the
     * dropdown.
     */
    protected void initTopMenu() {
        List<ChatTopMenu> chatTopMenus = getTopMenuItems();
        if (chatTopMenus == null || chatTopMenus.isEmpty()) return;
        topMenuPopup = new PopupWindow(getActivity());
        topMenuPopup.setTouchable(true);
        topMenuPopup.setOutsideTouchable(true);
        topMenuPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        topMenuPopup.setBackgroundDrawable(new BitmapDrawable(getActivity().getResources(), (Bitmap) null));
        final LinearLayout content = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.im_chat_top_menu_layout, rootLayout, false);
        // The weight sum equals the item count, so items laid out with weight 1 share the row
        // width equally.
        content.setWeightSum(chatTopMenus.size());
        content.setBackgroundColor(ContextCompat.getColor(getActivity(), R.drawable.im_chat_top_menu_bg));
        for (final ChatTopMenu item : chatTopMenus) {
            LayoutInflater themeInflater = ThemeContextHelper.createThemedInflater(
                    getActivity(), R.style.im_chat_IMModuleTheme);
            TextView textView = (TextView) themeInflater.inflate(R.layout.im_chat_top_menu_item, content, false);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, item.getIconRes(), 0, 0);
            textView.setText(item.getTitle(getActivity()));
            content.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The conversation passed here may be null if the popup is used before one is
                    // loaded.
                    item.onClick(getActivity(), conversation);
                    topMenuPopup.dismiss();
                }
            });
        }
        content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        topMenuPopup.setFocusable(true);
        topMenuPopup.setContentView(content);
        topMenuPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        topMenuPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        topMenuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Reads the contact id, conversation id and display name from the arguments. The saved-state
     * conversation id is used only when the argument is empty, and onSaveInstanceState writes that
     * same key.
     */
    private void initArguments(Bundle savedInstanceState) {
        contactId = getArguments().getString("contactId");
        String conversationId = getArguments().getString("conversationId");
        conversationName = getArguments().getString("name");
        if (savedInstanceState != null && savedInstanceState.containsKey("conversationId") && TextUtils.isEmpty(conversationId)) {
            conversationId = savedInstanceState.getString("conversationId");
        }
        loadConversation(conversationId);
    }

    protected void initViews() {
        newMessagePopup = (ChatPopNewMessage) findChildView(R.id.tv_new_message);
        toolbar = (Toolbar) findChildView(R.id.toolbar);
        toolbar.setTitle("");
        titleView = (TextView) toolbar.findViewById(R.id.tvTitle);
        ((ChatHost) getActivity()).setupToolbar(toolbar);
        // unreadHint is created here, before any history loads, so onResume and loadHistory can
        // call show without a null check failing.
        unreadHint = new UnreadHintHandler();
    }

    /**
     * Returns true only to consume events while a pinch zoom is active on the focused list. A down
     * outside a visible quick reply list dismisses that list. Otherwise a down outside an open
     * bottom menu hides its panels. An up inside the message list hides the soft keyboard. Any
     * exception is printed and the event is not consumed.
     */
    public boolean handleTouchEvent(MotionEvent ev) {
        try {
            // TouchDispatcher requests focus for the list on touch, so zoom handling starts only
            // after the list itself has been touched.
            if (recyclerView.isFocused() && zoomListener != null) {
                zoomListener.onTouchEvent(ev);
                if (isZooming) {
                    return true;
                }
            }
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();
            Rect rect = new Rect();
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                if (quickReplyList.getVisibility() == View.VISIBLE) {
                    quickReplyList.getGlobalVisibleRect(rect);
                    if (!rect.contains(x, y)) {
                        bottomView.dismissQuickReply();
                    }
                } else if (bottomView.isBottomMenuVisible()) {
                    bottomView.getGlobalVisibleRect(rect);
                    if (!rect.contains(x, y)) {
                        bottomView.hidePanels();
                    }
                }
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                recyclerView.getGlobalVisibleRect(rect);
                if (rect.contains(x, y)) {
                    ChatLaunchUtils.hideSoftKeyboard(getActivity());
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Each chain is rebuilt only when it is missing or has ended. This makes the method cheap to
     * call before every onNext and from the history completion handler.
     */
    protected void initSubscriptions() {
        if (receiveSubscription == null || receiveSubscription.isUnsubscribed() || !pendingReceiveOps.hasObservers()) {
            pendingReceiveOps = ReplaySubject.create();
            // Received messages are batched in 300 ms windows, and empty windows are dropped. After
            // 5 s without a message the stream completes, handing on its last window. From then on
            // the subject has no observer, so the next message rebuilds the subject and
            // subscription. For that reason every observer callback calls initSubscriptions()
            // before onNext.
            receiveSubscription = pendingReceiveOps.timeout(5, TimeUnit.SECONDS, Observable.<MessageOperation>empty())
                    .buffer(300, TimeUnit.MILLISECONDS).filter(new Func1<List<MessageOperation>, Boolean>() {
                @Override
                public Boolean call(List<MessageOperation> messageOperations) {
                    return !messageOperations.isEmpty();
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<MessageOperation>>() {
                @Override
                public void call(List<MessageOperation> messageOperations) {
                    handleOperations(messageOperations);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (throwable != null) {
                        if (!(throwable instanceof TimeoutException))
                            Logger.e(TAG, throwable.getMessage());
                    } else {
                        Logger.w(TAG, "subscriberOnReceive throwable is null");
                    }
                }
            });
        }
        // The send chain has no timeout. Once it ends, it is rebuilt either by the next call here
        // or by its own error handler below.
        if (sendSubscription == null || sendSubscription.isUnsubscribed()) {
            pendingSendOps = ReplaySubject.create();
            sendSubscription = pendingSendOps.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<MessageOperation>() {
                @Override
                public void call(MessageOperation messageOperation) {
                    if (null != messageOperation) {
                        ISDPMessage message = messageOperation.message;
                        // Receive operations never enter this subject, because onMessageReceive
                        // pushes them to pendingReceiveOps.
                        switch (messageOperation.operation) {
                            case send:
                                onMessageSent(message);
                                break;
                            case status_change:
                                onStatusChanged(message);
                                break;
                            case delete:
                                onMessageDeleted(message);
                                break;
                            case recalled:
                                onMessageRecalled(message);
                                break;
                        }
                        // Subclasses are told after every single operation on this path. For
                        // received messages they are told once per batch.
                        onMessagesChanged(conversation, messages);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (throwable != null) {
                        Logger.e(TAG, throwable.getMessage());
                    } else {
                        Logger.w(TAG, "subscriberOnReceive throwable is null");
                    }
                    //重新订阅
                    initSubscriptions();
                }
            });
        }
    }


    /**
     * Walks from newest to oldest and shows the effect for the newest unread message that triggers
     * one. It stops after the first effect is shown.
     */
    private void showPetalForUnread(List<ISDPMessage> messageList) {
        if (!isPetalEnabled() || messageList == null || messageList.isEmpty()) {return;}
        for (int i = messageList.size() - 1; i >= 0; i--) {
            ISDPMessage message = messageList.get(i);
            if (!message.isRead()) {
                if (showPetal(message)) {
                    return;
                }
            }
        }
    }

    /**
     * Returns true only when a text, non-burn message matches a trigger and a controller exists.
     * petalHelper is null when the activity is nested in a parent activity, so no effect shows
     * there.
     */
    private boolean showPetal(ISDPMessage message) {
        if (message == null || !isPetalEnabled()
                || !(message instanceof ITextMessage) || message.isBurn()) {
            return false;
        }
        boolean ret = false;
        ITextMessage textMessage = (ITextMessage) message;
        PetalInfo petalInfo = PetalInfoFactory.instance.getTriggerPetalInfo(textMessage.getText());
        if (petalInfo != null && petalHelper != null) {
            petalHelper.show(petalInfo);
            ret = true;
        }
        return ret;
    }

    /**
     * 处理即将到来的消息
     *
     * @param operationList 消息
     */
    private void handleOperations(List<MessageOperation> operationList) {
        boolean hasShake = false;

        // Computed before anything is added, so it tells whether the user had already scrolled
        // away from the bottom row.
        boolean showPop = hasNewBelow();
        int oldSize = messages.size();
        for (MessageOperation operation : operationList) {
            ISDPMessage message = operation.message;
            if (message != null) {
                // A message with a replace id supersedes the loaded message carrying the same id.
                // That message is removed before the new one is added.
                String replaceId = message.getReplaceId();
                if (!TextUtils.isEmpty(replaceId)) {
                    removeReplaced(replaceId);
                }
                addMessage(message);
                if (!hasShake) {
                    hasShake = MessageUtils.isShakeMessage(message);
                }
                // Counts unread arrivals. Once counting has started, read arrivals are counted as
                // well, so the total keeps matching the rows added below.
                if (!message.isRead() || newMessagePopup.getCount() != 0) {
                    newMessagePopup.increment();
                }
                showPetal(message);
            }
        }
        int newSize = messages.size();

        if (oldSize < newSize) {
            // addMessage skips duplicates, so only genuinely new rows are announced. They start at
            // oldSize + 1 because of the leading row. Example: 10 messages plus 3 new ones gives
            // positions 11 to 13.
            chatAdapter.notifyItemRangeInserted(oldSize + 1, newSize - oldSize);
        }

        // If arrival order differs from message order, the sort triggers a full refresh after the
        // range insert.
        sortMessages();
        messageSelectionHelper.buildPlaylist();
        onMessagesChanged(conversation, messages);

        if (hasShake) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.im_chat_shake);
            rootLayout.startAnimation(animation);
        }
        // If the user was scrolled up, the popup is shown. Otherwise the list jumps to position
        // messages.size(), which is the last adapter row.
        if (showPop) {
            newMessagePopup.setOnClickListener(newMessageClickListener);
            newMessagePopup.refreshVisibility();
        } else {
            newMessagePopup.setVisibility(View.GONE);
            layoutManager.scrollToPosition(messages.size());
        }

        assert conversation != null;
        // Read marking is skipped while paused. onResume marks everything read when the screen
        // returns.
        if (!isPaused) conversation.markAllMessagesRead();
    }

    /**
     * 按消息时间排序，顺序有变化时刷新列表
     */
    private void sortMessages() {
        // Snapshots the current object order and sorts by ISDPMessage's natural ordering. A full
        // refresh runs only if some position now holds a different object.
        ISDPMessage[] messageArray = new ISDPMessage[messages.size()];
        for (int i = 0; i < messages.size(); i++) {
            ISDPMessage msg = messages.get(i);
            messageArray[i] = msg;
        }
        Collections.sort(messages);
        for (int i = 0; i < messages.size(); i++) {
            ISDPMessage msg = messages.get(i);
            if (msg != messageArray[i]) {
                chatAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    private void onMessageSent(ISDPMessage message) {
        // SEND_FORBIDDEN only reaches the subclass hook while the screen is in the foreground.
        if (MessageStatus.SEND_FORBIDDEN.equals(message.getStatus()) && !isPaused) {
            onSendForbidden();
        }
        // indexOf uses ISDPMessage equality, so a status update for a loaded message updates its
        // existing row. A successful send swaps in the new object, while other statuses only copy
        // the status onto the shown one.
        int index = messages.indexOf(message);
        if (index > -1) {
            if (message.getStatus() == MessageStatus.SEND_SUCCESS) {
                messages.set(index, message);
            } else {
                ISDPMessage existOne = messages.get(index);
                existOne.setStatus(message.getStatus());
            }
            chatAdapter.notifyItemChanged(index + 1);
        } else {
            boolean isAdd = addMessage(message);
            if (isAdd) {
                chatAdapter.notifyItemInserted(messages.size());
            }
        }
        // Recomputes time stamps over the whole list in order, skipping stream and system
        // messages. Each call gets the previous stamp time returned by insertTimeStamp.
        long lastTime = 0;
        for (ISDPMessage msg : messages) {
            if (!MessageUtils.isStreamOrSystemMessage(msg)) {
                lastTime = MessageUtils.insertTimeStamp(msg, lastTime);
            }
        }
        sortMessages();
        messageSelectionHelper.buildPlaylist();
        layoutManager.scrollToPosition(messages.size());

        if (message.getStatus() == MessageStatus.SEND_SUCCESS) {
            showPetal(message);
        }
    }

    /**
     * A null message clears everything: the list is emptied, the "lookup more" row is shown and
     * audio stops.
     */
    private void onMessageDeleted(ISDPMessage message) {
        if (message == null) {
            messages.clear();
            chatAdapter.setLookupMoreVisible(true);
            AudioPlayManager.stopPlayback();
            chatAdapter.notifyDataSetChanged();
        } else {
            // Labels are handed to neighbours before removal, because both helpers find the
            // message by its index in the list.
            refreshDividerBefore(message);
            refreshTimeAfter(message);
            int indexOf = messages.indexOf(message);
            if (indexOf > -1) {
                messages.remove(indexOf);
                chatAdapter.dismissLongClickDialogFor(message);
                chatAdapter.notifyItemRemoved(indexOf + 1);
            }
            AudioPlayManager.stopIfPlaying(message);
        }
    }

    /**
     * finishRecall runs for every recall event. The row changes only when MessageUtils reports the
     * message as recalled and it is currently loaded.
     */
    protected void onMessageRecalled(ISDPMessage message) {
        MessageRecallProcessor.INSTANCE.finishRecall(getActivity(), message);
        if (MessageUtils.isRecalled(message)) {
            AudioPlayManager.stopIfPlaying(message);
            int index = messages.indexOf(message);
            if (index > -1) {
                ISDPMessage existOne = messages.get(index);
                existOne.setRecallFlag(message.getRecallFlag());
                chatAdapter.dismissLongClickDialogFor(message);
                chatAdapter.notifyItemChanged(index + 1);
            }
        }
    }

    /**
     * Keeps the time-stamp extra of the shown copy on the replacing object, so the time header
     * does not disappear after a status change.
     */
    private void onStatusChanged(ISDPMessage message) {
        int index = messages.indexOf(message);
        if (index >= 0) {
            if (MessageUtils.hasExtraValue(messages.get(index), "time")) {
                message.addExtValue("time", message.getExtraValue("time"), false);
            }
            messages.set(index, message);
            chatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        bottomView.saveState(outState);
        // Only the argument's conversation id is saved. initArguments reads it back only when the
        // argument itself is empty.
        String conversationId = getArguments().getString("conversationId");
        if (!TextUtils.isEmpty(conversationId)) {
            outState.putString("conversationId", conversationId);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * 刷新会话显示的标题
     */
    protected void refreshContactName() {
        //如果自定义了名称就用自定义名称
        if (!TextUtils.isEmpty(conversationName)) {
            refreshTitle();
        } else if (!TextUtils.isEmpty(contactId)) {
            // Any earlier lookup is cancelled so that a late result cannot overwrite a newer one.
            if (contactSubscription != null) {
                contactSubscription.unsubscribe();
            }
            contactSubscription = ContactCacheManager.getInstance().getNameValue(getContactCacheType(), contactId)
                    .subscribe(new Subscriber<CharSequence>() {

                        @Override
                        public void onNext(CharSequence charSequence) {
                            // An empty cached name falls back to the contact id as the title.
                            conversationName = contactId;
                            if (!TextUtils.isEmpty(charSequence)) {
                                conversationName = charSequence.toString();
                            }
                            refreshTitle();
                        }

                        @Override
                        public void onCompleted() {
                            contactSubscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            contactSubscription = null;
                            // On error, the title is refreshed only when no name is known, and
                            // refreshTitle then shows the contact id.
                            if (TextUtils.isEmpty(conversationName)) {
                                refreshTitle();
                            }
                        }
                    });
        }
    }

    @DrawableRes
    protected int getTopIconRes() {
        return R.drawable.general_top_icon_man;
    }

    /**
     * Finds the content views and wires the list, its layout manager, touch dispatch and keyboard
     * handling. These must exist before initConversation attaches the adapter and binds the bottom
     * view.
     */
    protected void initContentViews() {
        recyclerView = (RecyclerView) findChildView(R.id.list);
        unreadTipView = (TextView) findChildView(R.id.tvChatTip);
        bottomView = (ChatBottomView) findChildView(R.id.chatBottomView);
        bottomView.setIsBirthdayUser(((ChatHost) getActivity()).isBirthdayUser());
        bottomView.setChatUIInterface((ChatHost) getActivity());
        rootLayout = (ResizeRelativeLayout) findChildView(R.id.root_layout);
        recyclerView.addOnScrollListener(unreadScrollListener);
        recyclerView.setOnTouchListener(touchDispatcher);
        layoutManager = new ChatLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        Activity activity = getActivity();
        // Pinch-to-zoom is created only when the host enables it. Otherwise handleTouchEvent skips
        // the zoom branch.
        if (activity != null && activity instanceof ChatHost && ((ChatHost) activity).isZoomEnabled()) {
            zoomListener = new ZoomListener();
        }
        quickReplyList = (ListView) findChildView(R.id.lv_quickreply);
        quickReplyList.setVisibility(View.GONE);
        bottomView.setupKeyboardListener(quickReplyList, recyclerView, rootLayout);

        flowerLayout = (RelativeLayout) findChildView(R.id.rl_chat_send_flower);
        contentLayout = (RelativeLayout) findChildView(R.id.rl_content);
        // The effect controller is created only for a top-level activity. In an embedded activity
        // it stays null and showPetal does nothing.
        if (getActivity() != null && getActivity().getParent() == null) {
            this.petalHelper = new PetalLiftController(getActivity(), contentLayout);
        }
        initTopMenu();
    }

    /**
     * When the font style changed since the screen was built and the change did not come from the
     * burn mode switch, it notifies IMComponent and relaunches the app's launch activity with
     * CLEAR_TOP. In every case the contact name subscription is dropped.
     */
    public void restartOnFontChange(boolean isBurnMoreSwitch) {
        int currentFontStyle = FontStyleHelper.getFontStyle();
        if (oldFontSize != currentFontStyle && !isBurnMoreSwitch) {
            IMComponent.onFontSizeChanged(getActivity(), currentFontStyle);
            //发出重启Intent
            Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(getActivity().getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        if (contactSubscription != null) {
            contactSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    private void notifyAdapter() {
        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }
    }

    private void resetZoom() {
        isZooming = false;
        if (chatAdapter != null) {
            chatAdapter.setOnZoom(false);
        }
    }

    /**
     * Each pinch movement of more than 0.5 in scale since the last applied step moves the stored
     * font level by one, clamped to the min and max. Example: lastScale 1 and scale 1.6 give a
     * change of 0.6, so +1. Level 2 with a max of 4 becomes 3, which is stored, applied to the
     * theme, redrawn and toasted, and lastScale becomes 1.6. A stored level of -1 never changes.
     * Returns false only when a level was applied.
     */
    private boolean applyZoom(float scale) {
        float changed = scale - lastScale;
        int index = FontStyleHelper.getStoredFontStyleValue();
        int maxIndex = FontStyleHelper.getMaxFontStyleValue();
        int minIndex = FontStyleHelper.getMinFontStyleValue();
        int changedLevel = 0;
        if (changed > 0.5) {
            changedLevel = 1;
        } else if (changed < -0.5) {
            changedLevel = -1;
        }
        boolean needRescale = true;
        if (index != -1) {
            int newIdx = index + changedLevel;
            if (newIdx > maxIndex) {
                newIdx = maxIndex;
            }
            if (newIdx < minIndex) {
                newIdx = minIndex;
            }
            if (newIdx != index) {
                FontStyleHelper.storeFontStyleValue(newIdx);
                getActivity().getTheme().applyStyle(FontStyleHelper.getFontStyle(), true);
                notifyAdapter();
                ToastUtils.showToast(getActivity(), FontSizeUtils.getFontSizeText(getResources(), newIdx));
                needRescale = false;
                lastScale = scale;

                EventAspect.triggerEvent("IM_talk_news","缩放");
            }
        }
        return needRescale;
    }

    /**
     * Cancels a pending long press and pending input events, so a pinch does not also open row
     * actions. cancelPendingInputEvents exists only from KitKat on.
     */
    private void startZoom() {
        isZooming = true;
        lastScale = 1;
        if (recyclerView != null) {
            recyclerView.cancelLongPress();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                recyclerView.cancelPendingInputEvents();
            }
        }
        if (chatAdapter != null) {
            chatAdapter.setOnZoom(true);
        }
    }

    /**
     * Requires conversation to be set and initContentViews to have run. It registers
     * messageObserver and builds the audio playlist manager and adapter over the shared messages
     * list. It then binds the bottom view with the burn mode helper and starts the first history
     * page.
     */
    protected void initConversation() {
        if (conversation == null) {
            ToastUtils.showToastRes(getActivity(), R.string.im_chat_conversation_init_id_fail);
            ((ChatHost) getActivity()).finishChat();
        } else {
            sendHelper = new BurnModeManager(contactId, (BurnModeCallback) getActivity());
            MenuItemProvider chatBottomFactory = createBottomFactory();
            List<ChatMenuItem> menus = chatBottomFactory.getMenuItems(conversation);

            conversation.addMessageObserver(messageObserver);
            messageSelectionHelper = new AudioPlayManager(messages);
            messageSelectionHelper.setListener(this);
            chatAdapter = new ChatMessageAdapter2(getActivity(), recyclerView, messages, conversation);
            photoDownloader = new PhotoViewExtraDownloader(getActivity());
            chatAdapter.setPhotoViewExtraDownloader(photoDownloader);
            chatAdapter.setAudioClickListener(this);
            if (null != bottomView) {
                chatAdapter.setChatItemHeadLongClickListener(bottomView.getChatItemHeadLongClick());
                // When burn mode is enabled, the keyboard is shown right away.
                if (sendHelper.isEnabled()) {
                    bottomView.showKeyboard();
                }
            }
            recyclerView.setAdapter(chatAdapter);
            bottomView.bindConversation(conversation, menus, sendHelper);

            // Read before loadHistory runs, because the first page marks every message read.
            unreadCount = conversation.getUnreadMessageCount();
            loadHistory(conversation, null);
        }
    }

    /**
     * Runs on the first history delivery. Each repost key is removed once read, so a repeated call
     * sends nothing twice. Type 0 parses a message and closes the chat on failure. Type 1 builds a
     * media message from a path. Type 2 parses a message and ignores a failure.
     */
    private void handleRepostArgs() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String repostData = null;
            String contentType = null;
            if (bundle.containsKey("repost_data")) {
                repostData = bundle.getString("repost_data");
                bundle.remove("repost_data");
            }
            if (bundle.containsKey("repost_content_type")) {
                contentType = bundle.getString("repost_content_type");
                bundle.remove("repost_content_type");
            }
            if (!TextUtils.isEmpty(repostData) && !TextUtils.isEmpty(contentType)) {
                int repostType = bundle.getInt("repost_type", 0);
                bundle.remove("repost_type");
                switch (repostType) {
                    case 0:
                        ISDPMessage message = MessageFactory.parseMessage(repostData);
                        if (message == null) {
                            ToastUtils.showToast(getActivity(), "forward message error:" + repostData);
                            ((ChatHost) getActivity()).finishChat();
                        } else {
                            sendMessage(message);
                        }
                        break;
                    case 1:
                        sendRepost(contentType, repostData);
                        break;
                    case 2:
                        message = MessageFactory.parseMessage(repostData);
                        if (null != message) sendMessage(message);
                        break;
                }
            }
            // Serialized messages are sent in list order, and one that fails to parse becomes
            // null, which sendMessage ignores. Any exception stops the loop but the key is still
            // removed.
            if (bundle.containsKey("repost_datas")) {
                try {
                    List<String> strMessages = bundle.getStringArrayList("repost_datas");
                    if (null == strMessages || strMessages.isEmpty()) {
                        return;
                    }
                    for (String strMsg : strMessages) {
                        ISDPMessage message = MessageFactory.parseMessage(strMsg);
                        sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bundle.remove("repost_datas");
            }
        }
    }

    /**
     * Only audio, picture and file types produce a message; any other type sends nothing.
     */
    private void sendRepost(String repostContentType, String path) {
        if (!TextUtils.isEmpty(repostContentType) && !TextUtils.isEmpty(path)) {
            try {
                ISDPMessage message;
                if (repostContentType.equals(ChatFragment.AUDIO_TYPE)) {
                    message = MessageFactory.createAudioMessage(path);
                } else if (repostContentType.equals(ChatFragment.PICTURE_TYPE)) {
                    message = MessageFactory.createPictureMessage(path);
                } else if (repostContentType.equals(ChatFragment.FILE_TYPE)) {
                    message = MessageFactory.createFileMessage(path);
                } else {
                    return;
                }
                sendMessage(message);
            } catch (IMException e) {
                e.printStackTrace();
            }
        }
    }

    protected void initData() {
        refreshContactName();
        // Paired with the removal in onDestroy. It keeps the title's no-disturb icon current.
        NoDisturbManager.INSTANCE.addNoDisturbObserver(noDisturbObserver);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK results are dispatched by request code. A result code of 1 carries a plain
        // list of file paths instead.
        if (resultCode == Activity.RESULT_OK) {
            bottomView.hidePanels();
            switch (requestCode) {

                // Request 18 reads the file from the bottom view's camera file and opens the
                // preview. The preview's result comes back below as request 19.
                case 18:
                    File cameraFile = bottomView.getCameraFile();
                    if (cameraFile != null && cameraFile.exists()) {
                        PreviewActivity.start(this, cameraFile.getAbsolutePath(), 19);
                    }
                    break;

                case 19:
                    if (data != null){
                        @SuppressWarnings("deprecation")
                        PhotoPickerResult selectedImageResults = data.getParcelableExtra("SELECTED_PHOTOS_V2");
                        sendImages(selectedImageResults.getPathList(), selectedImageResults.isOriginal());
                    }
                    break;

                case 20:
                    sendVideo(data);
                    break;

                case 26:
                    sendFiles(data);
                    break;

                // Marks the loaded message with the returned local id as played to completion,
                // using its play_status extra. Only the first match is changed.
                case 22:
                    String localMsgId = data.getStringExtra("localMsgId");
                    for (ISDPMessage sdpMessage : messages) {
                        if (sdpMessage.getLocalMsgID().equals(localMsgId)) {
                            sdpMessage.addExtValue("play_status", "completion", false);
                            break;
                        }
                    }
                    break;

                case 27:
                    sendCollection(data);
                    break;
                case 4098:
                    sendHandWrite(data);
                    break;
                case 25: {
                    if (data == null) {
                        Logger.w(ChatFragment.class, "onActivityResult data is null");
                        return;
                    }
                    // Opens another chat. chatType selects the group or P2P fragment, and uid and
                    // conversation_id are copied to the keys initArguments reads. Any other
                    // chatType is ignored.
                    Bundle bundle = data.getExtras();
                    String chatType = bundle.getString("chatType");
                    Class<? extends ChatFragment> aClass;
                    if (EntityGroupType.GROUP.getTypeString().equals(chatType)) {
                        aClass = ChatFragment_Group.class;
                    } else if (EntityGroupType.P2P.getTypeString().equals(chatType)){
                        aClass = ChatFragment_P2P.class;
                    } else {
                        break;
                    }
                    bundle.putString("contactId",
                            bundle.getString("uid"));
                    bundle.putString("conversationId",
                            bundle.getString("conversation_id"));
                    ((ChatHost)getActivity()).openChat(bundle, aClass);
                    break;
                }
                default:
                    break;
            }
        } else if (resultCode == 1) {
            bottomView.hidePanels();
            if (data == null) {
                Logger.w(ChatFragment.class, "onActivityResult data is null");
                return;
            }
            if (conversation == null) {
                Logger.w(ChatFragment.class, "onActivityResult mConversation is null");
                return;
            }
            // Each path that acceptPath allows becomes a file message. A missing file shows a
            // toast, and a failure while building one message is printed without stopping the
            // rest.
            List<String> pathList = data.getStringArrayListExtra("paths");
            if (pathList == null || pathList.size() == 0) {
                return;
            } else {
                for (String path : pathList) {
                    File file = new File(path);
                    if (acceptPath(path)) {
                        if (file.exists()) {
                            try {
                                ISDPMessage message = MessageFactory.createFileMessage(file.getAbsolutePath());
                                sendMessage(message);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.showToastRes(getActivity(), R.string.im_chat_file_not_exist);
                        }
                    }
                }
            }
        }
    }

    /**
     * A hook for subclasses to filter picked file paths. Here every path is accepted.
     */
    protected boolean acceptPath(String path) {
        return true;
    }

    /**
     * Asks for confirmation with the formatted video size before sending. The message is built
     * through the burn mode helper, so burn mode applies to videos.
     */
    private void sendVideo(Intent data) {
        if (data != null) {
            final VideoInfo videoInfo = (VideoInfo) data.getSerializableExtra("video_info");
            if (null != videoInfo) {
                String size = FileUtils.formatSize(videoInfo.getVideoSize());
                new MaterialDialog.Builder(getContext()).title(R.string.im_chat_hint)
                        .content(getString(R.string.im_chat_video_size_confirm_to_send, size))
                        .positiveText(android.R.string.ok)
                        .negativeText(android.R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                try {
                                    ISDPMessage message = sendHelper.getMessageMode().createVideoMessage(videoInfo.getVideoThumbImgPath(),
                                            videoInfo.getVideoFilePath());
                                    sendMessage(message);
                                } catch (IMException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).show();
            }
        }
    }

    /**
     * Each entry is a map with md5, file_name, file_size and local_file. Entries without an md5
     * are skipped, and a missing local file becomes an empty path. A failure shows a toast and the
     * loop continues.
     */
    private void sendFiles(Intent data) {
        if (data == null) {
            Logger.w(ChatFragment.class, "onActivityResult data is null");
            return;
        }
        Serializable param = data.getSerializableExtra("send_list");
        ArrayList<?> mapList = (ArrayList<?>) param;
        for (Object mapParam : mapList) {
            if (mapParam instanceof HashMap) {
                @SuppressWarnings("unchecked")
                HashMap<String, Object> map = (HashMap<String, Object>) mapParam;
                String md5 = (String) map.get("md5");
                String fileName = (String) map.get("file_name");
                long fileSize = (long) map.get("file_size");
                File file = (File) map.get("local_file");
                if (!TextUtils.isEmpty(md5)) {
                    String path = file == null ? "" : file.getAbsolutePath();
                    try {
                        ISDPMessage message = MessageFactory.createFileMessageByMd5(md5, fileName, fileSize, path);
                        sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast(getActivity(), e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Sends the image at the result Uri's path as a picture message. A null intent, Uri or path is
     * logged and nothing is sent.
     */
    private void sendHandWrite(Intent data) {
        if (data == null) {
            Logger.w(ChatFragment.class, "onHandWriteResult data is null");
            return;
        }
        Uri uri = data.getData();
        if (uri == null) {
            Logger.w(ChatFragment.class, "onHandWriteResult uri is null");
            return;
        }
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            Logger.w(ChatFragment.class, "onHandWriteResult path is null");
            return;
        }
        try {
            ISDPMessage message = MessageFactory.createPictureMessage(path);
            sendMessage(message);
        } catch (IMException e) {
            e.printStackTrace();
            ToastUtils.showToast(getActivity(), "onHandWriteResult:" + e.getMessage());
        }
    }

    /**
     * Parses the "message" value as a JSON array and rebuilds a message from its first object
     * only. An empty value, a parse failure or an empty array all return null.
     */
    private ISDPMessage createMessageFromJson(Map map) {
        ISDPMessage message = null;
        String msgJsons = (String) map.get("message");
        if (TextUtils.isEmpty(msgJsons)) {
            Logger.w("ChatFragment", " message is empty");
        } else {
            Logger.d("ChatFragment", " message = " + msgJsons);
            JSONArray array = null;
            try {
                array = new JSONArray(msgJsons);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (array == null || array.length() == 0) {
                Logger.w("ChatFragment", " message can not to json array:" + msgJsons);
            } else {
                JSONObject object = null;
                try {
                    object = array.getJSONObject(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (object == null) {
                    Logger.w("ChatFragment", "object is null! " + msgJsons);
                } else {
                    message = ChatForwardMessageManager.INSTANCE.createMessageByForward(object);
                }
            }
        }
        return message;
    }

    /**
     * A collection map either wraps a JSON "message" string or is itself the forward payload. A
     * null result sends nothing.
     */
    private void sendCollection(Intent data) {
        if (data != null && data.hasExtra("selected_collection")) {
            Map map = (Map) data.getSerializableExtra("selected_collection");
            ISDPMessage message;
            if (map.containsKey("message")) {
                message = createMessageFromJson(map);
            } else {
                message = ChatForwardMessageManager.INSTANCE.createMessageByForward(map);
            }
            if (message != null) {
                sendMessage(message);
            }
        } else {
            Logger.w(ChatFragment.class, "onActivityResult data is null");
        }
    }

    /**
     * Handles each path on an io thread. A path found in MediaStore as a video gets a JPEG
     * thumbnail in a temp file and is sent as a video message. Otherwise a GIF or an original-size
     * request becomes an original image message, and anything else a compressed one. An error on
     * one path ends the stream, so later paths are not sent.
     */
    private void sendImages(final ArrayList<String> pSelectedImage, final boolean isOriginal) {
        if (pSelectedImage != null && !pSelectedImage.isEmpty()) {
            MaterialDialog progressDialog = null;
            if (isOriginal){
                progressDialog = new MaterialDialog.Builder(getContext())
                        .progress(true, 0)
                        .content(R.string.im_chat_initializing_image)
                        .build();
                progressDialog.show();
            }
            // A progress dialog is shown only for originals. It is dismissed on completion or on
            // error.
            final MaterialDialog finalProgressDialog = progressDialog;

            final Context applicationContext = getContext().getApplicationContext();
            final ContentResolver contentResolver = applicationContext.getContentResolver();

            Observable.from(pSelectedImage)
                    .map(new Func1<String, Object>() {
                        @Override
                        public Object call(String s) {
                            //视频则生成缩略图后发送视频消息，否则按是否gif或原图发送图片消息
                            long videoId = queryVideoId(contentResolver, s);
                            if (videoId > 0) {
                                File tmpFile;
                                OutputStream fOut = null;
                                Bitmap videoThumbBitmap = null;
                                ISDPMessage message;
                                try {
                                    tmpFile = IMFileConfig.getTempFile(applicationContext, UUID.randomUUID().toString() + ".jpg", true);
                                    fOut = new FileOutputStream(tmpFile);
                                    videoThumbBitmap = MediaStore.Video.Thumbnails.getThumbnail(getContext().getContentResolver(), videoId,
                                            MediaStore.Video.Thumbnails.MINI_KIND, null);
                                    // When no thumbnail can be produced, nothing is sent for that
                                    // video.
                                    if (videoThumbBitmap != null) {
                                        videoThumbBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
                                        videoThumbBitmap.recycle();
                                        message = sendHelper.getMessageMode().createVideoMessage(tmpFile.getAbsolutePath(), s);
                                        sendMessage(message);
                                    }

                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    throw OnErrorThrowable.from(OnErrorThrowable.addValueAsLastCause(e, s));
                                } catch (IMException e) {
                                    e.printStackTrace();
                                    throw OnErrorThrowable.from(OnErrorThrowable.addValueAsLastCause(e, s));
                                } finally {
                                    if (fOut != null) {
                                        try {
                                            fOut.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (videoThumbBitmap != null) {
                                        videoThumbBitmap.recycle();
                                    }
                                }
                            } else {
                                ISDPMessage message;
                                try {
                                    if (Utils.isGifFile(s) || isOriginal) {
                                        message = sendHelper.getMessageMode().createOriginalImageMessage(s);
                                    }else {
                                        message = sendHelper.getMessageMode().createImageMessage(s,true);
                                    }
                                    sendMessage(message);
                                } catch (IMException e) {
                                    e.printStackTrace();
                                    throw OnErrorThrowable.from(OnErrorThrowable.addValueAsLastCause(e, s));
                                }
                            }
                            return null;
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {
                            if (finalProgressDialog != null) {
                                finalProgressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (finalProgressDialog != null) {
                                finalProgressDialog.dismiss();
                            }
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Object o) {

                        }
                    });
        }
    }

    /**
     * Matches the path against MediaStore's DATA column with LIKE, using the path itself as the
     * pattern. It returns the first matching _ID, or 0 when none is found, which sendImages treats
     * as not a video.
     */
    private long queryVideoId(ContentResolver contentResolver, String result) {

        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String selection = MediaStore.Video.Media.DATA + " LIKE ?";
        String[] selectionArgs = new String[]{result};
        String[] projection = {MediaStore.Video.Media._ID};
        Cursor cursor = contentResolver.query(uri, projection, selection, selectionArgs, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(projection[0]);
            long videoId = cursor.getLong(columnIndex);
            cursor.close();
            return videoId;
        }
        if (cursor != null) {
            cursor.close();
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        // Tears down every listener and subscription this fragment started, so no callback touches
        // the views after destruction.
        if (conversation != null) {
            conversation.removeMessageObserver(messageObserver);
        }
        NoDisturbManager.INSTANCE.removeNoDisturbObserver(noDisturbObserver);
        AudioPlayManager.stopPlayback();
        if (receiveSubscription != null) {
            receiveSubscription.unsubscribe();
        }
        if (sendSubscription != null) {
            sendSubscription.unsubscribe();
        }
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        if (photoDownloader != null) {
            photoDownloader.unregister();
        }
        if (petalHelper != null) {
            petalHelper.hide();
        }
        // Detaching the adapter releases its hold on the list view.
        recyclerView.setAdapter(null);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        bottomView.hideBottomPanels();
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;

        updateTitleDrawable();
        if (chatAdapter != null) {
            chatAdapter.refresh();
        }
        cancelNotifications();
        if (conversation != null) {
            // The current conversation id is recorded while the screen is visible, and onPause
            // resets it to empty.
            ImGlobals.setCurrentConversationId(conversation.getConversationId());
            // Marking read here is skipped until history exists, since the first page does its own
            // marking.
            if (!messages.isEmpty()) {
                conversation.markAllMessagesRead();
            }
        } else {
            ImGlobals.setCurrentConversationId("");
        }
        if (unreadHint != null) {
            unreadHint.show();
        }
        // Clears the root background on a later main-thread turn, but only if the fragment is
        // still added by then.
        rootLayout.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    rootLayout.setBackgroundResource(0);
                }
            }
        });
    }

    protected void cancelNotifications() {
        IMNotificationManager.INSTANCE.cancelAll();
    }

    protected void refreshTitle() {
        if (TextUtils.isEmpty(conversationName)) {
            titleView.setText(contactId);
        } else {
            titleView.setText(conversationName);
        }
    }

    /**
     * Assumes the conversation is set. It shows the no-disturb icon after the title, or clears all
     * compound drawables.
     */
    protected void updateTitleDrawable() {
        if (ConversationUtils.isConversationNoDisturb(conversation.getConversationId())) {
            titleView.setCompoundDrawablePadding(15);
            Drawable notIcon = SkinResources.getDrawable(getActivity(), R.drawable.chat_list_icon_not);
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, notIcon, null);
        } else {
            titleView.setCompoundDrawablePadding(0);
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AudioPlayManager.stopPlayback();
        ImGlobals.setCurrentConversationId("");
        isPaused = true;
        if (conversation != null) {
            // The draft is saved only when updateDraft reports that the bottom view's text changed
            // it.
            ConversationDraft draft = conversation.getExtraInfo(ConversationDraft.class);
            if (draft != null) {
                if (draft.updateDraft(bottomView.getDraft())) {
                    conversation.saveExtraInfo(draft);
                }
            }
        }

    }

    /**
     * Returns whatever bottomView.hidePanels reports, so the host can tell whether anything was
     * collapsed.
     */
    public boolean collapseBottom() {
        return bottomView.hidePanels();
    }

    /**
     * 是否忽略掉这条消息，仅在{@link #messageObserver}里使用
     *
     * @param message 将要处理的消息
     * @return true: 需要忽略这条消息
     */
    protected boolean shouldSkipMessage(ISDPMessage message) {
        return false;
    }

    protected void onSendForbidden() {
        //do nothing, override this function
    }

    private boolean hasNewBelow() {
        //如果最后一个可见位置小于所有条数（已经包括了刚添加的）
        return layoutManager.findLastVisibleItemPosition() < messages.size() - 1 + 1;
    }

    /**
     * Returns false for a message already in the list by equality. The first message is stamped
     * against 0. Otherwise the newest loaded message that has a time extra gives the reference
     * time. A value above 10000000000 is reduced to its high 32 bits, the part addTimeDividers
     * multiplies by 1000 as seconds.
     */
    private boolean addMessage(ISDPMessage message) {
        boolean changed = false;
        if (!messages.contains(message)) {
            changed = true;
            if (messages.size() == 0) {
                //第一条消息
                MessageUtils.insertTimeStamp(message, 0);
            } else {
                for (int i = messages.size() - 1; i > -1; i--) {
                    ISDPMessage last = messages.get(i);
                    if (MessageUtils.hasExtraValue(last, "time")) {
                        long time = last.getTime();
                        if (time > 10000000000L) {
                            time = time >> 32;
                        }
                        MessageUtils.insertTimeStamp(message, time);
                        break;
                    }
                }
            }
            messages.add(message);
        }
        return changed;
    }

    /**
     * Loads the page older than lastMessage off the main thread, or the newest page when
     * lastMessage is null, and prepends it. The scroll listener stays detached during the load so
     * no second page can start.
     */
    private void loadHistory(@NonNull final Conversation conversation, final ISDPMessage lastMessage) {
        recyclerView.removeOnScrollListener(historyScrollListener);
        loadSubscription = createHistoryObservable(conversation, lastMessage).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<ISDPMessage>>() {
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void call(List<ISDPMessage> messagelist) {
                        boolean hasMessage = messagelist != null && !messagelist.isEmpty();
                        boolean isFirstEnter = messages.isEmpty();
                        if (isFirstEnter) {
                            //处理启动参数中的转发内容
                            handleRepostArgs();
                        }
                        if (hasMessage) {
                            if (isFirstEnter) {
                                showPetalForUnread(messagelist);
                            }
                            int messagelistSize = messagelist.size();
                            // Iterating backwards while inserting at index 0 puts the page, oldest
                            // first, in front of the existing messages. Messages already loaded
                            // are skipped.
                            for (int i = messagelistSize - 1; i >= 0; i--) {
                                ISDPMessage sdpMessage = messagelist.get(i);
                                //跳过已存在的消息
                                if (!messages.contains(sdpMessage)) {
                                    messages.add(0, sdpMessage);
                                }
                            }
                            messageSelectionHelper.buildPlaylist();
                            chatAdapter.notifyDataSetChanged();
                            onMessagesChanged(conversation, messages);

                            //根据数量处理可能继续获取的情况，如果获取的结果比查询的少，那么就不需要继续监听了
                            if (messagelist.size() >= ImGlobals.retryCount) {
                                //继续监听
                                recyclerView.addOnScrollListener(historyScrollListener);
                            } else {
                                recyclerView.removeOnScrollListener(historyScrollListener);
                                chatAdapter.setLookupMoreVisible(!messages.isEmpty());
                            }
                            // This keeps the row the user was looking at in place after the
                            // prepend. Its position moves down by the page size, plus one for the
                            // leading row. On the first page that lies past the last row, so the
                            // index stops at the last row and the chat opens at its newest
                            // message. The top of child 1 is reused as the offset.
                            int index = Math.min(layoutManager.findFirstVisibleItemPosition()
                                    + messagelist.size() + 1, chatAdapter.getItemCount() - 1);
                            // Child 1's top edge is used as the offset.
                            View v = recyclerView.getChildAt(1);
                            int offset = v == null ? 0 : v.getTop();
                            layoutManager.scrollToPositionWithOffset(index, offset);
                            if (isFirstEnter) {
                                // On first entry, a smooth scroll follows the jump. The unread
                                // hint is posted so it measures visible rows after layout.
                                recyclerView.smoothScrollToPosition(index);
                                recyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isAdded() && unreadHint != null) {
                                            unreadHint.show();
                                        }
                                    }
                                });
                            }

                        } else {
                            recyclerView.removeOnScrollListener(historyScrollListener);
                            chatAdapter.setLookupMoreVisible(!messages.isEmpty());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        recyclerView.removeOnScrollListener(historyScrollListener);
                        chatAdapter.setLookupMoreVisible(!messages.isEmpty());
                        throwable.printStackTrace();

                    }
                }, new Action0() {
                    // Runs only when the page succeeds. It reveals the list and makes sure the
                    // live event chains exist.
                    @Override
                    public void call() {
                        recyclerView.setVisibility(View.VISIBLE);
                        initSubscriptions();
                    }
                });
    }

    @NonNull
    protected Observable<List<ISDPMessage>> createHistoryObservable(
            @NonNull final Conversation conversation, final ISDPMessage lastMessage) {

        return Observable.create(new Observable.OnSubscribe<List<ISDPMessage>>() {
            @Override
            public void call(Subscriber<? super List<ISDPMessage>> subscriber) {
                // The first page widens to cover all unread messages. Example: with retryCount 20
                // and 35 unread, it loads 35. Older pages always use retryCount.
                int count = ImGlobals.retryCount;
                final int unReadCount = conversation.getUnreadMessageCount();

                if (lastMessage == null && unReadCount > 0) {
                    if (unReadCount > count) {
                        count = unReadCount;
                    }
                }

                List<ISDPMessage> sdpMessagesBefore = conversation.getMessagesBefore(lastMessage, count);


                if (sdpMessagesBefore != null && !sdpMessagesBefore.isEmpty()) {
                    // Reversed into the oldest-first order of messages, then stamped in that
                    // order.
                    Collections.reverse(sdpMessagesBefore);
                    //消息加入时间戳
                    long lastTime = 0;
                    for (ISDPMessage message : sdpMessagesBefore) {
                        if (!MessageUtils.isStreamOrSystemMessage(message)) {
                            lastTime = MessageUtils.insertTimeStamp(message, lastTime);
                        }
                    }
                    //添加时间分界线
                    addTimeDividers(sdpMessagesBefore);
                    if (messages.isEmpty() && ChatFragment.this.conversation != null) {
                        ChatFragment.this.conversation.markAllMessagesRead();
                    }
                }
                // The emitted list may be null or empty, and the subscriber in loadHistory handles
                // both.
                subscriber.onNext(sdpMessagesBefore);
                subscriber.onCompleted();
            }
        });

    }

    /**
     * A hook called after every change to the loaded list.
     */
    protected void onMessagesChanged(@NonNull Conversation conversation, @NonNull List<ISDPMessage> messages) {
        // do nothing
    }

    /**
     * Walks from newest to oldest and clears any old divider first. Within each divider bucket,
     * only the first message reached gets the label, and later pages skip buckets already
     * recorded. The high 32 bits of the time are treated as seconds and multiplied by 1000 for
     * milliseconds.
     */
    private void addTimeDividers(List<ISDPMessage> pSdpMessagesBefore) {
        for (int i = pSdpMessagesBefore.size() - 1; i >= 0; i--) {
            ISDPMessage message = pSdpMessagesBefore.get(i);
            message.removeExtraValue("timeDivider", false);
            long target = (message.getTime() >> 32) * 1000L;
            int[] divider = TimeUtils.computeTimeDivider(target, System.currentTimeMillis());
            if (divider != null) {
                String key = divider[0] + "-" + divider[1];
                if (!timeDividerKeys.contains(key)) {
                    timeDividerKeys.add(key);
                    String dividerString = getString(timeDividerResIds[divider[0]], divider[1]);
                    message.addExtValue("timeDivider", dividerString, false);
                }
            }
        }
    }

    /**
     * When a message carrying a divider is deleted, the older message just before it gets a
     * divider computed from its own time, unless it already has one.
     */
    private void refreshDividerBefore(ISDPMessage pMessage) {
        if (MessageUtils.hasExtraValue(pMessage, "timeDivider")) {
            int index = messages.indexOf(pMessage);
            if (index >= 1) {
                ISDPMessage last = messages.get(index - 1);
                if (last != null && !MessageUtils.hasExtraValue(last, "timeDivider")) {
                    long target = (last.getTime() >> 32) * 1000L;
                    int[] divider = TimeUtils.computeTimeDivider(target, System.currentTimeMillis());
                    if (divider != null) {
                        String dividerString = getString(timeDividerResIds[divider[0]], divider[1]);
                        last.addExtValue("timeDivider", dividerString, false);
                    }
                }
            }
        }
    }

    /**
     * When the deleted message showed a time stamp, the following message is stamped against 0, so
     * the header is not lost.
     */
    private void refreshTimeAfter(ISDPMessage pMessage) {
        if (pMessage != null && !messages.isEmpty() && MessageUtils.hasExtraValue(pMessage, "time")) {
            int index = messages.indexOf(pMessage);
            if (index != messages.size() - 1) {
                ISDPMessage nextOne = messages.get(index + 1);
                if (!MessageUtils.hasExtraValue(nextOne, "time")) {
                    MessageUtils.insertTimeStamp(nextOne, 0);
                }
            }
        }
    }

    @Override
    public void onAudioClick(AudioPlayInfo info) {
        // Tapping the item that is playing only stops it. Tapping another item stops the current
        // one and plays the new one.
        boolean changed = !info.equals(messageSelectionHelper.getCurrentPlayInfo());
        AudioPlayManager.stopPlayback();
        if (changed) {
            messageSelectionHelper.play(getActivity(), info);
        }
    }

    @Override
    public void onPlayStarted() {
        // Play state callbacks redraw every row, so the play indicators on audio rows follow
        // playback.
        chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayFinished() {
        chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayStopped() {
        chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The casts to ChatHost and BurnModeCallback throughout this class rely on these checks,
        // so a host lacking either interface fails at attach time.
        if (!(activity instanceof ChatHost)) {
            throw new IllegalArgumentException();
        }
        if (!(activity instanceof BurnModeCallback)) {
            throw new IllegalArgumentException();
        }
        ChatLaunchUtils.hideSoftKeyboard(getActivity());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    protected void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean rtn = true;
        // With a top menu built, the detail item shows the dropdown instead of opening chat
        // details.
        if (menuItem.getItemId() == R.id.chat_menu_detail) {
            if (topMenuPopup == null) {
                EventAspect.triggerEvent("IM_talk_news","聊天设置");
                openChatDetail();
            } else {
                topMenuPopup.showAsDropDown(toolbar, 0, 1);
            }
        } else {
            rtn = false;
        }

        return rtn;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.im_chat_chat, menu);
        MenuItem item = menu.findItem(R.id.chat_menu_detail);
        ThemeMenuUtils.setMenuIcon(item, getTopIconRes());
    }

    protected void sendMessage(ISDPMessage message) {
        if (message == null || conversation == null) {
            return;
        }

        // Text longer than the 1000 limit is split by MessageUtils, and each piece is sent in
        // order. The sent messages then appear in the list through onMessageSend.
        List<ISDPMessage> messagesToSend = MessageUtils.splitTextMessage(message, 1000);
        for (ISDPMessage isdpMessage : messagesToSend) {
            conversation.sendMessage(isdpMessage);
        }
    }

    /**
     * Removes the first message whose replace id equals replaceId and notifies position i + 1.
     * Returns its former index, or -1 when none matches.
     */
    protected int removeReplaced(String replaceId) {
        int sdpMessagesSize = messages.size();
        for (int i = 0; i < sdpMessagesSize; i++) {
            ISDPMessage sdpMessage = messages.get(i);
            if (replaceId.equals(sdpMessage.getReplaceId())) {
                messages.remove(sdpMessage);
                chatAdapter.notifyItemRemoved(i + 1);
                return i;
            }
        }
        return -1;
    }

    protected abstract void loadConversation(String conversationId);

    protected abstract ContactCacheType getContactCacheType();

    protected abstract void openChatDetail();

    protected abstract boolean isPetalEnabled();

    protected abstract MenuItemProvider createBottomFactory();

    /**
     * Listeners are kept in a HashSet, so duplicates are ignored and call order is not defined.
     */
    protected void addTouchListener(View.OnTouchListener listener) {
        touchDispatcher.listeners.add(listener);
    }

    protected void removeTouchListener(View.OnTouchListener listener) {
        touchDispatcher.listeners.remove(listener);
    }

    NoDisturbObserver noDisturbObserver = new NoDisturbObserver() {
        @Override
        public void onNoDisturbChanged(String conversationId, boolean isNoDisturb) {
            // Only changes for this screen's conversation refresh the title icon.
            if (conversation != null && conversation.getConversationId() != null &&
                    conversation.getConversationId().equals(conversationId)) {
                updateTitleDrawable();
            }
        }
    };

    /**
     * Shows the unread tip. initViews installs UnreadHintHandler.
     */
    protected interface UnreadHint {
        void show();
    }

    /**
     * Interface the host activity must provide, checked in onAttach. It closes the chat, opens
     * another chat fragment, sets up the toolbar and reports theme, zoom and birthday flags.
     */
    public interface ChatHost {
        void finishChat();

        void openChat(Bundle bundle, Class<? extends ChatFragment> chatClass);

        void setupToolbar(Toolbar toolbar);

        boolean isZoomEnabled();

        boolean isThemed();

        boolean isBirthdayUser();
    }

    /**
     * receive: 收到一条消息
     * status_change： 消息状态的变化
     */
    private enum MsgOperType {
        receive,
        status_change,
        delete,
        send,
        recalled
    }

    /**
     * Pairs a message with the operation to apply. The message is null for a whole-conversation
     * delete.
     */
    private static class MessageOperation {
        public ISDPMessage message;
        public MsgOperType operation;

        public MessageOperation(ISDPMessage pMessage, MsgOperType pOperation) {
            message = pMessage;
            operation = pOperation;
        }
    }

    /**
     * Shows the unread tip at most once per instance. When unread messages exceed the visible
     * rows, it marks the first unread message with a newMessageDivider extra and listens to
     * scrolling so the tip hides once that divider comes into view.
     */
    protected class UnreadHintHandler extends RecyclerView.OnScrollListener implements UnreadHint {
        private boolean shown;
        private View.OnClickListener unreadClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tip hides it and smooth-scrolls to the marked message at index plus
                // one.
                unreadTipView.setVisibility(View.GONE);
                ChatLaunchUtils.hideSoftKeyboard(getActivity());

                if (!messages.isEmpty()) {
                    int count = messages.size();
                    for (int i = 0; i < count; i++) {
                        if (MessageUtils.hasExtraValue(messages.get(i), "newMessageDivider")) {
                            recyclerView.smoothScrollToPosition(i + 1);
                            break;
                        }
                    }
                }
            }
        };

        @Override
        public void show() {
            if (isDetached() || getActivity() == null
                    || conversation == null || messages.isEmpty() || shown) {
                return;
            }

            int unreadMessageAmount = unreadCount;

            int visibleItems = layoutManager.findLastVisibleItemPosition() -
                    layoutManager.findFirstVisibleItemPosition();

            // Example: 30 messages, 12 unread and 8 visible rows gives 12 > 8, so the tip shows
            // and the divider goes on message 18.
            if (unreadMessageAmount > visibleItems) {
                unreadTipView.setVisibility(View.VISIBLE);
                unreadTipView.setText(getString(R.string.im_chat_messages_unread, unreadMessageAmount));
                unreadTipView.setOnClickListener(unreadClickListener);
                // Removing first keeps the listener from being registered twice.
                recyclerView.removeOnScrollListener(this);
                recyclerView.addOnScrollListener(this);

                int first = messages.size() - unreadCount;
                if (first < 0) {
                    first = 0;
                }
                ISDPMessage message = messages.get(first);
                message.addExtValue("newMessageDivider", "true", false);
                chatAdapter.notifyDataSetChanged();
            }
            shown = true;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (unreadTipView.getVisibility() == View.VISIBLE) {
                if (messages.isEmpty()) {
                    unreadTipView.setVisibility(View.GONE);
                    ChatFragment.this.recyclerView.removeOnScrollListener(this);
                } else {
                    int firstPosition = layoutManager.findFirstVisibleItemPosition();
                    if (firstPosition >= 0 && firstPosition < messages.size()) {
                        // firstPosition is an adapter position, so subtracting 1 gives the message
                        // index of the leading row. This is clamped at 0.
                        int indexOf = Math.max(0, firstPosition - 1);
                        ISDPMessage nextOne = messages.get(indexOf);
                        if (MessageUtils.hasExtraValue(nextOne, "newMessageDivider")) {
                            unreadTipView.setVisibility(View.GONE);
                            ChatFragment.this.recyclerView.removeOnScrollListener(this);
                        }
                    }
                }
            }
        }
    }

    /**
     * Forwards pinch gestures to startZoom, applyZoom and resetZoom. The scale factor is compared
     * against lastScale in applyZoom.
     */
    private class ZoomListener extends GestureTouchHandler {

        public ZoomListener() {
        }

        @Override
        protected boolean onScale(float scaleFactor, float targetScale) {
            return applyZoom(scaleFactor);
        }

        @Override
        protected boolean onScaleBegin() {
            startZoom();
            return false;
        }

        @Override
        protected boolean onUp(float x, float y) {
            resetZoom();
            return super.onUp(x, y);
        }
    }

    /**
     * Installed on the message list. Each touch hides the keyboard, gives the list focus so zoom
     * can apply, and is forwarded to every added listener. It returns false so the list still
     * scrolls.
     */
    private class TouchDispatcher implements View.OnTouchListener {
        private Set<View.OnTouchListener> listeners = new HashSet<>();

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ChatLaunchUtils.hideSoftKeyboard(getActivity());
            recyclerView.requestFocus();
            for (View.OnTouchListener onTouchListener : listeners) {
                onTouchListener.onTouch(v, event);
            }
            return false;
        }
    }
}
