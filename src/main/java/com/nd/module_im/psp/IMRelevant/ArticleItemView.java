/*
 * Shows a rich article message in the chat list as one of three layouts chosen by the item count.
 * setData keeps the message, fills in the time views, then shows the top layout for zero or one
 * item or the bottom layout for two or more. Titles and summaries of a single article go through
 * MultiLanguageTextPresenter, which calls back into this view through setRealTitle and
 * setRealContent. Each shown article gets its own click listener that records a statistics event
 * and opens the article link.
 */
package com.nd.module_im.psp.IMRelevant;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.ImContentSizes;
import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.utils.WebViewMenuUtils;
import com.nd.module_im.im.util.OfficialAccountUtils;
import com.nd.module_im.im.widget.chat_listitem.MessageTimeDivider;
import com.nd.module_im.im.widget.chat_listitem.MessageTimeView;
import com.nd.module_im.im.widget.chat_listitem.presenter.MultiLanguageTextPresenter;
import com.nd.module_im.viewInterface.chat.item.ItemHeadLongClickListener;
import com.nd.module_im.viewInterface.chat.item.MessageItemView;
import com.nd.sdp.android.common.res.ThemeContextHelper;

import java.util.ArrayList;

import nd.sdp.android.im.sdk.im.message.ArticleItem;
import nd.sdp.android.im.sdk.im.message.ArticleMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 用于在聊天界面中显示图文消息的View
 */
public class ArticleItemView extends LinearLayout implements
		MultiLanguageTextPresenter.TitleView, MultiLanguageTextPresenter.ContentView, MessageItemView {

	private TextView titleView;
	private TextView contentView;
	private TextView detailView;
	private ImageView imageView;

	private TextView mainTitleView;
	private ImageView mainImageView;

	private LinearLayout topLayout;
	private LinearLayout bottomLayout;
	private LinearLayout moreLayout;
	private RelativeLayout mainLayout;

	protected MessageTimeView timeView;
	private MessageTimeDivider timeDivider;

	/**
	 * Set in setData before any presenter call, because the presenter reads it back through
	 * getData.
	 */
	private ISDPMessage message;
	private  android.content.Context context;
	private MultiLanguageTextPresenter presenter;

	public ArticleItemView(android.content.Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(android.content.Context context) {
		this.context = context;
		// The layout holds both the single-article views and the multi-article views, and setData
		// switches between them by visibility.
		ThemeContextHelper.createThemedInflater(context, ResourceIds.StyleRes.im_chat_IMModuleTheme).inflate(ResourceIds.LayoutRes2.im_chat_list_item_psparticle, this);
		titleView = (TextView) findViewById(ResourceIds.IdRes2.tvTitle);
		timeView = (MessageTimeView) findViewById(ResourceIds.IdRes2.messageTimeView);
		contentView = (TextView) findViewById(ResourceIds.IdRes2.tvContent);
		detailView = (TextView) findViewById(ResourceIds.IdRes2.go_detail);
		imageView = (ImageView) findViewById(ResourceIds.IdRes2.img);

		mainTitleView = (TextView) findViewById(ResourceIds.IdRes2.tvMain);
		mainImageView = (ImageView) findViewById(ResourceIds.IdRes2.imgMain);

		topLayout = (LinearLayout) findViewById(ResourceIds.IdRes2.llTop);
		bottomLayout = (LinearLayout) findViewById(ResourceIds.IdRes2.llBottom);
		moreLayout = (LinearLayout) findViewById(ResourceIds.IdRes2.llMore);
		mainLayout = (RelativeLayout) findViewById(ResourceIds.IdRes2.rlMain);
		timeDivider = (MessageTimeDivider) findViewById(ResourceIds.IdRes2.timeDivider);

		presenter = new MultiLanguageTextPresenter(this, this);
	}

	@Override
	public void setData(ISDPMessage message) {
		// Messages that are not article messages are ignored, so the view keeps whatever it showed
		// before.
		if (message instanceof ArticleMessage) {
			this.message = message;
			ArticleMessage am = (ArticleMessage) message;
			timeDivider.setData(message);
			timeView.setData(message);
			// With a null item list nothing below runs, so the layouts and texts stay as last
			// bound.
			if (am.getItems() != null) {
				int count = am.getItems().size();
				// An empty list still shows the single-article area, with a placeholder title
				// instead of article text.
				if(count == 0){
					bottomLayout.setVisibility(GONE);
					topLayout.setVisibility(VISIBLE);
					titleView.setText("error!!!");
				}else if (count == 1) {
					bottomLayout.setVisibility(GONE);
					topLayout.setVisibility(VISIBLE);
					// For example, one item shows its title, summary and large picture in the top
					// layout, and a tap anywhere on the view opens its link.
					bindSingleItem(am);
				} else {
					bottomLayout.setVisibility(VISIBLE);
					topLayout.setVisibility(GONE);
					// For example, three items put item 0 in the main banner and items 1 and 2 as
					// two rows in the more area.
					bindMultiItems(am);
				}
			}
		}
	}

	private void bindSingleItem(ArticleMessage am) {
		ArrayList<ArticleItem> items = am.getItems();
		if (items != null && !items.isEmpty()) {
			ArticleItem info = items.get(0);
			// Both text views are made visible again because setRealContent may have hidden the
			// content view during an earlier binding.
			titleView.setVisibility(VISIBLE);
			contentView.setVisibility(VISIBLE);
			presenter.bindTitle(getData(), info.title);
			presenter.bindContent(getData(), info.summary);
			OfficialAccountUtils.displayPictureFile(info.pictureFile, imageView, ImContentSizes.LARGE_FILE_SIZE);
			ArticleClickListener listener = new ArticleClickListener(info);
			setOnClickListener(listener);
		}
	}

	private void bindMultiItems(ArticleMessage am) {
		ArrayList<ArticleItem> items = am.getItems();
		if (items != null && !items.isEmpty()) {
			ArticleItem info = items.get(0);
			mainTitleView.setText(info.title);
			OfficialAccountUtils.displayPictureFile(info.pictureFile, mainImageView, ImContentSizes.LARGE_FILE_SIZE);
			ArticleClickListener clickMain = new ArticleClickListener(info);
			// The whole item view opens the first article; rows added below use their own
			// listeners, so tapping a row opens that row's article.
			setOnClickListener(clickMain);
			// Clearing first keeps rebinding from stacking rows left over from an earlier message.
			moreLayout.removeAllViews();
			int count = items.size();
			// The loop starts at 1 because item 0 is already shown in the main banner.
			for (int i = 1; i < count; i++) {
				info = items.get(i);
				ChatListItemView_PspArticleItem subItem = new ChatListItemView_PspArticleItem(context);
				subItem.setData(info);
				ArticleClickListener clickSub = new ArticleClickListener(info);
				subItem.setOnClickListener(clickSub);
				moreLayout.addView(subItem);
			}
		}
	}

	/**
	 * Holds one article so that each tap opens the link of the article it was created for.
	 */
	private class ArticleClickListener implements OnClickListener {

		private ArticleItem article;

		public ArticleClickListener(ArticleItem info) {
			article = info;
		}

        @Override
        public void onClick(View v) {
            // 统计
            EventAspect.triggerEvent("IM_public_detail", "阅读全文");
            String url = article.href;
            // An empty or null href shows a toast instead of opening a page.
            if (TextUtils.isEmpty(url)) {
                ToastUtils.showToastRes(context, ResourceIds.StringRes2.im_chat_goto_web_with_null_url);
            } else {
                WebViewMenuUtils.openUrl(context, url);
            }
        }
	}

	@Override
	public ISDPMessage getData() {
		return message;
	}

	public View getView() {
		return this;
	}

	@Override
	public void setLongClickListener(OnLongClickListener listener) {
		setOnLongClickListener(listener);
	}

	@Override
	public void setChatItemHeadLongClick(ItemHeadLongClickListener arg0) {

	}

	@Override
	public void clear() {
	}

	/**
	 * Presenter callback for the summary: an empty text hides the summary and shows the detail
	 * view in its place.
	 */
	@Override
	public void setRealContent(CharSequence realContent) {
		if (TextUtils.isEmpty(realContent)) {
			contentView.setVisibility(GONE);
			detailView.setVisibility(VISIBLE);
		} else {
			// This branch does not set the content view visible itself; bindSingleItem does that
			// before binding.
			detailView.setVisibility(GONE);
			contentView.setText(realContent);
		}
	}

	/**
	 * Presenter callback that receives the title text for the single-article layout.
	 */
	@Override
	public void setRealTitle(CharSequence realTitle) {
		titleView.setText(realTitle);
	}
}
