/*
 * Shows a user's profile header: avatar, display name with optional business-nickname icons,
 * signature, VIP entry and a row of item views. load records the uid and URL parameters, builds
 * the header request and registers key-value observers. refresh posts that request, so load must
 * run first. The listener renders the items on the UI thread; once the request is done,
 * UserSignTask fetches the user and signature off the main thread, then updates name, nickname and
 * VIP state and notifies the HeaderCallback. Observers are re-registered on attach and removed on
 * detach, or when load replaces a non-zero uid.
 */
package com.nd.android.meui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.meui.R;
import com.nd.android.meui.activity.QrCodeShowActivity;
import com.nd.android.meui.business.cache.PageHeaderRetrieveCommand;
import com.nd.android.meui.component.MeComponent;
import com.nd.android.meui.task.ProgressAsyncTask;
import com.nd.android.meui.util.AvatarUtils;
import com.nd.android.meui.util.ErrorMessageUtils;
import com.nd.android.meui.util.MeUtils;
import com.nd.android.meui.util.PageUrlUtils;
import com.nd.android.mycontact.c.UserInfoUtils;
import com.nd.android.pagesdk.bean.PageHeaderInfo;
import com.nd.android.pagesdk.bean.PageHeaderItem;
import com.nd.android.pagesdk.dao.PageHeaderCacheDao;
import com.nd.sdp.android.nickname.BusinessNickNameHelper;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.view.PageDelegate;

import java.util.List;
import java.util.Map;

import utils.urlParam.UrlMacroparameterUtils;

public class MeHomePageHeaderView extends LinearLayout implements View.OnClickListener {
	
	private Context context;
	private ImageView avatarView;
	private TextView nameView;
	private ImageButton qrCodeButton;
    private ImageButton nextButton;
	private ImageButton editNickButton;
	private TextView signatureView ;
	private TextView vipIconView;
	private long uid;
	private User user;
	private PageHeaderRetrieveCommand headerRequest;
	private Handler handler;
	private HeaderCallback callback;
	private PageHeaderInfo headerInfo;
	private boolean guestMode = false;//游客模式
	private boolean isMyHomePage = false;//是否是自己的主页
	
	//组视图
	private View dividerView;
	private HorizontalScrollView extContainer;
	private LinearLayout groupContainer;
	//item之间的间隔
	private int itemMarginPx = 0;
	
	private UrlMacroparameterUtils.UrlParamValue urlParam;

	/**
	 * Extra cache key built from the logged-in account's uid, not the viewed uid. A current user
	 * of 1001 yields "cache_uid=1001"; with no current user or user object it stays empty.
	 */
	PageHeaderCacheDao.CacheExtraKey cacheExtraKey = new PageHeaderCacheDao.CacheExtraKey() {

		@Override
		public String getCacheExtraKey() {
			String extra = "";
			CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
			if (currentUser != null) {
				User user = currentUser.getUser();
				if (user != null) {
					extra = "cache_uid=" + String.valueOf(user.getUid());
				}
			}
			return extra;
		}
	};

	private IDataRetrieveListener<PageHeaderInfo> dataListener = new IDataRetrieveListener<PageHeaderInfo>() {
		@Override
		public void onCacheDataRetrieve(final PageHeaderInfo model, boolean isExpired) {
			handleCacheData(model, isExpired);
		}

		@Override
		public void onServerDataRetrieve(final PageHeaderInfo model) {
			handleServerData(model);
		}

		// Cache and server results are handled the same way, and isExpired is ignored.
		public void handleCacheData(PageHeaderInfo model, boolean isExpired) {
			updateHeader(model);
		}

		public void handleServerData(PageHeaderInfo model) {
			updateHeader(model);
		}

		// The cast requires the view's context to be an Activity. A null model keeps the previous
		// headerInfo and the items already shown.
		private void updateHeader(final PageHeaderInfo model) {
			((Activity) context).runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if (model != null) {
						headerInfo = model;
						renderHeaderItems();
					}
				}
			});
		}
		
		@Override
		public void done() {
			// Starts the signature task, which reads whatever headerInfo holds when it runs.
			ProgressAsyncTask.executeAsync(new UserSignTask(context), new Void[0]);
		}

		@Override
		public void onException(final Exception e) {
			// Every exception is logged, but only a DaoException shows a toast, and that toast is
			// posted to the UI thread.
			Logger.d("MeHomePageHeaderView", " onException ");
			e.printStackTrace();
			((Activity)context).runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if (e instanceof DaoException) {
						MeUtils.showToast(context, ErrorMessageUtils.getErrorMessage(context, (DaoException) e));
					}
				}
			});
			
		}

		@Override
		public Handler getCallBackLooperHandler() {
			// Returns the handler given to load, which may be null.
			return handler;
		}
	};

	public MeHomePageHeaderView(Context context) {
		this(context, null);
	}

	public MeHomePageHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		this.setOrientation(VERTICAL);

		// attachToRoot is true, so the layout's children become children of this LinearLayout and
		// the findViewById lookups below resolve against them.
		LayoutInflater.from(context).inflate(R.layout.me_view_homepage_header,	this, true);

		avatarView = (ImageView) findViewById(R.id.ivAvatar);
		
		nameView = (TextView) findViewById(R.id.tvName);
		nameView.setIncludeFontPadding(false);
		editNickButton = (ImageButton) findViewById(R.id.ibIcon);  
		
		dividerView = findViewById(R.id.viewDivider);
		signatureView = (TextView) findViewById(R.id.tvSignature);

		extContainer = (HorizontalScrollView) findViewById(R.id.extContainer);
		groupContainer = (LinearLayout) findViewById(R.id.llGroup);
		qrCodeButton  =  (ImageButton) findViewById(R.id.ibQrcode);
        nextButton  =  (ImageButton) findViewById(R.id.ibNext);
		vipIconView = (TextView) findViewById(R.id.vipIcon);
		vipIconView.setOnClickListener(this);
		
		avatarView.setOnClickListener(this);
		qrCodeButton.setOnClickListener(this);
		
		// The QR and next buttons appear only when the QR-code component is present. The next
		// arrow turns INVISIBLE rather than GONE, so it still takes up its space.
		if (AppFactory.instance().getComponent("com.nd.social.qr-code") != null) {
			qrCodeButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(VISIBLE);
		} else {
			qrCodeButton.setVisibility(View.GONE);
            nextButton.setVisibility(INVISIBLE);
		}
	}

	public void load(long uid, boolean isMyHomePage, HeaderCallback callback, Handler callbackHandler) {

		// Clears any guest mode left by an earlier showLoginPrompt.
		this.guestMode = false;
		this.isMyHomePage = isMyHomePage;
		// A non-zero uid means observers were registered for the previous user, so they are
		// removed before the uid is replaced.
		if (this.uid != 0) {
			unregisterObservers();
		}
		this.uid = uid;
		this.handler = callbackHandler;
		this.callback = callback;
        // A new parameter object is made on each load. Item views bound earlier keep the old
        // object until the items are rendered again.
        urlParam = new UrlMacroparameterUtils.UrlParamValue();
        urlParam.uid = uid;

		AvatarUtils.loadAvatar(uid, avatarView);
		
        // The cached user may be null. In that case the name falls back to the uid until the sign
        // task fetches the user.
        this.user = User.getUserInfoFromCache(uid);
        if(this.user != null) {
            urlParam.nickName = this.user.getNickName();
        }
		headerRequest = new PageHeaderRetrieveCommand(uid, cacheExtraKey);//获得头部数据

		// The edit-nickname button is enabled only on one's own page and only when a
		// modify-nickname URL is configured.
		if (this.isMyHomePage && !TextUtils.isEmpty(MeComponent.PROPERTY_MODIFY_NICKNAME_URL)){
			editNickButton.setVisibility(VISIBLE);
			editNickButton.setOnClickListener(this);//点击按钮
		}
		
		registerNickNameObserver();
		showNickName(null);//业务影响后的用户名
		updateName();
		if (isMyHomePage) {
			registerVipObserver();
		}
	}

	/**
	 * In guest mode, onClick sends every click to the login page, and updateName and showNickName
	 * do nothing. The name shows a login prompt and the signature is hidden.
	 */
	public void showLoginPrompt() {
		this.guestMode = true;
		nameView.setText(R.string.me_login_immediately);
		signatureView.setVisibility(GONE);
		nameView.setOnClickListener(this);//点击按钮
	}

	public void refresh(PageDelegate pageDelegate) {
		AvatarUtils.loadAvatar(uid, avatarView);
		pageDelegate.postCommand(headerRequest, dataListener, null, true);
	}

	@Override
	public void onClick(View view) {
		if (guestMode) {
			PageUrlUtils.openLoginPage(context);
		} else {
			// With a handler, avatar taps are debounced: any pending message 512 is dropped and a
			// new one is sent 200 ms later, so taps within 200 ms collapse into one message.
			// Without a handler, the avatar event fires at once.
			if (view.getId() == R.id.ivAvatar) {
				if (handler != null) {
					handler.removeMessages(512);
					Message msg = Message.obtain();
					msg.what = 512;
					handler.sendMessageDelayed(msg, 200);
				} else {
					onAvatarClick();
				}
			} else if (view.getId() == R.id.ibQrcode) {
				Intent intent = new Intent(context, QrCodeShowActivity.class);
				intent.putExtra("uid", uid);
				context.startActivity(intent);
			} else if (view.getId() == R.id.ibIcon) {
				StringBuilder url = new StringBuilder(MeComponent.PROPERTY_MODIFY_NICKNAME_URL);
				if (url.toString().contains("?")) {
					url.append("&");
				} else {
					url.append("?");
				}
				url.append("is_send_event=true");
				AppFactory.instance().goPage(context, url.toString());
			} else if (view.getId() == R.id.vipIcon) {
				AppFactory.instance().goPage(context, "cmp://com.nd.pbl.vip-component/vipcenter");
			}
		}
	}
	
	public void onAvatarClick() {
		// Fires only once a user is known, from the cache or from the sign task, and sends that
		// user's uid.
		if (user != null) {
			MapScriptable  imageParams = new MapScriptable();
			imageParams.put("uid", user.getUid());
			AppFactory.instance().triggerEvent(context, "me_onClickPersonAvatar", imageParams);
		}
	}

	private void registerNickNameObserver(){

		// Registers on every nickname provider, keyed by the uid string; each change delivers the
		// new nickname value.
		List<IKvDataProvider> kvDataProviders = BusinessNickNameHelper.queryKvProviders();
		if (kvDataProviders != null) {
			for(IKvDataProvider kvDataProvider : kvDataProviders){
				Logger.d("MeHomePageHeaderView", "registerBussinessNickNameListener " + kvDataProvider.toString());
				kvDataProvider.addObserver(String.valueOf(uid), nickNameObserver);
			}
		}
	}
	
	private void registerVipObserver(){
		
		IKvDataProvider kvProvider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.pbl.vip-component:vip-provider");
		if (kvProvider != null) {
			Logger.v("MeHomePageHeaderView", "registerVIPStatusListener");
			kvProvider.addObserver(String.valueOf(uid), vipObserver); 
		}
	}

	/**
	 * Removes by observer instance rather than by key, so registrations made for any uid are
	 * dropped.
	 */
	private void unregisterObservers() {
		List<IKvDataProvider> kvDataProviders = BusinessNickNameHelper.queryKvProviders();
		if (kvDataProviders != null) {
			for (IKvDataProvider kvDataProvider : kvDataProviders) {
				kvDataProvider.removeObserver(nickNameObserver);
			}
		}
		IKvDataProvider kvProvider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.pbl.vip-component:vip-provider");
		if (kvProvider != null) {
			kvProvider.removeObserver(vipObserver);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Observers are dropped on detach, so they are restored here. Removing them first keeps a
		// registration already made by load from being added a second time.
		if (uid != 0) {
			unregisterObservers();
			registerNickNameObserver();
			if (isMyHomePage) {
				registerVipObserver();
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (uid != 0) {
			unregisterObservers();
		}
		super.onDetachedFromWindow();
	}

	private void loadVipStatus() {
		if (!guestMode && isMyHomePage) {
			Logger.d("MeHomePageHeaderView", "showVIP-Enter");
			
			IKvDataProvider kvDataProvider = AppFactory.instance().getDataCenter().
					getKvProvider("com.nd.pbl.vip-component:vip-provider");
			if (kvDataProvider == null) {
				Logger.d("MeHomePageHeaderView", "showVIP-can't find provider will return");
				return;
			}
			
			// Reads the VIP value synchronously. A null result hides the icon.
			Integer vip = kvDataProvider.getInt(String.valueOf(uid));
			setVIPIcon(vip);
		}
	}
	
	private IKvDataObserver nickNameObserver = new IKvDataObserver() {
		
		@Override
		public void onChange(KvDataProviderBase kvDataProviderBase, String key, String value) {
			// post hands the value to the UI thread, where the name view can be changed.
			post(new NickNameCallback(value));
		}
		
	};
	
	class NickNameCallback implements Runnable {
		String value = null;
		
		public NickNameCallback(String value) {
			this.value = value;
		}
		
		@Override
		public void run() {
			Logger.d("MeHomePageHeaderView", "BussinessNameCallback, before - setBussinessNameIcon");
			showNickName(value);
		}
		
	}
	
	//监听 VIP状态改变
	private IKvDataObserver vipObserver = new IKvDataObserver() {
		
		@Override
		public void onChange(KvDataProviderBase provider, String key, String value) {
			// Null values are dropped and leave the icon unchanged; non-numeric values are dropped
			// later in VipStatusCallback.
			if (value != null)
			post(new VipStatusCallback(value));
		}
	};
	
	//监听 VIP状态改变Callback
	class VipStatusCallback implements Runnable {
		Integer vipStatus = null;
		String rawValue = null;
		
		public VipStatusCallback(String value) {
			this.rawValue  = value;
		}
		
		@Override
		public void run() {
			Logger.i("MeHomePageHeaderView", "VIPStatusCallback Enter, setVIP is " + rawValue);
			try {
				vipStatus = Integer.valueOf(rawValue);
			} catch (NumberFormatException e) {
				Logger.i("MeHomePageHeaderView", "VIPStatusCallback " + e.getMessage());
				return;
			}
			
			setVIPIcon(vipStatus);
		}
		
	}
	
	/**
	 * null hides the icon. 0 shows the me_vip_open text, and any other value, negative ones
	 * included, shows me_vip_center.
	 */
	private void setVIPIcon(Integer vip) {
		if (vip == null) {
			Logger.d("MeHomePageHeaderView", "setVIPIcon-vip is null");
			vipIconView.setVisibility(View.GONE);
		} else if (vip == 0) {
			Logger.d("MeHomePageHeaderView", "setVIPIcon-vip is 0");
			vipIconView.setVisibility(View.VISIBLE);
			vipIconView.setText(getResources().getString(R.string.me_vip_open));
		} else {
			Logger.d("MeHomePageHeaderView", "setVIPIcon-vip is " + vip);
			vipIconView.setVisibility(View.VISIBLE);
			vipIconView.setText(getResources().getString(R.string.me_vip_center));
		}
	}

	private class UserSignTask extends ProgressAsyncTask<Void, Void, Void> {
		private String signText; 
		private boolean showSign = false;
		
		public UserSignTask(Context context) {
			super(context);
		}

		@Override
		protected Void doInBackground(Void... voids) {
			// Takes a snapshot of the uid at the time the task runs in the background.
			final long uid = MeHomePageHeaderView.this.uid;
			String realm = null;
			
			if (headerInfo != null) {
				showSign = headerInfo.isShowSign();
				realm = headerInfo.getSignRealm();
			}
			// Falls back to the default realm when the header supplies none.
			if (TextUtils.isEmpty(realm)) {
				realm = "uc.sdp.nd";
			}
			User user = MeUtils.getUserById(uid, realm, true);// 同步获得用户信息
			if (user != null) {
				MeHomePageHeaderView.this.user = user;
				// When showSign is true, the signature comes from realmExInfo under
				// "<realm>.signature", for example "uc.sdp.nd.signature". Otherwise the header's
				// fixed sign text is used. If the user fetch returns null, signText stays null.
				if (showSign) {//显示签名信息
					Map<String, Object> realmExInfo = MeHomePageHeaderView.this.user.getRealmExInfo();
					String key = realm + ".signature";
					if (realmExInfo.containsKey(key)) {
						//获得签名信息
						signText = (String)realmExInfo.get(key);
					}
				} else if (headerInfo != null && !showSign) {//不显示签名信息
					signText = headerInfo.getSignText();
				}
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Runs on the UI thread after the background fetch. It refreshes the name, nickname
			// icons and VIP state from the fetched user, then notifies the callback.
			updateName();
			showNickName(null);
			loadVipStatus();//获得vip状态
			signatureView.setText(signText);
			// Made visible outside guest mode, even when signText is null, which shows an empty line.
			signatureView.setVisibility(guestMode ? GONE : VISIBLE);
			if (callback != null) {
				callback.onHeaderLoaded();
			}
		
		}
	}
	
	private void updateName() {
		if (guestMode) {
			return;
		}
		String displayName;
		if (user != null) {
			displayName = UserInfoUtils.getDisplayName(user);	
		} else {
			// Without a user, the uid itself is shown, for example "1001".
			displayName = "" + uid;
		}
		
		nameView.setText(displayName);
	}

	
	//显示业务扩展名称
	private void showNickName(String value) {
		if (!guestMode) {
			Logger.d("MeHomePageHeaderView", "ShowBussinessNickName-Enter");
			String path = value;
			// A null value means the nickname is looked up now; a value from an observer is used
			// as it is. An empty result leaves the name text untouched.
			if (path == null) {
				String uidString = String.valueOf(uid);
				long starTime = System.currentTimeMillis();
				path = BusinessNickNameHelper.getNickName(uidString);
				long endTime = System.currentTimeMillis();
				long time = endTime - starTime;
				Logger.d("MeHomePageHeaderView", "ShowBussinessNickName-time is " + time);
			}
			if (TextUtils.isEmpty(path)) {
				Logger.d("MeHomePageHeaderView", "ShowBussinessNickName-path is null, will return");
				return;
			}
			
			String displayName;
			if (user != null) {
				displayName = UserInfoUtils.getDisplayName(user);	
			} else {
				displayName = "" + uid;
			}
			//设置业务扩展图标
			int tvTextSize = (int) nameView.getTextSize() ;
			int space = getResources().getDimensionPixelSize(R.dimen.me_nickname_drawble_padding);
			nameView.setText(BusinessNickNameHelper.toImageSpannable(context, displayName + path, space, tvTextSize));
		}
	}

	public interface HeaderCallback {
		void onHeaderLoaded();
	}

	public void onAvatarChanged() {
		if(uid == 0)
			return;
		// The avatarSize and 80 entries are cleared before the avatar view reloads; the larger
		// sizes are cleared after the toast.
		AvatarUtils.clearAvatarCache(uid, AvatarUtils.avatarSize, CsManager.CS_FILE_SIZE.SIZE_80);
		if (avatarView != null) {
			AvatarUtils.loadAvatar(uid, avatarView);
		}
		if (context != null) {
			Toast.makeText(context, R.string.me_change_avatar_success, Toast.LENGTH_LONG).show();
		}
		AvatarUtils.clearAvatarCache(uid, CsManager.CS_FILE_SIZE.SIZE_160, CsManager.CS_FILE_SIZE.SIZE_240,
				CsManager.CS_FILE_SIZE.SIZE_320, CsManager.CS_FILE_SIZE.SIZE_640);
	}
	
	/** 
	 * 渲染头部数据项组件 
	 */
	public void renderHeaderItems() {
		// When items are null or empty, the item row and divider are hidden.
		if (headerInfo == null || headerInfo.getItems() == null || headerInfo.getItems().size() == 0) {
			//隐藏组件
			extContainer.setVisibility(GONE);
			dividerView.setVisibility(GONE);
			return;
		}
		extContainer.setVisibility(VISIBLE);
		dividerView.setVisibility(VISIBLE);
		groupContainer.removeAllViews();
		
		List<PageHeaderItem> items = headerInfo.getItems();
		PageHeaderItem firstItem = items.get(0);
		
		//是否有图标的展示模式
		boolean isImageModel = !TextUtils.isEmpty(firstItem.getIcon());
		//每个view均分比例
		boolean isAverage = !isImageModel && items.size() <= 4;
		// A single LayoutParams instance is shared by every child.
		LayoutParams childLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		if (isAverage) {
			childLp.weight = (float) 1;
		} else {
			int pxValue  = getItemMarginPxValue();
			childLp.setMargins(pxValue, 0, pxValue, 0);
		}

		for (PageHeaderItem item : items) {
			MeBaseHeaderItemView itemView;
			if (!isImageModel) {
				itemView = new MeTextNumberView(context);
				itemView.setLayoutParams(childLp);
				itemView.bindItem(item, urlParam);
				groupContainer.addView(itemView);
			} else {
				itemView = new MeImageTextNumberView(context);
				itemView.setLayoutParams(childLp);
				itemView.bindItem(item, urlParam);
				groupContainer.addView(itemView);
			}
		}
	}

	/**
	 * 获得item间隔
	 */
	private int getItemMarginPxValue(){
		// Computed on first use and then cached; 0 stands for "not yet computed".
		if (itemMarginPx == 0) {
			itemMarginPx = MeUtils.dpToPx(context, 8);
			Logger.i("MeHomePageHeaderView", "itemMarginPxValue=" + itemMarginPx);
		}
		return itemMarginPx;
	}

}
