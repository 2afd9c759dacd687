/*
 * Keeps the current user's groups in an in-memory map backed by the local group table through
 * GroupOperator, and syncs them with the group service over ImRest. The map is filled lazily from
 * the table on the first read, or replaced by refresh; clear resets it so the next read loads
 * again. Writes call the service first, then change the map and table through added or removed,
 * then post observer callbacks to the main thread. Reads and map changes hold this object's
 * monitor, while ImRest calls are made outside it.
 */
package nd.sdp.android.im.sdk.group;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.contact.group.GroupManager;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.core.CurrentUser;
import nd.sdp.android.im.core.utils.ImRest;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinResult;
import nd.sdp.android.im.sdk.group.enumConst.GroupSearchType;
import rx.Observable;
import rx.functions.Func0;

/**
 * The current user's groups: read from the group service, kept in the local group table and in memory, and
 * told to the observers on every change.
 */
public final class MyGroups {
    private static final MyGroups INSTANCE = new MyGroups();
    /**
     * Keyed by gid; a refresh keeps the service's order.
     */
    private final Map<Long, Group> groups = new LinkedHashMap<Long, Group>();
    private final List<GroupChangedObserver> observers = new CopyOnWriteArrayList<GroupChangedObserver>();
    private final List<GroupMemberChangedObserver> memberObservers =
            new CopyOnWriteArrayList<GroupMemberChangedObserver>();
    /**
     * Whether the map has been filled, by loadLocal or by refresh; clear sets it back to false.
     */
    private boolean loaded;

    private MyGroups() {
    }

    public static MyGroups getInstance() {
        return INSTANCE;
    }

    private GroupOperator operator() {
        // Fetched anew on each call for the current context and uri.
        return GroupManager.getOperator(CurrentUser.getContext(), CurrentUser.getCurrentUri());
    }

    /**
     * The first read after start or clear copies every stored group into the map; later calls
     * return at once.
     */
    private synchronized void loadLocal() {
        if (!loaded) {
            loaded = true;
            for (Group g : operator().getGroups()) {
                // Each stored group's message config value is passed back through its setter
                // before the group joins the map.
                g.setMessageConfig(g.messageConfigValue);
                groups.put(g.getGid(), g);
            }
        }
    }

    /** Reads the user's groups from the group service. */
    public boolean refresh() {
        // The list is fetched before the lock; a failure leaves map and table unchanged, posts
        // onError and returns false.
        try {
            List<Group> list = new ArrayList<Group>();
            for (JsonNode n : ImRest.get("/v0.1/groups").path("items")) {
                list.add(ImRest.convert(n, Group.class));
            }
            GroupOperator op = operator();
            synchronized (this) {
                // Setting loaded here stops a later loadLocal from overwriting the fresh list with
                // the table's contents.
                loaded = true;
                groups.clear();
                for (Group g : list) {
                    groups.put(g.getGid(), g);
                    // Each group from the service is saved to the table while the lock is held.
                    op.saveGroup(g);
                }
                // Stored groups the service no longer returns are deleted, so the table matches
                // the service. Example: the table holds 1, 2, 3 and the service returns 2, 3, 4;
                // after this loop the table holds 2, 3, 4.
                for (Group old : op.getGroups()) {
                    if (!groups.containsKey(old.getGid())) {
                        op.deleteGroup(old.getGid());
                    }
                }
            }
        } catch (IOException e) {
            notifyError(e);
            return false;
        }
        // Only onGroupListChanged is sent; a refresh gives no per-group added or removed
        // callbacks.
        onMain(new Runnable() {
            @Override
            public void run() {
                for (GroupChangedObserver o : observers) {
                    o.onGroupListChanged();
                }
            }
        });
        return true;
    }

    private void notifyError(final Throwable t) {
        onMain(new Runnable() {
            @Override
            public void run() {
                for (GroupChangedObserver o : observers) {
                    o.onError(t);
                }
            }
        });
    }

    /** Observers update views: they are told on the main thread. */
    private static void onMain(Runnable r) {
        // Each callback runs after the posting method returns, in posting order.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(r);
    }

    public synchronized List<Group> getGroupList() {
        // loadLocal runs inside the same lock, so the first read waits for the table read.
        loadLocal();
        return new ArrayList<Group>(groups.values());
    }

    public List<Group> getRecentGroups() {
        // Same list as getGroupList, in map order.
        return getGroupList();
    }

    public synchronized Group getLocalGroupByGid(long gid) {
        loadLocal();
        return groups.get(gid);
    }

    public Group getLocalGroupByGid(Long gid) {
        // A null gid gives null instead of an unboxing error.
        return gid == null ? null : getLocalGroupByGid(gid.longValue());
    }

    /** The group, read from the service when it is not known locally. */
    public Group getGroup(long gid) {
        // A local hit avoids the network.
        Group g = getLocalGroupByGid(gid);
        if (g != null) {
            return g;
        }
        try {
            // A group fetched from the service is returned but not put in the map or the table; an
            // IOException gives null.
            g = ImRest.convert(ImRest.get("/v0.1/groups/" + gid), Group.class);
        } catch (IOException e) {
            return null;
        }
        return g;
    }

    public Group getGroup(Long gid) {
        return gid == null ? null : getGroup(gid.longValue());
    }

    public synchronized Group getGroupByConversationId(String conversationId) {
        loadLocal();
        for (Group g : groups.values()) {
            // A linear scan on convid; a null conversationId never matches.
            if (conversationId != null && conversationId.equals(g.getConvid())) {
                return g;
            }
        }
        return null;
    }

    /**
     * Map, then table, then one onGroupAdded posted to the main thread.
     */
    private void added(final Group g) {
        synchronized (this) {
            groups.put(g.getGid(), g);
        }
        operator().saveGroup(g);
        onMain(new Runnable() {
            @Override
            public void run() {
                for (GroupChangedObserver o : observers) {
                    o.onGroupAdded(g);
                }
            }
        });
    }

    private void removed(final long gid) {
        synchronized (this) {
            groups.remove(gid);
        }
        operator().deleteGroup(gid);
        onMain(new Runnable() {
            @Override
            public void run() {
                for (GroupChangedObserver o : observers) {
                    // Each observer gets both removal callbacks for the same gid, onGroupDeleted
                    // before onGroupRemoved.
                    o.onGroupDeleted(gid);
                    o.onGroupRemoved(gid);
                }
            }
        });
    }

    public Group createGroup(String name, String description, GroupJoinRequestPolicy policy,
                             ArrayList<String> members) throws IMException {
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("gname", name);
        body.put("description", description);
        // A null policy is sent as 0; any other policy sends its own value.
        body.put("join_policy", policy == null ? 0 : policy.getValue());
        body.put("members", members);
        try {
            Group g = ImRest.convert(ImRest.post("/v0.1/groups", body), Group.class);
            added(g);
            return g;
        } catch (IOException e) {
            // Any IOException becomes an IMException with code 1 and the same message.
            throw new IMException(1, e.getMessage());
        }
    }

    public GroupJoinResult joinGroup(long gid, String note) throws ResourceException {
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("note", note);
        try {
            JsonNode res = ImRest.post("/v0.1/groups/" + gid + "/join", body);
            // The service's integer is used as the ordinal of GroupJoinResult, so the enum's order
            // must match the service's numbers; a value outside the range throws
            // ArrayIndexOutOfBoundsException.
            GroupJoinResult result = GroupJoinResult.values()[res.path("result").asInt()];
            // Only an accepted join adds the group locally; other results are just returned.
            if (result == GroupJoinResult.GroupJoinAccepted) {
                added(ImRest.convert(res.path("group"), Group.class));
            }
            return result;
        } catch (IOException e) {
            throw ImRest.failure(e);
        }
    }

    public boolean approveGroupInvitation(long gid, String inviter, boolean accept) throws ResourceException {
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("inviter", inviter);
        body.put("accept", accept);
        try {
            JsonNode res = ImRest.post("/v0.1/groups/" + gid + "/invitation", body);
            // The group is added only when the user accepts and the answer carries a gid.
            if (accept && res.has("gid")) {
                added(ImRest.convert(res, Group.class));
            }
            return true;
        } catch (IOException e) {
            throw ImRest.failure(e);
        }
    }

    public boolean quitGroup(long gid) {
        try {
            // Service first; on failure false is returned and the group stays in the map and the
            // table.
            ImRest.post("/v0.1/groups/" + gid + "/quit", null);
        } catch (IOException e) {
            return false;
        }
        removed(gid);
        return true;
    }

    public boolean dismissGroup(final long gid) throws ResourceException {
        try {
            ImRest.delete("/v0.1/groups/" + gid);
        } catch (IOException e) {
            throw ImRest.failure(e);
        }
        // removed has already posted onGroupDeleted and onGroupRemoved, so observers get
        // onGroupDismissed after them on the main thread.
        removed(gid);
        onMain(new Runnable() {
            @Override
            public void run() {
                for (GroupChangedObserver o : observers) {
                    o.onGroupDismissed(gid);
                }
            }
        });
        return true;
    }

    public boolean dismissGroup(Long gid) throws ResourceException {
        // gid must not be null; unboxing a null throws NullPointerException.
        return dismissGroup(gid.longValue());
    }

    /** Reloads a group's members from the service and tells the member observers. */
    public void updateGroupMember(final long gid) {
        try {
            GroupOperator op = operator();
            // Fetches from offset 0 with limit -1, stores the members, then posts onMembersReset
            // with the whole list.
            final List<GroupMember> members = op.fetchMembers(gid, 0, -1).getList();
            op.saveMembers(gid, members);
            onMain(new Runnable() {
                @Override
                public void run() {
                    for (GroupMemberChangedObserver o : memberObservers) {
                        o.onMembersReset(gid, members);
                    }
                }
            });
        } catch (ResourceException e) {
            // A ResourceException reaches the group observers as onError, not the member
            // observers.
            notifyError(e);
        }
    }

    public List<Group> searchGroup(GroupSearchType type, String keyword, int offset, int limit)
            throws ResourceException, nd.sdp.android.im.core.orm.frame.exception.DbException {
        List<Group> out = new ArrayList<Group>();
        // A keyword search asks the service with the keyword URL-encoded as UTF-8; any other type
        // searches the local groups by name.
        if (type == GroupSearchType.GroupSearchByKeyword) {
            try {
                for (JsonNode n : ImRest.get("/v0.1/groups/search?keyword=" + java.net.URLEncoder.encode(keyword, "UTF-8")
                        + "&offset=" + offset + "&limit=" + limit).path("items")) {
                    out.add(ImRest.convert(n, Group.class));
                }
            } catch (IOException e) {
                throw ImRest.failure(e);
            }
            return out;
        }
        // Local groups come from getGroupList, which loads the table on first use.
        for (Group g : getGroupList()) {
            // a local search ignores case, as the database's LIKE does
            if (g.getGroupName() != null && g.getGroupName().toUpperCase().contains(keyword.toUpperCase())) {
                out.add(g);
            }
        }
        // Pages the matches: with 3 matches, offset 1 and limit 1, end = min(3, 2) = 2 and the
        // result is the second match; a negative limit runs to the end.
        int end = Math.min(out.size(), limit < 0 ? out.size() : offset + limit);
        return offset >= out.size() ? new ArrayList<Group>() : new ArrayList<Group>(out.subList(offset, end));
    }

    public List<Group> getRecomGroup(int offset, int limit) throws ResourceException {
        List<Group> out = new ArrayList<Group>();
        try {
            // Recommended groups go to the caller only, not into the map or the table.
            for (JsonNode n : ImRest.get("/v0.1/groups/recommended?offset=" + offset + "&limit=" + limit)
                    .path("items")) {
                out.add(ImRest.convert(n, Group.class));
            }
        } catch (IOException e) {
            throw ImRest.failure(e);
        }
        return out;
    }

    public Observable<Map<String, Object>> getDetailObservable(final long gid) {
        // defer makes the fetch happen on each subscription, not when the observable is built; the
        // detail is not stored locally.
        return Observable.defer(new Func0<Observable<Map<String, Object>>>() {
            @Override
            public Observable<Map<String, Object>> call() {
                try {
                    return Observable.just(operator().fetchGroupDetail(gid));
                } catch (ResourceException e) {
                    return Observable.error(e);
                }
            }
        });
    }

    public Observable<Group> getGroupObservable(final long gid) {
        return Observable.defer(new Func0<Observable<Group>>() {
            @Override
            public Observable<Group> call() {
                Group g = getGroup(gid);
                // An unknown group becomes an IMException with code 6 on the stream.
                return g == null ? Observable.<Group>error(new IMException(6, "no group " + gid)) : Observable.just(g);
            }
        });
    }

    /** Changes one field of the group's detail (e.g. "gname") and tells the observers. */
    public Observable<Map<String, Object>> getModificationObservable(final long gid, final String key, final String value) {
        return Observable.defer(new Func0<Observable<Map<String, Object>>>() {
            @Override
            public Observable<Map<String, Object>> call() {
                final Map<String, Object> change = new HashMap<String, Object>();
                change.put(key, value);
                try {
                    // The detail map that the operator returns after the update is what the stream
                    // emits.
                    final Map<String, Object> detail = operator().updateGroupDetail(gid, change);
                    final Group g = getLocalGroupByGid(gid);
                    // Only a group already in the map is updated, saved and announced; otherwise
                    // the detail is emitted with no callbacks.
                    if (g != null) {
                        // groupName is taken from the detail's gname whichever key was changed.
                        g.groupName = String.valueOf(detail.get("gname"));
                        g.setGroupDetail(detail);
                        operator().saveGroup(g);
                        onMain(new Runnable() {
                            @Override
                            public void run() {
                                for (GroupChangedObserver o : observers) {
                                    // onGroupInfoChanged gets just the changed key and value,
                                    // onGroupUpdated a copy of the whole detail.
                                    o.onGroupInfoChanged(g, change);
                                    o.onGroupUpdated(g, new HashMap<String, Object>(detail));
                                }
                            }
                        });
                    }
                    return Observable.just(detail);
                } catch (ResourceException e) {
                    return Observable.error(e);
                }
            }
        });
    }

    public void addGroupChangedObserver(GroupChangedObserver observer) {
        // Null and already-registered observers are ignored.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeGroupChangedObserver(GroupChangedObserver observer) {
        observers.remove(observer);
    }

    public void addGroupMemberChangedObserver(GroupMemberChangedObserver observer) {
        if (observer != null && !memberObservers.contains(observer)) {
            memberObservers.add(observer);
        }
    }

    public void removeGroupMemberChangedObserver(GroupMemberChangedObserver observer) {
        memberObservers.remove(observer);
    }

    /** Forgets the cached groups (logout). */
    public synchronized void clear() {
        // Only the memory cache is dropped and the table is left alone; the next read reloads from
        // the table of whoever is then the current user.
        groups.clear();
        loaded = false;
    }
}
