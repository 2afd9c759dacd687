/*
 * Lets the user pick a contact from a recent list loaded in the background, with sub-search-type
 * rows and header items above it and a SearchFragment handling typed queries. setupViews reads the
 * search type, sub-types and file-assistant flag from the launching intent. It wraps ResultAdapter
 * in ContactWrapperAdapter and attaches or reuses the fragment, and loadRecentContacts then fills
 * ResultAdapter. Picking a sub-type starts another instance through start with request code 4097,
 * and a RESULT_OK from that child is passed up and finishes this one, so a pick made several pages
 * deep reaches the first caller.
 */
package com.nd.module_im.search_v2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.appFactoryComponent.ImFeatureConfig;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ChatLaunchUtils;
import com.nd.module_im.common.widget.ChatDividerDecoration2;
import com.nd.module_im.im.fragment.ChatFragment_FileAssistant;
import com.nd.module_im.search_v2.fragment.SearchFragment;
import com.nd.module_im.search_v2.pojo.SearchResult;
import com.nd.module_im.search_v2.type.ISearchType;
import com.nd.sdp.android.common.res.ThemeContextHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.henrytao.recyclerview.BaseAdapter;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SelectContactActivity extends BaseIMCompatActivity implements SearchFragment.OrgSearchHost {


    /**
     * Reads the searchType field, so it must run after setupViews assigns it. Headers keep a fixed
     * order: the recent-section hint first, then the file assistant row only when the
     * "need_file_assist" extra is true and the feature config also allows it.
     */
    @NonNull
    private ContactWrapperAdapter buildAdapter(ArrayList<ISearchType> subtypeList) {
        List<HeaderItem> headerItems = new ArrayList<>();
        int recentSectionName = searchType.getRecentSectionName();
        RecentSectionHint recentSectionHint = new RecentSectionHint(recentSectionName);
        headerItems.add(recentSectionHint);
        boolean needFileAssist = getIntent().getBooleanExtra("need_file_assist", false);
        if (needFileAssist && ImFeatureConfig.getFileAideVisible()){
            headerItems.add(new FileAssistantHeaderItem());
        }
        return new ContactWrapperAdapter(resultAdapter, subtypeList, headerItems);
    }

    public ArrayList<ISearchType> getSubSearchTypes() {
        // Returns null when the extra is absent; ContactWrapperAdapter swaps a null list for an
        // empty one.
        return (ArrayList<ISearchType>) getIntent().getSerializableExtra("sub_search_type");
    }

    public ISearchType getSearchType() {
        return ((ISearchType) getIntent().getSerializableExtra("search_type"));
    }

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private ResultAdapter resultAdapter;

    private SearchView searchView;
    private SearchFragment searchFragment;
    private View searchCloseButton;

    /**
     * Set once in setupViews, then read by buildAdapter, the background recent-list load and every
     * result click.
     */
    protected ISearchType searchType;

    protected void setupViews(Bundle savedInstanceState) {
        setContentView(ResourceIds.LayoutRes2.im_chat_activity_select_recent_contact);
        toolbar = (Toolbar) findViewById(ResourceIds.IdRes2.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = (RecyclerView) findViewById(ResourceIds.IdRes2.rv_recent_contact);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        resultAdapter = new ResultAdapter();
        ArrayList<ISearchType> subtypeList = getSubSearchTypes();
        // Must be assigned before buildAdapter on the next step, which reads searchType.
        searchType = getSearchType();


        ContactWrapperAdapter wrapperAdapter = buildAdapter(subtypeList);
        recyclerView.setAdapter(wrapperAdapter);
        progressBar = (ProgressBar) findViewById(ResourceIds.IdRes2.pb);

        // After recreation the fragment manager has already restored the fragment under the
        // "search" tag, so reusing it avoids adding a second copy.
        if (savedInstanceState != null) {
            searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentByTag("search");
        }
        if (searchFragment == null) {
            searchFragment = SearchFragment.newInstance(searchType, getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(ResourceIds.IdRes2.container, searchFragment, "search").commit();
        }
        setupSearchView();
    }

    /**
     * Shared by every FileAssistantHeaderItem row.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openFileAssistant(v);
        }
    };

    private void setupSearchView() {
        searchView = (SearchView) findViewById(ResourceIds.IdRes2.search_view);
        // Expands the field at once, and clearing focus keeps the keyboard from opening on entry;
        // a zero-width close button stays hidden while the query is empty.
        searchView.setIconified(false);
        searchView.clearFocus();
        searchCloseButton = searchView.findViewById(ResourceIds.IdRes2.search_close_btn);
        searchCloseButton.getLayoutParams().width = 0;

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit handling to SearchView's default behaviour.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if (TextUtils.isEmpty(s)) {
                    searchCloseButton.getLayoutParams().width = 0;
                } else {
                    searchCloseButton.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                // The layout params were changed in place, so a new layout pass is needed for the
                // width change to show.
                searchView.requestLayout();

                // Every change, including clearing to an empty string, goes to the fragment.
                searchFragment.search(s);
                return false;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search field ends the whole page; returning true consumes the event.
                finish();
                return true;
            }
        });
    }

    /**
     * Copies this page's intent extras onto the chat intent so the chat receives the same caller
     * context, then finishes this page.
     */
    protected void openFileAssistant(View v) {

        Intent chatIntent = ChatLaunchUtils.createChatIntent(v.getContext(),
                "281474976720003", null, null, ChatFragment_FileAssistant.class);
        chatIntent.putExtras(getIntent().getExtras());
        v.getContext().startActivity(chatIntent);
        finish();
    }

    public interface HeaderItem {
        View inflateView(LayoutInflater layoutInflater, ViewGroup viewGroup);
    }


    /**
     * Positions below subTypes.size() are sub-type rows and the rest map to headerItems, so the
     * super call gets the sum of both counts. Example: 2 sub-types and 2 header items give 4, and
     * position 3 maps to headerItems.get(3 - 2), the second header.
     */
    private class ContactWrapperAdapter extends me.henrytao.recyclerview.b_2 implements View.OnClickListener {

        private List<ISearchType> subTypes;
        private List<HeaderItem> headerItems = new ArrayList<>();

        public ContactWrapperAdapter(RecyclerView.Adapter baseAdapter, List<ISearchType> subTypes, @NonNull List<HeaderItem> items) {
            super(baseAdapter, subTypes != null ? subTypes.size() + items.size() : items.size(), 0);
            if (subTypes != null) {
                this.subTypes = subTypes;
            } else {
                this.subTypes = new ArrayList<>();
            }
            headerItems.addAll(items);
            int startHeaderIndex = e() - headerItems.size();
            // Below 1 the divider decoration gets a single 0; otherwise it gets the indices just
            // before and at startHeaderIndex.
            if (startHeaderIndex < 1) {
                recyclerView.addItemDecoration(new ChatDividerDecoration2(getResources(), 0));
            } else {
                recyclerView.addItemDecoration(new ChatDividerDecoration2(getResources(), startHeaderIndex - 1, startHeaderIndex));
            }
        }

        @Override
        public void a(RecyclerView.ViewHolder viewHolder, int i) {

        }

        @Override
        public void b(RecyclerView.ViewHolder viewHolder, int i) {
            // Header rows built their full view when inflated, so only sub-type rows need binding
            // here.
            if (subTypes == null || i >= subTypes.size()) return;
            ISearchType searchType = subTypes.get(i);
            ((TextView) viewHolder.itemView).setText(searchType.getSubtypeResID());
            // onClick reads this tag back to know which sub-type was tapped.
            viewHolder.itemView.setTag(searchType);
        }

        @Override
        public RecyclerView.ViewHolder a(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder b(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {

            View view;
            if (subTypes != null && i < subTypes.size()) {
                view = layoutInflater.inflate(ResourceIds.LayoutRes2.im_chat_search_item_sub_types, viewGroup, false);
                // Only sub-type rows use this adapter as click listener; header items attach their
                // own.
                view.setOnClickListener(this);
            } else {
                // Shifts the position past the sub-type rows to index into headerItems.
                HeaderItem headerItem = headerItems.get(i - (subTypes != null ? subTypes.size() : 0));
                view = headerItem.inflateView(layoutInflater, viewGroup);
            }
            return new BaseAdapter.c(view);
        }

        @Override
        public void onClick(View v) {
            ISearchType searchType = (ISearchType) v.getTag();
            // Opens a new SelectContactActivity scoped to the tapped sub-type.
            openSearchPage(ThemeContextHelper.getActivity(v.getContext()), getIntent().getExtras(), searchType);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews(savedInstanceState);
        // Runs after setupViews because it uses progressBar, searchType and resultAdapter, which
        // setupViews creates.
        loadRecentContacts();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Null when the "title" extra is absent.
        String title = getIntent().getStringExtra("title");
        toolbar.setTitle(title);
    }

    /**
     * searchRecentList runs on the io scheduler with an empty query, and its result is delivered
     * on the main thread and cast to a SearchResult list. The progress bar is hidden on completion
     * and on error, and an error also shows its message as a toast.
     */
    private void loadRecentContacts() {
        progressBar.setVisibility(View.VISIBLE);
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                subscriber.onNext(searchType.searchRecentList(SelectContactActivity.this, "", false));
                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object searchResults) {
                resultAdapter.setResults((List<? extends SearchResult>) searchResults);
                resultAdapter.notifyDataSetChanged();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                progressBar.setVisibility(View.GONE);
                if (throwable != null) {
                    throwable.printStackTrace();
                    Toast.makeText(SelectContactActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Action0() {
            @Override
            public void call() {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Delegates the pick to the search type, passing the launching intent's extras along.
     */
    public void onResultClick(View view, SearchResult result) {
        searchType.onClick(view, result, getIntent().getExtras());
    }

    private class ResultViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatarView;
        public TextView titleView;
        public TextView subtitleView;


        public ResultViewHolder(View itemView) {
            super(itemView);

            avatarView = (ImageView) itemView.findViewById(ResourceIds.IdRes2.ivImage);
            titleView = (TextView) itemView.findViewById(ResourceIds.IdRes2.tvItemTitle);
            subtitleView = (TextView) itemView.findViewById(ResourceIds.IdRes2.tvItemSubTitle);
        }
    }

    public void openSearchPage(Activity context, Bundle bundle, ISearchType searchType) {
        start(context, bundle, searchType);
    }

    private class ResultAdapter extends RecyclerView.Adapter<ResultViewHolder> {

        /**
         * Null until the background load delivers; getItemCount reports 0 until then.
         */
        private List<? extends SearchResult> results;

        public void setResults(List<? extends SearchResult> results) {
            this.results = results;
        }

        @Override
        public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutRes2.common_list_item_vertical,
                    parent, false);
            return new ResultViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ResultViewHolder holder, int position) {
            final SearchResult result = results.get(position);
            result.setAvatar(holder.avatarView);
            result.setMainTitle(holder.titleView);
            // Rows in this list always hide the subtitle.
            holder.subtitleView.setVisibility(View.GONE);
            holder.itemView.setTag(result);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onResultClick(v, result);
                }
            });
        }

        @Override
        public int getItemCount() {
            return results == null ? 0 : results.size();
        }
    }

    /**
     * Strips "sub_search_type" and "need_file_assist" so the child page shows neither sub-type
     * rows nor the file assistant header. A null bundle is replaced by an empty one.
     */
    public static void start(Activity context, Bundle bundle, ISearchType searchType) {
        Intent starter = new Intent(context, SelectContactActivity.class);
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putSerializable("search_type", searchType);
        bundle.remove("sub_search_type");
        bundle.remove("need_file_assist");
        starter.putExtras(bundle);
        // onActivityResult matches this request code to pass a child's pick upward.
        context.startActivityForResult(starter, 4097);

    }

    @Override
    public boolean onSupportNavigateUp() {
        // First press of up only drops focus from the search field; a press without focus goes
        // back.
        if (searchView.hasFocus()) {
            searchView.clearFocus();
        } else {
            onBackPressed();
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4097:
                // Only RESULT_OK is forwarded; a cancelled child leaves this page open.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Hides the keyboard whenever the page closes, including closes through the search field
        // or a forwarded result.
        ChatLaunchUtils.hideSoftKeyboard(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Hands the search view to the fragment; no menu items are inflated here.
        searchFragment.setupSearchView(searchView);
        return true;
    }

    /**
     * Shows a string resource id as the section title text.
     */
    public static class RecentSectionHint implements HeaderItem, Serializable {
        private int sectionName;

        public RecentSectionHint(int sectionName) {
            this.sectionName = sectionName;
        }

        @Override
        public View inflateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            View view = layoutInflater.inflate(ResourceIds.LayoutRes2.im_chat_item_recent_header_spacing, viewGroup, false);
            ((TextView) view).setText(sectionName);
            return view;
        }
    }

    /**
     * Non-static because it attaches the activity's clickListener to its row.
     */
    public class FileAssistantHeaderItem implements HeaderItem {
        @Override
        public View inflateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            View view = layoutInflater.inflate(ResourceIds.LayoutRes2.common_list_item_vertical, viewGroup, false);
            ImageView ivAvatar = (ImageView) view.findViewById(ResourceIds.IdRes2.ivImage);
            AvatarManger.instance.displayAvatar(MessageEntity.APP_AGENT, "281474976720003", ivAvatar, true);
            ((TextView) view.findViewById(ResourceIds.IdRes2.tvItemTitle)).setText(ResourceIds.StringRes2.im_chat_file_assistant);
            view.findViewById(ResourceIds.IdRes2.tvItemSubTitle).setVisibility(View.GONE);
            view.setOnClickListener(clickListener);
            return view;
        }
    }

}
