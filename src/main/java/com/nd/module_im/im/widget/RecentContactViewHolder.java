/*
 * Binds one recent-conversation row in a RecyclerView to a RecentConversation. bindContact cancels
 * the streams left from the previous binding, then starts independent Rx streams for the pinned
 * background, last-message summary, title, unread count, unread point, unread-badge background and
 * new-message tip. Each stream writes only its own views on the main thread. All subscriptions are
 * collected in one CompositeSubscription, so release or the next bind cancels them together.
 * bindPlaceholder is a lighter binding: it shows the id as content, hides the unread views and
 * clears the row's click handlers.
 */
package com.nd.module_im.im.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.bubble.DragBubble;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.skin.core.SkinManager;
import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.exception.RecentContactException;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.util.RecentContactPtrManager;
import com.nd.module_im.im.viewmodel.RecentConversation;
import com.nd.module_im.im.widget.chat_listitem.presenter.MultiLanguageTextPresenter;

import nd.sdp.android.im.core.utils.ErrorReporter;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * <b>功能描述：</b>联系人信息对应的视图Holder {@link RecentConversation}</br>
 */
public class RecentContactViewHolder extends RecyclerView.ViewHolder implements MultiLanguageTextPresenter.ContentView {
    protected ImageView avatarView;
    protected TextView contentView;
    protected TextView nameView;
    protected TextView unreadCountView;
    protected TextView timeView;
    private TextView unreadTipView;
    /**
     * 描述：未读数红点
     */
    protected ImageView unreadPointView;

    /**
     * Rebuilt on each positive unread count; the previous one is reset before it is replaced.
     */
    protected DragBubble dragBubble;
    protected MultiLanguageTextPresenter listItemPresenter;
    /**
     * Replaced on every bind, because an unsubscribed CompositeSubscription immediately
     * unsubscribes anything added to it.
     */
    private CompositeSubscription subscriptions;
    private ViewStub checkBoxStub;
    private FrameLayout unreadContainer;

    /**
     * Written from the sticky-time stream on whatever thread that stream emits on; isPinned reads
     * it.
     */
    private boolean pinned;

    public RecentContactViewHolder(View itemView) {
        super(itemView);
        subscriptions = new CompositeSubscription();
        initViews(itemView.getContext());
    }

    private void initViews(Context context) {
        // Runs once per holder construction, before any content is bound.
        EmotionManager.getInstance().initData(context);
        checkBoxStub = (ViewStub) itemView.findViewById(ResourceIds.IdRes2.vsCheckBox);
        avatarView = (ImageView) itemView.findViewById(ResourceIds.IdRes2.imgLogo);
        timeView = (TextView) itemView.findViewById(ResourceIds.IdRes2.tvTime);
        nameView = (TextView) itemView.findViewById(ResourceIds.IdRes2.tvName);
        contentView = (TextView) itemView.findViewById(ResourceIds.IdRes2.tvMsg);
        unreadCountView = (TextView) itemView.findViewById(ResourceIds.IdRes2.tvUnreadCount);
        unreadPointView = (ImageView) itemView.findViewById(ResourceIds.IdRes2.iv_unread_point);
        unreadContainer = (FrameLayout) itemView.findViewById(ResourceIds.IdRes2.fl_UnreadCount);
        unreadTipView = (TextView) itemView.findViewById(ResourceIds.IdRes2.tv_unread_tip);
        listItemPresenter = new MultiLanguageTextPresenter(this);
    }

    public void bindContact(@NonNull final RecentConversation contact) {
        contact.loadAvatar(avatarView);
        // A recycled holder may still have streams for its previous conversation; they are
        // cancelled first so late results cannot overwrite this contact's views.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        subscriptions = new CompositeSubscription();
        // The streams are independent, so this order only decides which subscription starts first,
        // not which result arrives first.
        bindPinned(contact);
        bindSummary(contact);
        bindName(contact);
        bindUnreadCount(contact);
        bindUnreadPoint(contact);
        bindNoDisturbBackground(contact);
        bindUnreadTip(contact);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventAspect.triggerEvent("IM_home_news", "历史消息");
                contact.onItemClick(v);
            }
        });
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contact.onAvatarClick(v);
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return contact.showMenu(v);
            }
        });
    }

    private void bindUnreadTip( RecentConversation contact ) {
        // The tip stream receives the message text size in pixels, truncated to an int.
        int defaultDpSize = (int) contentView.getTextSize();
        // Work runs on an io thread and the visibility change on the main thread. true shows the
        // tip; false removes it from layout.
        Subscription subscription = contact.hasNewMessage(itemView.getContext(), defaultDpSize)
                                           .observeOn(AndroidSchedulers.mainThread())
                                           .subscribeOn(Schedulers.io())
                                           .subscribe( new Action1<Boolean>() {
                                               @Override
                                               public void call( Boolean aBoolean ) {
                                                   int visibility = aBoolean ? View.VISIBLE : View.GONE;
                                                   unreadTipView.setVisibility( visibility );
                                               }
                                           } );
        subscriptions.add(subscription);
    }

    /**
     * 设置未读数红点的显示
     *
     * @param contact
     */
    private void bindUnreadPoint(final RecentConversation contact) {
        // No subscribeOn here, so the upstream work runs on the scheduler hasUnreadPoint itself
        // uses, or on the binding thread.
        Subscription subscription = contact.hasUnreadPoint()
                                           .observeOn(AndroidSchedulers.mainThread())
                                           .subscribe(new Action1<Boolean>() {
                                               @Override
                                               public void call( Boolean hasUnreadPoint ) {
                                                   unreadPointView.setVisibility(hasUnreadPoint ? View.VISIBLE : View.GONE);
                                               }
                                           }, new Action1<Throwable>() {
                                               @Override
                                               public void call( Throwable throwable ) {
                                                   throwable.printStackTrace();
                                                   ErrorReporter.report(new RecentContactException(throwable));
                                               }
                                           });
        subscriptions.add(subscription);
    }

    private void bindNoDisturbBackground(final RecentConversation contact) {
        // true from hasReceipt selects the grey dot as the unread-count badge background; false
        // selects the normal dot.
        Subscription subscription = contact.hasReceipt()
                                           .subscribeOn(Schedulers.io())
                                           .observeOn(AndroidSchedulers.mainThread())
                                           .subscribe(new Action1<Boolean>() {
                                               @Override
                                               public void call( Boolean isNodisturb ) {
                                                   int backgroudRes = isNodisturb ? ResourceIds.DrawableRes2.chat_ic_unread_dot_grey : ResourceIds.DrawableRes2.chat_ic_unread_dot;
                                                   unreadCountView.setBackgroundResource(backgroudRes);
                                               }
                                           }, new Action1<Throwable>() {
                                               @Override
                                               public void call( Throwable throwable ) {
                                                   throwable.printStackTrace();
                                                   ErrorReporter.report(new RecentContactException(throwable));
                                               }
                                           });
        subscriptions.add(subscription);
    }

    private void bindName(final RecentConversation contact) {
        // The title is sized at 80% of the name text size: a 20px name gives 16. There is no
        // scheduler switch here, so text is set on the thread loadTitle emits on.
        Subscription subscription = contact.loadTitle(itemView.getContext().getApplicationContext(), Math.round(nameView.getTextSize()*0.8f))
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        nameView.setText(charSequence);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        ErrorReporter.report(new RecentContactException(throwable));
                    }
                });
        subscriptions.add(subscription);
    }

    private void bindSummary(final RecentConversation contact) {
        int defaultDpSize = (int) contentView.getTextSize();
        Subscription subscription = contact.loadLastMessage(itemView.getContext().getApplicationContext(), defaultDpSize)
                                           .filter( new Func1<ArrayMap<String,Object>, Boolean>() {
                                               @Override
                                               public Boolean call( ArrayMap<String, Object> stringObjectArrayMap ) {
                                                   return !stringObjectArrayMap.isEmpty();
                                               }
                                           } )
                                           .subscribeOn(Schedulers.io())
                                           .observeOn(AndroidSchedulers.mainThread()).subscribe( new Action1<ArrayMap<String,Object>>() {
                                               @Override
                                               public void call( ArrayMap<String, Object> factory ) {
                                                   // The map is read by the keys "time" and "content".
                                                   // A missing key yields null, and TextView shows
                                                   // empty text for null.
                                                   timeView.setText((CharSequence)factory.get("time"));
                                                   contentView.setText(( CharSequence )factory.get( "content" ));
                                               }
                                           }, new Action1<Throwable>() {
                                               @Override
                                               public void call(Throwable throwable) {
                                                   throwable.printStackTrace();
                                                   ErrorReporter.report(new RecentContactException(throwable));
                                               }
                                           }, new Action0() {
                                               @Override
                                               public void call() {
                                                   //Do Nothing
                                               }
                                           });
        subscriptions.add(subscription);
    }

    /**
     * 绑定会话置顶的背景
     * @param contact
     */
    private void bindPinned(final RecentConversation contact) {
        // Reset before subscribing so isPinned reports false until the first sticky time arrives.
        pinned = false;
        // doOnNext runs before observeOn, so the flag is updated on the emitting thread before the
        // background change is posted to the main thread.
        Subscription subscription = contact.getStickyTime().doOnNext( new Action1<Long>() {
            @Override
            public void call( Long upTime ) {
                pinned = upTime > 0;
            }
        } ).observeOn(AndroidSchedulers.mainThread())
                                           .subscribe(new Action1<Long>() {
                                               @Override
                                               public void call(Long createTime) {
                                                   // A positive sticky time marks the conversation as
                                                   // pinned and selects the top-row ripple; zero or a
                                                   // negative value selects the plain one.
                                                   if (createTime > 0) {
                                                       itemView.setBackgroundResource(ResourceIds.DrawableRes2.chatlist_item_top_ripple);
                                                       setItemBackground(ResourceIds.DrawableRes2.chatlist_item_top_ripple);
                                                   } else {
                                                       itemView.setBackgroundResource(ResourceIds.DrawableRes2.chatlist_item_ripple);
                                                       setItemBackground(ResourceIds.DrawableRes2.chatlist_item_ripple);
                                                   }
                                               }
                                           }, new Action1<Throwable>() {
                                               @Override
                                               public void call( Throwable throwable ) {
                                                   throwable.printStackTrace();
                                                   ErrorReporter.report(new RecentContactException(throwable));
                                               }
                                           });
        subscriptions.add(subscription);
    }

    private void setItemBackground(@DrawableRes int drawableRes) {
        // Sets the background again through SkinManager.applySkin, under the attribute name
        // "background", with the same drawable set directly above.
        SkinManager.getInstance().applySkin( itemView.getContext(), itemView, "background", drawableRes );
    }

    /**
     * Subscriptions added here go into the current composite, so release cancels them like those
     * from bindContact.
     */
    public void bindPlaceholder(@NonNull RecentConversation contact) {
        // INVISIBLE keeps the badge's space, so the name and content do not shift between
        // placeholder and full rows.
        unreadContainer.setVisibility(View.INVISIBLE);
        timeView.setVisibility(View.GONE);
        unreadPointView.setVisibility(View.GONE);
        itemView.setBackgroundResource(ResourceIds.DrawableRes2.chatlist_item_ripple);
        setItemBackground(ResourceIds.DrawableRes2.chatlist_item_ripple);

        contact.loadAvatar(avatarView);
        Subscription subscription = contact.loadTitle(itemView.getContext().getApplicationContext(), Math.round(nameView.getTextSize()*0.8f))
                                           .subscribe( new Subscriber<CharSequence>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError (Throwable e){
                    e.printStackTrace();
                    ErrorReporter.report(new RecentContactException(e));
                }

                @Override
                public void onNext (CharSequence charSequence){
                    setName(charSequence);
                }

                public void setName (CharSequence name){
                    nameView.setText(name);
                }
            });
        subscriptions.add(subscription);

        // Placeholder rows show the raw contact id in place of a message summary.
        contentView.setText(contact.getContactId());
        // A recycled holder would otherwise keep the click and long-click handlers of the
        // conversation it last showed.
        itemView.setOnClickListener(null);
        itemView.setOnLongClickListener(null);
    }

    private void bindUnreadCount(final RecentConversation contact) {
        Subscription subscription = contact.getUnreadCount().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doOnUnsubscribe( new Action0() {
            @Override
            public void call(){
                //Do Nothing
            }
        }).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer unreadCount) {
                // Each emission first resets the bubble from the previous count, so a half-dragged
                // badge snaps back before it is redrawn.
                if (dragBubble != null) {
                    dragBubble.reset(false);
                }
                if (unreadCount > 0) {
                    unreadCountView.setVisibility(View.VISIBLE);
                    unreadTipView.setVisibility(View.GONE);
                    // 超过99条时显示省略标记
                    final String sUnreadCount;
                    // A count of 5 shows "5" at 10dp; a count of 150 shows a fixed marker string
                    // at 8dp so it fits the badge.
                    if (unreadCount > 99) {
                        sUnreadCount = "\u2022\u2022\u2022";
                        unreadCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
                    } else {
                        sUnreadCount = String.valueOf(unreadCount);
                        unreadCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                    }
                    unreadCountView.setText(sUnreadCount);
                    unreadCountView.requestLayout();
                    int colorResID = ResourceIds.ColorResources.chatlist_unread_bg_color;
                    // No-disturb conversations get a separate badge colour, which is passed both
                    // to the bubble's constructor and to setColorRes.
                    if (ConversationUtils.isConversationNoDisturb(contact.getConversationId())) {
                        colorResID = ResourceIds.ColorResources.chatlist_unread_no_disturbing_bg_color;
                    }

                    dragBubble = new DragBubble(itemView.getContext(), unreadCountView, colorResID) {
                        @Override
                        public void onDisappear(PointF mDragCenter) {
                            // Dragging the badge away clears the conversation's unread count
                            // through ConversationUtils.
                            ConversationUtils.clearUnreadCount(contact.getConversationId());
                        }

                        @Override
                        public void onReset(boolean isOutOfRange) {
                            //Do Nothing
                        }

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Each gesture is bracketed with addIntercept on down and
                            // removeIntercept on up or cancel, so the manager's intercept calls
                            // stay paired per gesture.
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    RecentContactPtrManager.INSTANCE.addIntercept();
                                    break;
                                case MotionEvent.ACTION_UP:
                                case MotionEvent.ACTION_CANCEL:
                                    RecentContactPtrManager.INSTANCE.removeIntercept();
                                    break;
                            }
                            return super.onTouch(v, event);
                        }
                    };

                    dragBubble.setFarestDragDistance(60);
                    dragBubble.setResetDistance(30);
                    dragBubble.setColorRes(colorResID);

                    unreadContainer.setOnTouchListener(dragBubble);
                } else {
                    // With no unread messages the badge keeps its space but hides, and removing
                    // the touch listener makes the area undraggable.
                    unreadCountView.setVisibility(View.INVISIBLE);
                    unreadContainer.setOnTouchListener(null);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                ErrorReporter.report(new RecentContactException(throwable));
            }
        });
        subscriptions.add(subscription);
    }

    @Override
    public void setRealContent(CharSequence realContent) {
        // Null or empty text is ignored, so the summary already shown stays in place.
        if (!TextUtils.isEmpty(realContent)) {
            contentView.setText(realContent);
        }
    }

    /**
     * This reflects the last value from getStickyTime, or false while that is still loading.
     */
    public boolean isPinned() {
        return pinned;
    }

    /**
     * Safe to call more than once: the second call finds the composite already unsubscribed. The
     * next bindContact creates a fresh composite.
     */
    public void release() {
        if (dragBubble != null) {
            dragBubble.reset(false);
        }
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

}
