/*
 * LinearLayout for a contact row that, after inflation, looks up its container, avatar and name
 * child views by id. Callers can append extra views into that container and read back the last one
 * added.
 */
package com.nd.module_im.common.widget.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_im.ResourceIds.IdRes2;

import rx.Subscription;

/**
 * 联系人控件
 */
public class FriendView extends LinearLayout {

    private ImageView avatarView;
    private TextView nameView;
    private View extendView;
    private LinearLayout itemLayout;
    private Subscription subscription;

    public FriendView(Context context) {
        super(context);
    }

    public FriendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FriendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Children declared in XML exist only once inflation finishes, so the lookups run here.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    /**
     * The public method can also be called directly. A view built from code without these ids
     * leaves the fields null, since findViewById returns null for an id it cannot find.
     */
    public void findViews() {
        itemLayout = (LinearLayout) findViewById(IdRes2.user_item_layout);
        avatarView = (ImageView) findViewById(IdRes2.user_item_img_face);
        nameView = (TextView) findViewById(IdRes2.user_item_tx_name);
    }

    /**
     * Needs itemLayout from findViews. A later call replaces what getExtendView returns, but the
     * earlier view stays in the layout.
     */
    public void addExtendView(View view) {
        itemLayout.addView(view);
        extendView = view;
    }

    public View getExtendView() {
        return extendView;
    }

    /**
     * This is the same container that addExtendView appends to.
     */
    public ViewGroup getExtendLayoutRoot() {
        return itemLayout;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
