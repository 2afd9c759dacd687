/*
 * A CardView that renders box markup into an inner vertical LinearLayout and serves as the
 * ConfigProvider for the views inside it. init sets the corner radius, background, elevation and
 * compat padding, and adds the container. render then passes the markup to a BoxLayoutBuilder and
 * recolours the card from the body element's background-color style. extractSummary is a separate
 * static helper that reads the data-summary attribute without building any views.
 */
package com.nd.android.sdp.im.boxparser.library;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.android.sdp.im.boxparser.library.exception.ParseException;
import com.nd.android.sdp.im.boxparser.library.builder.BoxLayoutBuilder;
import com.nd.android.sdp.im.boxparser.library.builder.BoxRenderer;
import com.nd.android.sdp.im.boxparser.library.util.BoxUtils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * 将Box内容自动设置为自动高度的复杂布局
 */
// TODO: 支持side-wrapper-left 向左偏移
public class BoxView extends CardView implements ConfigProvider {
    public BoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BoxView(Context context) {
        super(context);
        init();
    }

    private BoxRenderer parser;
    private LinearLayout container;

    private void init() {
        BoxUtils.init(getContext());

        setRadius(getResources().getDimensionPixelSize(R.dimen.boxview_radius));

        setCardBackgroundColor(getResources().getColor(R.color.msg_box_view_bg));
        Context context = getContext();
        container = new LinearLayout(context);
        // The container fills the card's width and wraps its height, so the card grows with the
        // rows added to it.
        addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.VERTICAL);
        setCardElevation(getResources().getDimensionPixelSize(R.dimen.boxview_elevation));
        setUseCompatPadding(true);
        parser = new BoxLayoutBuilder();
    }


    public void render(String pData, BoxConfig pConfig) throws ParseException {
        // The rows go into the inner container rather than the card itself; no data id is passed
        // here.
        Element bodyElement = parser.parse(this, container, pData, pConfig, null);
        String bgColor = BoxUtils.parseStyles(bodyElement).get("background-color");
        // When no background-color is given, the default colour is set again, so a colour from an
        // earlier render on the same view does not carry over.
        if (!TextUtils.isEmpty(bgColor)) {
            int bgColorInt = net.nightwhistler.htmlspanner.a.a_2.a(bgColor);
            setCardBackgroundColor(bgColorInt);
        } else {
            setCardBackgroundColor(getResources().getColor(R.color.msg_box_view_bg));
        }
    }

    public static String extractSummary(String pRawData){
        // Turning the box tags into body tags makes jsoup treat the box as the document body. For
        // example, '<box data-summary="Hi">…</box>' gives "Hi", and a box without the attribute
        // gives an empty string.
        String data = pRawData.replaceAll("<box", "<body").replaceAll("</box>", "</body>");
        Document jsoup = Jsoup.parse(data);
        Element body = jsoup.body();
        return body != null ? body.attr("data-summary") : "";
    }

    /**
     * 为内容容器设置长按监听器
     *
     * @param l 长按监听器
     */
    public void setOnLongClickListenerFix(OnLongClickListener l) {
        // Set on the container rather than on the card, since the container covers the rendered
        // content.
        container.setOnLongClickListener(l);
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
        return parser.hasWeight();
    }

    public int getBoxWeightSum() {
        return parser.getWeight();
    }
}
