/*
 * Hosts four exam tabs (term test, unit test, quality monitoring and creative work), each backed
 * by a fragment, plus a search bar shared by all of them. A radio group picks the tab, and
 * switchTab adds the chosen fragment on first use, then shows it and hides the rest. Search
 * actions go through the presenter, which calls back openSearch, runSearch or closeSearch with the
 * current tab index. Text typed into the search box is debounced and forwarded to the current tab.
 * When the activity is recreated, fragments are found again by their tab-index tags.
 */
package com.nd.android.slp.teacher.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.slp.teacher.activity.base.BasePActivity;
import com.nd.android.slp.teacher.click.ViewRepeatClickListener;
import com.nd.android.slp.teacher.presenter.SearchPresenter;
import com.nd.android.slp.teacher.presenter.WeakViewPresenter;
import com.nd.android.slp.teacher.presenter.view.MarkDialogView;
import com.nd.android.slp.teacher.util.KeyboardUtils;
import com.nd.android.slp.teacher.fragment.BaseExamFragment;
import com.nd.android.slp.teacher.fragment.CreativeWorkFragment;
import com.nd.android.slp.teacher.fragment.PaperMarkFragmentFactory;
import com.nd.sdp.android.teacher.app.res.AppResources;

import java.util.ArrayList;
import java.util.List;

public class ExamCenterActivity extends BasePActivity implements MarkDialogView {
	/**
	 * -1 means no tab is selected yet. switchTab compares against it, and the search paths skip
	 * fragment calls while it holds.
	 */
	private int currentTab = -1;
	/**
	 * Indexed by tab number 0 to 3. Each entry's fragment tag is that index as a string.
	 */
	private List<BaseExamFragment> fragments;
	private FragmentManager fragmentManager;
	/**
	 * Created when the activity is constructed, so searchRunnable is posted to that thread's
	 * looper.
	 */
	private Handler handler = new Handler();
	private EditText searchEdit;
	private ImageButton cancelSearchButton;
	private RelativeLayout searchLayout;
	private RadioGroup tabGroup;
	private ViewRepeatClickListener clickListener = new ViewRepeatClickListener() {
		@Override
		public void onNormalClick(View view) {
			if (view.getId() == AppResources.id.ibtn_search_entrance) {// 点击搜索的入口
				((SearchPresenter) presenter).startSearch();
			} else if (view.getId() == AppResources.id.ibtn_search) {
				((SearchPresenter) presenter).search(currentTab, searchEdit.getText().toString());
			} else if (view.getId() == AppResources.id.ibtn_cancel_search) {
				((SearchPresenter) presenter).cancelSearch(currentTab);
			}
		}
	};
	/**
	 * Sends the search box's current text to the selected tab's fragment. It does nothing before
	 * any tab has been selected.
	 */
	private Runnable searchRunnable = new Runnable() {
		@Override
		public void run() {
			if (currentTab != -1) {
				fragments.get(currentTab).onSearchChanged(searchEdit.getText().toString());
			}
		}
	};
	private TextWatcher searchWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Removing the pending run before posting a new one debounces typing. For example,
			// typing "abc" quickly cancels the runs for "a" and "ab", so the fragment gets a
			// single onSearchChanged("abc") 500 ms after the last key.
			handler.removeCallbacks(searchRunnable);
			handler.postDelayed(searchRunnable, 500L);
		}
	};
	private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (v.getId() == AppResources.id.et_search) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					((SearchPresenter) presenter).search(currentTab, searchEdit.getText().toString());
				}
			}
			// Returns false even after a search, so the event is not reported as consumed and the
			// default editor handling still runs.
			return false;
		}
	};

	@Override
	protected WeakViewPresenter createPresenter() {
		return newPresenter();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(AppResources.layout.activity_exam_center);

		// Fragments must exist first, because initViews checks the first tab, which calls
		// switchTab and reads fragments and fragmentManager.
		initFragments(savedInstanceState);
		initViews();
	}

	private void initFragments(Bundle savedInstanceState) {
		fragmentManager = getSupportFragmentManager();
		fragments = new ArrayList<BaseExamFragment>();
		// Fragments added before recreation survive under their tags "0" to "3" and are reused
		// instead of being added twice. A tab never opened was never added, finds nothing, and
		// gets a new fragment.
		if (savedInstanceState != null) {
			// 按标签取回已添加的Fragment
			// 未添加过的Tab没有标签，需重新创建
			BaseExamFragment restored = (BaseExamFragment) fragmentManager.findFragmentByTag("0");
			fragments.add(restored != null ? restored : PaperMarkFragmentFactory.create("TERMTEST"));
			restored = (BaseExamFragment) fragmentManager.findFragmentByTag("1");
			fragments.add(restored != null ? restored : PaperMarkFragmentFactory.create("UNITTEST"));
			restored = (BaseExamFragment) fragmentManager.findFragmentByTag("2");
			fragments.add(restored != null ? restored : PaperMarkFragmentFactory.create("QOMTEST"));
			restored = (BaseExamFragment) fragmentManager.findFragmentByTag("3");
			fragments.add(restored != null ? restored : CreativeWorkFragment.newInstance());
		} else {
			fragments.add(PaperMarkFragmentFactory.create("TERMTEST"));
			fragments.add(PaperMarkFragmentFactory.create("UNITTEST"));
			fragments.add(PaperMarkFragmentFactory.create("QOMTEST"));
			fragments.add(CreativeWorkFragment.newInstance());
		}
	}

	private void initViews() {
		TextView tvTitle = (TextView) findViewById(AppResources.id.tv_title);
		searchLayout = (RelativeLayout) findViewById(AppResources.id.rlyt_search);
		ImageButton ibtnSearchEntrance = (ImageButton) findViewById(AppResources.id.ibtn_search_entrance);
		ImageButton ibtnSearch = (ImageButton) searchLayout.findViewById(AppResources.id.ibtn_search);
		cancelSearchButton = (ImageButton) findViewById(AppResources.id.ibtn_cancel_search);
		searchEdit = (EditText) searchLayout.findViewById(AppResources.id.et_search);
		// 标题
		tvTitle.setText(AppResources.string.str_exam_center);
		ibtnSearchEntrance.setOnClickListener(clickListener);
		ibtnSearch.setOnClickListener(clickListener);
		cancelSearchButton.setOnClickListener(clickListener);
		searchEdit.setOnEditorActionListener(editorActionListener);
		searchEdit.addTextChangedListener(searchWatcher);

		// Flushes any pending fragment transactions so that the isAdded check in the first
		// switchTab reflects the current state.
		fragmentManager.executePendingTransactions();
		tabGroup = (RadioGroup) findViewById(AppResources.id.rg_tab);
		tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switchTab(checkedId);
			}
		});
		// Checking the term tab fires the listener, which shows tab 0 through switchTab.
		tabGroup.check(AppResources.id.rb_term);
		// Resets the search bar to hidden with the tabs enabled. Passing -1 skips the fragment
		// cancel callback.
		closeSearch(-1);
	}

	/**
	 * 切换Tab页
	 *
	 * @param checkedId
	 */
	private void switchTab(int checkedId) {
		// The ids map to 0 to 3 in the same order the fragments are created in initFragments, and
		// the two orders must stay aligned.
		int tab = -1;
		if (checkedId == AppResources.id.rb_term) {// 期末测验
			tab = 0;
		} else if (checkedId == AppResources.id.rb_unit) {// 单元测验
			tab = 1;
		} else if (checkedId == AppResources.id.rb_quality) {// 质量监控
			tab = 2;
		} else if (checkedId == AppResources.id.rb_creative_work) {// 创作作业
			tab = 3;
		}
		// Selecting the tab that is already current does nothing.
		if (tab != currentTab) {
			Fragment fragment = fragments.get(tab);
			FragmentTransaction ft = fragmentManager.beginTransaction();
			if (!fragment.isAdded()) {
				// The tag is the tab index as a string, which is what initFragments looks up after
				// recreation.
				ft.add(AppResources.id.fl_content, fragment, String.valueOf(tab));
			}
			updateFragmentVisibility(tab, ft);
			// Allows the commit even after the state has been saved, which the plain commit would
			// reject, at the risk that this change is not kept in saved state.
			ft.commitAllowingStateLoss();
			currentTab = tab;
		}
	}

	/**
	 * 更改碎片的显示隐藏
	 *
	 * @param tab
	 * @param ft
	 */
	private void updateFragmentVisibility(int tab, FragmentTransaction ft) {
		// Shows the chosen fragment and hides every other one in the same transaction, so only one
		// tab's content is visible.
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			if (tab == i) {
				ft.show(fragment);
			} else {
				ft.hide(fragment);
			}
		}
	}

	/**
	 * 设置组控件的Enabled
	 *
	 * @param bool
	 */
	private void setTabsEnabled(boolean bool) {
		for (int i = 0; i < tabGroup.getChildCount(); i++) {
			tabGroup.getChildAt(i).setEnabled(bool);
		}
	}

	/**
	 * Disabling the tabs keeps currentTab fixed while a search is open, so the index passed to
	 * search and cancel stays valid.
	 */
	@Override
	public void openSearch() {
		cancelSearchButton.setVisibility(View.VISIBLE);
		searchLayout.setVisibility(View.VISIBLE);
		setTabsEnabled(false);
		searchEdit.requestFocus();
		KeyboardUtils.showKeyboard(searchEdit);
	}

	@Override
	public void closeSearch(int tabIndex) {
		KeyboardUtils.hideKeyboard(this);
		cancelSearchButton.setVisibility(View.GONE);
		// Clearing the text fires searchWatcher, so the current tab also gets a debounced
		// onSearchChanged("") 500 ms later.
		searchEdit.setText("");
		searchLayout.setVisibility(View.GONE);
		setTabsEnabled(true);
		if (tabIndex != -1) {
			fragments.get(tabIndex).onSearchCancel();
		}
	}

	@Override
	public void runSearch(int tabIndex, String key) {
		if (tabIndex != -1) {
			// The keyboard is hidden only when the fragment reports that it actually ran the
			// search.
			boolean isExecute = fragments.get(tabIndex).onSearch(key);
			if (isExecute) {
				KeyboardUtils.hideKeyboard(this);
			}
		}
	}

	/**
	 * Search hooks matching what the activity calls on the tab fragments. onSearchCancel runs when
	 * search closes. onSearch runs on submit and returns whether it ran. onSearchChanged receives
	 * debounced text.
	 */
	public static interface SearchCallback {
		void onSearchCancel();

		boolean onSearch(String query);

		void onSearchChanged(String newText);
	}

	protected SearchPresenter newPresenter() {
		return new SearchPresenter();
	}
}
