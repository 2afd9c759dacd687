/*
 * Hosts one chat screen whose ChatFragment subclass is named by the launching Intent's "type"
 * extra, built by reflection and added under the tag "chat" so it can be found again after a state
 * restore. initTheme picks a Normal, Burn or Birthday style. When the theme must change later,
 * because burn mode was toggled or the contact cache reports a birthday, restartWithTheme
 * relaunches the same Intent without animation and finishes this instance. The restarting flag is
 * set there, cleared by back and home, and handed to the fragment in finish. Touch, back, menu and
 * activity-result events are passed on to the fragment.
 */
package com.nd.module_im.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.nd.android.mycontact.c.UserInfoUtils;
import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.ActivityStackManager;
import com.nd.module_im.common.utils.ChatLaunchUtils;
import com.nd.module_im.contactCache.CacheValue;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.module_im.viewInterface.burn.BurnMode;
import com.nd.module_im.viewInterface.burn.BurnModeCallback;
import com.nd.module_im.viewInterface.burn.BurnModeManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.Stack;

import rx.Subscriber;
import rx.functions.Func1;

public class ChatActivity extends BaseIMCompatActivity implements ChatFragment.ChatHost, BurnModeCallback {
    private ChatFragment chatFragment;
    /**
     * Reported to the fragment through isBirthdayUser. initTheme writes it, and so does the cache
     * subscription when the user arrives later.
     */
    private boolean isBirthdayTheme = false;
    /**
     * True only between restartWithTheme and finish. Back and home reset it, so a real exit passes
     * false to the fragment's restartOnFontChange.
     */
    private boolean restarting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        // After a restore the framework has already re-added the fragment, so it is looked up by
        // tag instead of adding a second one.
        if (savedInstanceState != null) {
            //自动恢复fragment后getSupportFragmentManager()变为ChatFragment
            chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentByTag("chat");
        }
        if (chatFragment == null) {
            Intent i = getIntent();
            // Without a "type" extra there is no fragment class to build, so the activity closes
            // itself.
            if (i.getExtras() != null && i.hasExtra("type")) {
                Class<? extends ChatFragment> aClass = (Class<? extends ChatFragment>) getIntent().getSerializableExtra("type");

                try {
                    // This needs an accessible no-argument constructor. If creation fails, the
                    // exception is printed and chatFragment stays null, which leads to the
                    // IllegalArgumentException below.
                    chatFragment = aClass.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

                if (chatFragment != null) {
                    // All launch extras, such as contactId and any old_font_size put there by
                    // restartWithTheme, become the fragment's arguments.
                    chatFragment.setArguments(getIntent().getExtras());
                    getSupportFragmentManager().beginTransaction().replace(android.R.id.content, chatFragment, "chat").commit();
                } else {
                    throw new IllegalArgumentException("Chat Type Error");
                }
            } else
                finish();
        }
    }

    @Override
    protected void initTheme() {
        String userId = getIntent().getStringExtra("contactId");
        Class<? extends ChatFragment> aClass = (Class<? extends ChatFragment>) getIntent().getSerializableExtra("type");
        // Only ChatFragment_P2P gets a burn or birthday theme. Any other class, or a missing
        // "type" extra (null), gets Normal.
        if (aClass != ChatFragment_P2P.class) {
            isBirthdayTheme = false;
            setTheme(ResourceIds.StyleRes.im_chat_IMModuleTheme_Normal);
            return;
        }

        BurnMode burnMode = new BurnModeManager(userId, this);
        // Burn mode is checked first, so it wins over a birthday.
        if (burnMode.isEnabled()) {
            isBirthdayTheme = false;
            setTheme(ResourceIds.StyleRes.im_chat_IMModuleTheme_Burn);
            return;
        }

        // A cache hit decides the theme at once, with no subscription.
        User user = (User) ContactCacheManager.getInstance().getCache(ContactCacheType.USER).getCached(userId);
        if (user != null) {
            isBirthdayTheme = UserInfoUtils.isBirthdayToday(user);
            if (isBirthdayTheme)
                setTheme(ResourceIds.StyleRes.im_chat_IMModuleTheme_Birthday);
            else {
                setTheme(ResourceIds.StyleRes.im_chat_IMModuleTheme_Normal);
            }
        } else {
            // On a cache miss, Normal is applied now and the user is fetched through the cache's
            // value stream. If the user has a birthday today, the activity is relaunched and
            // initTheme runs again; a null value maps to false and changes nothing.
            isBirthdayTheme = false;
            setTheme(ResourceIds.StyleRes.im_chat_IMModuleTheme_Normal);
            ContactCacheManager.getInstance().getCache(ContactCacheType.USER)
                    .getValueStream(userId)
                    .map(CacheValue.valueExtractor())
                    .map(new Func1<Object, Boolean>() {
                        @Override
                        public Boolean call(Object o) {
                            if (o == null)
                                return false;
                            else {
                                isBirthdayTheme = UserInfoUtils.isBirthdayToday((User) o);
                                return isBirthdayTheme;
                            }
                        }
                    })
                    .compose(getLifecycleProvider().<Boolean>bindToLifecycle())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        // Lookup errors are ignored and the Normal theme stays.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Boolean isBirthday) {
                            if (isBirthday)
                                restartWithTheme();
                        }
                    });
        }
    }

    private void restartWithTheme() {
        Intent i = getIntent();
        // finish(), called at the end of this method, passes this flag on to the fragment.
        restarting = true;
        // The size goes into this same Intent's extras, so the relaunched fragment gets it among
        // its arguments in onCreate.
        if (chatFragment != null) {
            //更换主题前保存字体大小
            i.putExtra("old_font_size", chatFragment.getOldFontSize());
        }
        // The current Intent is reused, so contactId, "type" and other extras carry over. The
        // repost extras are removed so the relaunched chat does not receive them a second time.
        i.removeExtra("repost_datas");
        i.removeExtra("repost_type");
        i.removeExtra("repost_data");
        i.removeExtra("repost_content_type");

        //使得切换主题的Activity没有动画，实现无缝隙切换
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        overridePendingTransition(0, 0);
        startActivity(i);
        overridePendingTransition(0, 0);

        finish();
    }

    // ChatHost implementation begin
    @Override
    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void openChat(Bundle pBundle, Class<? extends ChatFragment> pAClass) {
        // This replaces the current chat: the new activity gets the fragment class as "type" plus
        // the caller's bundle, and this one finishes.
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("type", pAClass);
        intent.putExtras(pBundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void finishChat() {
        finish();
    }

    @Override
    public boolean isZoomEnabled() {
        return true;
    }

    @Override
    public boolean isThemed() {
        return true;
    }

    @Override
    public boolean isBirthdayUser() {
        return isBirthdayTheme;
    }

    // ChatHost implementation end

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // The fragment sees each touch first, and when it consumes the event, super is not
            // called at all. An exception during dispatch is printed and the event is reported as
            // unhandled.
            if ((chatFragment == null || !chatFragment.handleTouchEvent(ev))
                    && !super.dispatchTouchEvent(ev)) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (chatFragment != null) {
            // Results are forwarded to the fragment explicitly, after super has run.
            chatFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Clears any pending restart so finish() tells the fragment this is a real exit.
        restarting = false;
        try {
            // collapseBottom returning true means the fragment used the back press itself, and the
            // activity stays open.
            if (chatFragment == null || !chatFragment.collapseBottom()) {

                //埋点------返回
                EventAspect.triggerEvent("IM_talk_news", "返回");
                super.onBackPressed();
                exitToMainIfLast();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void exitToMainIfLast() {
        Stack<Activity> activityStack = ActivityStackManager.INSTANCE.getActivityStack();
        // This runs after super.onBackPressed() or finish(). When the managed stack holds exactly
        // one activity and it is a ChatActivity, AppFactory is asked to open the main component
        // page.
        if (activityStack.size() == 1 && activityStack.peek() instanceof ChatActivity) {
            AppFactory.instance().goPage(this, "cmp://com.nd.smartcan.appfactory.demo.main_component/main");
        }
    }

    @Override
    public void finish() {
        if (chatFragment != null) {
            // Tells the fragment whether this finish is a theme relaunch (true) or a real exit
            // (false).
            chatFragment.restartOnFontChange(restarting);
        }
        ChatLaunchUtils.hideSoftKeyboard(this);
        super.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // delegate to chatFragment
        chatFragment.onCreateOptionsMenu(menu, getMenuInflater());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean onOptionsItemSelected;
        if (item.getItemId() == android.R.id.home) {
            // Home works like back but skips the fragment's collapseBottom check, so it always
            // leaves.
            restarting = false;
            //埋点------返回
            EventAspect.triggerEvent("IM_talk_news", "返回");
            // onBack
            finish();
            exitToMainIfLast();
            onOptionsItemSelected = true;
        } else {
            // delegate to chatFragment
            onOptionsItemSelected = chatFragment.onOptionsItemSelected(item);
        }
        return onOptionsItemSelected;
    }

    @Override
    public void onBurnModeChanged(boolean open) {
        // The theme is set on this instance and the activity is relaunched. In the new instance,
        // initTheme reads the burn state again to choose the style.
        if (open) {
            setTheme(ResourceIds.StyleRes.im_chat_IMModuleTheme_Burn);
            restartWithTheme();
        } else {
            setTheme(ResourceIds.StyleRes.im_chat_IMModuleTheme_Normal);
            restartWithTheme();
        }
    }
}
