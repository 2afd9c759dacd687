/*
 * Shows a row of user avatars inside a container held by a horizontal scroll view, and keeps a map
 * from user id to the avatar view it created. init must run before any other call, because it
 * stores the context, container and scroll view and creates the Handler. addAvatar inflates a
 * view, records it, adds it to the container, loads the picture and may schedule a scroll to the
 * right end. clearAvatars empties the container while clearCache empties the map, so the two are
 * separate and neither does the other's job. release cancels pending scrolls and drops all
 * references.
 */
package com.nd.android.mycontact.c;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.nd.android.mycontact.ResourceIds;
import com.nd.contentService.AvatarHelper;

import java.util.HashMap;

public class BottomAvatarBar
{
    private Context context;

    private ViewGroup container;

    private HorizontalScrollView scrollView;

    private Handler handler;

    private HashMap<Long, ImageView> avatarViews = new HashMap<Long, ImageView>();

    /**
     * 初始化
     */
    public void init(Context context, ViewGroup container, HorizontalScrollView scrollView)
    {
        this.context = context;
        this.container = container;
        this.scrollView = scrollView;
        // new Handler() binds to the calling thread's Looper, so init has to run on a thread that
        // has one, such as the main thread.
        handler = new Handler();
    }

    public void clearCache()
    {
        this.avatarViews.clear();
    }

    public void clearAvatars()
    {
        this.container.removeAllViews();
    }

    public void addAvatar(long uid, View.OnClickListener listener)
    {
      
        ImageView avatarView = createAvatarView();
        avatarViews.put(uid, avatarView);
        
        this.container.addView(avatarView);
        
        AvatarHelper.displayAvatar(uid, avatarView);
        avatarView.setOnClickListener(listener);

        this.scrollToEnd();
    }

    public void removeAvatar(long uid)
    {
        try
        {
            // The map entry is left in place, so the size checked in scrollToEnd still counts
            // removed avatars.
            ImageView avatarView = avatarViews.get(uid);
            if (avatarView != null)
            {
                this.container.removeView(avatarView);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();            
        }

    }

    private ImageView createAvatarView()
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing the container as parent with attachToRoot false gives the view the container's
        // layout params, and addAvatar adds it to the container itself.
        return (ImageView)inflater.inflate(ResourceIds.layout.tree_bottom_content_avatar, container, false);
    }

    public void scrollToEnd()
    {
        // The count comes from the map, not the container's children, so with three or fewer
        // recorded users the bar never scrolls; adding the fourth schedules a scroll.
        if (this.scrollView != null && this.avatarViews.size() > 3)
        {
            // Posting with a 200 ms delay makes the scroll run later on the handler's thread,
            // after addAvatar has returned.
            handler.postDelayed(new Runnable()
            {
                public void run()
                {
                    scrollView.fullScroll(View.FOCUS_RIGHT);
                }

            }, 200);
        }
    }
    
    public void release()
    {
        if (this.handler != null)
        {
            // A null token removes every pending callback, so no scroll can run after scrollView
            // is set to null below.
            this.handler.removeCallbacksAndMessages(null);
        }
        this.context = null;
        this.container = null;
        this.scrollView = null;
        this.handler = null;
        this.avatarViews.clear();
    }
}
