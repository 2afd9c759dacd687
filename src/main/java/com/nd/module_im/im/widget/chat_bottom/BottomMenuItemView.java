/*
 * A centered cell with a text label above or beside an icon, filled from the inflated item layout;
 * the constructor must run first so setContent can find both child views.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_im.R;

/**
 * show icon and text 
 */
public class BottomMenuItemView extends LinearLayout {
    
    public BottomMenuItemView(Context context) { 
        super(context);
        LayoutInflater.from(context).inflate(R.layout.im_chat_bottom_item_view, this);
        textView = (TextView) findViewById(R.id.tvText);
        imageView = (ImageView) findViewById(R.id.imgLogo);
        this.setGravity(Gravity.CENTER);
    }
    
    private TextView textView;
    private ImageView imageView;
    
    public void setContent(String text, int imgRes) {
        textView.setText(text);
        // The icon is set as the view's background rather than its image source, so it stretches
        // to the image view's size.
        imageView.setBackgroundResource(imgRes);
    }
    
}
