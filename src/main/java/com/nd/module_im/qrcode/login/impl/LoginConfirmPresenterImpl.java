/*
 * Presenter for the QR-code login screen, which does its network calls on the IO scheduler and
 * reports back on the main thread. prepareLogin looks up the channel's app info. If that succeeds,
 * it stores a cloned access token in the params field and updates the channel with a local map of
 * the user's display name and uid. confirmLogin later updates the channel again with the stored
 * token map. A result string equal to "OK" counts as success; any other string or thrown error is
 * reported to the view as a login failure.
 */
package com.nd.module_im.qrcode.login.impl;

import com.nd.android.mycontact.c.UserInfoUtils;
import com.nd.module_im.im.util.ErrorMessageUtils;
import com.nd.module_im.qrcode.ResultGetApps;
import com.nd.module_im.qrcode.api.ChannelApiClient;
import com.nd.module_im.qrcode.login.LoginConfirmPresenter;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginConfirmPresenterImpl implements LoginConfirmPresenter {
    protected final LoginConfirmView view;
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    /**
     * Filled by prepareLogin with the cloned access token; confirmLogin sends it only when it is
     * non-null and non-empty.
     */
    private Map<String, Object> params;
    /**
     * Kept from prepareLogin so the success handler can pass it to the view.
     */
    private ResultGetApps appInfo;

    public LoginConfirmPresenterImpl(LoginConfirmView view) {
        this.view = view;
    }

    @Override
    public void prepareLogin(final String channelId) {
        view.showLoading();
        final CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        final String nickName = UserInfoUtils.getDisplayName(currentUser.getUser());
        final Long uid = currentUser.getUser().getUid();
        // Inside the background task below, the name params refers to this local map, not to the
        // field of the same name.
        final HashMap<String, Object> params = new HashMap<>();
        params.put("nick_name", nickName);
        params.put("user_id", uid);

        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    try {
                        String result;
                        appInfo = new ChannelApiClient().getChannelApps(channelId);
                        // An error result short-circuits: its message becomes the result string,
                        // which handleResult then compares with "OK".
                        if (appInfo.isErrno()) {
                            result = appInfo.getMessage();
                        } else {
                            // The cloned token goes into the field for confirmLogin, while the
                            // update on the next line sends the local user map.
                            LoginConfirmPresenterImpl.this.params = new ChannelApiClient().cloneAccessToken();
                            result = new ChannelApiClient().updateChannel(channelId, params);
                        }
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    } catch (IOException | JSONException | ResourceException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                String message = ErrorMessageUtils.getErrorMessage(AppFactory.instance().getApplicationContext(), e);
                // The failure panel and a toast both get the same error text.
                view.showLoginFailure(message);
                view.showError(message);
            }

            @Override
            public void onNext(String s) {
                handleResult(s);
            }

            public void handleResult(String result) {
                // Only an exact "OK" hides the loading dialog and shows the app info; any other
                // string switches to the failure state with its default text.
                if (result.equals("OK")) {
                    view.hideLoading();
                    view.showAppInfo(appInfo);
                } else {
                    view.showLoginFailure(null);
                }
            }
        });

    }

    @Override
    public void confirmLogin(final String channelId) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Without a non-empty params map from a finished prepareLogin, the task emits
                // nothing, so neither success nor failure reaches the view.
                if (!subscriber.isUnsubscribed() && params != null && params.size() > 0) {
                    try {
                        String result = new ChannelApiClient().updateChannel(channelId, params);
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                String message = ErrorMessageUtils.getErrorMessage(AppFactory.instance().getApplicationContext(), e);
                view.showLoginFailure(message);
                view.showError(message);
            }

            @Override
            public void onNext(String s) {
                handleResult(s);
            }

            public void handleResult(String result) {
                // An "OK" reply finishes the login, and the view closes the screen in onLoginDone.
                if (result.equals("OK")) {
                    view.onLoginDone();
                } else {
                    view.showLoginFailure(null);
                }
            }
        });
    }
}
