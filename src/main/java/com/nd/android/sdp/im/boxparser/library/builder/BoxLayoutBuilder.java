/*
 * Renders box markup into a LinearLayout: parse renames the box tags to body, escapes whitespace
 * inside span text, parses the result with Jsoup and turns each selected child of the body into a
 * view via ViewFactory. The converted markup, dataId and config are kept as a cache key, so a
 * repeated call with the same input returns the stored body without rebuilding anything. The
 * stored body then backs getWeight, which sums column weights per row, and onClick, which forwards
 * the body's data-href to the configured SpanClickListener.
 */
package com.nd.android.sdp.im.boxparser.library.builder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.sdp.im.boxparser.library.BoxConfig;
import com.nd.android.sdp.im.boxparser.library.SpanClickListener;
import com.nd.android.sdp.im.boxparser.library.exception.ParseException;
import com.nd.android.sdp.im.boxparser.library.util.BoxUtils;
import com.nd.android.sdp.im.boxparser.library.view.ChildLoader;
import com.nd.android.sdp.im.boxparser.library.view.ColumnView;
import com.nd.android.sdp.im.boxparser.library.view.ViewFactory;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class BoxLayoutBuilder implements View.OnClickListener, BoxRenderer {

    /**
     * Parsed body of the last build; null until parse first runs, which getWeight checks for.
     */
    private Element body;
    private BoxConfig config;
    /**
     * Markup after the box-to-body rename but before span whitespace escaping; it serves only as
     * the cache key.
     */
    private String rawData;
    @Nullable
    private String dataId;

    public BoxLayoutBuilder() {
    }

    @Override
    public Element parse(@NonNull View rootView, @NonNull LinearLayout linearLayout, @NonNull String pData, @NonNull BoxConfig config, @Nullable String dataId) {
        // Renaming box to body lets Jsoup treat the box as the document body, so body() and its
        // attributes and style map describe the box itself.
        pData = pData.replaceAll("<box", "<body").replaceAll("</box>", "</body>");
        // Identical converted markup, dataId and config return the cached body without rebuilding
        // views.
        if (pData.equals(rawData) && TextUtils.equals(dataId, this.dataId) && config == this.config) {
            return body;
        } else {
            this.dataId = dataId;

            rawData = pData;
            this.config = config;

            final Context context = linearLayout.getContext();

            if (linearLayout.getChildCount() > 0) {
                linearLayout.removeAllViews();
            }

            //处理文本中的空格&回车符
            Pattern p = Pattern.compile("(?<=<(span)>)([\\s\\S]*?)(?=</(span)>)");//在<span></span>里寻找所有空格和回车的文本
            StringBuilder rawBuilder = new StringBuilder(rawData);
            Matcher matcher = p.matcher(rawBuilder);

            // The lookbehind matches only a bare <span> tag, so spans with attributes are left
            // untouched; e.g. "<span>a b</span>" becomes "<span>a&nbsp;b</span>". The loop ends
            // because a rewritten group has no space or newline left and is passed over on the
            // next scan.
            while (matcher.find()) {
                String group = matcher.group();
                if (group.contains(" ") || group.contains("\n")) {
                    String target = group.replaceAll(" ", "&nbsp;").replaceAll("\n", "<br/>");
                    rawBuilder.replace(matcher.start(), matcher.end(), target);
                    //替换后文本长度改变，重新从头匹配
                    matcher = p.matcher(rawBuilder);
                }
            }
            Document jsoup = Jsoup.parse(rawBuilder.toString());
            body = jsoup.body();

            try {
                // In table-cell or table-block mode a missing dataId throws, and the outer catch
                // swallows it, so no views are added and the click listener is left as it was.
                final Elements children = selectChildren(dataId);
                for (final Element child : children) {
                    View element = null;
                    // A child that fails to parse is skipped, and the remaining children are still
                    // added.
                    try {
                        element = ViewFactory.createGroup(context, child);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (element != null) {
                        linearLayout.addView(element);
                        // Children are loaded only after the group has been attached to the
                        // layout.
                        if (element instanceof ChildLoader) {
                            ((ChildLoader) element).loadChildren();
                        }
                    }
                }
                // The whole layout becomes clickable only when getValidHref yields a non-empty
                // href; otherwise any listener from an earlier build is cleared.
                final String dataHref = BoxUtils.getValidHref(body.attr("data-href"));
                if (!TextUtils.isEmpty(dataHref)) {
                    linearLayout.setOnClickListener(this);
                } else {
                    linearLayout.setOnClickListener(null);
                    linearLayout.setClickable(false);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return body;
        }
    }

    /**
     * Chooses the elements that become top-level views: when the body's display is table-cell or
     * table-block, the children of the element whose id is dataId (an empty list if there is no
     * such element); otherwise the body's direct children.
     */
    private Elements selectChildren(@Nullable String dataId) throws ParseException {
        Elements children;
        Map<?, ?> bodyAttrs = BoxUtils.getStyleMap(body);
        String bodyDisplay = (String) bodyAttrs.get("display");
        if ("table-cell".equals(bodyDisplay) ||
                "table-block".equals(bodyDisplay)) {
            if (TextUtils.isEmpty(dataId)) {
                throw new ParseException("Error for parse Display Cell");
            }
            Element dataElement = body.getElementById(dataId);
            if (dataElement == null) {
                children = new Elements();
            } else {
                children = dataElement.children();
            }
        } else {
            children = body.children();
        }
        return children;
    }

    @Override
    public BoxConfig getConfig() {
        return config;
    }

    @Override
    public boolean hasWeight() {
        // getWeight returns 6 whenever width is not auto, so this is true only for an auto-width
        // body whose widest row does not sum to exactly 6.
        return getWeight() != 6;
    }

    @Override
    public void onClick(View v) {
        // Sends the raw data-href attribute, not the getValidHref result that decided whether the
        // layout is clickable.
        SpanClickListener onSpanClick = config.getSpanClickListener();
        if (onSpanClick != null) {
            onSpanClick.onSpanClick(body.attr("data-href"));
        }
    }

    @Override
    public int getWeight() {
        if (body != null && "auto".equals(BoxUtils.getStyleMap(body).get("width")))
            return computeMaxWeight();
        else
            return 6;
    }

    /**
     * Scopes to the dataId element when one is given (returning 0 if it is absent), then returns
     * the largest per-row sum of ColumnView.parseWeight over each "row" element's direct children;
     * e.g. rows with weights 2+3 and 4 give 5, and no rows give 0.
     */
    private int computeMaxWeight() {
        Element dataElement = body;
        if (!TextUtils.isEmpty(dataId)) {
            dataElement = body.getElementById(dataId);
            if (dataElement == null) {
                return 0;
            }
        }
        Elements rows = dataElement.getElementsByClass("row");
        int maxWeight = 0;
        for (Element row : rows) {
            int columnSum = 0;
            Elements columns = row.children();
            for (Element column : columns) {
                int weight = ColumnView.parseWeight(column);
                columnSum += weight;
            }
            if (columnSum > maxWeight) {
                maxWeight = columnSum;
            }
        }
        return maxWeight;
    }
}
