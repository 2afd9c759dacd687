/*
 * One entry in an official account's chat bottom menu. An entry with an empty type is a parent: if
 * it has sub-menus, they open in a PspMenuPopup anchored to this view. A "click" entry sends an
 * event message into the conversation. A "view" entry opens its URL after filling in the #udid#,
 * #uid# and #username# placeholders. Expanding notifies the PspMenuView listener so sibling
 * entries can collapse, and both clicks on sub-items and popup dismissal collapse this entry. A
 * pending user-name lookup is kept in urlSubscription and cancelled when a new one starts or the
 * view detaches.
 */
package com.nd.module_im.psp.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.module_im.ImGlobals;
import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.DisplayUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.utils.WebViewMenuUtils;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.sdp.android.common.res.skin.SkinResources;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountMenu;
import nd.sdp.android.im.core.utils.NetworkUtils;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import rx.Subscriber;
import rx.Subscription;

public class PspMenuItemView extends LinearLayout implements View.OnClickListener {

    private TextView titleView;
    private ImageView arrowView;
    private PspMenuPopup subMenu;
    private OfficialAccountMenu menuData;
    private Conversation conversation;

    private PspMenuView.MenuItemListener menuListener;
    private Context context;

    /**
     * Only this constructor sets the listener and conversation. With the XML constructor, click
     * entries send nothing and siblings are never told to collapse.
     */
    public PspMenuItemView(Context context, PspMenuView.MenuItemListener listener, Conversation pConversation) {
        super(context);
        this.context = context;
        initViews();
        bindClick();

        menuListener = listener;
        conversation = pConversation;
    }

    public PspMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        bindClick();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(ResourceIds.LayoutRes2.im_psp_menu_item_view, this);
        titleView = (TextView) this.findViewById(ResourceIds.IdRes2.tv_psp_pop_item_tv);
        arrowView = (ImageView) this.findViewById(ResourceIds.IdRes2.iv_psp_chat_menu_angle);
    }

    private void bindClick() {
        this.setOnClickListener(this);
    }

    /**
     * A null menu is ignored. A type other than empty, "click" or "view" still stores menuData but
     * leaves the title unset.
     */
    public void bindMenu(OfficialAccountMenu data) {
        if (data != null) {
            menuData = data;
            if (TextUtils.isEmpty(data.getType())) {
                //submenu
                titleView.setText(data.getName());
                // A parent without sub-menus gets no popup, so tapping it goes to handleMenuClick.
                // With an empty type, that method only performs its network check.
                if (data.getSubMenus() != null && !data.getSubMenus().isEmpty()) {
                    subMenu = new PspMenuPopup(context, data.getSubMenus(), subMenuListener);
                    subMenu.setAnchorView(this);
                }
                //显示箭头
                arrowView.setVisibility(View.VISIBLE);
            } else {
                //click or view item
                if (data.getType().equalsIgnoreCase("click") ||
                        data.getType().equalsIgnoreCase("view")) {
                    titleView.setText(data.getName());
                    arrowView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == this.getId()) {

            // Toggles the sub-menu when one exists; leaf entries act on their own menu data
            // instead.
            if (subMenu != null) {
                if (subMenu.isShowing()) {
                    collapse();
                } else {
                    expand();
                }
            } else {
                handleMenuClick(menuData);
            }
        }
    }

    /**
     * Shows the popup, switches the arrow to point up, and asks the parent to collapse the other
     * entries.
     */
    public void expand() {
        if (subMenu != null && !subMenu.isShowing()) {
            subMenu.show();
            Drawable drawable = SkinResources.getDrawable(context, ResourceIds.DrawableRes2.chat_bottom_input_icon_top);
            arrowView.setBackgroundDrawable(drawable);
            if (menuListener != null) {
                menuListener.onItemSelected(this);
            }
        }
    }

    /**
     * The arrow is reset to "down" even when no popup was showing. onItemCollapsed is fired when the
     * popup closes.
     */
    public void collapse() {
        if (subMenu != null && subMenu.isShowing()) {
            subMenu.dismiss();
            if (menuListener != null) {
                menuListener.onItemCollapsed(this);
            }

        }

        Drawable drawable = SkinResources.getDrawable(context, ResourceIds.DrawableRes2.chat_bottom_input_icon_down);
        arrowView.setBackgroundDrawable(drawable);
    }

    /**
     * A sub-item tap acts on that item and then closes the popup. Dismissal from elsewhere also
     * resets this entry through collapse.
     */
    private PspMenuPopup.MenuListener subMenuListener = new PspMenuPopup.MenuListener() {
        @Override
        public void onMenuClick(OfficialAccountMenu data) {
            handleMenuClick(data);
            collapse();
        }

        @Override
        public void onMenusBound() {
        }

        @Override
        public void onDismiss() {
            collapse();
        }
    };

    private void handleMenuClick(OfficialAccountMenu data) {
        // Checked before anything else, so when offline every tap only shows a toast.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToastRes(context, ResourceIds.StringRes2.im_chat_network_unavailable);
            return;
        }

        if (data != null) {
            if ("click".equalsIgnoreCase(data.getType())) {

                // 处理#udid#
                String inputMsg = data.getKey();
                // String.replace swaps every occurrence, so a key of "q_#udid#" is sent as "q_"
                // followed by the device id.
                if (inputMsg != null) {
                    if(inputMsg.contains("#udid#")) {
                        String udidString = CommonUtils.getDeviceId(context);
                        inputMsg = inputMsg.replace("#udid#", udidString);
                    }
                }

                // The event message carries type "click" and the key, which may be null when the
                // entry has none.
                ISDPMessage message = MessageFactory.createEventMessage("click", inputMsg);
                // The message is sent and the loading indicator is shown only when a conversation
                // was supplied; the indicator is a toast placed 45 dp above the bottom,
                // horizontally centered.
                if(conversation != null) {
                    conversation.sendMessage(message);
                    Toast toast = new Toast(context);
                    View loadingView = LayoutInflater.from(context).inflate(ResourceIds.LayoutRes2.im_chat_loading_indicator, null);
                    toast.setView(loadingView);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    float dip = 45.0F;
                    int px = DisplayUtils.dipToPx(context, dip);
                    toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, px);
                    toast.show();
                }
            } else if ("view".equalsIgnoreCase(data.getType())) {
                openMenuUrl(data);
            }
        }
    }

    /**
     * Steps in order: an empty URL shows a toast; a URL that CommonUtils handles as an app link
     * stops here; otherwise placeholders are filled and the page opens.
     */
    private void openMenuUrl(OfficialAccountMenu menuData) {
        String url = menuData.getUrl();
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToastRes(context, ResourceIds.StringRes2.im_chat_goto_web_with_null_url);
        } else {
            //support app url
            if (CommonUtils.handleAppUrl(context, url)) {
                return;
            }

            if (url.contains("#udid#")) {
                String udidString = CommonUtils.getDeviceId(context);
                url = url.replace("#udid#", udidString);
            }
            // #uid# is filled in straight away. #username# needs an asynchronous name lookup, so
            // in that case the page is opened from the lookup's callback instead of at the end of
            // this method.
            if (url.contains("#uid#") || url.contains("#username#")) {
                final String currentUri = ImGlobals.getCurrentUidString();
                //替换发送者的uid
                if (url.contains("#uid#")) {
                    url = url.replace("#uid#", currentUri);
                }
                //替换发送者的昵称
                if (url.contains("#username#")) {
                    // Cancels an earlier lookup still pending, so only the latest tap opens a
                    // page.
                    if (urlSubscription != null) {
                        urlSubscription.unsubscribe();
                    }
                    // A final copy for the callback, with #udid# and #uid# already replaced.
                    final String tempUrl = url;

                    urlSubscription = ContactCacheManager.getInstance()
                            .getName(ContactCacheType.USER, currentUri)
                            .subscribe(new Subscriber<CharSequence>() {
                                @Override
                                public void onCompleted() {
                                    urlSubscription = null;
                                }

                                @Override
                                public void onError(Throwable e) {
                                    urlSubscription = null;
                                }

                                @Override
                                public void onNext(CharSequence userName) {
                                    // Falls back to the uid when the name is empty. For example,
                                    // "p?n=#username#" with uid 42 and an empty name becomes
                                    // "p?n=42".
                                    String t = currentUri;
                                    if(!TextUtils.isEmpty(userName)) {
                                        t = userName.toString();
                                    }
                                    String url = tempUrl.replace("#username#", t);
                                    WebViewMenuUtils.openUrl(context, url);
                                }
                            });
                    // Returning here keeps the URL, with its #username# placeholder still
                    // unfilled, from being opened a second time below.
                    return;
                }
            }
            WebViewMenuUtils.openUrl(context, url);
        }
    }

    /**
     * Cleared when the lookup completes or fails, and unsubscribed on detach so that no page opens
     * for a view that has left the window.
     */
    private Subscription urlSubscription;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(urlSubscription != null) {
            urlSubscription.unsubscribe();
        }
    }
}
