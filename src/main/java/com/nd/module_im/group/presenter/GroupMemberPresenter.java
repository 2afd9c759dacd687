/*
 * Loads one group's members, gives each a display name and keeps them in groupMembers, the one
 * list every view update shows. loadMembers tries the local group, then getGroup; it refreshes
 * members from the server when online and applies the result on the main thread in onCompleted.
 * searchMembers filters a snapshot of that list against cached contact data. The observers added
 * by registerObservers change the same list on member add, remove, role change and reset events.
 * Those events are ignored until a load has set currentGroup. release cancels the load and removes
 * the observers.
 */
package com.nd.module_im.group.presenter;

import com.github.stuxuhai.jpinyin.ChineseHelper;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinException;
import android.content.Context;
import android.text.TextUtils;

import com.nd.android.mycontact.c.UserInfoUtils;
import com.nd.module_im.ResourceIds;
import com.nd.module_im.contactCache.CacheValue;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.group.error.ErrorMessageUtil;
import com.nd.module_im.group.contract.GroupMembersView;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.CurrentUser2;
import nd.sdp.android.im.core.utils.NetworkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupChangedObserver;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.GroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.OnErrorThrowable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Reports through MembersCallback; the search and load subscriptions are tracked separately so
 * each can be cancelled or guarded on its own.
 */
public class GroupMemberPresenter implements GroupMembersView{
    private MembersCallback view;
    /**
     * Non-null and subscribed while a load is running; loadMembers uses it as a guard against
     * overlapping loads.
     */
    private Subscription loadSubscription;
    /**
     * The search in flight, if any; a new search unsubscribes it first.
     */
    private Subscription searchSubscription;
    /**
     * Set only when a load completes; the member observers compare event gids against it.
     */
    private Group currentGroup;
    /**
     * The same list instance is passed to view.onMembersLoaded every time, so the view holds a
     * live reference that later events change in place.
     */
    private final List<GroupMember> groupMembers = new LinkedList<GroupMember>();
    private Context context;

    public GroupMemberPresenter(MembersCallback view, Context pContext) {
        this.view = view;
        context = pContext;
    }

    @Override
    public void loadMembers(long gid) {
        // A call made while a load is running is ignored, even when it asks for a different gid.
        if (loadSubscription == null || loadSubscription.isUnsubscribed()) {
            view.showProgress();

            // map can return only the member list, so the group and members travel to onCompleted
            // in this holder.
            final LoadResult result = new LoadResult();

            Observable<List<GroupMember>> observable = Observable.just(gid).map(new Func1<Long, List<GroupMember>>() {
                @Override
                public List<GroupMember> call(Long gid) {
                    List<GroupMember> res = null;
                    try {
                        // Tries the locally stored group first and uses getGroup only when the
                        // local lookup returns null.
                        Group currentGroup = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
                        if (currentGroup == null ){
                            currentGroup = _IMManager.instance.getMyGroups().getGroup(gid);
                        }
                        // A group that cannot be found ends with a null result; onCompleted then
                        // shows an empty list and isContacts is false.
                        if (currentGroup == null) {
                             res = null;
                        } else {
                            result.group = currentGroup;

                            // Without a network the members come from what queryAllMembers already
                            // holds, with no server refresh.
                            if (NetworkUtils.isNetworkAvailable(context)){
                                _IMManager.instance.getMyGroups().updateGroupMember(currentGroup.getGid());
                            }
                            List<GroupMember> members = currentGroup.queryAllMembers();
                            for (GroupMember groupMember : members) {
                                // The member's note wins; otherwise the contact name is used
                                // unless it is empty or equals the uri. For example, a note of ""
                                // with a cached name "Li" gives "Li", but a failed lookup returns
                                // the uri itself and leaves the note as the name.
                                String displayName = groupMember.getNote();
                                if (TextUtils.isEmpty(displayName)) {
                                    String contactName = getContactName(groupMember.getUri());
                                    if (!TextUtils.isEmpty(contactName) && !contactName.equals(groupMember.getUri())) {
                                        displayName = contactName;

                                    }
                                }
                                applyDisplayName(groupMember, displayName);
                            }
                            // An empty member list is handled like a missing group: members stays
                            // null.
                            if (members.size() == 0) {
                                res = null;
                            } else {
                                result.members = members;
                                res = members;
                            }
                        }
                    } catch (Exception e) {
                        // Any failure inside map is printed and goes on to onError, which shows
                        // why the load failed.
                        e.printStackTrace();
                        throw OnErrorThrowable.from(e);
                    }
                    return res;
                }
            });

             loadSubscription = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe( new Subscriber<List<GroupMember>>() {
                 @Override
                 public void onCompleted() {
                     // Cleared first so the guard at the top of loadMembers lets the next
                     // load start.
                     loadSubscription = null;
                     view.hideProgress();
                     currentGroup = result.group;
                     groupMembers.clear();
                     // members stays null for an empty or missing group: the list is shown empty.
                     if (result.members != null) {
                         groupMembers.addAll(result.members);
                     }

                     // isContacts is true only for groups tagged DEPARTMENT; a group not found is not one.
                     boolean isContacts = currentGroup != null && currentGroup.getTag() == GroupTag.DEPARTMENT.getValue();
                     view.setDepartmentGroup(isContacts);
                     view.onMembersLoaded(groupMembers);
                 }

                 @Override
                 public void onError(Throwable throwable) {
                     loadSubscription = null;
                     view.hideProgress();
                     // getCause unwraps the OnErrorThrowable thrown inside map, so
                     // ErrorMessageUtil sees the original exception and falls back to the
                     // fetch-detail-failed string.
                     view.showError(ErrorMessageUtil.getErrorMessage(throwable.getCause(), ResourceIds.StringRes2.im_chat_fetch_group_detail_failed));
                 }

                 @Override
                 public void onNext(List<GroupMember> groupMembers) {
                     // Only hides the progress; the list is applied in onCompleted from the
                     // LoadResult.
                     view.hideProgress();
                 }
             });
         }
    }
    /**
     * Blocks on the contact cache's first value; it runs on the io thread inside the load. It
     * returns the uri itself when the name is empty or the lookup throws, including when the
     * stream is empty.
     */
    private String getContactName(String uri){
        String result = uri;
        try {
            CharSequence name=ContactCacheManager.getInstance().getName(ContactCacheType.USER,uri).toBlocking().first();
            if (!TextUtils.isEmpty(name)){
                result = name.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // Names whose first character passes the pinyin library's check are stored converted to pinyin.
    private void applyDisplayName(GroupMember friend, String fullName) {
        // Only the first character is checked; a name such as "张三" is converted whole to
        // "zhangsan", with no tones and no separator, and on PinyinException the original text is
        // kept.
        if (!TextUtils.isEmpty(fullName) && ChineseHelper.isChinese(fullName.charAt(0))) {
            String pinyin = fullName;
            try {
                pinyin = PinyinHelper.convertToPinyinString(fullName, "", PinyinFormat.WITHOUT_TONE);
            } catch (PinyinException e) {
                e.printStackTrace();
            }
            friend.setName(pinyin);
        } else {
            friend.setName(fullName);
        }
    }

    @Override
    public void searchMembers(final String search) {
        // Cancelling first keeps a slower earlier search from delivering after this one; an empty
        // search only cancels and sends the view nothing.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        if (!TextUtils.isEmpty(search)) {
            view.showProgress();
            searchSubscription = Observable.create(new Observable.OnSubscribe<List<GroupMember>>() {
                @Override
                public void call(Subscriber<? super  List<GroupMember>> subscriber) {
                    List<GroupMember> result = null;
                    try {
                        result = searchGroupMembers(search);
                        subscriber.onNext(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    } finally {
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe( new Subscriber<List<GroupMember>>() {
                @Override
                public void onCompleted() {
                    searchSubscription = null;
                    view.hideProgress();
                }

                @Override
                public void onError(Throwable throwable) {
                    view.showError(throwable.getLocalizedMessage());
                    searchSubscription = null;
                }

                @Override
                public void onNext(List<GroupMember> groupMembers) {

                    // Both a null result (no members or no match) and an empty list go to onEmpty.
                    if(groupMembers != null && groupMembers.size() > 0) {
                        view.onSearchResult(groupMembers);
                    } else {
                        view.onEmpty();
                    }
                }

            });
        }
    }

    // Matches members by full name, short name, display name or organisation user code.
    public List<GroupMember> searchGroupMembers(String search) throws Exception {
        // An empty groupMembers returns null without any cache lookup.
        List<GroupMember> result = null;
        if (groupMembers.size() == 0) {
            result = null;
        } else {
            // Iterates over a snapshot, so observer changes to groupMembers during the blocking
            // lookups do not alter the loop.
            List<GroupMember> listCopy = new ArrayList<>();
            listCopy.addAll(groupMembers);

            List<String> uris = new LinkedList<>();
            for (GroupMember groupMember : listCopy) {
                uris.add(groupMember.getUri());
            }
            List<String> foundUris = new LinkedList<>();

            // Each uri needs a blocking cache lookup; a user missing from the cache is skipped and
            // can never match.
            for (String uri : uris) {
                User user = null;

                try {
                    user = ContactCacheManager.getInstance().<User>getCache(ContactCacheType.USER).getValueStream(uri)
                            .map(CacheValue.<User>valueExtractor()).toBlocking().first();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (user != null) {
                    String orgUserCode;
                    try {
                        // A missing org info map or code, or a wrong type, lands in the catch and
                        // becomes "", which matches only an empty search.
                        Map<String, String> orgInfo = (Map) user.getOrgExInfo();
                        orgUserCode = (String) orgInfo.get("org_user_code");
                        orgUserCode = orgUserCode.toLowerCase();
                    } catch (Exception e) {
                        e.printStackTrace();
                        orgUserCode = "";
                    }
                    // Lowercasing on each pass has the same effect as doing it once; every
                    // comparison below is a case-insensitive substring test.
                    search = search.toLowerCase();


                    String fullName = UserInfoUtils.getLowerFullName(user);
                    String shortName = UserInfoUtils.getLowerShortName(user);
                    String name = UserInfoUtils.getDisplayName(user);
                    // For example, a search of "Wang" becomes "wang" and matches a full name "wang
                    // xiao"; any one of the four fields is enough.
                    if ((fullName != null && fullName.toLowerCase().contains(search))
                            || (shortName != null && shortName.toLowerCase().contains(search))
                            || (name != null && name.toLowerCase().contains(search))
                            || (orgUserCode.contains(search))) {
                        foundUris.add(uri);
                    }
                }
            }
            // Results keep the order of groupMembers, not the order in which the uris matched.
            if (foundUris.size() == 0) {
                result = null;
            } else {
                result = new LinkedList<>();
                for (GroupMember groupMember : listCopy) {
                    if (foundUris.contains(groupMember.getUri())) {
                        result.add(groupMember);
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void registerObservers() {
        // Only registers the observers; the member list itself comes from loadMembers.
        _IMManager.instance.getMyGroups().addGroupChangedObserver(groupChangedListener);
        _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(groupMemberChangedListener);
    }

    @Override
    public void release() {
        // Cancels a running load and unregisters the observers added by registerObservers.
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()){
            loadSubscription.unsubscribe();
        }
        _IMManager.instance.getMyGroups().removeGroupChangedObserver(groupChangedListener);
        _IMManager.instance.getMyGroups().removeGroupMemberChangedObserver(groupMemberChangedListener);
    }

    /**
     * Written on the io thread in map and read in onCompleted on the main thread.
     */
    private static class LoadResult{
        public Group group;
        public List<GroupMember> members;
    }

    /**
     * Every handler acts only when the event's gid equals the loaded group, and then pushes the
     * whole list to the view again.
     */
    private GroupMemberChangedObserver groupMemberChangedListener = new GroupMemberChangedObserver() {
        @Override
        public void onMembersAdded(long gid, List<GroupMember> newMembers) {
            // Removing each new member before addAll replaces an existing equal entry instead of
            // duplicating it, and moves it to the end of the list.
            if (currentGroup != null && currentGroup.getGid() == gid) {
                for (GroupMember newMember : newMembers) {
                    groupMembers.remove(newMember);
                }
                groupMembers.addAll(newMembers);
                view.onMembersLoaded(groupMembers);
            }
        }

        @Override
        public void onMemberAdded(long gid, GroupMember newMember) {
            if (currentGroup != null && currentGroup.getGid() == gid) {
                List<GroupMember> members = new ArrayList<>();
                members.add(newMember);
                // Delegates to onMembersAdded, which already notifies the view; the next line
                // notifies it once more.
                onMembersAdded(gid, members);
                view.onMembersLoaded(groupMembers);
            }
        }

        @Override
        public void onMembersRemoved(long gid, List<String> removedUris) {
            // Unlike the single-uri handler, this one also skips the update when the list is
            // empty.
            if (currentGroup != null && currentGroup.getGid() == gid && groupMembers.size() != 0) {
                removeMembersByUri(gid, removedUris);
                view.onMembersLoaded(groupMembers);
            }
        }

        @Override
        public void onMemberRemoved(long gid, String removedUri) {
            if (currentGroup != null && currentGroup.getGid() == gid) {
                List<String> uris = new ArrayList<>();
                uris.add(removedUri);
                removeMembersByUri(gid, uris);
                view.onMembersLoaded(groupMembers);
            }
        }


        // Notifies the view when the current user is among the removed, then drops the matching members.
        public void removeMembersByUri(long gid, List<String> removedUris) {
            // The current user's own removal is reported before the list changes.
            if (removedUris.contains(CurrentUser2.getUri())) {
                view.onRemovedFromGroup(gid);
            }

            // Each removed uri removes at most the first member with that uri; members with an
            // empty uri never match.
            for (int k = 0; k < removedUris.size(); k++) {

                for (int i = 0; i < groupMembers.size(); i++) {
                    GroupMember groupMember = groupMembers.get(i);
                    String groupMemberUri = groupMember.getUri();
                    String removedUri = removedUris.get(k);
                    if (!TextUtils.isEmpty(groupMemberUri) && groupMemberUri.equals(removedUri)) {
                        groupMembers.remove(i);
                        break;
                    }
                }

            }
        }

        @Override
        public void onMemberRoleChanged(long gid, List<String> changedUris, GroupMemberRole role) {
            if (currentGroup != null && gid == currentGroup.getGid() && groupMembers != null && changedUris != null) {
                for (String changedUri: changedUris) {
                    for (GroupMember groupMember : groupMembers) {
                        // Every member whose uri matches gets the new role, not only the first.
                        if (groupMember.getUri().equals(changedUri)) {
                            groupMember.setRole(role);
                        }
                    }
                }
                view.onMembersLoaded(groupMembers);
            }
        }

        @Override
        public void onMembersReset(long gid, List<GroupMember> newMembers) {
            // Replaces the whole list with the SDK's members as given, without the display-name
            // step that loadMembers applies.
            if (currentGroup != null && gid == currentGroup.getGid()) {
                groupMembers.clear();
                groupMembers.addAll(newMembers);
                view.onMembersLoaded(groupMembers);
            }
        }
    };

    /**
     * Only group removal reaches the view, and it is forwarded for any gid, not just the current
     * group; all other group events are ignored.
     */
    private GroupChangedObserver groupChangedListener = new GroupChangedObserver() {
                @Override
                public void onGroupsChanged() {

                }

                @Override
                public void onGroupAdded(Group newGroup) {

                }

                @Override
                public void onGroupUpdated(Group updatedGroup) {

                }

                @Override
                public void onGroupRemoved(long removedGid) {
                    view.onGroupRemoved(removedGid);
                }

                @Override
                public void onGroupDetailChanged(Group group) {

                }

                @Override
                public void onGroupDetailUpdated(Group group, Map<String, Object> map) {

                }

                @Override
                public void onError(Throwable throwable) {

                }
            };


}
