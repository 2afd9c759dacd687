/*
 * Two-pane chat screen: a recent-contacts fragment fills one container and a chat fragment,
 * created on demand by launch or openChat, is swapped into a second container. The chatFragment
 * field is the shared state. It is null while no chat is shown, and touch events, back presses,
 * menu creation, menu clicks and activity results are all passed to the chat fragment when it is
 * set. Both fragments are tagged so that onCreate can find them again after the activity is
 * recreated.
 */
package com.nd.module_im.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.im.bean.ConversationBean;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.RecentContactFragment;
import com.nd.module_im.viewInterface.burn.BurnModeCallback;

public class PadChatActivity extends BaseIMCompatActivity implements ConversationBean.ChatLauncher, ChatFragment.ChatHost, RecentContactFragment.ToolbarHost, BurnModeCallback {
    private RecentContactFragment recentFragment;
    private ChatFragment chatFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutRes2.im_chat_pad_main);
        // On recreation the fragment manager restores the fragments itself, so they are looked up
        // by tag instead of being built again.
        if(savedInstanceState != null) {
            recentFragment = (RecentContactFragment) getSupportFragmentManager().findFragmentByTag("recent");
            chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentByTag("chat");
        }

        // The recent-contacts fragment is added only when none was restored, which keeps a second
        // copy from stacking in the container.
        if (recentFragment == null) {
            recentFragment = new RecentContactFragment();
            getSupportFragmentManager().beginTransaction().replace(ResourceIds.IdRes2.fl_recent_contact, recentFragment, "recent").commit();
        }
    }

    @Override
    protected void initTheme() {
        setTheme(ResourceIds.StyleRes.im_chat_IMModuleTheme_Normal);
    }

    @Override
    public void setTitleView(View pTitleView) {

    }

    @Override
    public boolean isTitleBarAttached() {
        return false;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void launch(Context pContext, Bundle pBundle, Class<? extends ChatFragment> pChatClass) {
        // The fragment is created by reflection, so the class needs an accessible no-argument
        // constructor. If that fails, the trace is printed and the previous chatFragment stays in
        // place.
        try {
            chatFragment = pChatClass.newInstance();
            chatFragment.setArguments(pBundle);
            // The "chat" tag is the one onCreate looks up after recreation. replace drops whatever
            // chat fragment was in fl_chat before.
            getSupportFragmentManager().beginTransaction().replace(ResourceIds.IdRes2.fl_chat, chatFragment, "chat").commit();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isZoomEnabled() {
        return false;
    }

    @Override
    public void setupToolbar(Toolbar toolbar) {
        // Makes this toolbar the activity's action bar and removes its navigation icon, so the
        // home button is not shown in this layout.
        this.setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(null);
    }

    @Override
    public void openChat(Bundle pBundle, Class<? extends ChatFragment> pChatClass) {
        try {
            // Same creation and replace steps as launch, without a Context argument.
            chatFragment = pChatClass.newInstance();
            chatFragment.setArguments(pBundle);
            getSupportFragmentManager().beginTransaction().replace(ResourceIds.IdRes2.fl_chat, chatFragment, "chat").commit();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isBirthdayUser() {
        return false;
    }

    @Override
    public boolean isThemed() {
        return false;
    }

    @Override
    public void finishChat() {
        // Removing the chat pane also clears chatFragment.
        if (chatFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(chatFragment).commit();
            chatFragment = null;
        }
    }

    @Override
    public void onBurnModeChanged(boolean isBurn) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = false;
        try {
            // The chat fragment gets the first look at each touch. Only when it does not consume
            // the event does normal dispatch run. If either step throws, the trace is printed and
            // false is returned.
            ret = chatFragment != null && chatFragment.handleTouchEvent(ev);
            if (ret) {
                return true;
            } else {
                return super.dispatchTouchEvent(ev);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the activity first and are then handed to the current chat fragment, if
        // one is shown.
        if (chatFragment != null) {
            chatFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // When this activity is embedded in a parent activity, the parent starts the new activity.
        if (getParent() != null) {
            getParent().startActivityForResult(intent, requestCode);
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onBackPressed() {
        // The activity only goes back when there is no chat, or when collapseBottom returns false.
        if (chatFragment == null || !chatFragment.collapseBottom()) {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        if (chatFragment != null) {
            // restartOnFontChange(false) is called on the chat fragment before the activity
            // finishes.
            chatFragment.restartOnFontChange(false);
        }
        super.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Disabling the recent fragment's menu leaves only the chat fragment's items, which are
        // inflated straight into the activity menu. recentFragment is always set by onCreate.
        recentFragment.setHasOptionsMenu(false);// 隐藏菜单
        if(chatFragment!=null){//显示Fragment菜单
            chatFragment.onCreateOptionsMenu(menu, getMenuInflater());
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        if (item.getItemId()==android.R.id.home) {
            result = true;
            finish();
        }else{
            // Home finishes the activity. Any other item goes to the chat fragment and reports
            // false when no chat is shown.
            result = chatFragment != null && chatFragment.onOptionsItemSelected(item);
        }
        return result;
    }
}
