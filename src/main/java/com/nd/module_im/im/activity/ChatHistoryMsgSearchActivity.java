/*
 * Lets the user search one conversation's message history by keyword, within a time range picked
 * from a toolbar spinner, and hands the chosen message back to the calling activity. A submitted
 * query starts a refresh search through the presenter. The presenter answers through
 * searchCallback, which fills the adapter and switches between the list and the empty view. Pages
 * hold 20 messages, and more are loaded by scrolling to the bottom while the last page was full.
 * searchKey and isRefresh are written by search() and read later by the callback, so they always
 * describe the request that is in flight. Tapping a result finishes with RESULT_OK and the message
 * id.
 */
package com.nd.module_im.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.adapter.BaseSpinnerAdapter;
import com.nd.module_im.im.adapter.ChatSearchAdapter;
import com.nd.module_im.im.presenter.SearchContract;
import com.nd.module_im.im.presenter.impl.SearchPresenter;
import com.nd.module_im.im.util.ChatHistoryMsgUtils;
import com.nd.sdp.android.common.res.skin.SkinResources;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.NetworkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 聊天搜索主界面
 */
public class ChatHistoryMsgSearchActivity extends BaseIMCompatActivity {

    private ListView resultList;
    private ProgressBar loadingProgress;
    private TextView emptyView;
    private View contentLayout, appBar, footView;
    private SearchView searchView;
    private Spinner timeSpinner;

    /**
     * Parameters of the latest request; the callback reads them when the response arrives to
     * decide whether results replace or extend the list.
     */
    private String searchKey;
    private boolean isRefresh;
    /**
     * Resolved in hasConversation and handed to the presenter through
     * searchCallback.getConversation().
     */
    private Conversation conversation;

    private ChatSearchAdapter resultAdapter;
    /**
     * Written only by the spinner listener and read by search() to compute the time window.
     */
    private ChatHistoryMsgUtils.TIME_UNIT timeUnit;

    private SearchContract searchHelper;

    /**
     * The caller gets the chosen message in onActivityResult under the extra "msgId";
     * overridePendingTransition(0, 0) turns off the opening animation.
     */
    public static void start(@NonNull Activity context, @NonNull String conversationId,
                             int requestCode) {
        Intent it = new Intent(context, ChatHistoryMsgSearchActivity.class);
        it.putExtra("CONVERSATION_ID", conversationId);
        context.startActivityForResult(it, requestCode);
        context.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a resolvable conversation the layout is never inflated and the view fields stay
        // null, which is why onDestroy checks them for null.
        if (hasConversation()) {
            setContentView(R.layout.im_chat_activity_hisroty_msg_search);
            initViews();
            initListeners();
            initList();
        } else {
            finish();
        }
    }

    // 判断是否存在会话信息
    private boolean hasConversation() {
        // Returns true only when the extra is present and _IMManager resolves it to a non-null
        // conversation; as a side effect it stores that conversation in the field.
        boolean flag = false;
        Intent it = this.getIntent();
        if (it != null && it.hasExtra("CONVERSATION_ID")) {
            // 初始化会话信息
            String conversationId = it.getStringExtra("CONVERSATION_ID");
            conversation = _IMManager.instance.getConversation(conversationId);
            if (conversation != null) {
                flag = true;
            }
        }
        return flag;
    }

    @Override
    protected void initTheme() {
        setTheme(R.style.im_chat_IMModuleTheme_Transparent);
    }

    private void initViews() {
        appBar = findViewById(R.id.appbar);
        contentLayout = findViewById(R.id.rl_content);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        timeSpinner = (Spinner) findViewById(R.id.acs_times);
        // The spinner sits inside the toolbar, so it needs Toolbar.LayoutParams to be aligned at
        // the start and centred vertically.
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL);
        timeSpinner.setLayoutParams(lp);

        searchView = (SearchView) findViewById(R.id.search_view);
        // Expands the query field and then drops its focus, so the field starts open but not
        // focused.
        searchView.setIconified(false);
        searchView.clearFocus();
        resultList = (ListView) findViewById(R.id.lv_search_result_list);
        loadingProgress = (ProgressBar) findViewById(R.id.pb_loading);
        emptyView = (TextView) findViewById(R.id.tv_empty);
    }

    private void initList() {
        if (resultAdapter == null) {
            resultAdapter = new ChatSearchAdapter(this);
        }
        if (searchHelper == null) {
            // searchCallback is a field initializer, so it already exists when onCreate reaches
            // this line.
            searchHelper = new SearchPresenter(searchCallback);
        }
        resultList.setAdapter(resultAdapter);
        addFooterView();
        initSpinner();
    }

    private void addFooterView() {
        // Inflated without a parent and hidden at first; search() shows it only while a load-more
        // request is running.
        footView = getLayoutInflater().inflate(R.layout.im_chat_histroy_msg_search_foot_view, null);
        resultList.removeFooterView(footView);
        resultList.addFooterView(footView);
        footView.setVisibility(View.GONE);
    }

    private void initSpinner() {
        // The order of this array must match the switch in onItemSelected, where positions 0 to 3
        // map to A_WEAK, THREE_MONTH, ONE_YEAR and ALL.
        final String[] strings = getResources().getStringArray(R.array.im_chat_history_msg_search_tims);
        BaseAdapter mSpinnerPopAdapter = new BaseSpinnerAdapter() {
            @Override
            public int getCount() {
                return strings == null ? 0 : strings.length;
            }

            @Override
            public Object getItem(int position) {
                return (position >= 0 && position < getCount()) ? strings[position] : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Builds a fresh row every time instead of reusing convertView, so the highlight
                // colour always matches the current selection.
                View view = getLayoutInflater().inflate(R.layout.im_chat_history_msg_search_spinner_item, null);
                TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
                tv_time.setText((String) getItem(position));

                if (timeSpinner.getSelectedItemPosition() == position) {
                    tv_time.setTextColor(SkinResources.getColor(R.color.im_chat_history_msg_spinner_text_checked));
                } else {
                    tv_time.setTextColor(SkinResources.getColor(R.color.im_chat_history_msg_spinner_text_normal));
                }

                View v_divider = view.findViewById(R.id.v_divider);
                // No divider under the last row; with four entries only position 3 hides it.
                if (position == getCount() - 1) {
                    v_divider.setVisibility(View.GONE);
                } else {
                    v_divider.setVisibility(View.VISIBLE);
                }

                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.im_chat_history_msg_search_dropdown_item,
                            parent, false);
                }
                TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
                tv.setText(strings[position]);
                tv.setTextColor(SkinResources.getColor(R.color.im_chat_history_msg_spinner_dropdown_text));
                return convertView;
            }
        };
        timeSpinner.setAdapter(mSpinnerPopAdapter);
        timeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any position outside 0 to 3 leaves timeUnit as it was.
                switch (position) {
                    case 0:
                        timeUnit = ChatHistoryMsgUtils.TIME_UNIT.A_WEAK;
                        break;
                    case 1:
                        timeUnit = ChatHistoryMsgUtils.TIME_UNIT.THREE_MONTH;
                        break;
                    case 2:
                        timeUnit = ChatHistoryMsgUtils.TIME_UNIT.ONE_YEAR;
                        break;
                    case 3:
                        timeUnit = ChatHistoryMsgUtils.TIME_UNIT.ALL;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Selecting the first entry lets the listener set timeUnit to A_WEAK before any search
        // reads it.
        timeSpinner.setSelection(0);
    }

    private void initListeners() {
        // A tap on the background around the results leaves the screen the same way as back.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // 拦截空视图的点击，避免触发背景的返回
        findViewById(R.id.tv_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning true consumes the close event, so the search view does not clear and
                // collapse; the whole screen finishes instead.
                finish();
                return true;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Empty submissions are ignored, and every non-empty submit starts over from the
                // first page.
                if (!TextUtils.isEmpty(query)) {
                    search(query, true);
                }
                // Returning false lets SearchView also run its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchView.requestLayout();
                return false;
            }
        });
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Any exception thrown while looking up or casting the item is logged, and the
                    // click is ignored.
                    ISDPMessage isdpMessage = (ISDPMessage) resultAdapter.getItem(position);

                    if (isdpMessage != null) {
                        Intent intent = new Intent();
                        intent.putExtra("msgId", isdpMessage.getMsgId());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                } catch (Exception e) {
                    Logger.e("ChatHistoryMsgSearchActivity", e.getMessage());
                }
            }
        });
    }

    private void search(String searchKey, boolean isRefresh) {
        if (isFinishing()) {
            return;
        }

        // When offline, only a toast is shown; searchKey, isRefresh and the current results stay
        // untouched.
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.showToastRes(this, R.string.im_chat_network_invalid);
            return;
        }

        // These must be stored before the request is sent, because the callback reads them.
        this.searchKey = searchKey;
        this.isRefresh = isRefresh;
        if (this.isRefresh) {
            // A refresh empties the adapter, scrolls to the top and hides the list until
            // updateEmptyView shows it again.
            resultAdapter.clearMessages(true);
            resultList.scrollTo(0, 0);
            resultList.setVisibility(View.INVISIBLE);
        }
        long start;
        if (this.isRefresh) {
            start = 0;
        } else {
            // Paging continues from the current count; after two full pages the count is 40, so
            // the next request asks for 20 messages starting at 40.
            start = resultAdapter.getCount();
        }
        // times holds the start and end bounds for the chosen unit. When it is null, no request is
        // sent and neither loading indicator appears.
        String[] times = ChatHistoryMsgUtils.getTimeRange(System.currentTimeMillis(), timeUnit.getValue());
        if (times != null) {
            if (this.isRefresh) {
                // A refresh shows the full progress bar, while paging shows only the list footer.
                loadingProgress.setVisibility(View.VISIBLE);
            } else {
                footView.setVisibility(View.VISIBLE);
            }
            emptyView.setVisibility(View.GONE);
            // The page size of 20 must match the last-page test in onSearchResult.
            searchHelper.search(this.searchKey, start, 20, times[0], times[1]);
        }
    }

    private SearchContract.SearchView2 searchCallback = new SearchContract
            .SearchView2() {
        @Override
        public void onSearchResult(List<ISDPMessage> messageList) {
            // Responses that arrive after the activity starts finishing are dropped.
            if (isFinishing()) {
                return;
            }
            // A null result is treated as an empty page.
            if (messageList == null) {
                messageList = new ArrayList<>();
            }

            loadingProgress.setVisibility(View.GONE);
            footView.setVisibility(View.GONE);

            resultAdapter.appendResults(messageList, searchKey, isRefresh);
            updateEmptyView();

            // A page shorter than 20 is the last one, so the scroll listener is removed and no
            // more loads fire. Exactly 20 keeps paging on, while 7 stops it.
            if (messageList.isEmpty() || messageList.size() < 20) {
                resultList.setOnScrollListener(null);
            } else {
                resultList.setOnScrollListener(scrollListener);
            }
        }

        @Override
        public void onSearchFailed() {
            if (isFinishing()) {
                return;
            }
            loadingProgress.setVisibility(View.GONE);
            footView.setVisibility(View.GONE);
            // A failed page load stops further paging. After a failed refresh the listener stays
            // as it was unless updateEmptyView removes it.
            if (!isRefresh) {
                resultList.setOnScrollListener(null);
            }
            // Appending an empty list runs the adapter through the same refresh-or-append path as
            // a successful response.
            resultAdapter.appendResults(new ArrayList<ISDPMessage>(), searchKey, isRefresh);
            updateEmptyView();
        }

        @Override
        public Conversation getConversation() {
            return conversation;
        }
    };

    private void updateEmptyView() {
        // With no results, the empty view replaces the list and paging is switched off.
        if (resultAdapter.getCount() <= 0) {
            resultList.setOnScrollListener(null);
            emptyView.setVisibility(View.VISIBLE);
            resultList.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
        }
    }

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The last visible row has reached the end, footer included; for example, first
            // visible 25 plus 15 visible rows equals a total of 40.
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                // onScroll fires repeatedly at the bottom, so the isSearching check stops
                // duplicate page requests.
                if (!searchHelper.isSearching()) {
                    search(searchKey, false);
                }
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button is routed through onBackPressed, like the background tap.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Home, the background tap and the system back all pass through here, so each path hides
        // the app bar and content before the activity closes.
        appBar.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard and cancels any pending search. It then releases the adapter and
        // detaches it from the list so nothing here is still referenced after destruction.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (searchView != null) {
            imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        }

        if (searchHelper != null) {
            searchHelper.cancelSearch();
        }
        conversation = null;

        if (resultAdapter != null) {
            resultAdapter.release();
        }
        if (resultList != null) {
            resultList.setAdapter(null);
        }
        resultList = null;
        super.onDestroy();
    }
}
