/*
 * Routes avatar display, click, bitmap and cache requests to a per-entity-type AvatarManager held
 * in one enum-singleton map, and falls back to a default image when a type has no manager. The
 * static block fills the map at class load, and since registration never replaces an entry, those
 * handlers stay in place for their types. Person avatars skip the map and are drawn by
 * AvatarHelper from a numeric id, while other types go through their registered manager. Default
 * images are shown through ImageLoader with round or plain options, or with options the caller
 * passes.
 */
package com.nd.module_im.common.singleton;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.contentService.AvatarHelper;
import com.nd.module_im.ResourceIds;
import com.nd.module_im.im.widget.BitmapPreProcessor;
import com.nd.module_im.psp.IMRelevant.PspAvatarProvider;
import com.nd.module_im.viewInterface.avatar.AvatarManager;
import com.nd.module_im.viewInterface.avatar.ContactAvatarManager;
import com.nd.module_im.viewInterface.avatar.GroupAvatarManager;
import com.nd.module_im.viewInterface.avatar.UserAvatarManager;
import com.nd.smartcan.content.CsManager.CS_FILE_SIZE;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public enum AvatarManger {

    instance;

    /**
     * Maps each entity type to its handler; the five agent types share one ContactAvatarManager
     * instance.
     */
    private HashMap<MessageEntity, AvatarManager> mManagerMap = new HashMap<MessageEntity, AvatarManager>();

    /**
     * Used for round default avatars: cached in memory and on disk, and run through
     * BitmapPreProcessor before display.
     */
    private DisplayImageOptions mCircleDisplayOptions = new DisplayImageOptions.Builder()
            .showStubImage(ResourceIds.DrawableRes2.contentservice_ic_circle_default)
            .showImageForEmptyUri(ResourceIds.DrawableRes2.contentservice_ic_circle_default)
            .showImageOnFail(ResourceIds.DrawableRes2.contentservice_ic_circle_default)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .preProcessor(new BitmapPreProcessor())
            .build();

    /**
     * Used for non-round default avatars: no memory or disk caching, and the view keeps its old
     * image while loading.
     */
    private DisplayImageOptions mNormalDisplayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(ResourceIds.DrawableRes2.contentservice_ic_circle_default)
            .showImageForEmptyUri(ResourceIds.DrawableRes2.contentservice_ic_circle_default)
            .showImageOnFail(ResourceIds.DrawableRes2.contentservice_ic_circle_default)
            .resetViewBeforeLoading(false)
            .cacheInMemory(false)
            .cacheOnDisk(false)
            .build();


    static {

        instance.registerAvatarManager(MessageEntity.PERSON, new UserAvatarManager(ResourceIds.DrawableRes2.contentservice_ic_circle_default));
        instance.registerAvatarManager(MessageEntity.GROUP, new GroupAvatarManager(ResourceIds.DrawableRes2.chat_group_face));

        // 这里所有agent 都使用这个头像管理器
        ContactAvatarManager agentAvatarManager = new ContactAvatarManager(ResourceIds.DrawableRes2.chat_system_message);
        instance.registerAvatarManager(MessageEntity.APP_AGENT,agentAvatarManager);
        instance.registerAvatarManager(MessageEntity.FRIEND_AGENT,agentAvatarManager);
        instance.registerAvatarManager(MessageEntity.GROUP_AGENT,agentAvatarManager);
        instance.registerAvatarManager(MessageEntity.PSP_AGENT,agentAvatarManager);
        instance.registerAvatarManager(MessageEntity.FILE_ASSISTANT,agentAvatarManager);

        instance.registerAvatarManager(MessageEntity.PUBLIC_NUMBER, new PspAvatarProvider(ResourceIds.DrawableRes2.im_psp_default_circle));
    }

    /**
     * 注册 avatar manager，已注册的实体不替换
     */
    public void registerAvatarManager(MessageEntity pEntity, AvatarManager pManager) {
        if (!mManagerMap.containsKey(pEntity)) {
            mManagerMap.put(pEntity, pManager);
        }
    }

    /**
     * 显示头像
     */
    public void displayAvatar(MessageEntity pEntity, String uri, ImageView view, boolean isCircle) {
        displayAvatar(pEntity, uri, view, isCircle, null);
    }

    public void displayAvatar(MessageEntity pEntity, String uri, ImageView view, boolean isCircle
    		, DisplayImageOptions options){
    	displayAvatar(pEntity, uri, view, isCircle, null, options);
    }

    /**
     * 显示头像
     */
	public void displayAvatar(MessageEntity pEntity, String uri, ImageView view, boolean isCircle
			, CS_FILE_SIZE size, DisplayImageOptions options) {

		if (pEntity == null) {
			displayDefaultAvatar(view, isCircle, options);
		}
		if (MessageEntity.PERSON == pEntity) {
			// An empty id becomes "0", so parsing still yields a number, 0.
			if (TextUtils.isEmpty(uri)) {
				uri = "0";
			}

			CS_FILE_SIZE displaySize = size;
			// Without a requested size, person avatars load at SIZE_80.
			if (size == null) {
			    displaySize = CS_FILE_SIZE.SIZE_80;
			}

			try {
				AvatarHelper.displayAvatar(Long.parseLong(uri), view, displaySize);
			} catch (NumberFormatException e) {
			    displayDefaultAvatar(view, isCircle, options);
			}
		} else {
			// Handles non-person types, including types with no registered manager; the caller's
			// size and options pass through unchanged.
			AvatarManager display = mManagerMap.get(pEntity);
			if (display == null) {
				displayDefaultAvatar(view, isCircle, options);
			} else {
				display.displayAvatar(uri, view, isCircle, size, options);
			}
		}
	}

    /**
     * 点击头像处理
     */
    public void clickAvatar(MessageEntity pEntity, String uri, Context context) {

        if (pEntity == null) {
            return;
        }
        AvatarManager display = mManagerMap.get(pEntity);
        // Types without a manager ignore the click.
        if (display != null) {
            display.onClick(context, uri, null);
        }
    }

    /**
     * 获取头像的bitmap，无对应管理器时返回默认头像
     */
    public Bitmap getAvatarBitmap(MessageEntity pEntity, Context context, String uri) {
        AvatarManager display;
        if (pEntity == null) {
            return getDefaultAvatarBitmap(context);
        }
        display = mManagerMap.get(pEntity);
        return display!=null?display.loadBitmap(context,uri):getDefaultAvatarBitmap(context);
    }

    /**
     * 根据实体清除相关缓存头像地址
     */
    public void removeCache(MessageEntity pEntity, String uri) {
        if (pEntity == null) {
            // 不做任何处理
            return;
        }
        AvatarManager display = mManagerMap.get(pEntity);
        if (display != null) {
            display.removeCache(uri);
        }
    }

    private Bitmap getDefaultAvatarBitmap(Context context) {
        // The default bitmap is the application's icon, decoded from resources on each call.
        return BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon);
    }

    private void displayDefaultAvatar(ImageView view, boolean isCircle, DisplayImageOptions pOptions) {

        // Caller options win over both presets; otherwise isCircle picks the round or the plain
        // set.
        DisplayImageOptions options = mCircleDisplayOptions;
        if (!isCircle) {
            options = mNormalDisplayOptions;
        }
        if (pOptions != null) {
            options = pOptions;
        }
        // An empty URI makes ImageLoader show the options' empty-URI image, which is the default
        // avatar here.
        ImageLoader.getInstance().displayImage("", view, options);
    }

    public String getDisplayUri(MessageEntity pEntity, String uri) {
        AvatarManager display = mManagerMap.get(pEntity);
        // Types with no manager give an empty string rather than null.
        return display==null?"":display.getAvatarUrl(uri);
    }

    public String getDisplayUri(MessageEntity pEntity, String uri, CS_FILE_SIZE size) {
        AvatarManager display = mManagerMap.get(pEntity);
        return display==null?"":display.getAvatarUrl(uri,size);
    }
}
