/*
 * Builds one row of a group-details screen: a vertical layout with a top line, a label, a content
 * text, an optional right icon and a bottom line. The constructor inflates the child views, reads
 * their initial state from XML attributes into fields, then pushes every field onto the views
 * through refreshAll. Each public setter changes one field and reruns only the matching update
 * method, so the fields and views stay in step after construction. The content text's alignment is
 * recalculated through TextGravityHelper each time it is set.
 */
package com.nd.module_im.group.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_im.ResourceIds;

/**
 * 群详情组件
 */
public class GroupDetailItem extends LinearLayout {

    //上边界线
    private View topBoundaryView;

    //下边界线
    private View bottomBoundaryView;

    //标签文本
    private TextView labelView;

    //内容文本
    private TextView contentView;

    //右侧图标
    private ImageView rightIconView;

    /**
     * Both boundary flags default to true when the XML omits them, so both lines show unless
     * turned off.
     */
    private boolean topBoundaryVisible;
    private boolean bottomBoundaryVisible;
    private String labelText;
    private String contentText;
    private boolean nextTo;
    /**
     * Read only once in refreshAll; there is no setter, so multi-line mode is fixed at
     * construction.
     */
    private boolean contentMultiLine;
    /**
     * Zero means no icon was given in XML; updateRightIcon then leaves the icon view as the layout
     * inflated it.
     */
    private int rightIconResId;

    public GroupDetailItem(Context context) {
        // A null AttributeSet makes obtainStyledAttributes return every default below, so a
        // code-built item shows both lines and empty texts.
        this(context, null);
    }

    public GroupDetailItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The views must be found first, because refreshAll writes to them right after the
        // attributes are read.
        initViews(context);
        initAttributes (context, attrs);
        refreshAll();
    }

    private void initViews(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        // The layout is inflated straight into this LinearLayout, so its children become this
        // view's children and findViewById below can find them.
        LayoutInflater.from(context).inflate(ResourceIds.LayoutRes2.im_chat_item_group_detail, this, true);

        bottomBoundaryView = findViewById(ResourceIds.IdRes2.sp_boundary_bottom);
        topBoundaryView = findViewById(ResourceIds.IdRes2.sp_boundary_top);
        labelView = (TextView) findViewById(ResourceIds.IdRes2.tv_label);
        contentView = (TextView) findViewById(ResourceIds.IdRes2.tv_content);
        rightIconView = (ImageView) findViewById(ResourceIds.IdRes2.gd_iv_right);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.StyleableRes2.im_chat_GroupDetailItem, 0, 0);

        topBoundaryVisible = a.getBoolean(ResourceIds.StyleableRes2.im_chat_GroupDetailItem_boundary_top, true);
        bottomBoundaryVisible = a.getBoolean(ResourceIds.StyleableRes2.im_chat_GroupDetailItem_boundary_bottom, true);
        labelText = a.getString(ResourceIds.StyleableRes2.im_chat_GroupDetailItem_label_text);
        contentText = a.getString(ResourceIds.StyleableRes2.im_chat_GroupDetailItem_content_text);
        nextTo = a.getBoolean(ResourceIds.StyleableRes2.im_chat_GroupDetailItem_next_to, false);
        contentMultiLine = a.getBoolean(ResourceIds.StyleableRes2.im_chat_GroupDetailItem_content_text_multi_line, false);
        rightIconResId = a.getResourceId(ResourceIds.StyleableRes2.im_chat_GroupDetailItem_right_icon, 0);
        // The TypedArray is shared and must be handed back once read; no values are read from it
        // after this.
        a.recycle();
    }

    private void refreshAll() {
        if (contentMultiLine) {
            applyMultiLine();
        }
        updateTopBoundary();
        updateBottomBoundary();
        updateLabelText();
        updateContentText();
        updateRightIcon();
    }

    private void updateRightIcon() {
        // The icon is only ever made visible here, never hidden, since a zero id skips the whole
        // block.
        if (rightIconResId != 0) {
            rightIconView.setVisibility(VISIBLE);
            rightIconView.setImageResource(rightIconResId);
        }
    }

    private void applyMultiLine() {
        // Lifts the single-line limit and turns off the ellipsis, so long content wraps onto more
        // lines rather than being cut off with an ellipsis.
        contentView.setSingleLine(false);
        contentView.setEllipsize(null);
    }

    private void updateContentText() {
        // Null becomes an empty string before use, so getContentText returns "" rather than null
        // after setContentText(null).
        if (contentText == null) {
            contentText = "";
        }

        //调整文本方向
        try {
            // TextGravityHelper throws on null arguments, and the catch keeps a failure here from
            // stopping the text from being set. During construction the view has no width yet, so
            // the helper leaves the text right-aligned (END).
            TextGravityHelper.adjustGravity(contentView, contentText);

        } catch (Exception e) {
            e.printStackTrace();
        }
        contentView.setText(contentText);
    }

    private void updateLabelText() {
        // As with the content, a null label is stored back as "", which is what getLabelText then
        // returns.
        if (labelText == null) {
            labelText = "";
        }

        labelView.setText(labelText);
    }

    private void updateBottomBoundary() {
        if (bottomBoundaryVisible) {
            bottomBoundaryView.setVisibility(VISIBLE);
        } else {
            bottomBoundaryView.setVisibility(GONE);
        }

    }

    private void updateTopBoundary() {
        if (topBoundaryVisible) {
            topBoundaryView.setVisibility(VISIBLE);
        } else {
            topBoundaryView.setVisibility(GONE);
        }
    }

    public void setBoundaryTop(boolean pBoundaryTop) {
        topBoundaryVisible = pBoundaryTop;

        updateTopBoundary();
    }

    public void setBoundaryBottom(boolean pBoundaryBottom) {
        bottomBoundaryVisible = pBoundaryBottom;

        updateBottomBoundary();
    }

    public String getLabelText() {
        return labelText;
    }

    public void setLabelText(String pLabelText) {
        labelText = pLabelText;

        updateLabelText();
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String pContentText) {
        contentText = pContentText;

        updateContentText();
    }

    public void setNextTo(boolean pNextTo) {
        // Only stores the flag; no shown method reads it or updates a view from it.
        nextTo = pNextTo;
    }

    /**
     * Gives callers the content TextView itself, so changes made through it bypass contentText and
     * are not seen by getContentText.
     */
    public TextView getTvContent() {
        return contentView;
    }
    /**
     * 改变控件显示与隐藏
     */
    public void setContentTextVisib(boolean isVisib){
        if(isVisib){
            contentView.setVisibility(VISIBLE);
        }else{
            contentView.setVisibility(GONE);
        }
    }

}
