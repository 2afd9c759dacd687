/*
 * Once loading completes, it hands the document to the first render plugin able to open it, and it
 * restores and saves the reading position. The start page comes from the document when its current
 * page is nonzero. Otherwise it comes from private shared preferences under the Page class name
 * plus the document id, and every page change is saved there. open runs from onDocLoadingComplete,
 * and the start page is applied later in onAfterDocOpen.
 */
package com.nd.sdp.ele.android.reader.plugins;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.PageControl;
import com.nd.sdp.ele.android.reader.core.PluginDispatcher;
import com.nd.sdp.ele.android.reader.core.exception.RenderFoundException;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.model.Page;
import com.nd.sdp.ele.android.reader.plugins.render.RenderPlugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 打开文档
 */
public class DocOpenPlugin extends ReaderPlugin {

    protected Document mDocument;
    /**
     * Set right after the superclass constructor returns, so getContext must already work at that
     * point.
     */
    private SharedPreferences mSharedPreferences = getContext().getSharedPreferences(DocOpenPlugin.class.getSimpleName(), Context.MODE_PRIVATE);

    public DocOpenPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    /**
     * The document is stored before open, which reads it.
     */
    @Override
    public void onDocLoadingComplete(Document document) {
        super.onDocLoadingComplete(document);
        mDocument = document;
        open();
    }

    /**
     * Every page change is written at once, so a restart resumes on the last page shown.
     */
    @Override
    public void onAfterPageChanged(int pageNumber) {
        super.onAfterPageChanged(pageNumber);
        savePageNumber(pageNumber);
    }

    @Override
    public void onAfterDocOpen(Document document) {
        int pageNumber = getSavedPageNumber();
        // Page numbers start at 1. A saved value above the page count resets to 1 and
        // is saved again.
        if (pageNumber < 1) {
            // PDF页码从1开始
            pageNumber = 1;
        } else if (pageNumber > getPageCount()) {
            pageNumber = 1;
            savePageNumber(pageNumber);
        }
        gotoPageNumber(pageNumber);
    }

    /**
     * 打开文档
     */
    private void open() {
        // Tries render plugins in manager order. The first one that opens the document becomes the
        // renderer. Failed ones are hidden and made inactive; those after the winner are not
        // touched. When none opens it, the loading fails.
        if (mDocument != null) {
            // Candidates come in the plugin manager's own order, which decides which renderer
            // wins.
            List<RenderPlugin> renderPlugins = getRenderPlugins();
            boolean opened = false;
            for (RenderPlugin plugin : renderPlugins) {
                try {
                    PageControl render = plugin.open(mDocument);
                    getReaderPlayer().setPageRenderer(render);
                    plugin.setIsActive(true);
                    plugin.show();
                    opened = true;
                    break;
                } catch (RenderFoundException e) {
                    plugin.setIsActive(false);
                    plugin.hide();
                }
            }
            if (!opened) {
                // The failure goes out as a loading failure through the app's PluginDispatcher.
                PluginDispatcher.getInstance(getAppId()).onDocLoadingFailed(new RenderFoundException());
            }
        }
    }

    /**
     * Keeps only the RenderPlugin instances from the manager's list, in their original order.
     */
    private List<RenderPlugin> getRenderPlugins() {
        List<RenderPlugin> pluginList = new ArrayList<>();
        List<Plugin> plugins = getPluginContext().getPluginManager().getPlugins();

        Iterator<Plugin> pluginIterator = plugins.iterator();
        while (pluginIterator.hasNext()) {
            Plugin plugin = pluginIterator.next();
            if (plugin instanceof RenderPlugin) {
                pluginList.add((RenderPlugin) plugin);
            }
        }
        return pluginList;
    }

    /**
     * A nonzero current page on the document wins. Otherwise the stored value is used, with 1 as
     * the default. Example: curPage 0 and a stored 7 give 7; curPage 0 and nothing stored give 1.
     */
    private int getSavedPageNumber() {
        return mDocument.getCurPage() == 0 ? mSharedPreferences.getInt(Page.class.getName() + getDocument().getId(), 1) : mDocument.getCurPage();
    }

    private void savePageNumber(int pageNumber) {
        // commit writes to disk synchronously on the calling thread.
        mSharedPreferences.edit().putInt(Page.class.getName() + getDocument().getId(), pageNumber).commit();
    }
}
