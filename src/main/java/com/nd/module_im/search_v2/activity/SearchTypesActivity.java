/*
 * Search type picker that opens with a reveal animation starting where the user tapped. start
 * records the centre of the tapped view and suppresses the window transition, and setupReveal
 * starts the reveal just before the first draw. When the reveal view reports state 2, the
 * off-screen app bar slides in, the keyboard is toggled and the window gets a regular background.
 * keywordStream exposes query changes as an Observable to the fragment listener interface, and
 * onListScrolled clears the search focus. After recreation the reveal is replaced by a filled
 * background and the saved query is replayed.
 */
package com.nd.module_im.search_v2.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.search_v2.fragment.SearchTypesFragment;
import com.nd.sdp.android.common.res.widget.RevealBackgroundView;
import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;
import rx.Subscriber;

/**
 * 搜索类型选择
 */
public class SearchTypesActivity extends BaseIMCompatActivity
        implements SearchTypesFragment.SearchFragmentListener, RevealBackgroundView.OnStateChangeListener {
    private Toolbar toolbar;
    private SearchView searchView;
    private RevealBackgroundView revealView;
    private View appBar;
    private SearchTypesFragment typesFragment;
    private View closeButton;

    public static void start(Activity context, View view) {
        Intent starter = new Intent(context, SearchTypesActivity.class);
        int[] startLocation = new int[2];
        view.getLocationInWindow(startLocation);
        // Adding half the width and height moves the point to the view's centre; a 100x40 view at
        // (20, 300) gives a start of (70, 320).
        startLocation[0] += view.getWidth() / 2;
        startLocation[1] += view.getHeight() / 2;
        starter.putExtra("click_location", startLocation);
        context.startActivity(starter);
        // 不要过渡动画
        context.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceIds.LayoutRes2.im_chat_activity_search_types);
        initViews();
        setupReveal(savedInstanceState);

        // 避免背景响应点击
        View rlContent = findViewById(ResourceIds.IdRes2.rl_content);
        rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // 搜索类型列表
        if (savedInstanceState != null) {
            // After recreation the fragment is found by its tag so only one instance is attached.
            typesFragment = (SearchTypesFragment) getSupportFragmentManager().findFragmentByTag("search");
        }
        if (typesFragment == null) {
            typesFragment = SearchTypesFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(ResourceIds.IdRes2.rl_content, typesFragment, "search")
                    .commit();
        }

        if (savedInstanceState != null) {
            final String keyword = savedInstanceState.getString("keyword");
            // Restores the saved query after a post; setQuery fires whatever query listener
            // keywordStream has installed, if it has been subscribed.
            toolbar.post(new Runnable() {
                @Override
                public void run() {
                    searchView.setQuery(keyword, true);
                }
            });
        }
    }

    private void initViews() {
        revealView = (RevealBackgroundView) findViewById(ResourceIds.IdRes2.rb_view);
        toolbar = (Toolbar) findViewById(ResourceIds.IdRes2.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        appBar = findViewById(ResourceIds.IdRes2.appbar);
        // 一开始在屏幕外
        appBar.post(new Runnable() {
            @Override
            public void run() {
                // The height is only known after layout, hence the post; translating by its
                // negative moves the bar exactly its own height upward.
                appBar.setTranslationY(-appBar.getHeight());
            }
        });

        searchView = (SearchView) findViewById(ResourceIds.IdRes2.search_view);
        searchView.setIconified(false);
        // Expanded but unfocused, so the keyboard stays down until the bar has slid in.
        searchView.clearFocus();
        closeButton = searchView.findViewById(ResourceIds.IdRes2.search_close_btn);
        // 关闭按钮先不占宽度
        closeButton.getLayoutParams().width = 0;
        // Closing the search view closes the whole picker.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                finish();
                return true;
            }
        });
    }

    @Override
    protected void initTheme() {
        // Overrides the base activity's theme hook with the transparent style.
        setTheme(ResourceIds.StyleRes2.im_chat_IMModuleTheme_Transparent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 动画初始化
     */
    private void setupReveal(Bundle savedInstanceState) {
        revealView.setOnStateChangeListener(this);
        if (savedInstanceState == null) {
            final int[] startingLocation = getIntent().getIntArrayExtra("click_location");
            revealView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself on the first call so the reveal starts once;
                    // returning false cancels this drawing pass.
                    revealView.getViewTreeObserver().removeOnPreDrawListener(this);
                    revealView.startReveal(startingLocation);
                    return false;
                }
            });
        } else {
            // On recreation the reveal is not replayed; the background is filled at once.
            revealView.fillBackground();
        }
    }

    /**
     * 状态为 2 时滑入顶栏并弹出软键盘
     */
    @Override
    public void onStateChanged(int state) {
        // Every state other than 2 is ignored.
        switch (state) {
            case 2:
                appBar.animate().setInterpolator(new DecelerateInterpolator())
                        .translationY(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The keyboard is toggled only after the slide-in animation ends.
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    }
                });
                // 设置通用背景
                getWindow().setBackgroundDrawableResource(ResourceIds.DrawableRes2.im_chat_activity_bg_2);
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 保存状态
        outState.putString("keyword", searchView.getQuery().toString());
    }

    @Override
    public void onListScrolled() {
        // Clearing focus while the list scrolls lets the keyboard go away.
        if (searchView != null) {
            searchView.clearFocus();
        }
    }

    @Override
    public Observable<String> keywordStream() {
        // Each subscription installs a new query listener, which replaces any earlier one, so only
        // the latest subscriber receives text.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String s) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String s) {
                        // On the first change the close button gets back the width that initViews
                        // set to zero, and a relayout applies it.
                        if (closeButton.getLayoutParams().width == 0) {
                            closeButton.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            searchView.requestLayout();
                        }
                        // The close button is visible only while there is text.
                        if (TextUtils.isEmpty(s)) {
                            closeButton.setVisibility(View.GONE);
                        } else {
                            closeButton.setVisibility(View.VISIBLE);
                        }
                        subscriber.onNext(s);
                        return false;
                    }
                });
            }
        }).compose(RxLifecycle.<String, Void>bind(RxView.detaches(searchView)));
    }
}
