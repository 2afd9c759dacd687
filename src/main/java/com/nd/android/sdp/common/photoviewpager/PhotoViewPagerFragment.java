/*
 * Hosts the PhotoViewPager. setup stores the infos, start position and config and must run before
 * the view is created, because onViewCreated reads them to configure the pager. The pager's page
 * callbacks are wired to this fragment's own listeners, each read at call time, so they may be set
 * before or after the view exists. Pages that lose the selection are asked to pause video, an
 * optional external view is laid over the pager, and exit closes the viewer at most once.
 */
package com.nd.android.sdp.common.photoviewpager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nd.android.sdp.common.photoviewpager.callback.PageCallback;
import com.nd.android.sdp.common.photoviewpager.callback.ViewFactory;
import com.nd.android.sdp.common.photoviewpager.listener.Action;
import com.nd.android.sdp.common.photoviewpager.listener.BitmapViewListener;
import com.nd.android.sdp.common.photoviewpager.listener.DismissListener;
import com.nd.android.sdp.common.photoviewpager.listener.ErrorListener;
import com.nd.android.sdp.common.photoviewpager.listener.FileListener;
import com.nd.android.sdp.common.photoviewpager.listener.FinishListener;
import com.nd.android.sdp.common.photoviewpager.listener.ViewCreatedListener;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;

import java.io.File;
import java.util.ArrayList;

/**
 * The viewer: a full-screen pager of picture and video pages over its host activity. Made by
 * PhotoViewPagerManager; a tap on a picture closes it unless a photo click listener is set.
 */
public class PhotoViewPagerFragment extends Fragment {

    /**
     * An empty list and the default config until setup replaces them.
     */
    private ArrayList<? extends Info> infos = new ArrayList<>();
    private int position;
    private PhotoPagerConfig config = PhotoPagerConfig.createDefault();
    private PhotoViewPager pager;
    private int defaultImage;
    private boolean exited;
    private ViewCreatedListener viewCreatedListener;
    private FinishListener finishListener;
    private View.OnClickListener photoClickListener;
    private BitmapViewListener longClickListener;
    private ErrorListener errorListener;
    private FileListener fileReadyListener;
    private DismissListener dismissListener;

    /**
     * Package-private; the given list and config are stored as they are.
     */
    void setup(ArrayList<? extends Info> infos, int position, PhotoPagerConfig config) {
        this.infos = infos;
        this.position = position;
        this.config = config;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.photo_viewpager_fragment_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pager = (PhotoViewPager) view.findViewById(R.id.vpPhoto);
        pager.setPreviewViewProvider(config.getPreviewViewProvider());
        pager.setDiskCacheProvider(config.getDiskCacheProvider());
        pager.setExtraDownloader(config.getExtraDownloader());
        pager.setLongClickListenerV2(config.getLongClickListener());
        // Wraps this fragment's listener so it can be set or changed after the pager exists; with
        // none set, the long click returns false.
        pager.setLongClickListener(new BitmapViewListener() {
            @Override
            public boolean onLongClick(View v, String url, android.graphics.Bitmap bitmap) {
                return longClickListener != null && longClickListener.onLongClick(v, url, bitmap);
            }
        });
        // A tap goes to photoClickListener when one is set; otherwise it closes the viewer.
        pager.setPictureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoClickListener != null) {
                    photoClickListener.onClick(v);
                } else {
                    exit();
                }
            }
        });
        pager.setPreLoadListener(new FileListener() {
            @Override
            public void onFileReady(File file) {
                if (fileReadyListener != null) {
                    fileReadyListener.onFileReady(file);
                }
            }
        });
        pager.setDecodeErrorListener(new ErrorListener() {
            @Override
            public void onError(Exception e) {
                if (errorListener != null) {
                    errorListener.onError(e);
                }
            }
        });
        pager.setPlayListener(new DismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
        // On each selection, every page other than the selected one that implements PageCallback
        // is asked to pause its video; a null page fails the instanceof check and is skipped.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int selected) {
                for (int i = 0; i < infos.size(); i++) {
                    BasePagerFragment page = pager.getFragment(i);
                    if (i != selected && page instanceof PageCallback) {
                        ((PageCallback) page).pauseVideo();
                    }
                }
            }
        });
        // The config's listeners are added after the pausing listener, so they are called after it
        // on each page change.
        for (ViewPager.OnPageChangeListener listener : config.getPageChangeListeners()) {
            pager.addOnPageChangeListener(listener);
        }
        // The pager is set up last, after all its providers and listeners are attached.
        pager.setup(getChildFragmentManager(), infos, config.getArguments(), position);
        addExternalView((ViewGroup) view);
        if (config.getLayoutListener() != null) {
            config.getLayoutListener().onLayout(view);
        }
        if (viewCreatedListener != null) {
            viewCreatedListener.onViewCreated(view);
        }
    }

    /**
     * The class is built through its no-argument constructor, and a class that can't be built
     * throws IllegalArgumentException. A null view, or one that already has a parent, isn't added;
     * otherwise it fills the root on top of the pager.
     */
    private void addExternalView(ViewGroup root) {
        Class<? extends ViewFactory> viewClass = config.getExternalViewClass();
        if (viewClass == null) {
            return;
        }
        try {
            View extra = viewClass.newInstance().createView(getContext(), this, config.getArguments());
            if (extra != null && extra.getParent() == null) {
                root.addView(extra, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } catch (java.lang.InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("cannot create " + viewClass, e);
        }
    }

    /**
     * Before the view exists, returns the start position given to setup.
     */
    public int getCurrentItem() {
        return pager == null ? position : pager.getCurrentItem();
    }

    /**
     * Read by BasePagerFragment.onLoadError; 0 means there is no default image.
     */
    int getDefaultImage() {
        return defaultImage;
    }

    public void setDefaultImage(int defaultImage) {
        this.defaultImage = defaultImage;
    }

    public void setOnViewCreatedListener(ViewCreatedListener listener) {
        viewCreatedListener = listener;
    }

    public void setOnFinishListener(FinishListener listener) {
        finishListener = listener;
    }

    public void setOnPhotoClickListener(View.OnClickListener listener) {
        photoClickListener = listener;
    }

    public void setLongClickListener(BitmapViewListener listener) {
        longClickListener = listener;
    }

    public void setOnErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    public void setOnFileReadyListener(FileListener listener) {
        fileReadyListener = listener;
    }

    public void setOnDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    public void onBackPressed() {
        exit();
    }

    /**
     * Closes the viewer: tells the finish listeners, then leaves its host (the viewer's own
     * activity closes, another host just loses the viewer).
     */
    public void exit() {
        // The exited flag makes every later call return here, so the listeners fire and the
        // removal happens at most once.
        if (exited) {
            return;
        }
        exited = true;
        if (pager != null) {
            // The pager is told it is finishing before any listener runs.
            pager.markFinished();
        }
        // The config's finish listener is called before the one set on this fragment.
        if (config.getFinishListener() != null) {
            config.getFinishListener().onFinish();
        }
        if (finishListener != null) {
            finishListener.onFinish();
        }
        FragmentActivity activity = getActivity();
        // A host activity that implements Action decides how to close; otherwise the fragment
        // removes itself, allowing state loss so a call after the state is saved doesn't throw,
        // and only while it is still added.
        if (activity instanceof Action) {
            ((Action) activity).execute();
        } else if (activity != null && isAdded()) {
            activity.getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    public void dismiss() {
        exit();
    }
}
