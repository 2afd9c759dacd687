/*
 * Shows a pop-up ListView with one row per page of the document held by the app's DocSession, and
 * seeks the session to a page when its row is tapped. onCreated must run before the adapter serves
 * rows, because it sets the inflater and document that PageAdapter and its PageHolder read. Each
 * row is labelled from its position plus one and is highlighted when that number equals the
 * session's current page. The adapter asks DocSession for the count and the current page on every
 * call, so the list follows the session while the document itself stays cached.
 */
package com.nd.sdp.ele.android.video.doc.plugins.video;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.model.Page;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.doc.DocResources;
import com.nd.sdp.ele.android.video.doc.DocSession;

/**
 * Pop-up list of document pages. Tapping a row seeks the shared DocSession to that row's page and
 * hides the list.
 */
public class VideoDocPageListPlugin extends VideoPlugin implements AdapterView.OnItemClickListener {

    private ListView mLvPage;
    private PageAdapter mAdapter;
    /**
     * Set in onCreated; PageHolder's field initializers inflate with it, so creating a holder
     * before onCreated would throw a NullPointerException.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Cached once in onCreated, while getCount asks DocSession each time, so both must describe
     * the same document.
     */
    private Document mDocument;

    public VideoDocPageListPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        mLayoutInflater = LayoutInflater.from(getContext());
        mDocument = DocSession.getInstance(getAppId()).getDocument();
        mLvPage = (ListView) getView().findViewById(DocResources.IdRes.lv_page);
        mAdapter = new PageAdapter();
        // The adapter is attached before the selection below so that there are rows to select.
        mLvPage.setAdapter(mAdapter);
        mLvPage.setOnItemClickListener(this);
        // Scrolls to the current page's row (getCurrentPage() is one-based). bind()
        // highlights the same row.
        int pageNumber = DocSession.getInstance(getAppId()).getCurrentPage();
        mLvPage.setSelection(pageNumber - 1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are zero-based, page numbers one-based.
        DocSession.getInstance(getAppId()).seekToPage(position + 1);
        // hide() runs after every tap, even when the tapped page is already the current one.
        hide();
    }

    class PageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The row count comes from getPageCount(), so it must not exceed the size of the
            // document's page list, or get() throws.
            return DocSession.getInstance(getAppId()).getPageCount();
        }

        @Override
        public Object getItem(int position) {
            return mDocument.getPageList().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the page's own number, not its position in the list.
            return mDocument.getPageList().get(position).getNumber();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row brings its holder in its tag; otherwise a new holder inflates a fresh
            // row. The tag is then set on the holder's own view, so the next recycle finds it
            // again.
            PageHolder holder = convertView != null ? (PageHolder) convertView.getTag() : new PageHolder();
            holder.getItemView().setTag(holder);
            Document document = mDocument;
            return holder.bind(document.getPageList().get(position), position);
        }

        class PageHolder {
            /**
             * Inflated with a null parent, so the row layout's root layout_ attributes are not
             * resolved against the ListView.
             */
            private View itemView = mLayoutInflater.inflate(DocResources.LayoutRes.plt_vd_item_page, null);
            private TextView pageText = (TextView) itemView.findViewById(DocResources.IdRes.tv_page);

            public View getItemView() {
                return itemView;
            }

            public View bind(Page data, int position) {
                // The label comes from position + 1, not from data.getNumber(); for row index 2
                // the format string receives 3.
                String text = String.format(getContext().getResources().getString(DocResources.StringRes.plt_vd_page_at), position + 1);
                pageText.setText(text);
                // Both branches set the selected state because a recycled row still carries the
                // state of the row it showed before.
                if (DocSession.getInstance(getAppId()).getCurrentPage() == position + 1) {
                    pageText.setSelected(true);
                } else {
                    pageText.setSelected(false);
                }
                return getItemView();
            }
        }
    }

}
