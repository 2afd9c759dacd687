/*
 * A grid column that gets its LinearLayout weight from a col-N class and fills itself with one
 * leaf view made from its child elements. When the leaf is a TextView, the column's HTML is turned
 * into a Spannable off the main thread and set on the leaf. The spanner adds handlers for button,
 * img and span tags, and buttons get link, disabled and arrow spans. Clicks on the column and on
 * LinkSpans are looked up through BoxConfig.fromView, so the column must sit inside a
 * ConfigProvider.
 */
package com.nd.android.sdp.im.boxparser.library.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.sdp.im.boxparser.library.BoxConfig;
import com.nd.android.sdp.im.boxparser.library.SpanClickListener;
import com.nd.android.sdp.im.boxparser.library.SpannableDecoder;
import com.nd.android.sdp.im.boxparser.library.handler.ImageTagHandler;
import com.nd.android.sdp.im.boxparser.library.span.LinkSpan;
import com.nd.android.sdp.im.boxparser.library.util.BoxUtils;

import java.util.HashMap;
import java.util.Set;

import net.nightwhistler.htmlspanner.style.Style;

import org.htmlcleaner.TagNode;
import org.jsoup.nodes.Element;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 列元素，以class中col-后的数值作为布局权重
 */
public class ColumnView extends FrameLayout implements View.OnClickListener, ChildLoader {
    /**
     * The column's jsoup element. Its children decide the leaf type, and its full inner HTML
     * becomes the leaf's text.
     */
    private final Element element;
    private final Context context;
    /**
     * Parsed once in the constructor; it is used as the layout weight and passed on to the leaf
     * view.
     */
    private int weight;

    @Override
    public void loadChildren() {
        // All children together produce a single leaf. More than one child, or none, gives a plain
        // BoxTextView.
        final View infoElement = ViewFactory.createLeaf(context, element.children(), weight);
        if (infoElement != null) {
            addView(infoElement);
            if (infoElement instanceof TextView) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        final TextView finalInfoElement = (TextView) infoElement;
                        // The markup is converted on an io thread and the result is set on the
                        // main thread. A failure only prints the stack trace and leaves the text
                        // unchanged.
                        Observable.create(new Observable.OnSubscribe<CharSequence>() {
                            @Override
                            public void call(Subscriber<? super CharSequence> subscriber) {
                                net.nightwhistler.htmlspanner.c htmlSpanner = createSpanner(finalInfoElement, context);
                                // Each plain space outside tags is sent as &nbsp;. For example 'a  b' becomes
                                // 'a&nbsp;&nbsp;b'.
                                String html = element.html().replaceAll(" (?![^<]*>)", "&nbsp;");
                                Spannable spannable = htmlSpanner.b(html);
                                LinkSpan[] spans = spannable.getSpans(0,
                                        spannable.length(), LinkSpan.class);
                                // A column whose text produced any LinkSpan is never passed to the
                                // SpannableDecoder, so extra decoding applies only to text without
                                // links.
                                if (spans.length == 0) {
                                    BoxConfig config = BoxConfig.fromView(ColumnView.this);
                                    SpannableDecoder extraDecoder = config.getSpanDecoder();
                                    if (extraDecoder != null) {
                                        spannable = extraDecoder.decode(spannable);
                                    }
                                }
                                subscriber.onNext(spannable);
                                subscriber.onCompleted();
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<CharSequence>() {
                                    @Override
                                    public void call(CharSequence spannable) {
                                        finalInfoElement.setText(spannable);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                });
                        // Alignment is set right away on the main thread; it does not wait for the
                        // text to arrive.
                        setElementAlign(finalInfoElement);
                    }
                });
            }
        }
    }

    /**
     * Reads the column's text-align style: "center" centres the text and "right" aligns it to the
     * end. "left", any other value or no value leaves the TextView's default gravity.
     */
    private void setElementAlign(TextView pFinalInfoElement) {
        HashMap<String, String> styles = BoxUtils.parseStyles(element);
        if (styles.containsKey("text-align")) {
            String align = styles.get("text-align");
            if (!align.equals("left")) {
                if (align.equals("center")) {
                    pFinalInfoElement.setGravity(Gravity.CENTER);
                } else if (align.equals("right")) {
                    pFinalInfoElement.setGravity(Gravity.END);
                }
            }
        }
    }

    /**
     * Returns a fresh spanner for each conversion. The button and span handlers share one
     * wrapHandler instance, and the img handler is given the leaf view that the images are
     * displayed in.
     */
    private net.nightwhistler.htmlspanner.c createSpanner(View pFinalInfoElement, Context pContext) {
        net.nightwhistler.htmlspanner.c htmlSpanner = new net.nightwhistler.htmlspanner.c();
        net.nightwhistler.htmlspanner.b.j wrapHandler = new net.nightwhistler.htmlspanner.b.j();
        htmlSpanner.a("button", new TagSpanHandler(pContext, wrapHandler));
        htmlSpanner.a("img", new ImageTagHandler(pFinalInfoElement));
        htmlSpanner.a("span", new net.nightwhistler.htmlspanner.b.a.c(wrapHandler));
        return htmlSpanner;
    }

    public ColumnView(Context context, Element pElement) {
        super(context);
        this.context = context;
        this.element = pElement;
        weight = parseWeight(pElement);
        // A width of 0 with a weight lets the parent row divide its width by weight. For example,
        // col-2 in a row with weightSum 6 takes two sixths of the width.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                weight);
        float margin = BoxUtils.dpToPx(context, 2);
        lp.leftMargin = (int) margin;
        lp.rightMargin = (int) margin;
        setLayoutParams(lp);

        String dataHref = BoxUtils.decodeHref(pElement.attr("data-href"));
        // A click listener is attached only when the decoded data-href is non-empty.
        if (!TextUtils.isEmpty(dataHref)) {
            this.setOnClickListener(this);
        }
    }

    /**
     * Takes the text after "col-" in every class that contains it, and the last one iterated wins.
     * For example, "col-3" gives 3 and "col-x" gives 1 after the parse error. An element with no
     * col- class gets 0.
     */
    public static int parseWeight(Element pElement) {
        int weight = 0;
        Set<String> classNames = pElement.classNames();
        for (String className : classNames) {
            int indexOf = className.indexOf("col-");
            if (indexOf >= 0) {
                try {
                    weight = Integer.parseInt(String.valueOf(className.substring(indexOf + "col-".length(), className.length())));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    weight = 1;
                }
            }
        }
        return weight;
    }

    @Override
    public void onClick(View v) {
        BoxConfig config = BoxConfig.fromView(this);
        SpanClickListener onSpanClick = config.getSpanClickListener();
        if (onSpanClick != null) {
            // The raw attribute is passed on, not the decoded value that was checked in the
            // constructor.
            onSpanClick.onSpanClick(element.attr("data-href"));
        }
    }

    /**
     * Extends the span tag handler for button tags. It appends an arrow image for class
     * arrow-default, and marks the button text as a link or greys it out when disabled="disabled".
     */
    private class TagSpanHandler extends net.nightwhistler.htmlspanner.b.a.c {
        private final Context context;

        public TagSpanHandler(Context pContext, net.nightwhistler.htmlspanner.b.j wrapHandler) {
            super(wrapHandler);
            context = pContext;
        }

        @Override
        public void a(TagNode node, SpannableStringBuilder builder, int start, int end, Style useStyle, net.nightwhistler.htmlspanner.e spanStack) {
            // The base handling runs first, so the arrow and link spans are added after whatever
            // the parent class has applied to the text.
            super.a(node, builder, start, end, useStyle, spanStack);

            String className = node.getAttributeByName("class");
            // Only a class attribute that is exactly "arrow-default" matches; a class list that
            // contains it among other classes does not.
            if (!TextUtils.isEmpty(className) && className.equals("arrow-default")) {
                builder.append("\uFFFC");
                BoxConfig config = BoxConfig.fromView(ColumnView.this);
                int arrawResId = config.getArrowResId();
                try {
                    // An id that names no drawable, such as the unset default of 0, ends in the
                    // caught exception. The placeholder character is then left without an image.
                    Drawable drawable = context.getResources().getDrawable(arrawResId);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight());
                    ImageSpan span = new ImageSpan(drawable);
                    // The span covers only the appended character.
                    spanStack.a(span, builder.length() - 1, builder.length());
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }

            boolean disabled = node.hasAttribute("disabled") && node.getAttributeByName("disabled").equals("disabled");
            if (!disabled) {
                String dataHref = BoxUtils.decodeHref(node.getAttributeByName("data-href"));
                if (!TextUtils.isEmpty(dataHref)) {
                    // The link covers everything from the button's start to the current end of the
                    // text, including an appended arrow, so tapping the arrow also follows the
                    // link.
                    spanStack.a(new LinkSpan(dataHref), start, builder.length());
                }
            } else {
                spanStack.a(new ForegroundColorSpan(Color.GRAY), start, builder.length());
            }
        }
    }
}
