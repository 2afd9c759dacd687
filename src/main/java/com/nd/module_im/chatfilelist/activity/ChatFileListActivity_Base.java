/*
 * Shows the files exchanged in one chat conversation, lets the user search them, and starts
 * uploads, downloads, opening, forwarding, deletion and saving to the net disk. `onCreate` reads
 * the contact and conversation from the intent. If no conversation id is known, the presenter
 * resolves it, and `onConversationReady` then calls the subclass's `loadFileList`. The presenter
 * reports back through the `FileListView` callbacks, which fill one of two adapters: one for the
 * main list and one for search results. Rows in either list report taps back here, and the
 * activity forwards them to the presenter. While search is shown, transfer events are applied to
 * both adapters, so the main list is current when search closes.
 */
package com.nd.module_im.chatfilelist.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.module_file_explorer.FMLocalFileActivity;
import com.nd.android.sdp.module_file_explorer.utils.FileNameUtils;
import com.nd.android.sdp.module_file_explorer.utils.StorageInfo;
import com.nd.android.skin.compat.SkinSearchView;
import com.nd.module_im.ResourceIds;
import com.nd.module_im.appFactoryComponent.ImFeatureConfig;
import com.nd.module_im.chatfilelist.adapter.FileListAdapter;
import com.nd.module_im.chatfilelist.adapter.SearchFileListAdapter;
import com.nd.module_im.chatfilelist.bean.ChatFilePage;
import com.nd.module_im.chatfilelist.bean.ChatFileSearchPage;
import com.nd.module_im.chatfilelist.bean.FileInfo;
import com.nd.module_im.chatfilelist.bean.FileState;
import com.nd.module_im.chatfilelist.bean.FileType;
import com.nd.module_im.chatfilelist.state.DentrySource;
import com.nd.module_im.chatfilelist.ui.FileListPresenter;
import com.nd.module_im.chatfilelist.util.ChatFileUtils;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.ThemeMenuUtils;
import com.nd.module_im.viewInterface.chat.longClick.MessageRecallProcessor;
import com.nd.smartcan.content.model.Dentry;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import nd.sdp.android.im.core.utils.NetworkUtils;
import nd.sdp.android.im.sdk.im.conversation.Conversation;

/**
 * Abstract base: subclasses must implement `initData` and `loadFileList`, and they can swap
 * adapters via `createFileAdapter` and `createSearchAdapter`, change the long-press menu via
 * `addMenuItems`, and filter uploads via `isFileAllowed`.
 */
public abstract class ChatFileListActivity_Base extends BaseIMCompatActivity implements
        FileListAdapter.DownloadListener, FileListAdapter.OpenListener, FileListAdapter.SessionListener, FileListPresenter.FileListView {

    /**
     * Wraps the main list only. Its spinner shows presenter loading, and its pull gesture reloads
     * from the first page.
     */
    private SwipeRefreshLayout refreshLayout;
    protected ListView searchListView;
    protected SkinSearchView searchView;
    protected MenuItem uploadFileMenuItem;

    protected ListView fileListView;
    protected FileListAdapter fileAdapter;
    protected SearchFileListAdapter searchAdapter;
    protected FileListPresenter presenter;
    protected int contactType;
    protected long contactId;    // 如果会话存在，此参数无效
    protected String conversationId; // 会话存在后，需要赋值
    protected TextView noFileView; // 没有数据的提示
    /**
     * Created lazily the first time a page reports more data and then kept. Its visibility doubles
     * as the "more pages exist" flag that the scroll listener checks before paging.
     */
    protected View loadingFooter;
    /**
     * Same role as `loadingFooter`, but for the search list. It stays null until a search page
     * reports more results.
     */
    protected View searchLoadingFooter;
    /**
     * Time of the last upload progress update passed to the adapter. It limits those updates to
     * one per 1000 ms.
     */
    protected long lastProgressTime;
    /**
     * Throttle timestamp for `onDownloadProgress`, shared by every download whichever list is
     * showing.
     */
    protected long lastSearchProgressTime;
    protected ProgressBar progressBar;
    protected TextView noResultView;
    protected RelativeLayout searchLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceIds.LayoutRes2.im_chat_activity_chat_file_list);
        // A default of -1 marks a missing extra. The conversation id may be null, in which case it
        // is looked up below.
        this.contactType = this.getIntent().getIntExtra("CHAT_CONTACT_TYPE", -1);
        this.contactId = this.getIntent().getLongExtra("CHAT_CONTACT_ID", -1);
        this.conversationId = this.getIntent().getStringExtra("CHAT_CONVERSATION_ID");

        // Restores an id that was resolved after launch through `onConversationReady` and saved in
        // `onSaveInstanceState`, so recreation does not have to resolve it again.
        if (TextUtils.isEmpty(conversationId) && savedInstanceState != null) {
            this.conversationId = savedInstanceState.getString("key_convid");
        }

        // With a missing contact the activity finishes before anything is built, so views,
        // adapters and presenter all stay null; `onDestroy` allows for that.
        if (contactType == -1 || contactId == -1) {
            this.finish();
        } else {
            // The order matters. `bindAdapters` needs the list views from `initViews`, and the
            // presenter must be non-null once `initData` returns, because it is used on the next
            // lines.
            this.initViews();
            this.bindAdapters();
            this.bindListeners();
            this.initData();

            // No conversation id yet: the presenter resolves it from the contact, and the list
            // loads later in `onConversationReady`.
            if (TextUtils.isEmpty(conversationId)) {
                this.presenter.loadConversation(this.contactType, this.contactId);
            } else {
                this.loadFileList();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("key_convid", this.conversationId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 参数无效时页面未初始化就已结束
        if (this.presenter != null) {
            this.presenter.release();
        }

        // Runs even when setup was skipped. `recallListener` is set by its field initializer, so
        // it is never null here.
        MessageRecallProcessor.INSTANCE.removeFileOperationListener(this.recallListener);
        if (this.fileAdapter != null) {
            this.fileAdapter.release();
        }
        if (this.searchAdapter != null) {
            this.searchAdapter.release();
        }
    }

    protected abstract void initData();

    protected void initViews() {
        final Toolbar toolbar = (Toolbar) findViewById(ResourceIds.IdRes2.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The header holds the "no files" hint. It is added as non-selectable, so it takes list
        // position 0, which is why the click handlers subtract the header count.
        final View header = LayoutInflater.from(this).inflate(ResourceIds.LayoutRes2.im_chat_file_list_view_header, null);
        this.noFileView = (TextView) header.findViewById(ResourceIds.IdRes2.no_file);

        this.fileListView = (ListView) findViewById(ResourceIds.IdRes2.file_list_view);
        this.fileListView.setSelector(android.R.color.transparent);
        this.fileListView.addHeaderView(header, null, false);

        this.refreshLayout = (SwipeRefreshLayout) findViewById(ResourceIds.IdRes2.sr_layout);
        // Tints the pull-to-refresh spinner with the chat color resource.
        this.refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, ResourceIds.ColorResources.chat_refresh_layout_scheme_color));
        this.searchLayout = (RelativeLayout) findViewById(ResourceIds.IdRes2.rl_search);
        this.searchListView = (ListView) findViewById(ResourceIds.IdRes2.lv_search_file_list);
        this.progressBar = (ProgressBar) findViewById(ResourceIds.IdRes2.progress_bar);
        this.noResultView = (TextView) findViewById(ResourceIds.IdRes2.tv_no_result);
    }

    /**
     * Returns from search to the main list. The download callbacks check `fileListView`'s
     * visibility to decide which adapters to update.
     */
    protected void showFileList() {
        this.searchLayout.setVisibility(View.GONE);
        this.refreshLayout.setVisibility(View.VISIBLE);
        this.fileListView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the empty text, spinner and list first, then shows just one of them. For example, an
     * empty first page shows "no result", while an empty appended page keeps the list and only
     * hides the footer.
     */
    protected void showSearchResult(ChatFileSearchPage result) {
        this.noResultView.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);
        this.searchListView.setVisibility(View.GONE);

        if (result.getFileInfos().isEmpty() && !result.isAppend()) {
            this.noResultView.setVisibility(View.VISIBLE);
        } else {
            this.searchListView.setVisibility(View.VISIBLE);

            // The key is stored in the adapter so the scroll listener can reuse it when requesting
            // the next page.
            this.searchAdapter.setSearchKey(result.getKey());
            if (result.isAppend()) {
                this.searchAdapter.addFileInfos(result.getFileInfos());
            } else {
                this.searchAdapter.setFileInfos(result.getFileInfos());
            }

            if (result.isHasNext()) {
                if (searchLoadingFooter == null) {
                    // Inflated once and then only toggled, so the footer is never added twice.
                    searchLoadingFooter = LayoutInflater.from(this).inflate(ResourceIds.LayoutRes2.im_chat_layout_loading_bottom, fileListView, false);
                    searchListView.addFooterView(searchLoadingFooter);
                }
                searchLoadingFooter.setVisibility(View.VISIBLE);
            } else {
                if (searchLoadingFooter != null) {
                    searchLoadingFooter.setVisibility(View.GONE);
                }
            }
        }
    }

    protected void showSearchLayout() {
        this.searchLayout.setVisibility(View.VISIBLE);
        this.refreshLayout.setVisibility(View.GONE);
        this.fileListView.setVisibility(View.GONE);
    }

    protected FileListAdapter createFileAdapter() {
        return new FileListAdapter(this);
    }

    protected SearchFileListAdapter createSearchAdapter() {
        return new SearchFileListAdapter(this);
    }

    /**
     * Both adapters report downloads, opens and session events to this activity, so the same
     * handlers serve both lists.
     */
    protected void bindAdapters() {
        this.fileAdapter = createFileAdapter();
        this.fileListView.setAdapter(this.fileAdapter);
        this.fileAdapter.setDownloadListener(this);
        this.fileAdapter.setOpenListener(this);
        this.fileAdapter.setSessionListener(this);

        this.searchAdapter = createSearchAdapter();
        this.searchAdapter.setDownloadListener(this);
        this.searchAdapter.setOpenListener(this);
        this.searchAdapter.setSessionListener(this);
        this.searchListView.setAdapter(this.searchAdapter);
    }

    protected void bindListeners() {
        this.refreshLayout.setProgressViewOffset(true, 0,
                getResources().getDimensionPixelSize(ResourceIds.ResDimen.chat_srlayout_offset));
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // `false` with time 0 reloads from the start instead of appending.
                ChatFileListActivity_Base.this.presenter.loadFiles(false, 0);
            }
        });

        this.fileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                // Converts a list position to an adapter index. With one header, position 3 gives
                // index 2. The loading footer sits at index `getCount()`, so the check below
                // ignores taps on it.
                int index = position - ChatFileListActivity_Base.this.fileListView.getHeaderViewsCount();
                // 如果是最后一个，则不响应点击动作。
                if (index < ChatFileListActivity_Base.this.fileAdapter.getCount()) {
                    FileInfo info = ChatFileListActivity_Base.this.fileAdapter.getFileInfo(index);
                    onFileClick(info);
                }
            }
        });

        this.fileListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                int index = position - ChatFileListActivity_Base.this.fileListView.getHeaderViewsCount();
                // 如果是最后一个，则不响应点击动作。
                if (index < ChatFileListActivity_Base.this.fileAdapter.getCount()) {
                    FileInfo info = ChatFileListActivity_Base.this.fileAdapter.getFileInfo(index);
                    showFileMenu(info);
                }
                // Always consumes the long press, even on the footer, so no normal click follows.
                return true;
            }
        });

        this.fileListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Pages only when scrolling stops on the last row while the footer is visible. The
                // next page is requested by the time of the last loaded item, e.g. a last item
                // with time T calls `loadFiles(true, T)`.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        if (ChatFileListActivity_Base.this.loadingFooter != null
                                && ChatFileListActivity_Base.this.loadingFooter.getVisibility() == View.VISIBLE) {
                            FileInfo info = ChatFileListActivity_Base.this.fileAdapter.getLastFileInfo();
                            if (info != null) {
                                long date = info.getTime();
                                ChatFileListActivity_Base.this.presenter.loadFiles(true, date);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        this.searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int index = position - ChatFileListActivity_Base.this.searchListView.getHeaderViewsCount();
                if (index < ChatFileListActivity_Base.this.searchAdapter.getCount()) {
                    FileInfo info = ChatFileListActivity_Base.this.searchAdapter.getFileInfo(index);
                    onFileClick(info);
                }
            }
        });
        this.searchListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                int index = position - ChatFileListActivity_Base.this.searchListView.getHeaderViewsCount();
                if (index < ChatFileListActivity_Base.this.searchAdapter.getCount()) {
                    FileInfo info = ChatFileListActivity_Base.this.searchAdapter.getFileInfo(index);
                    showFileMenu(info);
                }
                return true;
            }
        });
        this.searchListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        // Skips paging while the search list is hidden, for instance after a
                        // search with no results.
                        if (view.getVisibility() == View.VISIBLE) {
                            String searchKey = ChatFileListActivity_Base.this.searchAdapter.getSearchKey();
                            FileInfo lastItem = ChatFileListActivity_Base.this.searchAdapter.getLastFileInfo();
                            // A blank key or an empty adapter means there is no search to
                            // continue.
                            if (!TextUtils.isEmpty(searchKey) && lastItem != null) {
                                if (ChatFileListActivity_Base.this.searchLoadingFooter != null
                                        && ChatFileListActivity_Base.this.searchLoadingFooter.getVisibility() == View.VISIBLE) {
                                    ChatFileListActivity_Base.this.presenter.searchFiles(ChatFileListActivity_Base.this.searchAdapter.getSearchKey(), true,
                                            lastItem.getTime());
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // Registered once the list exists and removed in `onDestroy`. A recalled file triggers a
        // full reload of the list.
        MessageRecallProcessor.INSTANCE.addFileOperationListener(recallListener);
    }

    /**
     * The argument is ignored; it always acts on the upload item kept from `onCreateOptionsMenu`.
     */
    protected void hideUploadItem(MenuItem item) {
        uploadFileMenuItem.setVisible(false);
    }

    protected void showUploadItem(MenuItem item) {
        uploadFileMenuItem.setVisible(true);
        // Collapsing the search view also brings the main list back.
        showFileList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(ResourceIds.MenuRes2.im_chat_chatfile, menu);
        uploadFileMenuItem = menu.findItem(ResourceIds.IdRes2.chat_upload_file);
        ThemeMenuUtils.setMenuIcon(uploadFileMenuItem, ResourceIds.DrawableRes2.chat_add_upload_file);
        uploadFileMenuItem.setTitle(ResourceIds.StringRes2.im_chat_action_bar_title_file_pick);
        uploadFileMenuItem.setVisible(true);

        MenuItem searchMenuItem = menu.findItem(ResourceIds.IdRes2.chat_menu_search);
        searchMenuItem.setVisible(true);

        ThemeMenuUtils.setMenuIcon(searchMenuItem, ResourceIds.DrawableRes2.general_top_icon_search_android);

        // The menu resource must declare a `SkinSearchView` as this item's action view, otherwise
        // this cast fails.
        searchView = (SkinSearchView) searchMenuItem.getActionView();
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                hideUploadItem(item);
                // Returning true lets the search item expand and collapse; false would block it.
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                showUploadItem(item);
                return true;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Surrounding spaces are trimmed, so a query of only spaces starts no search. Each
                // submit loads the first page, with time 0.
                String keyword = query.trim();
                if( !TextUtils.isEmpty(keyword) ) {
                    showSearchLayout();
                    presenter.searchFiles(keyword, false, 0);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone does nothing; results load only on submit.
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            this.onBackPressed();
        } else if (id == ResourceIds.IdRes2.chat_upload_file) {
            // Without manage rights only a toast is shown and the picker is not opened.
            if (!presenter.canManage()) {
                ToastUtils.showToastRes(this, ResourceIds.StringRes2.im_chat_not_up_file);
                return true;
            }

            Intent i = new Intent(this, FMLocalFileActivity.class);
            // When the activity is hosted inside a parent activity, the request goes through the
            // parent. Request code 0 is what `onActivityResult` checks for.
            if (this.getParent() == null) {
                startActivityForResult(i, 0);
            } else {
                getParent().startActivityForResult(i, 0);

            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        EventAspect.triggerEvent("IM_talk_set_file", "\u8fd4\u56de");
        super.onBackPressed();
    }

    @Override
    public void onPageLoaded(ChatFilePage result) {
        // Presenter results can arrive after `finish()`; they are dropped so finished views are
        // not touched.
        if( this.isFinishing() ) {
            return;
        }

        // A null list leaves the adapter as it is, but the empty hint is still recomputed.
        if (result.getFileInfos() != null) {
            if (result.isAppend()) {
                this.fileAdapter.addFileInfos(result.getFileInfos());
            } else {
                this.fileAdapter.setFileInfos(result.getFileInfos());
            }
        }
        updateNoFileView();

        // The footer's visibility records whether another page exists and is read by the scroll
        // listener.
        if (result.isHasNext()) {
            if (loadingFooter == null) {
                loadingFooter = LayoutInflater.from(this).inflate(ResourceIds.LayoutRes2.im_chat_layout_loading_bottom, fileListView, false);
                fileListView.addFooterView(loadingFooter);
            }
            loadingFooter.setVisibility(View.VISIBLE);
            // 填充底部数据
        } else {
            if (loadingFooter != null) {
                loadingFooter.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onUploadSuccess(String path, Dentry info) {
        this.fileAdapter.onUploadSuccess(path, info);
    }

    @Override
    public void onUploadFailed(String path, Exception e) {
        this.fileAdapter.onUploadFailed(path);
    }

    @Override
    public void onProgress(String path, long now, long total) {
        // At most one progress update per second reaches the adapter. Updates in between are
        // dropped, and `onUploadSuccess` or `onUploadFailed` set the final state.
        if (System.currentTimeMillis() - lastProgressTime >= 1000) {
            lastProgressTime = System.currentTimeMillis();
            this.fileAdapter.onUploadProgress(path, now, total);
        }
    }

    @Override
    public void onDownloadFailed(String url) {
        // With the main list showing, only its adapter changes. With search showing, both change
        // so the main list is current on return. If neither list is visible, neither adapter is
        // updated.
        if(this.fileListView.getVisibility() == View.VISIBLE) {
            this.fileAdapter.onDownloadFailed(url);
        }else if(this.searchListView.getVisibility() == View.VISIBLE) {
            this.searchAdapter.onDownloadFailed(url);
            this.fileAdapter.onDownloadFailed(url);
        }
    }

    @Override
    public void onDownloadPaused(String url) {
        if(this.fileListView.getVisibility() == View.VISIBLE) {
            this.fileAdapter.onDownloadPaused(url);
        }else if(this.searchListView.getVisibility() == View.VISIBLE) {
            this.searchAdapter.onDownloadPaused(url);
            this.fileAdapter.onDownloadPaused(url);
        }
    }

    @Override
    public void onDownloadFinished(String url, String path) {
        if(this.fileListView.getVisibility() == View.VISIBLE) {
            this.fileAdapter.onDownloadSuccess(url, path);
        }else if(this.searchListView.getVisibility() == View.VISIBLE) {
            this.searchAdapter.onDownloadSuccess(url, path);
            this.fileAdapter.onDownloadSuccess(url, path);
        }
    }

    @Override
    public void onDownloadProgress(String url, long current, long size) {
        // The timestamp is shared, so one download's update can suppress another's within the same
        // second when several run at once.
        if (System.currentTimeMillis() - lastSearchProgressTime >= 1000) {
            lastSearchProgressTime = System.currentTimeMillis();
            if(this.fileListView.getVisibility() == View.VISIBLE) {
                this.fileAdapter.onDownloadProgress(url, current, size);
            }else if(this.searchListView.getVisibility() == View.VISIBLE) {
                this.searchAdapter.onDownloadProgress(url, current, size);
                this.fileAdapter.onDownloadProgress(url, current, size);
            }
        }
    }

    @Override
    public void onFileRemoved(boolean deleted, FileInfo info) {
        // Removed from the main list in every case. The search adapter only receives it for
        // download-type files while search results are showing.
        this.fileAdapter.removeFileInfo(info);
        updateNoFileView();
        if(this.searchListView.getVisibility() == View.VISIBLE) {
            if (info.getType() == FileType.DOWNLOAD) {
                this.searchAdapter.removeFileInfo(info);
            }
        }
    }

    @Override
    public void showLoading() {
        this.refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        this.refreshLayout.setRefreshing(false);
    }

    @Override
    public void showError(String toast) {
        ToastUtils.showToast(this, toast);
    }

    @Override
    public void onFileAdded(FileInfo info) {
        // Index 0 places the new entry at the top, and the empty hint is then recomputed.
        this.fileAdapter.insertFileInfo(0, info);
        updateNoFileView();
    }

    private void updateNoFileView() {
        // Counts only adapter items; the header and footer are not included.
        this.noFileView.setVisibility(this.fileAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showErrorRes(int messageResId) {
        ToastUtils.showToastRes(this, messageResId);
    }

    @Override
    public void onDownloadRequested(FileInfo pInfo, int pIndex) {
        // A finished file is downloaded again, a running one is paused, and a paused one resumes.
        // Other states are ignored.
        switch (pInfo.getState()) {
            case TRANSMIT_UNSTART:
            case TRANSMIT_FAIL:
            case TRANSMIT_SUCCESS:
                this.presenter.downloadFile(pInfo);
                break;
            case TRANSMITTING:
                this.presenter.pauseDownload(pInfo);
                break;
            case TRANSMIT_PAUSE:
                this.presenter.restartDownload(pInfo);
                break;
        }
    }

    @Override
    public void onUploadRetry(FileInfo pInfo) {
        this.presenter.retryUpload(pInfo);
    }

    @Override
    public void onOpen(FileInfo pInfo) {
        EventAspect.triggerEvent("IM_talk_set_file", "\u6253\u5f00\u6587\u4ef6");
        ChatFileUtils.openFile(this, pInfo.getFilePath());
    }

    public void onFileClick(final FileInfo fileInfo) {
        // 检测当前的状态是什么样子
        if (fileInfo.getState() == FileState.TRANSMITTING) {
            if (fileInfo.getType() == FileType.DOWNLOAD) {
                this.showErrorRes(ResourceIds.StringRes2.im_chat_downloading_now);
            } else {
                this.showErrorRes(ResourceIds.StringRes2.im_chat_uploading_now);
            }
            return;
        } else if (fileInfo.getState() == FileState.TRANSMIT_FAIL || fileInfo.getState() == FileState.TRANSMIT_UNSTART) {
            // A failed or unstarted transfer is retried only when the network is up and there is
            // room for `getSize()` bytes. Downloads restart the download; other types retry the
            // upload.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtils.showToast(this, getString(ResourceIds.StringRes2.im_chat_net_not_work));
                return;
            }

            // 判断存储空间是否足够
            FileNameUtils fileUtil = FileNameUtils.getInstance();
            StorageInfo info = new StorageInfo(this);
            if (!fileUtil.isSpaceEnough(info, fileInfo.getSize())) {
                this.showErrorRes(ResourceIds.StringRes2.im_chat_release_spase_for_download);
                return;
            }

            if (fileInfo.getType() == FileType.DOWNLOAD) {
                this.presenter.downloadFile(fileInfo);
            } else {
                this.presenter.retryUpload(fileInfo);
            }
        } else if (fileInfo.getState() == FileState.TRANSMIT_SUCCESS) {
            // Only finished files are opened; paused files fall through without any action.
            EventAspect.triggerEvent("IM_talk_set_file", "\u6253\u5f00\u6587\u4ef6");
            this.onOpen(fileInfo);
        }
    }

    // 生成针对文件的菜单列表
    protected void addSaveToNetDiskItem(final FileInfo fileInfo, List<DentrySource> menuItems) {
        // Without the net-disk component the menu simply has no save entry.
        if (!ImFeatureConfig.hasNetdiskComponent()) {
            return;
        }

        DentrySource saveNetDiskMenuItem = new DentrySource() {
            @Override
            public String getLabel() {
                return getResources().getString(ResourceIds.StringRes2.im_chat_person_chat_file_list_saveto_netdisk);
            }

            @Override
            public void onSelected() {
                saveToNetDisk(fileInfo);
            }
        };

        menuItems.add(saveNetDiskMenuItem);
    }

    protected void addForwardItem(final FileInfo fileInfo, List<DentrySource> menuItems) {
        DentrySource forwardItem = new DentrySource() {
            @Override
            public String getLabel() {
                return getResources().getString(ResourceIds.StringRes2.im_chat_forward);
            }

            @Override
            public void onSelected() {
                presenter.forwardFile(fileInfo);
            }
        };
        menuItems.add(forwardItem);
    }

    protected void addDeleteItem(final FileInfo fileInfo, List<DentrySource> menuItems) {
        DentrySource deleteMenuItem = new DentrySource() {
            @Override
            public String getLabel() {
                return getResources().getString(ResourceIds.StringRes2.im_chat_delete);
            }

            @Override
            public void onSelected() {
                deleteFile(fileInfo);
            }
        };
        menuItems.add(deleteMenuItem);
    }

    /**
     * The order of the list is the order shown in the dialog. A download with net disk gives
     * [save, forward, delete]; any other type gives only [delete].
     */
    protected void addMenuItems(FileInfo fileInfo, List<DentrySource> menuItems) {
        if (fileInfo.getType() == FileType.DOWNLOAD) {
            this.addSaveToNetDiskItem(fileInfo, menuItems);
            this.addForwardItem(fileInfo, menuItems);
        }
        this.addDeleteItem(fileInfo, menuItems);
    }

    private void showFileMenu(FileInfo fileInfo) {
        // The labels array is filled in the same order as `menuItems`, so the dialog's `which`
        // index maps straight back to its action.
        final List<DentrySource> menuItems = new LinkedList<>();
        this.addMenuItems(fileInfo, menuItems);
        String[] items = new String[menuItems.size()];
        for (int i = 0, size = menuItems.size(); i < size; i++) {
            DentrySource item = menuItems.get(i);
            items[i] = item.getLabel();
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.items(items).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                // Guards the lookup against an index outside the list.
                if (which < menuItems.size()) {
                    DentrySource ds = menuItems.get(which);
                    ds.onSelected();
                }
            }
        }).negativeText(ResourceIds.StringRes2.im_chat_button_cancel).show();
    }

    private void saveToNetDisk(FileInfo fileInfo) {
        this.presenter.saveToNetDisk(fileInfo);
    }

    private void deleteFile(FileInfo fileInfo) {
        this.presenter.deleteFile(fileInfo);
    }

    // 这里需要注意，子类可重写扩展此方法
    protected boolean isFileAllowed(String path) {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 0 comes from the upload menu item, and result code 1 is what the picker returns
        // with chosen files under `"paths"`. Any other result is only passed to super.
        if (requestCode == 0 && resultCode == 1) {
            if (data == null) {
                return;
            }

            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtils.showToastRes(this, ResourceIds.StringRes2.im_chat_net_not_work);
                return;
            }

            List<String> paths = data.getStringArrayListExtra("paths");
            if (paths == null || paths.size() == 0) {
                return;
            }

            // Iterates over a copy so that `paths.remove` inside the loop does not throw
            // `ConcurrentModificationException`.
            List<String> temp = new ArrayList<>();
            temp.addAll(paths);

            for (String p : temp) {
                File f = new File(p);
                if (f.exists()) {
                    long length = f.length();
                    // Files that are empty, too long (the limit is 209715200 bytes), not allowed,
                    // or missing each get a toast and are removed. The rest stay in `paths`.
                    if (length == 0) {
                        Toast.makeText(this, ResourceIds.StringRes2.im_chat_canot_upload_null_file, Toast.LENGTH_SHORT).show();
                        paths.remove(p);
                    } else if (length > 209715200L) {
                        Toast.makeText(this, ResourceIds.StringRes2.im_chat_canot_upload_over_2m, Toast.LENGTH_SHORT).show();
                        paths.remove(p);
                    } else if (!this.isFileAllowed(p)) {
                        String tip = this.getString(ResourceIds.StringRes2.im_chat_canot_upload_not_support, p);
                        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
                        paths.remove(p);
                    }
                } else {
                    Toast.makeText(this, ResourceIds.StringRes2.im_chat_file_not_exist, Toast.LENGTH_SHORT).show();
                    paths.remove(p);
                }
            }

            // Hides the empty hint at once instead of waiting for the first upload callback.
            if (paths.size() > 0) {
                this.noFileView.setVisibility(View.GONE);
            }

            // Starts one presenter upload per accepted path.
            for (String p : paths) {
                this.presenter.uploadFile(p);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void close() {
        this.finish();
    }

    @Override
    public void onConversationReady(Conversation info) {
        // A null conversation means resolution failed. The screen cannot load files without one,
        // so it closes.
        if (info == null) {
            ToastUtils.showToastRes(this, ResourceIds.StringRes2.im_chat_conversation_init_id_fail);
            this.finish();
            return;
        }
        this.conversationId = info.getConversationId();
        this.loadFileList();
    }

    protected abstract void loadFileList();

    @Override
    public void onSearchResult(ChatFileSearchPage result) {
        showSearchResult(result);
    }

    /**
     * Controls only the spinner inside the search layout; the refresh spinner is driven by
     * `showLoading` and `hideLoading`.
     */
    @Override
    public void setLoading(boolean visibile) {
        if (visibile) {
            this.progressBar.setVisibility(View.VISIBLE);
        } else {
            this.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Any dentry deletion from a recalled message reloads the whole list from the first page,
     * whatever `dentryId` is. `post` queues the reload on the list view's UI thread.
     */
    private MessageRecallProcessor.FileDeleteListener recallListener =
            new MessageRecallProcessor.FileDeleteListener() {
                @Override
                public void onDentryDeleted(final String dentryId) {
                    if (ChatFileListActivity_Base.this.isFinishing()) {
                        return;
                    }
                    fileListView.post(new Runnable() {
                        @Override
                        public void run() {
                            presenter.loadFiles(false, 0);
                        }
                    });
                }
            };
}
