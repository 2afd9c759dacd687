/*
 * An enum singleton that listens to the IM message streams and turns incoming messages into a
 * short vibration and a single system notification. subscribe must run first. It fixes the
 * notification id, prepares the lazy manager and builder, and starts two pipelines in one
 * CompositeSubscription. unsubscribe ends both pipelines, and a later subscribe rebuilds them. The
 * notification pipeline also merges in recalls of the last unread message, so the notification can
 * be rebuilt for them. Each pipeline logs its error and subscribes itself again.
 */
package com.nd.module_im.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.util.ArrayMap;
import android.text.Html;

import com.nd.module_im.ImGlobals;
import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.singleton.NotifyConfig;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.notification.chat.MessageNotificationBuilder;

import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.core.im.messageImpl.ControlMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.apache.commons.lang3.concurrent.ConcurrentException;
import org.apache.commons.lang3.concurrent.LazyInitializer;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * IM通知管理者，枚举单例
 */
public enum IMNotificationManager {
    INSTANCE;



    /**
     * Every IM notification is posted under this one id, so each notify replaces the previous
     * notification and cancelCurrent removes it.
     */
    private int mNotificationId;
    @Nullable
    private CompositeSubscription mCompositeSubscription;
    /**
     * The newest unread received message. A recalled message only passes on if it equals this one.
     */
    private ISDPMessage mLastMsg;
    /**
     * A pattern of alternating off and on durations in milliseconds: wait 50, then vibrate 300. It
     * is played once because vibrate is called with repeat -1.
     */
    private long[] mVibrate = {50,300,0,0};
    /**
     * Created on the first get(), which declares ConcurrentException, so every caller catches it.
     */
    private LazyInitializer<NotificationManager> mNotificationManager;
    private LazyInitializer<NotificationCompat.Builder> mBuilder;
    private Vibrator mVibrator;

    public void subscribe(@NonNull final Context context) {
        // While the subscription is active, repeated subscribe calls do nothing.
        if (mCompositeSubscription == null || mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription = new CompositeSubscription();

            // Only the application context is passed on, so the long-lived singleton keeps no
            // Activity.
            final Context appContext = context.getApplicationContext();
            initNotificationId(appContext);
            initNotificationManager(appContext);
            initNotificationBuilder(appContext);

            subscribeVibrate(appContext,mCompositeSubscription);
            subscribeNewMsg(appContext, mCompositeSubscription);
        }
    }

    /**
     * 振动提醒
     * @param appContext
     * @param compositeSubscription
     */
    private void subscribeVibrate(final Context appContext,final CompositeSubscription compositeSubscription) {
        // throttleWithTimeout emits a message only after 1 second with no newer one. For example,
        // five messages 200 ms apart give a single vibration 1 second after the last one.
        compositeSubscription.add(
                MessageDispatcher.instance.getMsgReceived()
                        .filter(filterSelf())
                        .filter(filterIsRead())
                        .filter(filterNeedNotify())
                        .filter(filterRefreshUi())
                        .filter(new Func1<ISDPMessage, Boolean>() {
                            @Override
                            public Boolean call(ISDPMessage message) {
                                // Vibration needs both the new-message switch set to ENABLED and
                                // the vibrate switch set to ON.
                                boolean isVibrate = NotifyConfig.getInstance().getNewMsgNotify() == NotifyConfig.ENABLED && NotifyConfig.getInstance().getVibrate() == NotifyConfig.ON;
                                boolean isNoDisturb = message != null && ConversationUtils.isConversationNoDisturb(message.getConversationId());
                                boolean isCurrentConversation = message != null && message.getConversationId() != null && message.getConversationId().equals(ImGlobals.getCurrentConversationId());
                                //1、如果是抖动控制消息，则不管是否是当前会话或免打扰会话，都需要显示
                                //2、不是当前会话，不是免打扰会话，开启震动消息，则会显示震动
                                return MessageUtils.isShakeMessage(message) || (!isNoDisturb && isVibrate && !isCurrentConversation);
                            }
                        })
                        .throttleWithTimeout(1000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new Action1<ISDPMessage>() {
                                    @Override
                                    public void call(ISDPMessage message) {
                                        startVibrate(appContext);
                                    }
                                },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        throwable.printStackTrace();
                                        // The errored stream has ended, so a fresh pipeline is
                                        // added to the same composite to keep vibration working.
                                        subscribeVibrate(appContext,compositeSubscription);
                                    }
                                }
                        )
        );
    }

    /**
     * The pipeline runs in this order: track the last unread message, merge in recalls of it,
     * check the global switch, throttle for 1 s, move to the io scheduler, filter by sender,
     * flags, current conversation and do-not-disturb, build the notification info, add the unread
     * count, then post on the main thread.
     */
    private void subscribeNewMsg(@NonNull final Context context,final CompositeSubscription compositeSubscription) {
        compositeSubscription.add(
                    MessageDispatcher.instance.getMsgReceived().filter(filterIsRead())
                    .doOnNext(new Action1<ISDPMessage>() {
                        @Override
                        public void call(ISDPMessage message) {
                            // Recorded before any filter other than unread, so mLastMsg follows
                            // the newest unread message even if that message is later dropped.
                            mLastMsg = message;
                        }
                    })
                    .mergeWith(
                        MessageDispatcher.instance.getMsgRecalled()
                            .doOnNext(new Action1<ISDPMessage>() {
                                @Override
                                public void call(ISDPMessage message) {
                                    // Local files are deleted for every recalled message, before
                                    // the last-message check.
                                    MessageUtils.deleteFileMessage(message);
                                    MessageUtils.deleteMediaFile(message);
                                }
                            })
                            .filter(new Func1<ISDPMessage, Boolean>() {
                                @Override
                                public Boolean call(ISDPMessage message) {
                                    return message.equals(mLastMsg);
                                }
                            })
                    )
                    .filter(new Func1<ISDPMessage, Boolean>() {
                        @Override
                        public Boolean call(ISDPMessage message) {
                            // The global switch is checked before the throttle. Every step after
                            // observeOn runs on the io scheduler.
                            return NotifyConfig.getInstance().getNewMsgNotify() == NotifyConfig.ENABLED;
                        }
                    })
                    .throttleWithTimeout(1000, TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.io())
                    .filter(filterSelf())
                    .filter(filterNeedNotify())
                    .filter(filterCurrentConversation())
                    .filter(new Func1<ISDPMessage, Boolean>() {
                        @Override
                        public Boolean call(ISDPMessage message) {
                            //屏蔽免打扰的防错，@对方的消息在免打扰时也需要提醒
                            return !ConversationUtils.isConversationNoDisturb(message.getConversationId())
                                    || ((SDPMessageImpl) message).isAtMe();

                        }
                    })
                    .map(new Func1<ISDPMessage, IMsgNotification>() {
                        @Override
                        public IMsgNotification call(ISDPMessage imMessage) {
                            return new MessageNotificationBuilder(imMessage);
                        }
                    })
                    .filter(new Func1<IMsgNotification, Boolean>() {
                        @Override
                        public Boolean call(IMsgNotification imsgNotification) {
                            // Drops null builders so that switchMap never receives null.
                            return imsgNotification != null;
                        }
                    })
                    .switchMap(new Func1<IMsgNotification, Observable<ArrayMap<String,Object>>>() {
                        // switchMap drops the info that is still pending for an older message when
                        // a newer one arrives, so only the newest message reaches notify.
                        @Override
                        public Observable<ArrayMap<String,Object>> call(IMsgNotification imMsgNotification) {
                            return imMsgNotification.createNotificationInfo(context);
                        }
                    })
                    .map(new Func1<ArrayMap<String,Object>, ArrayMap<String,Object>>() {
                        @Override
                        public ArrayMap<String,Object> call(ArrayMap<String,Object> info) {
                            // The total unread count is added here; notify cancels the
                            // notification instead of posting when it is 0.
                            info.put("unreadcount", ConversationUtils.getTotalUnreadCount());
                            return info;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Action1<ArrayMap<String,Object>>() {
                                @Override
                                public void call(ArrayMap<String,Object> info) {
                                    IMNotificationManager.this.notify(info,context);
                                }
                            },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    throwable.printStackTrace();
                                    // Replaces the errored pipeline with a new one so
                                    // notifications keep flowing.
                                    subscribeNewMsg(context, compositeSubscription);
                                }

                            }
                    )
        );
    }

    @NonNull
    private Func1<ISDPMessage, Boolean> filterCurrentConversation() {
        return new Func1<ISDPMessage, Boolean>() {
            @Override
            public Boolean call(ISDPMessage message) {
                // Drops messages of the open conversation, and also messages with no conversation
                // id.
                return message != null && message.getConversationId() != null
                        && !message.getConversationId().equals(ImGlobals.getCurrentConversationId());
            }
        };
    }

    private void notify(@NonNull ArrayMap<String,Object> info, @NonNull Context context) {
        Bitmap icon = (Bitmap) info.get("large_icon");
        try {

            // A total unread count of 0 removes the IM notification and posts nothing.
            int unreadcount = (int) info.get("unreadcount");
            if (unreadcount == 0) {
                NotificationManager notificationManager = mNotificationManager.get();
                notificationManager.cancel(mNotificationId);
                return;
            }

            final Intent notifyIntent = (Intent) info.get("intent");
            notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, replacing its
            // extras with those of the newest intent.
            PendingIntent appIntent = PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent
                    .FLAG_UPDATE_CURRENT);

            // The builder is shared between calls. Each call overwrites the icon, text, time,
            // intent and title. The content string is parsed as HTML.
            Notification notification = mBuilder.get()
                    .setLargeIcon(icon)
                    .setContentText(Html.fromHtml(info.get("content").toString()))
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(appIntent)
                    .setContentTitle((CharSequence) info.get("title"))
                    .build();

            setSound(notification, context);

            NotificationManager notificationManager = mNotificationManager.get();
            notificationManager.notify(mNotificationId, notification);
            return;
        } catch (ConcurrentException e) {
            e.printStackTrace();
        } finally {
            if (icon != null) {
                icon.recycle();
            }
        }
    }

    /**
     * 初始化通知宿主
     * @param appContext
     */
    private void initNotificationManager(final Context appContext) {
        mNotificationManager = new LazyInitializer<NotificationManager>() {

            @Override
            protected NotificationManager initialize() throws ConcurrentException {
                return (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            }
        };
    }

    /**
     * 初始化通知Id
     * @param appContext
     */
    private void initNotificationId(@NonNull Context appContext) {
        if(mNotificationId == 0) {
            // The id comes from the package name hash. For example, a hash of -5 gives id 5.
            // Math.abs leaves Integer.MIN_VALUE negative, so that value is assigned as is.
            int iTemp = appContext.getPackageName().hashCode();
            if(iTemp != Integer.MIN_VALUE) {
                mNotificationId = Math.abs(iTemp);
            } else {
                mNotificationId = Integer.MIN_VALUE;
            }

        }
    }

    /**
     * 发出声音
     * @param notification
     * @param appContext
     */
    private void setSound(Notification notification, @NonNull Context appContext) {
        // The sound is set only when the setting equals DEFAULT_ON. It is a raw resource URI
        // inside the app's own package.
        boolean isSound = NotifyConfig.getInstance().getSlient() == NotifyConfig.DEFAULT_ON;
        if (isSound) {
            notification.sound = Uri.parse("android.resource://" + appContext.getPackageName() + "/" + ResourceIds.RawRes
                    .breeding);
        }
    }

    /**
     * 初始化Builder
     * @param appContext
     */
    private void initNotificationBuilder(final Context appContext) {
        mBuilder = new LazyInitializer<NotificationCompat.Builder>() {

            @Override
            protected NotificationCompat.Builder initialize() throws ConcurrentException {
                // getIdentifier returns 0 when the host app has no drawable with that name, and
                // the app icon is then used instead.
                int smallIcon = appContext.getResources().getIdentifier("android_notice", "drawable", appContext
                        .getPackageName());
                if (smallIcon == 0) {
                    smallIcon = appContext.getApplicationInfo().icon;
                }

                // Auto-cancel removes the notification once it is tapped.
                return new NotificationCompat.Builder(appContext)
                        .setSmallIcon(smallIcon)
                        .setAutoCancel(true);
            }
        };
    }

    @NonNull
    private Func1<ISDPMessage, Boolean> filterNeedNotify() {
        return new Func1<ISDPMessage, Boolean>() {
            @Override
            public Boolean call(ISDPMessage message) {

                return message.isNeedNotify();
            }
        };
    }

    @NonNull
    private Func1<ISDPMessage, Boolean> filterRefreshUi() {
        return new Func1<ISDPMessage, Boolean>() {
            @Override
            public Boolean call(ISDPMessage message) {
                // Only control messages of type REFRESH_UI are dropped; every other message
                // passes.
                return !(message instanceof ControlMessageImpl)
                        || ((ControlMessageImpl)message).getControlType() != ControlType.REFRESH_UI;
            }
        };
    }

    @NonNull
    private Func1<ISDPMessage, Boolean> filterIsRead() {
        return new Func1<ISDPMessage, Boolean>() {
            @Override
            public Boolean call(ISDPMessage message) {
                return !message.isRead();
            }
        };
    }

    @NonNull
    private Func1<ISDPMessage, Boolean> filterSelf() {
        return new Func1<ISDPMessage, Boolean>() {
            @Override
            public Boolean call(ISDPMessage message) {
                return !message.isFromSelf();
            }
        };
    }

    /**
     * 取消订阅
     */
    public void unsubscribe(){
        // After this the composite reports unsubscribed, so the next subscribe builds fresh
        // pipelines.
        if(mCompositeSubscription != null){
            mCompositeSubscription.unsubscribe();
        }
    }

    public void startVibrate(Context context) {
        // The vibrator is fetched once from the application context and cached.
        if(mVibrator == null){
            mVibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        mVibrator.vibrate(mVibrate,-1);
    }

    /**
     * 清除所有的通知
     */
    public void cancelAll(){
        try {
            // Cancels every notification of the app, not only the IM one. It needs subscribe to
            // have set mNotificationManager first.
            NotificationManager notificationManager = mNotificationManager.get();
            notificationManager.cancelAll();
        } catch (ConcurrentException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除IM的通知
     */
    public void cancelCurrent(){
        try {
            // Removes only the notification posted under the shared IM id.
            NotificationManager notificationManager = mNotificationManager.get();
            notificationManager.cancel(mNotificationId);
        } catch (ConcurrentException e) {
            e.printStackTrace();
        }
    }
}
