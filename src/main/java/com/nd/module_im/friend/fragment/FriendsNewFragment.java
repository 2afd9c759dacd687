/*
 * Displays a pinned-header friend list fed by a FriendsPresenterImpl that this fragment creates in
 * onCreate and starts in onActivityCreated. The presenter calls back into showLoading, showFriends
 * and showError. onAttach requires the host activity to implement RefreshHost, which decides
 * whether pull-to-refresh is enabled and receives refresh requests. If the host also implements
 * FriendsListener, it is handed each list that reaches the adapter. On the first showFriends the
 * optional file-assistant header is added and the adapter is attached; later calls only replace
 * the adapter's data.
 */
package com.nd.module_im.friend.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeSearchLayout;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.ImFeatureConfig;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ChatLaunchUtils;
import com.nd.module_im.common.widget.pinnedListView.PinnedHeaderListView;
import com.nd.module_im.friend.adapter.FriendListAdapter;
import com.nd.module_im.friend.presenter.FriendsPresenter;
import com.nd.module_im.friend.presenter.impl.FriendsPresenterImpl;
import com.nd.module_im.im.fragment.ChatFragment_FileAssistant;
import com.nd.module_im.im.util.ErrorMessageUtils;
import com.nd.sdp.android.common.res.ThemeContextHelper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 好友的新布局
 */
public class FriendsNewFragment extends Fragment implements AdapterView.OnItemClickListener, FriendsPresenter.FriendsView {

  /**
   * 好友变更回调接口
   */
  public interface FriendsListener {

    /**
     * 好友变更
     * @param friends 好友列表
     */
    void onFriendsUpdated(List<Friend> friends);
  }

  /**
   * 主机接口
   */
  public interface RefreshHost {
    /**
     * Read once in onCreateView: true installs the pull-to-refresh listener, false disables the
     * swipe layout entirely.
     */
    public boolean isRefreshEnabled();

    /**
     * Called after the swipe spinner has already been cleared, so the host owns any progress
     * display for the refresh.
     */
    public void onRefreshRequested();
  }

  protected View rootView;

  protected FriendsPresenter presenter;

  protected FriendListAdapter adapter;

  private PinnedHeaderListView listView;

  private TextView emptyView;

  protected ProgressBar progressBar;

  /**
   * Passed to the presenter in onCreate; when false the presenter registers no friend or group
   * listeners, so the list loads only when start() is called.
   */
  protected boolean shouldListenFriendChanges() {
    return true;
  }

  private SwipeSearchLayout swipeLayout;

  private RefreshHost host;

  private FriendsListener listener;

  /**
   * Guards addFileAssistantHeader so that repeated showFriends calls add the header at most once.
   */
  private boolean headerAdded = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Built before the view exists; start() waits until onActivityCreated, after the adapter is
    // created, because showFriends hands results straight to the adapter.
    presenter = new FriendsPresenterImpl(this, getResources(), shouldListenFriendChanges());
  }

  @Override
  public View onCreateView(LayoutInflater _inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflates with the module theme instead of the passed inflater, so styled attributes in these
    // layouts resolve against that theme.
    LayoutInflater inflater = ThemeContextHelper.createThemedInflater(getActivity(), R.style.im_chat_IMModuleTheme);
    rootView = inflater.inflate(R.layout.im_chat_fragment_friends_new, container, false);
    listView = (PinnedHeaderListView) rootView.findViewById(R.id.friendlist_friend_list_new);
    emptyView = (TextView) rootView.findViewById(R.id.tvEmpty);
    progressBar = (ProgressBar) rootView.findViewById(R.id.pb);
    swipeLayout = (SwipeSearchLayout) rootView.findViewById(R.id.srLayout);
    listView.setPinnedHeaderView(inflater.inflate(R.layout.im_chat_pinned_header_listview_side_header, listView, false));

    ///////////////////////////////
    // 下拉刷新
    if (host.isRefreshEnabled()) {
      swipeLayout.setOnRefreshListener(new SwipeSearchLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
          // The spinner is cleared at once; the fragment does not wait for the refresh to finish.
          swipeLayout.setRefreshing(false);
          host.onRefreshRequested();
        }
      });
    } else {
      swipeLayout.setEnabled(false);
    }

    return rootView;
  }


  /**
   * 添加文件小助手头部
   */
  public void addFileAssistantHeader() {
    // Skipped when detached or finishing, since inflating the header row needs a live Activity.
    Activity context = getActivity();
    if (context == null || context.isFinishing()) {
      return;
    }

    View itemView = LayoutInflater.from(context).inflate(R.layout.im_chat_friendlist_fileaide_item,
                                                                 listView, false);
    ImageView itemFaceImage = (ImageView) itemView.findViewById(R.id.user_item_img_face);
    AvatarManger.instance.displayAvatar(MessageEntity.APP_AGENT, "281474976720003", itemFaceImage, true);
    TextView itemName = (TextView) itemView.findViewById(R.id.user_item_tx_name);
    itemName.setText(R.string.im_chat_file_assistant);
    final View.OnClickListener listener = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Activity context = getActivity();
        if (context == null || context.isFinishing()) {
          return;
        }
        // 启动普通聊天界面，但是强制把聊天界面改为ChatFragment_FileAssistant文件小助手
        Intent intent = ChatLaunchUtils.createChatIntent(context, "281474976720003", null, null, ChatFragment_FileAssistant.class);
        context.startActivity(intent);
      }
    };
    // The same listener goes on the inner layout and on the row itself, so a tap on either opens
    // the file-assistant chat.
    itemView.findViewById(R.id.ll_fileaide_item).setOnClickListener(listener);
    itemView.setOnClickListener(listener);
    listView.addHeaderView(itemView);
  }

  protected FriendListAdapter createAdapter() {
    return new FriendListAdapter(getActivity());
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Created here through the overridable createAdapter, but not attached to the list until the
    // first showFriends call.
    adapter = createAdapter();
    adapter.setPinnedHeaderTextColor(getResources().getColor(R.color.im_chat_pinned_header_text));
    adapter.setPinnedHeaderBackgroundColor(getResources().getColor(R.color.common_window_background));

    listView.setOnItemClickListener(this);
    // In FriendsPresenterImpl, start() starts loadFriends, so this triggers the first load.
    presenter.start();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // In FriendsPresenterImpl, stop() removes the friend and group listeners and cancels pending
    // loads, so no results arrive after the view is gone.
    presenter.stop();
    adapter.filter();

  }

  @Override
  public void showFriends(final List<Friend> friends) {
    Activity context = getActivity();
    // Results can arrive after the activity has closed; they are dropped then, and the
    // FriendsListener is not notified either.
    if (context == null || context.isFinishing()) {
      return;
    }

    // Null and empty lists both show the empty view; the presenter sends null when the friend
    // groups could not be loaded.
    if (friends != null && !friends.isEmpty()) {
      emptyView.setVisibility(View.GONE);
    } else {
      emptyView.setVisibility(View.VISIBLE);
    }

    // On the first call this runs before setAdapter, so the header is already in place when the
    // adapter is attached.
    if (ImFeatureConfig.getFileAideVisible() && !headerAdded) {
      headerAdded = true;
      addFileAssistantHeader();
    }

    // The adapter is attached only once and also serves as the scroll listener; later results just
    // replace its data.
    if (listView.getAdapter() == null) {
      listView.setAdapter(adapter);
      listView.setOnScrollListener(adapter);
    }
    adapter.replaceFriends(friends);

    if (listener != null) {
      listener.onFriendsUpdated(friends);
    }
  }

  @Override
  public void showError(Throwable error) {
    Toast.makeText(getActivity(), ErrorMessageUtils.getErrorMessage(getActivity(), error), Toast.LENGTH_SHORT).show();
  }

  @Override
  public void showLoading(boolean loading) {
    progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    EventAspect.triggerEvent("IM_fren_search", "列表选择");
    // Rows carry their Friend as the tag of the friendView child; a missing or non-Friend tag is
    // only logged and no chat opens.
    Object tag = view.findViewById(R.id.friendView).getTag();
    if (tag != null && tag instanceof Friend) {
      ChatLaunchUtils.startChat(getActivity(),
              ((Friend) tag).getUri(), ((Friend) tag).getConvId(), "", false);
    } else {
      Logger.e("chat", "friend tag set error");
    }


  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Failing here on attach lets onCreateView use host without a null check.
    if (!(activity instanceof RefreshHost)) {
      throw new IllegalArgumentException();
    }
    host = (RefreshHost) activity;

    // The listener is optional: an activity that does not also implement FriendsListener leaves it
    // null.
    listener = activity instanceof FriendsListener ? (FriendsListener) activity : null;
  }

  public void initSearch(MenuItem searchMenuItem, SearchView searchView) {
    // Uses swipeLayout, which is set in onCreateView, so this must be called after the view is
    // created.
    swipeLayout.initWithSearchMenuItem(searchMenuItem, searchView);
  }

  /**
   * 获取列表
   */
  @NonNull
  public PinnedHeaderListView getListView() {
    return listView;
  }
}
