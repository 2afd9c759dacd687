/*
 * Lets the user pick people from a recent-contacts list, a search fragment or an external contact
 * picker, and hands the picked keys to a serializable Action. The selectedMembers list is the
 * shared selection state: row clicks, the horizontal selected strip, the picker result and saved
 * instance state all read or rewrite it. After each change both adapters are notified and the
 * finish button is enabled only while the list is non-empty. Keys in selectedUris, taken from the
 * "uris" extra, can never be picked. Finishing passes the keys to Action.select with request code
 * 4097, and a RESULT_OK under that code closes this screen too.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeSearchLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.mycontact.ContactPicker;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.ImFeatureConfig;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ImContactLookup;
import com.nd.module_im.common.widget.ChatDividerDecoration2;
import com.nd.module_im.group.error.ErrorMessageUtil;
import com.nd.module_im.im.util.ThemeMenuUtils;
import com.nd.module_im.search_v2.fragment.CheckableSearchFragment;
import com.nd.module_im.search_v2.fragment.SearchFragment;
import com.nd.module_im.search_v2.pojo.PersonResult;
import com.nd.module_im.search_v2.pojo.SearchResult;
import com.nd.module_im.search_v2.type.ISearchType;
import com.nd.module_im.search_v2.type.PersonType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.henrytao.recyclerview.BaseAdapter;
import me.henrytao.recyclerview.b_2;

import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 选择群(讨论组)成员的Activity
 */
public class SelectMemberActivity extends BaseIMCompatActivity implements View.OnClickListener, CheckableSearchFragment.CheckableSearchCallback, SearchFragment.OrgSearchHost {

    private SearchView searchView;

    private RecyclerView recentContactsView;
    private RecyclerView selectedMembersView;
    private SelectedMembersAdapter selectedMembersAdapter;

    private Toolbar toolbar;
    private ProgressBar progressBar;
    private Button finishButton;
    private MenuItem searchMenuItem;
    private SwipeSearchLayout searchLayout;

    private ISearchType searchType;
    /**
     * Current picks in the order they were made. onCreate restores them from saved state, and
     * onItemClick toggles by contains, so one result is not added twice.
     */
    private ArrayList<SearchResult> selectedMembers = new ArrayList<>();
    private SearchResultAdapter searchResultAdapter;

    /**
     * Read from the "action" extra in onCreate; when it is null, pressing finish does nothing.
     */
    private Action action;
    /**
     * 用来屏蔽因为是群成员或讨论组成员而不允许选择的人
     */
    private ArrayList<String> selectedUris;
    /**
     * After recreation this is looked up by the "search" tag instead of being created again.
     */
    private SearchFragment searchFragment;

    /**
     * 选择成员后要进行的操作
     */
    public interface Action extends Serializable {
        /**
         * uris holds the keys of the picked members in selection order; onClick always passes 4097
         * as requestCode.
         */
        void select(Activity activity, ArrayList<String> uris, int requestCode);
    }

    /**
     * Invites the picked keys to the group with groupId; the id is serialized with the intent
     * along with the rest of the action.
     */
    public static class AddMemberAction implements Action {

        /**
         * Serialized with the action into the intent, so it must be set before start or
         * startForResult is called.
         */
        public long groupId;

        public AddMemberAction(long groupId) {
            this.groupId = groupId;
        }

        @Override
        public void select(final Activity activity, final ArrayList<String> uris, int requestCode) {
            // Not cancelable, so the user cannot leave while the invite runs; both the success and
            // the error handler dismiss it.
            final MaterialDialog dialog = new MaterialDialog.Builder(activity).progress(true, 0).content(R.string.im_chat_invite_friend).cancelable(false).show();
            // subscribeOn runs the lookup and invite on the io scheduler, and observeOn delivers
            // the results on the main thread, where the dialog, toast and finish may be used.
            Observable.create(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(Subscriber<? super Void> subscriber) {
                    try {
                        // If no group is found for the id, nothing is invited but onNext still
                        // fires, so the success toast and RESULT_OK follow anyway.
                        Group group = ImContactLookup.findGroupByGid(groupId);
                        if(group != null) {
                            group.inviteMembers(uris.toArray(new String[uris.size()]));
                        }
                        subscriber.onNext(null);
                    } catch (Exception e) {
                        subscriber.onError(e);
                    } finally {
                        subscriber.onCompleted();
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            dialog.dismiss();
                            Toast.makeText(activity, activity.getString(R.string.im_chat_invitation_sent), Toast.LENGTH_SHORT).show();
                            // onClick passes this screen as activity, so it reports RESULT_OK to
                            // whoever started it for result and then closes.
                            activity.setResult(RESULT_OK);
                            activity.finish();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            dialog.dismiss();
                            // On failure the activity stays open so the user can try again; the
                            // message comes from ErrorMessageUtil, with the add-member-failed
                            // string as its fallback.
                            Toast.makeText(activity, ErrorMessageUtil.getErrorMessage(throwable, R.string.im_chat_add_group_member_failed), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Sets no "show_vorg" extra, so onCreate falls back to true for it.
     */
    public static void start(Context context, ArrayList<String> selectedUris, Action action) {
        Intent intent = new Intent(context, SelectMemberActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("uris", selectedUris);
        context.startActivity(intent);
    }

    /**
     * The chosen requestCode only matters to the caller; this screen reports through setResult
     * from the action.
     */
    public static void startForResult(Activity activity, int requestCode, ArrayList<String> selectedUris, Action action, boolean showVOrg) {
        Intent intent = new Intent(activity, SelectMemberActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("uris", selectedUris);
        intent.putExtra("show_vorg", showVOrg);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_select_members);

        if (savedInstanceState != null) {
            // The list was written under "selected_members" by onSaveInstanceState, so earlier
            // picks survive rotation or process recreation.
            selectedMembers = (ArrayList<SearchResult>) savedInstanceState.getSerializable("selected_members");
        }

        //init tool bar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        progressBar = (ProgressBar) findViewById(R.id.pb);

        finishButton = (Button) findViewById(R.id.btn_finish_select);
        finishButton.setOnClickListener(this);
        // Before any picks the button is disabled; every later change to selectedMembers repeats
        // this check.
        finishButton.setEnabled(!selectedMembers.isEmpty());

        searchLayout = (SwipeSearchLayout) findViewById(R.id.srLayout);

        //init selected members
        selectedMembersView = (RecyclerView) findViewById(R.id.rvSelectedMembers);
        selectedMembersView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedMembersAdapter = new SelectedMembersAdapter();
        selectedMembersView.setAdapter(selectedMembersAdapter);
        // Rewrites the button label on every full data change: 3 picks give "OK(3)" (the platform
        // OK string plus the count), and 0 picks give the bare "OK" string.
        selectedMembersAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                int selectedNum = selectedMembersAdapter.getItemCount();
                String selectedStr = selectedNum > 0? "(" + selectedNum + ")" : "";
                finishButton.setText(getString(android.R.string.ok) + selectedStr);
            }
        });
        // Fires the observer once so the label already shows the restored count when the screen
        // opens.
        selectedMembersAdapter.notifyDataSetChanged();

        //init recent contact adapter and its spacing
        recentContactsView = (RecyclerView) findViewById(R.id.rv_recent_contact);
        recentContactsView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager
                .VERTICAL, false));
        searchResultAdapter = new SearchResultAdapter();
        // Wraps searchResultAdapter so the recent-contact rows appear after the leading rows that
        // RecentContactAdapter adds.
        RecentContactAdapter recentContactAdapter = new RecentContactAdapter(searchResultAdapter);
        recentContactsView.setAdapter(recentContactAdapter);

        //init search fragment
        searchType = new PersonType(null);
        if (savedInstanceState != null) {
            // The fragment manager has already restored the fragment; reusing it keeps a second
            // copy from being added to rl_content.
            searchFragment = (CheckableSearchFragment) getSupportFragmentManager().findFragmentByTag("search");
        }
        if (searchFragment == null) {
            searchFragment = CheckableSearchFragment
                    .newInstance(searchType, getIntent().getBooleanExtra("show_vorg", true));

            getSupportFragmentManager().beginTransaction().add(R.id.rl_content,
                    searchFragment, "search").commit();
        }

        action = (Action) getIntent().getSerializableExtra("action");
        // A missing extra is replaced by an empty list, so the contains checks, loops and array
        // conversions below never see null.
        selectedUris = getIntent().getStringArrayListExtra("uris");
        if(selectedUris == null) {
            selectedUris = new ArrayList<>();
        }

        loadRecentContacts();
    }

    /**
     * 加载最近联系人
     */
    private void loadRecentContacts() {
        progressBar.setVisibility(View.VISIBLE);
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // An empty query asks for the recent list; this call runs on the io thread because
                // of subscribeOn.
                subscriber.onNext(searchType.searchRecentList(SelectMemberActivity.this, "", false));
                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(
                        new Action1<Object>() {
                            @Override
                            public void call(Object searchResults) {
                                // searchRecentList's result is cast unchecked and replaces the
                                // whole list; the progress bar is hidden by the completion action.
                                searchResultAdapter.setResults((List<SearchResult>) searchResults);
                                searchResultAdapter.notifyDataSetChanged();
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // After an error onCompleted is not delivered, so this handler
                                // hides the progress bar itself.
                                progressBar.setVisibility(View.GONE);
                                if (throwable != null) {
                                    throwable.printStackTrace();
                                    Toast.makeText(SelectMemberActivity.this, throwable.getMessage(), Toast
                                            .LENGTH_SHORT).show();
                                }
                            }
                        }, new Action0() {
                            @Override
                            public void call() {
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_chat_select_members, menu);
        MenuItem createItem = menu.findItem(R.id.chat_menu_create);
        ThemeMenuUtils.setMenuIcon(createItem, R.drawable.general_top_icon_confirm);
        searchMenuItem = menu.findItem(R.id.chat_menu_search);
        ThemeMenuUtils.setMenuIcon(searchMenuItem, R.drawable.general_top_icon_search_android);
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke is forwarded to the fragment; submit returns false so the
                // SearchView keeps its default behaviour.
                searchFragment.search(newText);
                return true;
            }
        });
        searchFragment.setupSearchView(searchView);
        searchLayout.initWithSearchMenuItem(searchMenuItem, searchView);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.chat_menu_create) {
            // The toolbar confirm item uses the same path as the finish button, but only while at
            // least one member is picked.
            if (finishButton.isEnabled()) {
                onClick(finishButton);
            }
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    /**
     * 点击搜索项时切换选中状态，已在讨论组/群中的不处理
     */
    @Override
    public void onItemClick(View v, SearchResult searchResult, Bundle bundle) {
        // Anyone already in the group or discussion is ignored outright: no toast, no toggle.
        for (String key : selectedUris) {
            if (searchResult.getKey().equals(key)) {
                return;
            }
        }
        // The cap of 500 counts people already in the group plus new picks. For example, 480
        // existing members plus 20 chosen blocks further picks. The check applies only when
        // adding, so a selected row can still be deselected.
        if (!selectedMembers.contains(searchResult) && selectedMembers.size() + selectedUris.size() >= 500) {
            Toast.makeText(this, getString(R.string.im_chat_group_member_count_can_not_be_over_max, 30),
                    Toast.LENGTH_SHORT).show();
        } else {
            // Toggle: a selected row is removed and an unselected one is appended.
            if (selectedMembers.contains(searchResult)) {
                selectedMembers.remove(searchResult);
            } else {
                selectedMembers.add(searchResult);
            }
            selectedMembersAdapter.notifyDataSetChanged();
            finishButton.setEnabled(!selectedMembers.isEmpty());
            // Clicks the row's checkbox so its visual state follows the toggle; when the cap
            // blocks a pick, the checkbox is left alone.
            v.findViewById(R.id.checkbox).performClick();
        }
    }

    /**
     * 判断搜索项是否被选中
     */
    @Override
    public boolean isChecked(SearchResult result) {
        return selectedMembers.contains(result);
    }

    /**
     * 判断搜索项是否可以被选择，如果已经在讨论组/群中无法选取
     */
    @Override
    public boolean isCheckable(SearchResult result) {
        // Uses string equality on the key, so the keys in the "uris" extra must match the format
        // of SearchResult keys.
        return !selectedUris.contains(result.getKey());
    }

    @Override
    public void onClick(View v) {
        if (action != null) {
            // The list is iterated in place, so uris follow the selection order: picking A then B
            // gives [A, B].
            ArrayList<SearchResult> memberList = selectedMembers;
            ArrayList<String> uris = new ArrayList<>();
            for (SearchResult member : memberList) {
                uris.add(member.getKey());
            }
            // 4097 is also the code that onActivityResult treats as finished.
            action.select(this, uris, 4097);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("selected_members", selectedMembers);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A RESULT_OK under 4097, the code onClick passes to the action, closes this screen as
        // well.
        if (requestCode == 4097 && resultCode == RESULT_OK) {
            finish();
        } else if (requestCode == 4098 && resultCode == RESULT_OK) {
            // 4098 is the contact picker's request code. The picker returns the full checked set,
            // so the selection is replaced, not merged: [1, 2] before and [2, 5] returned gives
            // [2, 5].
            ArrayList<Long> checkedUsers = (ArrayList<Long>) data.getSerializableExtra("userIds");
            selectedMembers.clear();
            for (Long uid : checkedUsers) {
                String uidStr = String.valueOf(uid);
                boolean exist = false;
                // Skips repeated ids in the returned list, so [7, 7] yields a single entry.
                for (SearchResult selected : selectedMembers) {
                    if (selected.getKey().equals(uidStr)) {
                        exist = true;
                        break;
                    }
                }
                if (!exist) {
                    // Built only from the id, and its key is compared against the id's decimal
                    // string above.
                    selectedMembers.add(PersonResult.fromUid(uid));
                }
            }
            // Rebinds the recent rows so their checkboxes reflect the replaced selection.
            searchResultAdapter.notifyDataSetChanged();
            selectedMembersAdapter.notifyDataSetChanged();
            finishButton.setEnabled(!selectedMembers.isEmpty());
        }
    }

    /**
     * 可勾选的搜索结果项：头像、标题、副标题和勾选框
     */
    private class CheckableViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView titleView;
        public TextView subTitleView;
        public CheckBox checkBox;

        public CheckableViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.ivImage);
            titleView = (TextView) itemView.findViewById(R.id.tvItemTitle);
            subTitleView = (TextView) itemView.findViewById(R.id.tvItemSubTitle);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
        }
    }

    /**
     * 查询到的用户用recyclerView显示
     */
    private class SearchResultAdapter extends RecyclerView.Adapter implements View.OnClickListener {
        /**
         * Null until the recent list loads; getItemCount reports 0 until then.
         */
        private List<? extends SearchResult> results;

        public void setResults(List<? extends SearchResult> results) {
            this.results = results;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createCheckableHolder(parent, viewType);
        }

        public CheckableViewHolder createCheckableHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_chat_search_item_checkable, parent, false);
            // One listener serves every row; the row's tag tells it which result was clicked.
            item.setOnClickListener(this);
            return new CheckableViewHolder(item);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindResult((CheckableViewHolder) holder, position);
        }

        public void bindResult(CheckableViewHolder holder, int position) {
            SearchResult result = results.get(position);
            result.setAvatar(holder.avatar);
            result.setMainTitle(holder.titleView);
            result.setSubTitle(holder.subTitleView);
            // Read back in onClick to find the clicked result.
            holder.itemView.setTag(result);

            boolean checkable = isCheckable(result);
            // A non-checkable row is always shown unchecked and disabled, even if the result is
            // somehow in selectedMembers.
            if(!checkable) {
                holder.checkBox.setChecked(false);
                holder.checkBox.setEnabled(false);
            } else {
                holder.checkBox.setEnabled(true);
                boolean checked = isChecked(result);
                holder.checkBox.setChecked(checked);
            }
        }

        @Override
        public int getItemCount() {
            return results == null? 0 : results.size();
        }

        @Override
        public void onClick(View v) {
            SearchResult result = (SearchResult) v.getTag();
            SelectMemberActivity.this.onItemClick(v, result, null);
            // Rebinds every row after the toggle, so each checkbox is set again from isChecked and
            // isCheckable.
            notifyDataSetChanged();
            finishButton.setEnabled(!selectedMembers.isEmpty());
        }
    }

    /**
     * 最近联系人Adapter
     * 开启通讯录时头部显示通讯录入口
     * <p/>
     * 头部有分割线
     */
    private class RecentContactAdapter extends b_2 implements View.OnClickListener {

        public RecentContactAdapter(RecyclerView.Adapter baseAdapter) {
            // Passes 2 when the contact feature is enabled, otherwise 1, followed by 0, to the b_2
            // constructor.
            super(baseAdapter, ImFeatureConfig.getContactEnabled()? 2 : 1, 0);
            // When e() is above 1, the decoration gets e() - 1 and e() - 2; for e() = 2 these are
            // 1 and 0.
            final int headerCount = e();
            if (headerCount > 1) {
                //add header-footer-space
                ChatDividerDecoration2 decoration = new ChatDividerDecoration2(getResources(),
                        headerCount - 1, headerCount - 2);
                recentContactsView.addItemDecoration(decoration);
            } else {
                recentContactsView.addItemDecoration(new ChatDividerDecoration2(getResources()));
            }
        }

        @Override
        public void a(RecyclerView.ViewHolder vh, int position) {

        }

        @Override
        public void b(RecyclerView.ViewHolder vh, int position) {
            // The row at e() - 1 is the spacing row and has no text; every other row gets the
            // select-from-organization label.
            if (position != e() - 1) {
                TextView button = (TextView) vh.itemView;
                button.setText(R.string.im_chat_select_from_org);
            }
        }

        @Override
        public RecyclerView.ViewHolder a(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder b(LayoutInflater inflater, ViewGroup parent, int viewType) {
            // The view type e() - 1 gets the spacing layout with no click listener; every other
            // type gets a clickable entry row that opens the contact picker.
            if (viewType != e() - 1) {
                View item = inflater.inflate(R.layout.im_chat_search_item_sub_types, parent, false);
                item.setOnClickListener(this);
                return new BaseAdapter.c(item);
            } else {
                View header = inflater.inflate(R.layout.im_chat_item_recent_header_spacing, parent, false);
                return new BaseAdapter.c(header);
            }
        }

        @Override
        public void onClick(View v) {
            // Existing members go to the picker as limitUsers. Each key is parsed with
            // Long.parseLong, so a non-numeric key throws NumberFormatException here.
            String[] limitList = selectedUris.toArray(new String[selectedUris.size()]);
            long[] limitUsers = new long[limitList.length];
            for (int i = 0; i < limitList.length; i++) {
                limitUsers[i] = Long.parseLong(limitList[i]);
            }

            ArrayList<SearchResult> memberList = selectedMembers;
            // Current picks are passed as already checked, and the picker returns the full set
            // under 4098.
            long[] checkedUsers = new long[memberList.size()];
            for (int i = 0, size = memberList.size(); i < size; i++) {
                SearchResult member = memberList.get(i);
                checkedUsers[i] = Long.parseLong(member.getKey());
            }
            // The picker is given the same cap of 500 as onItemClick, and its result arrives in
            // onActivityResult under request code 4098.
            ContactPicker.getInstance().openMultiSelectForResult(v.getContext(), getString(R.string.im_chat_select_group_member),
                    500, limitUsers,
                    getString(R.string.im_chat_group_member_count_can_not_be_over_max, 30),
                    checkedUsers, 4098);
        }
    }

    /**
     * 已选成员横向列表，显示头像，点击取消选择
     */
    private class SelectedMembersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SelectMemberActivity.this).inflate(R.layout.im_chat_item_selected_members, parent, false);
            return new SelectedMemberViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Positions index selectedMembers directly, so any change to the list must be followed
            // by a notify on this adapter.
            SearchResult result = selectedMembers.get(position);
            // The inflated item layout is the ImageView itself, which is why it is cast directly.
            result.setAvatar((ImageView) holder.itemView);
            holder.itemView.setTag(result);
            holder.itemView.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            return selectedMembers.size();
        }

        @Override
        public void onClick(View v) {
            //取消选择
            selectedMembers.remove(v.getTag());
            searchResultAdapter.notifyDataSetChanged();
            selectedMembersAdapter.notifyDataSetChanged();
            // The search fragment is refreshed as well, so its checkboxes drop the removed member.
            searchFragment.refresh();
            finishButton.setEnabled(!selectedMembers.isEmpty());
        }
    }


    private class SelectedMemberViewHolder extends RecyclerView.ViewHolder {
        public SelectedMemberViewHolder(View itemView) {
            super(itemView);
        }
    }
}
