/*
 * Fans out reader events from the loading, gesture, page, lifecycle, scroll and toolbar interfaces
 * to every plugin loaded for one app id, with one dispatcher kept per app id in a static map. Each
 * event fetches the plugin list afresh through the plugin frame and does nothing when no list is
 * available. Loading, after-page and toolbar events are posted to a plugin's view when it has one,
 * so they run later on that view's queue; otherwise they run at once on the caller's thread. The
 * before-page check, document open, lifecycle, scroll and tap events are always called directly.
 */
package com.nd.sdp.ele.android.reader.core;

import android.util.Log;
import android.view.MotionEvent;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.PluginFrame;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.sdp.ele.android.reader.core.listener.DocLoadingListener;
import com.nd.sdp.ele.android.reader.core.listener.GestureListener;
import com.nd.sdp.ele.android.reader.core.listener.LifecycleListener;
import com.nd.sdp.ele.android.reader.core.listener.PageChangeListener;
import com.nd.sdp.ele.android.reader.core.listener.ScrollListener;
import com.nd.sdp.ele.android.reader.core.listener.ToolBarListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginDispatcher implements DocLoadingListener, GestureListener, PageChangeListener, LifecycleListener, ScrollListener, ToolBarListener {

    private static final String TAG = PluginDispatcher.class.getSimpleName();

    /**
     * Plain HashMap keyed by app id, so getInstance returns null for any id that was never
     * registered.
     */
    private static Map<String, PluginDispatcher> INSTANCES = new HashMap<>();


    /**
     * Registering the same app id again replaces the earlier dispatcher with a new one.
     */
    public static void register(String appId) {
        INSTANCES.put(appId, new PluginDispatcher(appId));
    }

    public static PluginDispatcher getInstance(String appId) {
        return INSTANCES.get(appId);
    }


    /**
     * The only per-instance state; it selects which plugin application's plugins receive every
     * event.
     */
    private String appId;
    private PluginDispatcher(String appId) {
        this.appId = appId;
    }


    // 获取当前应用已加载的插件，无插件管理器时返回null
    private List<Plugin> getPlugins() {
        List<Plugin> plugins = null;
        // Looked up on every event rather than cached, so plugins added to or removed from the
        // manager are seen by the next event.
        PluginApplication pluginApplication = PluginFrame.getInstance().getPluginApplication(appId);
        if (pluginApplication!=null) {
            PluginManager pluginManager = pluginApplication.getPluginManager();
            if (pluginManager!=null) {
                plugins = pluginManager.getAllPlugins();
            }
        }

        return plugins;
    }


    @Override
    public void onDocLoadingComplete(final Document document) {
        List<Plugin> plugins = getPlugins();

        if (null != plugins) {
            for (final Plugin plugin : plugins) {
                // Every plugin the manager returns must be a ReaderPlugin; any other type makes
                // this cast throw ClassCastException, and delivery to the remaining plugins stops.
                final ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
                if(readerPlugin.getView()!=null){
                    // A posted callback runs after this method returns, so plugins without a view
                    // hear of completion before plugins that have one.
                    readerPlugin.getView().post(new Runnable() {
                        @Override
                        public void run() {
                            readerPlugin.onDocLoadingComplete(document);
                        }
                    });
                }else{
                    readerPlugin.onDocLoadingComplete(document);
                }
            }
        }
    }

    @Override
    public void onDocLoadingStart() {
        // Start carries no progress and no error: -1 with null selects the onDocLoadingStart
        // branch below.
        notifyDocLoading(-1, null);
    }

    @Override
    public void onDocLoading(int progress) {
        notifyDocLoading(progress, null);
    }

    @Override
    public void onDocLoadingFailed(Exception e) {
        // Failure also passes -1, but the error test comes first, so plugins receive
        // onDocLoadingFailed(e).
        notifyDocLoading(-1, e);
    }

    /**
     * The loading start (no progress, no error), progress or failure, handed to each plugin as
     * onDocLoadingComplete is.
     */
    private void notifyDocLoading(final int progress, final Exception e) {
        List<Plugin> plugins = getPlugins();
        if (null != plugins) {
            for (final Plugin plugin : plugins) {
                final ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
                Runnable call = new Runnable() {
                    @Override
                    public void run() {
                        // Branch order decides the callback. Progress 40 with no error reaches
                        // onDocLoading(40). A negative progress such as -5 from onDocLoading is
                        // delivered as onDocLoadingStart, and onDocLoadingFailed(null) arrives as
                        // a start too.
                        if (e != null) {
                            readerPlugin.onDocLoadingFailed(e);
                        } else if (progress >= 0) {
                            readerPlugin.onDocLoading(progress);
                        } else {
                            readerPlugin.onDocLoadingStart();
                        }
                    }
                };
                if (readerPlugin.getView() != null) {
                    readerPlugin.getView().post(call);
                } else {
                    call.run();
                }
            }
        }
    }

    /**
     * Plugins are asked in list order, and the first that returns true ends the loop. For example,
     * if the second of three plugins returns true, the third never sees the change. Returns false
     * when no plugin claims the change or no list is available.
     */
    @Override
    public boolean onBeforePageChanged(int previousPageNumber, int currentPageNumber) {
        boolean handled = false;
        List<Plugin> plugins = getPlugins();
        if (null != plugins) {
            for (Plugin plugin : plugins) {
                final ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
                if (readerPlugin.onBeforePageChanged(previousPageNumber, currentPageNumber)) {
                    handled = true;
                    break;
                }
            }
        }

        return handled;
    }

    @Override
    public void onAfterPageChanged(final int pageNumber) {
        List<Plugin> plugins = getPlugins();
        if (null != plugins) {
            for (Plugin plugin : plugins) {
                final ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
                if(readerPlugin.getView()!=null){
                    readerPlugin.getView().post(new Runnable() {
                        @Override
                        public void run() {
                            readerPlugin.onAfterPageChanged(pageNumber);
                        }
                    });
                }else{
                    readerPlugin.onAfterPageChanged(pageNumber);
                }
            }
        }
    }

    public void notifyAfterDocOpen(Document document) {
        List<Plugin> plugins = getPlugins();
        if (null != plugins) {
            for (Plugin plugin : plugins) {
                final ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
                // Called directly on the caller's thread; an exception from one plugin is ignored,
                // so the rest are still notified.
                try {
                    readerPlugin.onAfterDocOpen(document);
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public void onResume() {
	    List<Plugin> plugins = getPlugins();
	    if (null != plugins) {
	        for (Plugin plugin : plugins) {
	            ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
	            // Only plugins that also implement LifecycleListener get the callback, and it is
	            // made synchronously.
	            if (readerPlugin instanceof LifecycleListener) {
	                ((LifecycleListener) readerPlugin).onResume();
	            }
	        }
	    }
    }

    @Override
    public void onPause() {
	    List<Plugin> plugins = getPlugins();
	    if (null != plugins) {
	        for (Plugin plugin : plugins) {
	            ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
	            if (readerPlugin instanceof LifecycleListener) {
	                ((LifecycleListener) readerPlugin).onPause();
	            }
	        }
	    }
    }

    /**
     * Same filtering as onResume; the dispatcher itself stays in INSTANCES afterwards.
     */
    @Override
    public void onDestroy() {
	    List<Plugin> plugins = getPlugins();
	    if (null != plugins) {
	        for (Plugin plugin : plugins) {
	            ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
	            if (readerPlugin instanceof LifecycleListener) {
	                ((LifecycleListener) readerPlugin).onDestroy();
	            }
	        }
	    }
    }

    @Override
    public void onScroll() {
        List<Plugin> plugins = getPlugins();
        if (null != plugins) {
            for (Plugin plugin : plugins) {
                ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
                // Reaches only ScrollListener plugins, called directly without posting to a view.
                if (readerPlugin instanceof ScrollListener) {
                    ((ScrollListener) readerPlugin).onScroll();
                }
            }
        }
    }

    @Override
    public void onScrollEnd() {
        List<Plugin> plugins = getPlugins();
        if (null != plugins) {
            for (Plugin plugin : plugins) {
                ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
                if (readerPlugin instanceof ScrollListener) {
                    ((ScrollListener) readerPlugin).onScrollEnd();
                }
            }
        }
    }

    @Override
    public void onGestureSingleTapUp(MotionEvent e) {
	    List<Plugin> plugins = getPlugins();
	    if (null != plugins) {
	        for (Plugin plugin : plugins) {
	            ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
	            // The same MotionEvent object is handed to each GestureListener plugin in turn.
	            if (readerPlugin instanceof GestureListener) {
	                ((GestureListener) readerPlugin).onGestureSingleTapUp(e);
	            }
	        }
	    }
    }

    @Override
    public void onToolBarActionStart() {
        List<Plugin> plugins = getPlugins();
        if (null != plugins) {
            Log.v(TAG, "onCheckEnd");
            for (Plugin plugin : plugins) {
                final ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
                if (readerPlugin instanceof ToolBarListener) {
                    // Only ToolBarListener plugins are notified. Exceptions in a posted call are
                    // caught and ignored, but the direct call for a plugin without a view has no
                    // catch, so its exception propagates and the remaining plugins are skipped.
                    if(readerPlugin.getView()!=null){
                        readerPlugin.getView().post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ((ToolBarListener) readerPlugin).onToolBarActionStart();
                                }catch (Exception e){}
                            }
                        });
                    }else {
                        ((ToolBarListener) readerPlugin).onToolBarActionStart();
                    }

                }
            }
        }
    }

	@Override
	public void onToolBarStateChanged(final boolean visible) {
		List<Plugin> plugins = getPlugins();
		if (null != plugins) {
			Log.v(TAG, "onCheckEnd");
			for (Plugin plugin : plugins) {
				final ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
				if (readerPlugin instanceof ToolBarListener) {
					if(readerPlugin.getView()!=null){
						readerPlugin.getView().post(new Runnable() {
							@Override
							public void run() {
								try {
									((ToolBarListener) readerPlugin).onToolBarStateChanged(visible);
								}catch (Exception e){}
							}
						});
					}else {
						((ToolBarListener) readerPlugin).onToolBarStateChanged(visible);
					}

				}
			}
		}
	}

	/**
	 * Same posting and exception handling as onToolBarActionStart.
	 */
	@Override
    public void onToolBarActionEnd() {
        List<Plugin> plugins = getPlugins();
        if (null != plugins) {
            Log.v(TAG, "onCheckEnd");
            for (Plugin plugin : plugins) {
                final ReaderPlugin readerPlugin = (ReaderPlugin) plugin;
                if (readerPlugin instanceof ToolBarListener) {
                    if(readerPlugin.getView()!=null){
                        readerPlugin.getView().post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ((ToolBarListener) readerPlugin).onToolBarActionEnd();
                                }catch (Exception e){}
                            }
                        });
                    }else{
                        ((ToolBarListener) readerPlugin).onToolBarActionEnd();
                    }

                }
            }
        }
    }
}
