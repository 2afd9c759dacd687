package com.nd.android.sdp.common.photoviewpager;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.pojo.Info;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens the viewer: in its own activity (ContainerActivity) for a page list and a config, or over
 * the calling activity for a page list and a preview provider, returning the viewer fragment.
 */
public enum PhotoViewPagerManager {
    INSTANCE;

    private final Map<Long, PhotoViewPagerFragment> waiting = new HashMap<>();
    private long nextId;

    /**
     * The viewer that ContainerActivity was started for; each id is handed out once.
     */
    public synchronized PhotoViewPagerFragment getFragmentById(long id) {
        return waiting.remove(id);
    }

    private synchronized long register(PhotoViewPagerFragment fragment) {
        long id = ++nextId;
        waiting.put(id, fragment);
        return id;
    }

    /**
     * Opens the pages in the viewer's own activity. The config's default position gives the page
     * to start on when it is a page index; the result goes to the config's request code.
     */
    public static PhotoViewPagerFragment startView(Activity activity, ArrayList<? extends Info> infos, PhotoPagerConfig config) {
        if (config == null) {
            config = PhotoPagerConfig.createDefault();
        }
        int start = config.getDefaultPosition();
        PhotoViewPagerFragment fragment = new PhotoViewPagerFragment();
        fragment.setup(infos, start >= 0 && start < infos.size() ? start : 0, config);
        ContainerActivity.start(activity, INSTANCE.register(fragment), config.getRequestCode());
        return fragment;
    }

    public static PhotoViewPagerFragment startView(FragmentActivity activity, ImageView imageView, ArrayList<? extends Info> infos,
                                                   int position, PreviewViewProvider previewViewProvider) {
        PhotoViewPagerFragment fragment = new PhotoViewPagerFragment();
        fragment.setup(infos, position, new PhotoPagerConfig.Builder().setImageView(imageView).setPreviewViewProvider(previewViewProvider).build());
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, "tag_photo").commitAllowingStateLoss();
        return fragment;
    }

    /**
     * Opens the pages at the given position in the viewer's own activity, so the viewer stays
     * open when the caller finishes; a given config is used as it is.
     */
    public static PhotoViewPagerFragment startView(FragmentActivity activity, ImageView imageView, ArrayList<? extends Info> infos,
                                                   int position, PreviewViewProvider previewViewProvider, PhotoPagerConfig config) {
        if (config == null) {
            config = new PhotoPagerConfig.Builder().setImageView(imageView).setPreviewViewProvider(previewViewProvider).build();
        }
        PhotoViewPagerFragment fragment = new PhotoViewPagerFragment();
        fragment.setup(infos, position, config);
        ContainerActivity.start(activity, INSTANCE.register(fragment), config.getRequestCode());
        return fragment;
    }
}
