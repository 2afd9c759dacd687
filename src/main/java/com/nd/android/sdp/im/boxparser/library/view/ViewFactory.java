/*
 * Maps jsoup elements to views. createGroup picks a grid view by tag and class, and createLeaf
 * picks the content view for a column from its child elements.
 */
package com.nd.android.sdp.im.boxparser.library.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.sdp.im.boxparser.library.exception.ParseException;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 控件的工厂类
 *
 */
public class ViewFactory {
    public static View createGroup(Context pContext, Element pElement) throws ParseException {
        ViewGroup root;
        String className = pElement.attr("class");
        if (className == null) {
            throw new ParseException("Element without class");
        }
        // The hr tag is checked first, before any class test, so it becomes an HrView whatever its
        // class.
        if (pElement.tagName().equals("hr")) {
            root = new HrView(pContext, pElement);
        } else if(className.contains("row")) {
            root = new RowView(pContext, pElement);
        } else if(className.contains("col-")){
            root = new ColumnView(pContext, pElement);
        } else {
            throw new ParseException("Element with unknow class");
        }
        return root;
    }

    /**
     * 创建最终需要显示的元素
     * @param pContext 上下文
     * @param pLeafElements 最底层的element
     * @param pWeight element 的 weight
     * @return 最终显示的View
     */
    public static View createLeaf(Context pContext, Elements pLeafElements, int pWeight) {
        View leafView;
        // Only a single child element gets a special view, and the first matching class in this
        // order wins. Zero or several children always give a plain BoxTextView.
        if (pLeafElements.size() == 1){
            Element pLeafElement = pLeafElements.get(0);
            if (pLeafElement.hasClass("img-square")) {
                leafView = new BoxImageView(pContext, pLeafElement, pWeight);
            }
            else if (pLeafElement.hasClass("btn-default")) {
                leafView = new ButtonView(pContext, pLeafElement);
                // ButtonView has already read background-color in its constructor, so the style is
                // rewritten only afterwards. Later reads of this element, such as the column's
                // HTML given to the spanner, then no longer find background-color.
                String styleNew = pLeafElement.attr("style").replaceAll("background-color", "background-invalid");
                pLeafElement.attr("style",styleNew);
            }
            else if (pLeafElement.hasClass("arrow-default")) {
                leafView = new ArrowView(pContext, pLeafElement);
            }
            else if (pLeafElement.hasClass("img-circle")) {
                leafView = new CircleImageView(pContext, pLeafElement, pWeight);
            }
            else {
                leafView = new BoxTextView(pContext);
            }
        }
        else {
            leafView = new BoxTextView(pContext);
        }
        return leafView;
    }
}
