/*
 * Builds a row of clickable thumbnails, one for each smiley of each package that
 * InstalledEmotionDao lists for the current user and environment and that EmotionPackagesDao can
 * find. init has to run first: it stores the event and edit text and then fills the view, and both
 * the click handlers and onEmotionPicked read those fields. A thumbnail click decodes only the
 * bounds of the full picture and reports its width, height and byte length through
 * IEmotionEventV2.onEmotionSend. onEmotionPicked chooses between sending through the event and
 * inserting a code into the input.
 */
package com.nd.android.sdp.im.common.emotion.library.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.IEmotionEventV2;
import com.nd.module_emotion.smiley.sdk.manager.bean.EmotionPackage;
import com.nd.module_emotion.smiley.sdk.manager.bean.smiley.Smiley;
import com.nd.module_emotion.smiley.sdk.manager.db.dao.EmotionPackagesDao;
import com.nd.module_emotion.smiley.sdk.manager.db.dao.InstalledEmotionDao;
import com.nd.smartcan.accountclient.UCManager;

import java.io.File;
import java.util.ArrayList;

/** The emotion panel under the chat input; picking an emotion sends it through the event. */
public class EmotionView extends LinearLayout {
    /**
     * Null until init runs; onEmotionPicked checks it before sending, but the thumbnail click
     * handlers do not.
     */
    private IEmotionEventV2 event;
    private EmotionAppcompatEditText editText;

    public EmotionView(Context context) {
        super(context);
    }

    public EmotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(int columns, IEmotionEventV2 event, EmotionAppcompatEditText editText, int height) {
        this.event = event;
        this.editText = editText;
        showInstalled();
    }

    /** One entry a smiley of each package the user installed (the emotion shop installs them): its thumbnail. */
    private void showInstalled() {
        // The same user id goes to InstalledEmotionDao as a string and to EmotionPackagesDao as a
        // long.
        long uid = UCManager.getInstance().getCurrentUserId();
        String env = EmotionManager.getInstance().getEnv();
        String[] pkgIds = InstalledEmotionDao.listPackageIds(getContext(), String.valueOf(uid), env);
        // A null id array counts as no packages, and a package that findPackage cannot find adds
        // no entries.
        for (String pkgId : pkgIds == null ? new String[0] : pkgIds) {
            EmotionPackage pkg = EmotionPackagesDao.findPackage(getContext(), pkgId, uid, env);
            for (Smiley smiley : pkg == null ? new ArrayList<Smiley>() : pkg.getSmileys()) {
                // The code joins the package id and the smiley id, so package p1 with smiley 7
                // gives [p1:7].
                final String code = "[" + pkgId + ":" + smiley.getId() + "]";
                // The full picture sits under res/ and the thumbnail under thumbnail_res/ in the
                // package's local path, and each uses its own extension taken from the package.
                final File picture = new File(pkg.getLocalPath(),
                        "res/" + smiley.getFilename() + "." + pkg.getSmileyExtension());
                ImageView view = new ImageView(getContext());
                view.setImageURI(Uri.fromFile(new File(pkg.getLocalPath(),
                        "thumbnail_res/" + smiley.getThumbnail() + "." + pkg.getThumbnailExtension())));
                view.setContentDescription(code);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the bounds are decoded, so no bitmap is allocated; if the file
                        // cannot be decoded, outWidth and outHeight are -1, and File.length gives
                        // 0 for a missing file.
                        BitmapFactory.Options bounds = new BitmapFactory.Options();
                        bounds.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(picture.getPath(), bounds);
                        event.onEmotionSend(code, bounds.outWidth, bounds.outHeight, picture.length());
                    }
                });
                addView(view);
            }
        }
    }

    /** An emotion was picked: a code goes into the input, a big emotion is sent. */
    public void onEmotionPicked(String code, boolean big, int width, int height) {
        // A big emotion with an event is sent at once with size 0. Anything else, including a big
        // one when no event is set, is inserted into the input if there is one and is dropped
        // otherwise.
        if (big && event != null) {
            event.onEmotionSend(code, width, height, 0);
        } else if (editText != null) {
            editText.insertEmotion(code);
        }
    }
}
