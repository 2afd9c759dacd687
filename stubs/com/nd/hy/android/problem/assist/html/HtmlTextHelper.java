/*
 * Stand-in for the maker's question-text helper (com.nd.hy.android.problem.assist.html), which no registry
 * serves: shows HTML question text in a TextView, led by the quiz-type spacing and followed by the score,
 * and hands the view's layout pass to the given listener.
 */
package com.nd.hy.android.problem.assist.html;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public final class HtmlTextHelper {

    private HtmlTextHelper() {
    }

    public static void setHtmlText(TextView textView, String content, Activity activity, String quizTypeSpace,
                                   String score, ViewTreeObserver.OnGlobalLayoutListener listener) {
        StringBuilder html = new StringBuilder();
        if (!TextUtils.isEmpty(quizTypeSpace)) {
            html.append(quizTypeSpace);
        }
        if (content != null) {
            html.append(content);
        }
        if (!TextUtils.isEmpty(score)) {
            html.append(score);
        }
        textView.setText(Html.fromHtml(html.toString()));
        if (listener != null) {
            textView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        }
    }
}
