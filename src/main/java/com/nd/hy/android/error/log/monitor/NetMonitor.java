/*
 * Gathers network facts for error reports: the DNS server and client IP returned by a remote
 * lookup, the SIM operator name and the connection type. start runs the lookup on a new thread and
 * reads the operator on the caller's thread. The worker thread writes dns and ip, which is why
 * those fields are volatile. register and unregister toggle a connectivity receiver guarded by the
 * registered flag, and the getters return null until their data is fetched.
 */
package com.nd.hy.android.error.log.monitor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.nd.hy.android.error.log.model.NetworkType;
import com.nd.hy.android.error.log.util.HttpClient;
import com.nd.hy.android.error.log.util.NetworkTypeUtil;
import com.nd.hy.android.error.log.util.OperatorUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NetMonitor extends BroadcastReceiver {

    /**
     * Set by parseResponse on the worker thread; null before any response parses, empty if the
     * response lacks the key.
     */
    private volatile String dns;

    private String operator;

    private volatile String ip;

    private boolean registered;

    private static final int MAX_DNS_ATTEMPTS = 3;

    /**
     * Counts lookups that returned null; retries stop once it reaches MAX_DNS_ATTEMPTS.
     */
    private int dnsAttempts;

    public void start(Activity activity) {
        // The lookup runs asynchronously, so start returns at once and dns and ip may still be
        // null right after it.
        requestDns();
        operator = OperatorUtil.getOperatorName(activity);
    }

    private void requestDns() {
        final String url = buildDnsUrl();
        // Both the map step and the subscriber run on the new thread because no observeOn is
        // given. HttpClient.get returns null on an I/O error or a non-2xx status, and that null is
        // what triggers a retry.
        Observable.just(url)
                .subscribeOn(Schedulers.newThread())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        return fetch(s);
                    }

                    public String fetch(String url) {
                        return HttpClient.getInstance().get(url);
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        handleResponse(s);
                    }

                    public void handleResponse(String s) {
                        if (null != s) {
                            parseResponse(s);
                        } else if (++dnsAttempts < MAX_DNS_ATTEMPTS) {
                            // A null body starts a new lookup with a new URL, at most
                            // MAX_DNS_ATTEMPTS lookups in all.
                            requestDns();
                        }
                    }
                });
    }

    public void parseResponse(String body) {
        try {
            JSONObject response = new JSONObject(body);
            dns = response.optString("dns", "");
            ip = response.optString("ip", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a host label from four random lowercase letters followed by the current time in
     * milliseconds. For example, letters q, k, z, d and time 12345 give "qkzd12345". The same
     * label appears in the host name and in the randhost query value. The label differs on each
     * call, so every retry asks for a new name.
     */
    public String buildDnsUrl() {
        StringBuilder stringBuilder = new StringBuilder();
        String trace = "";
        char firstLetter = "a".charAt(0);
        long time = new Date().getTime();
        for (int i = 0; i < 4; i++) {
            // floor(random * 26) lies in 0..25, so adding 'a' gives 'a' through 'z'.
            int key = (int) Math.floor(Math.random() * 26);
            char real = (char) (key + firstLetter);
            trace = trace + String.valueOf(real);
        }
        trace = trace + time;

        stringBuilder
                .append("http://")
                .append(trace)
                .append(".trace.term.chinacache.com")
                .append("/getdns.php?randhost=")
                .append(trace)
                .append(".trace.term.chinacache.com");
        return stringBuilder.toString();

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

        }

    }

    /**
     * Does nothing unless registered; the flag is cleared even if unregistering threw.
     */
    public void unregister(Context context) {
        if (registered) {
            try {
                context.unregisterReceiver(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            registered = false;
        }
    }

    public void register(Context context) {
        if (!registered) {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            try {
                context.registerReceiver(this, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
            registered = true;
        }
    }

    /**
     * Turns NetworkTypeUtil's result into "wifi" or "mobile"; TypeNotConnect and any other value
     * give "none".
     */
    public String getNetworkTypeDesc(Activity activity) {
        NetworkType networkType = NetworkTypeUtil.getNetworkType(activity);
        String type = "none";
        if (networkType == NetworkType.TypeMobile) {
            type = "mobile";
        } else if (networkType == NetworkType.TypeWifi) {
            type = "wifi";
        }
        return type;
    }

    /**
     * Returns the name cached by start without reading the activity, so it is null before start.
     */
    public String getOperator(Activity activity) {
        return operator;
    }

    public String getDns() {
        return dns;
    }

    public String getIp() {
        return ip;
    }
}
