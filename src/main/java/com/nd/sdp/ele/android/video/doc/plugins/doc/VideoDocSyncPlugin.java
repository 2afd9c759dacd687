/*
 * Button that brings the document back to the page matching the video's playback time. After each
 * page turn the page for the current time is computed. If the user is on a different page, sync
 * mode starts, the session's automatic page turning is switched off and the button appears. A
 * click leaves sync mode, turns automatic paging back on, jumps to the computed page and hides the
 * button.
 */
package com.nd.sdp.ele.android.video.doc.plugins.doc;

import android.view.View;
import android.widget.ImageButton;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.ele.android.video.doc.DocResources;
import com.nd.sdp.ele.android.video.doc.DocSession;
import com.nd.sdp.ele.android.video.doc.model.VideoDocPage;

import java.util.List;

/**
 * 回到视频时间对应PPT页面
 */
public class VideoDocSyncPlugin extends ReaderPlugin implements View.OnClickListener {
    private ImageButton mBtnSync;
    /**
     * True while the shown page differs from the time's page and automatic turning is off.
     */
    private boolean mSyncMode = false;

    public VideoDocSyncPlugin(PluginContext context, PluginEntry pluginEntry){
        super(context, pluginEntry);
    }

    @Override
    public void onCreated(){
        super.onCreated();
        mBtnSync = (ImageButton) findViewById(DocResources.IdRes.btn_sync);
        mBtnSync.setOnClickListener(this);
    }

    @Override
    public void onClick(View v){
        mSyncMode = false;
        DocSession.getInstance(getAppId()).setAutoTurnPage(!mSyncMode);
        try {
            // Integer division truncates, so 45999 becomes 45; the result is compared against the
            // pages' getDuration values.
            long time = DocSession.getInstance(getAppId()).getPlaybackTime() / 1000;
            List pages = getDocument().getPageList();
            int pageNumber = getTargetPageNumber(time, pages);
            gotoPageNumber(pageNumber);
        }catch (IllegalArgumentException ex){
            ex.printStackTrace();
        }
        hide();
    }

    @Override
    public boolean onBeforePageChanged(int oldPage, int newPage){
        return super.onBeforePageChanged(oldPage, newPage);
    }

    @Override
    public void onAfterPageChanged(int pageNumber){
        super.onAfterPageChanged(pageNumber);
        // Once in sync mode, further turns are not checked, so the button stays until it is
        // clicked.
        if(!mSyncMode) {
            try {
                long time = DocSession.getInstance(getAppId()).getPlaybackTime() / 1000;
                List pages = getDocument().getPageList();
                int targetPageNumber = getTargetPageNumber(time, pages);
                if(targetPageNumber != pageNumber){
                    mSyncMode = true;
                    DocSession.getInstance(getAppId()).setAutoTurnPage(!mSyncMode);
                    show();
                }
            }catch (IllegalArgumentException ex){
                ex.printStackTrace();
            }
        }
    }

    //根据时间计算对应哪一页
    public int getTargetPageNumber(long time, List<VideoDocPage> pages) throws IllegalArgumentException{
        // Takes the number of the last page in list order whose getDuration value is at most time.
        // For example, with values 0, 30 and 90 on pages 1 to 3 and a time of 45, pages 1 and 2
        // match and 2 is returned. Returns -1 when the list is empty or no page matches; any
        // exception while scanning is rethrown as IllegalArgumentException.
        int targetPageNumber = -1;
        try {
            for (int i = 0; i < pages.size(); i++) {
                VideoDocPage page = pages.get(i);
                int duration = page.getDuration();
                if (time >= duration) {
                    targetPageNumber = page.getNumber();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            throw new IllegalArgumentException("get target page number fail");
        }
        return targetPageNumber;
    }
}
