/*
 * Hosts the reader for one document, passed in the launching intent as a serialized Params under
 * the key "params". onCreate checks that extra, then initReader builds a ReaderPlayer in the
 * fr_reader container and calls reload. When the plugin application reports it has started, the
 * document is handed to the player through a content provider. onBackPressed stops the player and
 * drops the reference.
 */
package com.nd.hy.android.reader.biz;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.reader.biz.cmp.Params;
import com.nd.sdp.ele.android.reader.ContentProvider;
import com.nd.sdp.ele.android.reader.ReaderConfiguration;
import com.nd.sdp.ele.android.reader.ReaderPlayer;
import com.nd.sdp.ele.android.reader.core.listener.DocLoadingListener;
import com.nd.sdp.ele.android.reader.activity.ActivityReaderHost;

public class ReaderActivity extends FragmentActivity {

    private ReaderPlayer reader;

    private Params params;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_rb_activity_reader);
        // Without the extra, the activity shows a message and finishes before initReader runs, so
        // reader stays null.
        if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("params") != null) {
            params = (Params) getIntent().getExtras().getSerializable("params");
            initReader();
        } else {
            Toast.makeText(this, "文档参数错误", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    protected void initReader() {
        // Falls back to the bundled configuration name when the caller gave no plugin path.
        String pluginPath = params.getPluginConfig() == null ?
                "hy_rd_biz_configuration.xml" : params.getPluginConfig();
        ReaderConfiguration readerConfiguration = new ReaderConfiguration
                .ReaderConfigurationBuilder()
                .setPluginPath(pluginPath)
                .build();

        reader = new ReaderPlayer.ReaderPlayerBuilder()
                .setContainerId(R.id.fr_reader)
                .setAppDelegate(new ActivityReaderHost(this) {
                    @Override public void setFullScreen(boolean flag) {
                        super.setFullScreen(flag);
                        // Tells the player after the host has switched full-screen mode.
                        reader.onFullScreenChanged();
                    }
                })
                .setConfiguration(readerConfiguration)
                .setFitWidth(params.isFitWidth())
                .build();

        reader.addApplicationListener(new PluginApplication.ApplicationListener() {
            @Override public void onApplicationStart(Object app) {
                // The content provider is set only once the plugin application reports that it has
                // started.
                loadDocument();
            }

            @Override public void onApplicationStop(Object app) {
            }
        });
        reader.reload();
    }

    private void loadDocument() {
        reader.setContentProvider(new ContentProvider() {
            @Override public void loadContent(DocLoadingListener listener) {
                // Completes loading at once with the already parsed document; nothing is fetched
                // here.
                listener.onDocLoadingComplete(params.getDocument());
            }
        });
    }

    @Override public void onBackPressed() {
        if (reader != null) {
            reader.stop();
            // Clearing the field makes a second back press skip stop.
            reader = null;
        }
        super.onBackPressed();
    }
}
