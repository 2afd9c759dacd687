/*
 * A vertical LinearLayout that renders box markup into itself through a BoxLayoutBuilder. It also
 * acts as the ConfigProvider that nested views find by walking up their parents. getConfig,
 * isAutoWidth and getBoxWeightSum all delegate to the same builder instance that parse uses.
 */
package com.nd.android.sdp.im.boxparser.library;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.nd.android.sdp.im.boxparser.library.exception.ParseException;
import com.nd.android.sdp.im.boxparser.library.builder.BoxLayoutBuilder;
import com.nd.android.sdp.im.boxparser.library.util.BoxUtils;

/**
 * 将Box内容自动设置为自动高度的复杂布局
 */
// TODO: 支持side-wrapper-left 向左偏移
public class BoxContent extends LinearLayout implements ConfigProvider {
    private BoxLayoutBuilder parser;

    public BoxContent(Context context) {
        super(context);
        init();
    }

    public BoxContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        BoxUtils.init(getContext());
        this.setOrientation(LinearLayout.VERTICAL);
        parser = new BoxLayoutBuilder();
    }

    /**
     * 按给定的配置解析并显示内容
     */
    public void parse(@NonNull String data, @NonNull BoxConfig config, @NonNull String dataId) throws ParseException {
        // This view is passed as both the first and the second argument, whereas BoxView passes
        // itself and a separate inner container.
        parser.parse(this, this, data, config, dataId);
    }

    @Override
    public BoxConfig getConfig() {
        return parser.getConfig();
    }

    /**
     * 获取一个标志，表明是否启用了虚假自动宽度。
     *
     * @return 如果启用，则行布局不设置weightSum。
     */
    @Override
    public boolean isAutoWidth() {
        // Row views read this when they attach. When it is true they leave weightSum unset, so
        // their width is split by the sum of the column weights.
        return parser.hasWeight();
    }

    public int getBoxWeightSum() {
        return parser.getWeight();
    }

    /**
     * 设置长按监听器
     *
     * @param l 长按监听器
     */
    public void setOnLongClickListenerFix(OnLongClickListener l) {
        // Sets the listener on this view itself, because the content is laid out directly inside
        // it.
        this.setOnLongClickListener(l);
    }
}
