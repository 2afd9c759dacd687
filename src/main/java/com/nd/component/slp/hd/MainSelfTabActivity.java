/*
 * Shows the custom tab page with a counter of new tags and a row that opens the tab-settings page.
 * onCreate reads the count once from MainComponentTagsUtils. A tap on the row navigates away,
 * hides the counter locally and fires a badge-change event so the tab bar badge for this page is
 * hidden too.
 */
package com.nd.component.slp.hd;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.component.slp.hd.utils.MainComponentTagsUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 自定义 Tab页
 */
public class MainSelfTabActivity extends Activity {
    private TextView mTvTagCountMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slp_maincomponent_self_tab);
        mTvTagCountMsg = (TextView) findViewById(R.id.tv_tag_count_msg);

        // The counter is shown only for a positive count. INVISIBLE keeps its layout space, so the
        // row does not shift.
        int newcount = MainComponentTagsUtils.getNewCountFromMore(this);
        if (newcount > 0) {
            mTvTagCountMsg.setText(String.valueOf(newcount));
            mTvTagCountMsg.setVisibility(View.VISIBLE);
        } else {
            mTvTagCountMsg.setVisibility(View.INVISIBLE);
        }
        initEvent();
    }

    private void initEvent() {
        findViewById(R.id.rl_set_tags).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If encoding fails, pageurl stays "" and goPage is still called with it.
                String pageurl = "";
                try {
                    // The source URI is URL-encoded so that its own "://" and "/" survive as a
                    // single query value.
                    pageurl = "cmp://com.nd.smartcan.appfactory.demo.main_component/set_tab?source_uri=" + URLEncoder.encode("cmp://com.nd.smartcan.appfactory.demo.main_component/main_self_tab","utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                AppFactory.instance().goPage(MainSelfTabActivity.this,pageurl);
                mTvTagCountMsg.setVisibility(View.INVISIBLE);

                // A HAVE_MSG badge marked not visible tells the handler to clear this page's
                // badge.
                BadgetStatus status = new BadgetStatus();
                status.setType(ProtocolConstant.TYPE_BADGET.HAVE_MSG);
                status.setIsVisible(false);
                MapScriptable param = new MapScriptable();
                param.put(MainContainerConstant.KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM, status);
                // The page name matches the last path segment of the source URI passed above.
                param.put(MainContainerConstant.KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM_PAGE_NAME, "main_self_tab");
                AppFactory.instance().triggerEvent(MainSelfTabActivity.this, MainContainerConstant.HANDLER_BADGET_CHANGE_EVENT, param);
            }
        });

    }

}
