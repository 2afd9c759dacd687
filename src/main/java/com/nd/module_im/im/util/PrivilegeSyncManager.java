/*
 * Keeps a stored phone-privilege flag fresh. refreshPrivilege reloads the privilege at most once a
 * day, saves the flag and the update time into ImConfigStore, and informs one registered listener
 * on the main thread. A single lazily created instance holds the running subscription and the
 * listener; release cancels the first and drops the second. isPhonePrivilegeEnabled only reads the
 * stored flag and never starts a load.
 */
package com.nd.module_im.im.util;

import com.nd.module_im.common.singleton.ImConfigStore;
import com.nd.module_im.im.bean.Privilege;
import com.nd.module_im.im.privilege.PrivilegeDao;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <Li>Description: 会话权限更新管理器.</Li>
 */
public final class PrivilegeSyncManager {

    /**
     * 单例.
     */
    private static volatile PrivilegeSyncManager instance;
    /**
     * 权限更新订阅.
     */
    private Subscription privilegeSubscription;

    /**
     * 会话权限更新监听器.
     */
    public interface PrivilegeSyncListener {

        /**
         * 权限更新回调.
         *
         * @param privilege 权限
         */
        void onPrivilegeLoaded(Privilege privilege);

        /**
         * 权限更新错误回调.
         *
         * @param e 错误
         */
        void onPrivilegeError(Exception e);
    }

    /**
     * 监听器.
     */
    private PrivilegeSyncListener listener;

    /**
     * 设置监听器.
     *
     * @param listener 监听器
     */
    public void setPrivilegeSyncListener(PrivilegeSyncListener listener) {
        this.listener = listener;
    }

    /**
     * 获取会话权限更新管理器.
     *
     * @return 会话权限更新管理器.
     */
    public static PrivilegeSyncManager getInstance() {
        // Double-checked locking; the volatile field makes the instance built inside the lock
        // visible to threads that skip the lock.
        if (instance == null) {
            synchronized (PrivilegeSyncManager.class) {
                if (instance == null) {
                    instance = new PrivilegeSyncManager();
                }
            }
        }
        return instance;
    }

    /**
     * 默认构造函数.
     */
    private PrivilegeSyncManager() {
    }

    /**
     * 从Dao中获取Privilege.
     */
    private Privilege fetchPrivilege() throws DaoException {
        // Called on the io scheduler thread from refreshPrivilege.
        return new PrivilegeDao().get(null);
    }

    /**
     * 保存权限.
     */
    private void savePrivilege(Privilege privilege) {
        // A null result saves nothing, so the update time stays old and the next refreshPrivilege
        // call fetches again.
        if (privilege != null) {
            ImConfigStore.getInstance().setHasPhonePrivilege(privilege.isPhonePrivilege());
            ImConfigStore.getInstance().setPrivilegeUpdateTime(System.currentTimeMillis());
        }
    }

    /**
     * 刷新权限:距离最后一次的更新时间达到1天时,才重新获取并保存权限.
     */
    public void refreshPrivilege() {
        long curTime = System.currentTimeMillis();
        // 24 * 3600 * 1000 is 86,400,000 ms, which still fits in an int.
        if (curTime - ImConfigStore.getInstance().getPrivilegeUpdateTime() >= 24 * 3600 * 1000) {
            // 1天以上再去刷新权限
            if (privilegeSubscription != null) {
                // A refresh still in flight is cancelled, so only the newest one can reach the
                // listener.
                privilegeSubscription.unsubscribe();
            }

            privilegeSubscription = Observable.create(new Observable.OnSubscribe<Privilege>() {
                @Override
                public void call(Subscriber<? super Privilege> subscriber) {
                    try {
                        Privilege privilege = fetchPrivilege();
                        savePrivilege(privilege);
                        // Emitted even when null, so the listener may receive a null privilege.
                        subscriber.onNext(privilege);
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    } finally {
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Privilege>() {
                        @Override
                        public void onNext(Privilege privilege) {
                            notifyListener(privilege);
                        }

                        @Override
                        public void onCompleted() {
                            // Clearing the field shows release and the next refresh that nothing
                            // is running.
                            privilegeSubscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            privilegeSubscription = null;
                            // Only Exception subclasses reach the listener; any other Throwable
                            // only clears the subscription.
                            if (listener != null && e instanceof Exception) {
                                listener.onPrivilegeError((Exception) e);
                            }
                        }

                        /**
                         * 通知监听器.
                         */
                        public void notifyListener(Privilege privilege) {
                            if (listener != null) {
                                listener.onPrivilegeLoaded(privilege);
                            }
                        }
                    });
        }
    }

    /**
     * 置空监听器,停止订阅.
     */
    public void release() {
        if (privilegeSubscription != null) {
            privilegeSubscription.unsubscribe();
            privilegeSubscription = null;
        }
        // After release, a late result has neither a live subscription nor a listener to reach.
        if (listener != null) {
            listener = null;
        }
    }


    /**
     * 判断是否有手机权限.
     * @return true, 有,并且电话权限开启;false, 无.
     */
    public boolean isPhonePrivilegeEnabled() {
        return ImConfigStore.getInstance().hasPhonePrivilege();
    }
}
