/*
 * Loads one advert group, shows its items in a ViewPager with dot indicators, and rotates the
 * pages on a timer. loadAd starts LoadAdTask, which reads the cached group for the user, type and
 * locale and refreshes it from AdService when the cache has expired and the network is up. The
 * task then passes the result to showAd on the main thread. showAd builds a new adapter, sizes the
 * view and starts the timer. RotateTask advances currentPage on a scheduler thread and AdHandler
 * applies it, while dragging, detaching and closing stop the timer.
 */
package com.nd.android.social.advert.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nd.android.pagesdk.bean.AdSimple;
import com.nd.android.pagesdk.service.AdService;
import com.nd.android.sdp.extend.appbox_ui.R;
import com.nd.android.social.advert.util.NetworkUtils;
import com.nd.commonResource.activity.UrlChecker;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import utils.WebPageOpener;
import utils.urlParam.UrlMacroparameterUtils;

/**
 * 支持轮播的广告控件<br>
 * English: an advert view that rotates its ads
 */

public class AdvertView extends RelativeLayout {

	/**
	 * 结合控件的几个重要部分,使用时只要操作这几个部分就可以了<br>
	 * English: combining the several important parts of the control, as long as it is operating a few parts is enough
	 */
	private ViewPager viewPager;
	private LinearLayout indicatorLayout;
	private RelativeLayout viewContainer;
	private ImageView closeButton;
	
	/**
	 * 定时轮转广告的调度器<br>
	 * English: rotates the ads on a timer
	 */
	private ScheduledExecutorService scheduler;
	
	/**
	 * 在主线程切换页面
	 */
	private AdvertView.AdHandler handler;
	/**
	 * Next page index: RotateTask advances it on the scheduler thread, onPageSelected rewrites it
	 * with the wrapped position, and AdHandler scrolls to it.
	 */
	public int currentPage;
	
	/**
	 * 广告服务
	 */
	private AdService adService;
	private AdSimple adData;

	/**
	 * 用来填充界面的适配器
	 */
	private AdPagerAdapter adapter;
	/**
	 * Default click handling: fills macros from urlParamValue, then context macros, then opens web
	 * URLs as a web page and sends anything else to AppFactory as a page route.
	 */
	private AdOnItemClickListender listener = new AdOnItemClickListender() {
		
		@Override
		public void onclicked(String clickUrl) {
			String url = UrlMacroparameterUtils.replaceMacros(clickUrl, urlParamValue);
			url = UrlMacroparameterUtils.replaceContextMacros(getContext(), url);
			if(UrlChecker.isWebUrl(url)){
				WebPageOpener.open(context, url);
			} else {
				AppFactory.instance().goPage(getContext(), url);	
			}
		}
	};
	
	private UrlMacroparameterUtils.UrlParamValue urlParamValue;
	
	private AdvertView.OnAdvertViewClosedListener closedListener;
	private String locale;
	/**
	 * Cached user id, filled lazily by getCurUid once a positive id is available.
	 */
	private long curUid;
	/**
	 * Set by loadAd; when true, showAd also places the extra view obtained from the sign-view
	 * event.
	 */
	private boolean needMoreView;
	private View moreView;
	private Context context;
	private AdvertView.OnViewPagerTouchListener touchListener;
	

	public OnViewPagerTouchListener getOnViewPagerTouchListener() {
		return touchListener;
	}

	public void setOnViewPagerTouchListener(
			OnViewPagerTouchListener onViewPagerTouchListener) {
		this.touchListener = onViewPagerTouchListener;
	}

	public AdvertView(Context context) {
		this(context, null);
	}

	public AdvertView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The handler is created here, so its messages are handled on the thread that builds the view.
	 */
	public AdvertView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		this.context = context;
		adService = new AdService();
		handler = new AdvertView.AdHandler(this);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.advert_widget_view, this, true);
		indicatorLayout = (LinearLayout) findViewById(R.id.advert_ll_indicator);
		
		closeButton = (ImageView) findViewById(R.id.advert_iv_close);
		closeButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				closeAd();
			}
		});
		
		viewContainer = (RelativeLayout) findViewById(R.id.rlViewContainer);
		viewPager = (ViewPager) findViewById(R.id.advert_view_pager);
		viewPager.setFocusable(true);
		// An adapter built without items is set at once so the pager always has one; showAd
		// replaces it with one built from the loaded group.
		adapter = new AdPagerAdapter(context);
		adapter.setListener(listener);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new PageChangeListener());
		
		// The view stays hidden until showAd receives a usable group.
		setVisibility(View.GONE);
		
		viewPager.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				switch(event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if(touchListener != null)
						touchListener.onTouchDown(v, event);
					break;
				case MotionEvent.ACTION_UP:
					if(touchListener != null)
						touchListener.onTouchUp(v, event);
					break;
				case MotionEvent.ACTION_MOVE:
					if(touchListener != null)
						touchListener.onTouchMove(v, event);
					break;
				case MotionEvent.ACTION_CANCEL:
					if(touchListener != null)
						touchListener.onTouchCancel(v, event);
					break;
					
				}
				
				// Returning false leaves the event to the ViewPager, so swipes still work while
				// the listener only observes them.
				return false;
			}
		});
	}
	
	/**
	 * 加载广告的入口
	 * @param bizType 业务名称
	 * @param type 广告类型
	 */
	public void loadAd(String bizType , String type){
		loadAd(bizType, type, false);
	}	
	/**
	 * 加载广告的入口
	 * @param bizType 业务名称
	 * @param type 广告类型
	 * @param bNeedMoreView 是否需要扩展按钮
	 */
	public void loadAd(String bizType , String type, boolean bNeedMoreView){
		// needMoreView and locale are kept in fields because showAd and loadInBackground read them
		// later, after the task finishes.
		needMoreView = bNeedMoreView;
		locale = ClientResourceUtils.getAppMafAcceptLanguage();
		// The arguments arrive in loadInBackground as params[0] bizType, params[1] type and
		// params[2] locale.
		new LoadAdTask().execute(bizType, type, locale);
	}

	/**
	 * 显示广告数据
	 * @param data 广告数据
	 */
	private void showAd(AdSimple data) {
		// Stops rotation from any earlier group before deciding whether to show this one, so a
		// hidden view never keeps rotating.
		stopTimer();
		
		if(data == null || data.getItems() == null || data.getItems().size() == 0 || data.isClosed()) {	// 空数据或者广告已关闭
			setVisibility(View.GONE);
			return;
		}
		
		adData = data;
		
		//是否显示关闭按钮
		if(adData.getCloseFlag() == 1){ 
			closeButton.setVisibility(View.VISIBLE);
		} else { 
			closeButton.setVisibility(View.GONE);
		}
			
		// Each group gets a fresh adapter, which takes whatever click listener is current at this
		// moment.
		adapter = new AdPagerAdapter(context, data.getItems());
		adapter.setListener(listener);
		viewPager.setAdapter(adapter);
		updateIndicators(adapter.getRealCount());
		// With more than one real item the pager starts at position 1, the first real page in the
		// numbering that onPageSelected wraps around; a single item starts at 0.
		viewPager.setCurrentItem(adapter.getRealCount() > 1 ? 1 : 0, false);
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.width = LayoutParams.FILL_PARENT;
		lp.height = adData.getHeight();
		setVisibility(View.VISIBLE);
		// Starts only if the interval is positive; see startTimer.
		startTimer(adData.getTimeInterval());
		
		if (needMoreView){
			// The extra view is requested once through the sign-view event and added only if the
			// first result holds a View under button; later calls send that same view back as the
			// event parameter instead of adding it again.
			if(moreView == null){
				MapScriptable[] maps = AppFactory.instance().triggerEventSync(context, "event_pblcomponent_get_sign_view", null);
				if(maps != null && maps.length > 0){
					Object obj = maps[0].get("button");
					if(obj instanceof View ){
						moreView = (View) maps[0].get("button");
						viewContainer.addView(moreView);
					}
				}
			} else {
				MapScriptable param = new MapScriptable();
				param.put("button", moreView);
				
				AppFactory.instance().triggerEventSync(context, "event_pblcomponent_get_sign_view", param);
			}
		}
	}
	
	/**
	 * Replaces the field only; the pager picks it up when showAd builds the next adapter.
	 */
	public void setOnAdvertItemClickedListener(AdOnItemClickListender listener){
		this.listener = listener;
	}
	
	public void setUrlParamValue(UrlMacroparameterUtils.UrlParamValue urlParamValue) {
		this.urlParamValue = urlParamValue;
	}

	public void setOnAdvertViewClosedListener(OnAdvertViewClosedListener listener) {
		closedListener = listener;
	}

	/**
	 * 关闭该广告栏<br>
	 * English: close the ad field
	 */
	private void closeAd() {
		// The close button is visible only after showAd has set adData; the closed flag is saved
		// through adService before the timer stops and closedListener is notified.
		setVisibility(View.GONE);
		adData.setIsClosed(true);
		adService.updateAdCloseState(adData);
		stopTimer();
		
		if(closedListener != null)
			closedListener.onAdClosed();
	}
	
	/**
	 * Builds one dot per real item only when there are at least two; with zero or one item the row
	 * is hidden and its old dots are left in place.
	 */
	private void updateIndicators(int groupCount) {
		if(groupCount > 1) {
			indicatorLayout.removeAllViews();
			for(int i = 0; i < groupCount; i++) {
				View point = new View(context);
				point.setBackgroundResource(R.drawable.advert_indicator_point_selector);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)context.getResources().getDimension(R.dimen.weibo_ads_point_size), (int)context.getResources().getDimension(R.dimen.weibo_ads_point_size));
				// Margins are raw pixels, not converted from dp.
				params.leftMargin = 5;
				params.rightMargin = 5;
				point.setLayoutParams(params);
				indicatorLayout.addView(point);
			}
			
			setPageIncicatorCursor(0);
			if(indicatorLayout.getVisibility() != View.VISIBLE)
				indicatorLayout.setVisibility(View.VISIBLE);
		} else {
			if(indicatorLayout.getVisibility() == View.VISIBLE)
				indicatorLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 给导航栏上的控件设置状态
	 */
	private void setPageIncicatorCursor(int index) {
		if (indicatorLayout.getVisibility() == View.VISIBLE) {
			// The index is taken modulo the dot count, so with 3 dots an index of 4 selects dot 1;
			// nothing changes while the row is hidden.
			int i = index % indicatorLayout.getChildCount();

			for (int j = 0; j < indicatorLayout.getChildCount(); j++) {
				View LinearLayoutChild = indicatorLayout.getChildAt(j);
				LinearLayoutChild.setSelected(i == j);
		    }
		}
	}
	
	/**
	 * 启动或者关闭timer来轮转Viewpager
	 */
	int timerCount = 0;
	/**
	 * For second 4 the first advance comes after 4 seconds and then every 4 seconds. Any earlier
	 * scheduler is shut down first, so at most one rotation series runs; zero or a negative value
	 * leaves the current state alone.
	 */
	public void startTimer(int second) {
		if(second > 0) {
			stopTimer();
			scheduler = Executors.newSingleThreadScheduledExecutor();
			scheduler.scheduleAtFixedRate(new RotateTask(), second, second, TimeUnit.SECONDS);
			// timerCount only tracks starts minus stops for this debug log.
			Log.d("@@@", "startTimer: " + (++timerCount));
		}
	}
	
	public void stopTimer() {
		if (scheduler != null && (!scheduler.isShutdown())) {
			scheduler.shutdown();
			
			Log.d("@@@", "stopTimer: " + (--timerCount));
		}
		
		// Also drops a page change that RotateTask has already queued, so no rotation arrives
		// after the timer has stopped.
		handler.removeMessages(1);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height follows the ad's aspect ratio: a width of 1080 with an ad of 720 by 240 gives a
		// ratio of 3.0 and an exact height of 360. If either ad dimension is zero, the parent's
		// height spec is kept.
		if(adData.getWidth() != 0 && adData.getHeight() != 0) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			float aspectRatio = adData.getWidth() * 1.0F / adData.getHeight();
			heightMeasureSpec = MeasureSpec.makeMeasureSpec((int)(width / aspectRatio), MeasureSpec.EXACTLY);
		}
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		View _view = moreView;
		if(_view != null) {
			try {
				
				LayoutParams lp = (LayoutParams)moreView.getLayoutParams();
				if(lp == null)
					lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);	
				
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				lp.rightMargin = (int) context.getResources().getDimension(R.dimen.advert_more_view_right_margin); 
				// Heights up to 202 pixels center the extra view vertically with no bottom margin,
				// and taller views pin it to the bottom with a 51 pixel margin. Each branch clears
				// the other branch's rule, so a change in size never leaves both set.
				if (h <= 202){
					lp.bottomMargin =0;
					lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
					lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				} else {
					lp.bottomMargin =51;
					lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
					lp.addRule(RelativeLayout.CENTER_VERTICAL, 0);
				}
				
				moreView.setLayoutParams(lp);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		Log.d("@@@", "onAttachedToWindow");
		// Resumes rotation only if a group has already been shown.
		if(adData != null){
			startTimer(adData.getTimeInterval());
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		Log.d("@@@", "onDetachedFromWindow");
		// Stopping on detach keeps the scheduler thread from rotating pages while the view is off
		// screen.
		stopTimer();
	}

	private long getCurUid() {
		// The user manager is asked only while no positive id is cached; once an id is found,
		// later loads reuse it.
		if(curUid <= 0 && UCManager.getInstance().getCurrentUser() != null && UCManager.getInstance().getCurrentUser().getUser() != null) {
			curUid = UCManager.getInstance().getCurrentUser().getUser().getUid();
		}
		return curUid;
	}
	
	private class LoadAdTask extends AsyncTask<String, Void, AdSimple> {
		
		@Override
		protected AdSimple doInBackground(String... params) {
			return loadInBackground(params);
		}
		
		@Override
		protected void onPostExecute(AdSimple result) {
			onResult(result);
		}
		
		protected AdSimple loadInBackground(String... params) {
			// The cache is keyed by user id, type and locale; bizType is used only for a network
			// fetch.
			AdSimple ad = adService.getAdSimpleCache(getCurUid(), params[1], params[2]);
			
			try {
				if(ad != null) {
					// A cached group is refreshed only when it has expired and the network is up;
					// otherwise the cached copy is returned, even if stale.
					if(isCacheExpired(context, ad.getCachedDeadline()) && NetworkUtils.isNetworkAvailable(context)) {
						AdSimple tmp = adService.getAdSimple(params[0], params[1]);
						if(tmp != null)
							tmp.setUid(getCurUid());
						// The old entry, found by its id, is overwritten with the fetched group,
						// which may be null, and that group replaces ad.
						adService.updateAdCache(ad.getId(), tmp);
						ad = tmp;
					}
				} else {
					// With no cache entry and no network the result is null, which makes showAd
					// hide the view.
					if(NetworkUtils.isNetworkAvailable(context)) {
						AdSimple tmp = adService.getAdSimple(params[0], params[1]);
						if(tmp != null) {
							tmp.setLocale(locale);
							tmp.setUid(getCurUid());
						}
						// The fetched group is stored with the locale and user id it was requested
						// for.
						adService.insertAdCache(tmp);
						ad = tmp;
					} else {
						ad = null;
					}
				}
			} catch (DaoException e) {
				// On a cache error the task returns whatever ad held before the failing call: the
				// old cached group if the update fails, or null if the insert fails.
				Log.e("@@@", "FetchDataTask error: " + e.getMessage());
				e.printStackTrace();
			}
			
			return ad;
		}
		
		private boolean isCacheExpired(Context context, String deadline) {
			try {
				// Expects a timestamp with milliseconds and a numeric zone offset; the Calendar
				// only converts it to epoch milliseconds for the comparison.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
				Date date = sdf.parse(deadline);
				Calendar cal = Calendar.getInstance();
				cal.setTime(date);
				long deadlineMilisecond = cal.getTimeInMillis();
				Log.d("@@@", "" + (System.currentTimeMillis()>= deadlineMilisecond) + " 缓存过期时间: " + cal.getTime().toLocaleString());
				return  System.currentTimeMillis() >= deadlineMilisecond;
			} catch (ParseException e) {
				// This runs in the background task, so the toast is posted through the handler; a
				// deadline that cannot be parsed counts as not expired, so the cached group is
				// kept.
				handler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getContext(),"server time formate error!",Toast.LENGTH_LONG).show();
					}
				});
				e.printStackTrace();
			}
			return false;
		}
		
		protected void onResult(AdSimple result) {
			showAd(result);
		}
	}
	
	private class PageChangeListener implements ViewPager.OnPageChangeListener {
		
		private boolean dragging;

		@Override
		public void onPageScrollStateChanged(int state) {
			// The timer stops when the user starts dragging and restarts with the ad's interval
			// only when the pager settles after such a drag, so scrolls made by code do not
			// restart it.
			switch(state) {
			   case ViewPager.SCROLL_STATE_IDLE:
				   if(dragging) {
				       startTimer(adData.getTimeInterval());
				       dragging = false;
				   }
				   break;
			   case ViewPager.SCROLL_STATE_DRAGGING:
				   dragging = true;
				   stopTimer();
				   break;
			   default: break;
		    }
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {	// 轮转期间会调用这个事件
		}

		@Override
		public void onPageSelected(int position) {
			// Positions outside 1 to the real count wrap around without animation: with 3 real
			// items, position 0 jumps to 3 and position 4 jumps to 1. The indicator uses the
			// position minus 1, so position 3 selects dot 2.
			if(adapter.getRealCount() > 1) {
				if(position < 1) {
					position = adapter.getRealCount();
				} else if(position > adapter.getRealCount()) {
					position = 1;
				}
				
				viewPager.setCurrentItem(position, false);
				currentPage = position;
				setPageIncicatorCursor(position - 1);
			}
		}
		
	}
	
	/**
	 * Holds the view weakly, so queued messages do not keep a detached view alive; every message
	 * scrolls with animation to currentPage.
	 */
	private static class AdHandler extends Handler {
		
		private WeakReference<AdvertView> viewRef;
		
		public AdHandler(AdvertView adsView) {
			viewRef = new WeakReference<AdvertView>(adsView);
		}
		
		@Override
		public void handleMessage(Message msg) {
			AdvertView adsView = viewRef.get();
			if(adsView != null) {
				adsView.viewPager.setCurrentItem(adsView.currentPage);
			}
		}
	}
	
	private class RotateTask implements Runnable {

		@Override
		public void run() {
			// Runs on the scheduler thread and only computes the index, posting the page change to
			// the handler. With a count of 5 and currentPage 4 the next page is 0, which
			// onPageSelected wraps when there are several real items.
			synchronized (viewPager) {
				if(adapter.getCount() > 0) {
					currentPage = (currentPage + 1) % adapter.getCount();
					handler.obtainMessage(1).sendToTarget();
				}
			}
		}
		
	}
	
	public static interface OnAdvertViewClosedListener {
		/**
		 * 广告关闭后的回调函数
		 */
		void onAdClosed();
	}
	
	public static interface AdOnItemClickListender {
		/**
		 * 广告被点击后的回调函数
		 */
		void onclicked(String clickUrl);
	}
	
	/**
	 * The touch callbacks only observe events; the pager handles them whatever these callbacks do.
	 */
	public static interface OnViewPagerTouchListener {
		/**
		 * view被按下
		 */
		void onTouchDown(View pagerContainer, MotionEvent event);
		
		/**
		 * view被松开
		 */
		void onTouchUp(View pagerContainer, MotionEvent event);
		void onTouchMove(View pagerContainer, MotionEvent event);
		void onTouchCancel(View pagerContainer, MotionEvent event);
	}	
}
