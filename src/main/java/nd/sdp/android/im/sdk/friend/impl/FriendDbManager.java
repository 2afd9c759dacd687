/*
 * Keeps the current user's friends, friend groups, blacklist, friend policy and followed users in
 * memory, backed by the local friend table and kept in step with the friend service over ImRest.
 * init registers this object for five server notices, loads the stored friends and then calls
 * refresh, which fetches everything and replaces the in-memory state in one locked step; each
 * later notice triggers another refresh. Friend and blacklist writes go to the service first and
 * change local state only when the call succeeds, then tell listeners. Fields are guarded by this
 * object's monitor, ImRest calls run outside it, and listener lists are copy-on-write so listeners
 * may unregister during a callback.
 */
package nd.sdp.android.im.sdk.friend.impl;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.contact.friend.model.Concern;
import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.contact.friend.model.ResultGetFriends;
import nd.sdp.android.im.core.im.conversation.ConversationManager;
import nd.sdp.android.im.core.im.imCore.businessProcessor.BusinessProcessor;
import nd.sdp.android.im.core.im.imCore.businessProcessor.BusinessProcessorFactory;
import nd.sdp.android.im.core.utils.ImRest;
import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.friend.FriendEventListener;
import nd.sdp.android.im.sdk.friend.FriendGroupListener;
import nd.sdp.android.im.sdk.friend.FriendListener;
import nd.sdp.android.im.sdk.friend.MyFriends;
import nd.sdp.android.im.sdk.im.concern.ConcernListener;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;

/**
 * The current user's friends: read from the friend service (/friends, /friends/groups, /blacklist), kept in the
 * local friend table, and told to the listeners on every change.
 */
public final class FriendDbManager implements MyFriends, BusinessProcessor {
    private static final FriendDbManager INSTANCE = new FriendDbManager();
    /**
     * Keyed by uri in insertion order: a refresh puts the service's order, later additions go to
     * the end, and putting an existing uri again keeps its place.
     */
    private final Map<String, Friend> friends = new LinkedHashMap<String, Friend>();
    /**
     * Uris blocked by the user; addToBlacklist adds a uri only when it is absent.
     */
    private final List<String> blacklist = new ArrayList<String>();
    /**
     * Followed users by uri, filled only by putConcern and fetchConcern and never written to the
     * friend table.
     */
    private final Map<String, Concern> concerns = new HashMap<String, Concern>();
    /**
     * Replaced as a whole by refresh rather than changed in place, so a list handed out earlier
     * keeps its old contents.
     */
    private List<FriendGroup> groups = new ArrayList<FriendGroup>();
    private int policy;
    private long orgId;
    /**
     * Wall-clock time of the last successful refresh, 0 before any.
     */
    private long lastUpdateTime;
    /**
     * Friend, event, group and concern listeners run on the caller's thread, unlike the blacklist
     * listeners, which run on the main thread.
     */
    private final List<FriendListener> friendListeners = new CopyOnWriteArrayList<FriendListener>();
    private final List<FriendEventListener> eventListeners = new CopyOnWriteArrayList<FriendEventListener>();
    private final List<FriendGroupListener> groupListeners = new CopyOnWriteArrayList<FriendGroupListener>();
    private final List<ConcernListener> concernListeners = new CopyOnWriteArrayList<ConcernListener>();
    /** Told when the blacklist (the concern list of the UI) changes. */
    private final List<FriendListener> blacklistListeners = new CopyOnWriteArrayList<FriendListener>();

    private FriendDbManager() {
    }

    public static FriendDbManager getInstance() {
        return INSTANCE;
    }

    /**
     * Each call builds a fresh DAO for the current user, so storage follows whoever is logged in
     * at that moment.
     */
    private nd.sdp.android.im.sdk.friend.db.FriendDbManager.FriendDao dao() {
        return nd.sdp.android.im.sdk.friend.db.FriendDbManager.getInstance().getFriendDao();
    }

    /** Loads the stored friends, then refreshes everything from the friend service. */
    @Override
    public void init() {
        // Registering before the reload means a notice that arrives during init already leads to a
        // refresh.
        for (SystemNotify n : new SystemNotify[]{SystemNotify.FRIEND_ACCEPTED, SystemNotify.FRIEND_WITHOUT_APPROVAL,
                SystemNotify.FRIEND_REMOVED, SystemNotify.BLACK_ADD, SystemNotify.BLACK_REMOVE}) {
            BusinessProcessorFactory.instance.register(n, this);
        }
        // The stored friends give callers data at once; the refresh below overwrites them if the
        // service answers.
        synchronized (this) {
            friends.clear();
            try {
                // If reading the table fails, the map stays cleared.
                for (Friend f : dao().getAll()) {
                    friends.put(f.getUri(), f);
                }
            } catch (Exception ignored) {
                // empty store
            }
        }
        refresh();
    }

    /** Reads friends, groups, blacklist and policy from the friend service. */
    public boolean refresh() {
        // All four requests finish before any field is touched: if one throws, the method returns
        // false with the old state intact and no listener is told.
        try {
            JsonNode list = ImRest.get("/v0.1/friends");
            List<Friend> loaded = new ArrayList<Friend>();
            // path gives a missing node instead of null when items is absent, so an answer without
            // items yields an empty list.
            for (JsonNode n : list.path("items")) {
                loaded.add(ImRest.convert(n, Friend.class));
            }
            List<FriendGroup> loadedGroups = new ArrayList<FriendGroup>();
            for (JsonNode n : ImRest.get("/v0.1/friends/groups").path("items")) {
                loadedGroups.add(ImRest.convert(n, FriendGroup.class));
            }
            List<String> black = new ArrayList<String>();
            for (JsonNode n : ImRest.get("/v0.1/blacklist").path("items")) {
                // Blacklist items are plain uri strings, not objects.
                black.add(n.asText());
            }
            JsonNode settings = ImRest.get("/v0.1/friends/settings");
            synchronized (this) {
                friends.clear();
                for (Friend f : loaded) {
                    friends.put(f.getUri(), f);
                }
                groups = loadedGroups;
                blacklist.clear();
                blacklist.addAll(black);
                // asInt and asLong give 0 for a missing key, so a missing policy reads as 0, which
                // MyFriends documents as anyone may add.
                policy = settings.path("policy").asInt();
                orgId = settings.path("org_id").asLong();
                lastUpdateTime = System.currentTimeMillis();
            }
            try {
                // Stored after the lock is released; a failing write is dropped, leaving memory
                // ahead of the table until the next successful save.
                dao().replaceAll(loaded);
            } catch (Exception ignored) {
                // kept in memory
            }
        } catch (Exception e) {
            return false;
        }
        // Listeners are told outside the lock, so callbacks can read the new state through the
        // synchronized getters.
        for (FriendListener l : friendListeners) {
            l.onRefresh();
        }
        // A null uri makes blacklistChanged send onRefresh to the blacklist listeners on the main
        // thread.
        blacklistChanged(null, true);
        for (FriendEventListener l : eventListeners) {
            l.onFriendsRefreshed();
        }
        for (FriendGroupListener l : groupListeners) {
            l.onGroupsRefreshed();
        }
        return true;
    }

    /** A friend or blacklist notice from the server (a request accepted, a friend removed...): reads them again. */
    @Override
    public boolean process(SystemNotify notify, org.json.JSONObject content) {
        // The notice content is not read; the result of refresh is dropped, and true is returned
        // in every case.
        refresh();
        return true;
    }

    // ---- requests -----------------------------------------------------------------------------------------

    @Override
    public boolean addRequest(FriendRequest request) throws DaoException {
        // Same as addFriend; this path throws no DaoException.
        return addFriend(request);
    }

    /** Sends a friend request; when the other side needs no approval the friend is added at once. */
    @Override
    public boolean addFriend(FriendRequest request) {
        try {
            Map<String, Object> body = new HashMap<String, Object>();
            body.put("uri", request.uri);
            body.put("note", request.note);
            // The request's uri and note are posted; the returned state is written back into the
            // request object so the caller can read it.
            JsonNode res = ImRest.post("/v0.1/friends/requests", body);
            request.state = res.path("state").asInt();
            // The friend is added locally only when the answer carries a friend object; otherwise
            // the local list is unchanged.
            if (res.has("friend")) {
                added(ImRest.convert(res.path("friend"), Friend.class));
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Records one new friend in memory and in the table, then tells listeners on the caller's
     * thread: onAdded with the uri, onFriendAdded with the whole friend.
     */
    private void added(Friend f) {
        synchronized (this) {
            friends.put(f.getUri(), f);
        }
        try {
            dao().save(f);
        } catch (Exception ignored) {
            // kept in memory
        }
        for (FriendListener l : friendListeners) {
            l.onAdded(f.getUri());
        }
        for (FriendEventListener l : eventListeners) {
            l.onFriendAdded(f);
        }
    }

    @Override
    public boolean approveFriendRequest(String uri, int groupId) {
        try {
            // groupId goes as the tag_id query value; the answer is converted as the new friend
            // itself.
            JsonNode res = ImRest.post("/v0.1/friends/requests/" + uri + "/approve?tag_id=" + groupId, null);
            added(ImRest.convert(res, Friend.class));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean refuseFriendRequest(String uri) {
        try {
            // Nothing local changes on refusal.
            ImRest.post("/v0.1/friends/requests/" + uri + "/refuse", null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean removeFriend(String uri) throws DaoException {
        return deleteFriend(uri);
    }

    @Override
    public boolean deleteFriend(String uri) {
        // Service first: on failure the friend stays in memory and in the table and false is
        // returned.
        try {
            ImRest.delete("/v0.1/friends/" + uri);
        } catch (IOException e) {
            return false;
        }
        synchronized (this) {
            friends.remove(uri);
        }
        try {
            dao().delete(uri);
        } catch (Exception ignored) {
            // removed in memory
        }
        for (FriendListener l : friendListeners) {
            l.onRemoved(uri);
        }
        for (FriendEventListener l : eventListeners) {
            l.onFriendDeleted(uri);
        }
        return true;
    }

    @Override
    public boolean moveToGroup(String uri, long groupId) throws DaoException {
        try {
            // The answer replaces the in-memory friend only; the table and friend listeners are
            // not touched here, and event listeners get onFriendUpdated.
            JsonNode res = ImRest.put("/v0.1/friends/" + uri + "?tag_id=" + groupId, null);
            Friend f = ImRest.convert(res, Friend.class);
            synchronized (this) {
                friends.put(uri, f);
            }
            for (FriendEventListener l : eventListeners) {
                l.onFriendUpdated(f);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * An IOException from the service propagates before any local change.
     */
    @Override
    public void updateRemarkName(String uri, String remarkName) throws IOException {
        Map<String, Object> body = new HashMap<String, Object>();
        // The remark name is sent as the description field.
        body.put("description", remarkName);
        Friend f = ImRest.convert(ImRest.put("/v0.1/friends/" + uri, body), Friend.class);
        synchronized (this) {
            friends.put(uri, f);
        }
        try {
            dao().save(f);
        } catch (Exception ignored) {
            // kept in memory
        }
        for (FriendEventListener l : eventListeners) {
            l.onFriendUpdated(f);
        }
    }

    // ---- blacklist ----------------------------------------------------------------------------------------

    @Override
    public boolean addToBlacklist(String uri) {
        // The local blacklist changes only after the service accepts the call.
        try {
            ImRest.post("/v0.1/blacklist/" + uri, null);
        } catch (IOException e) {
            return false;
        }
        synchronized (this) {
            // A uri already present is not added twice, yet the listeners are still told onAdded.
            if (!blacklist.contains(uri)) {
                blacklist.add(uri);
            }
        }
        blacklistChanged(uri, true);
        return true;
    }

    @Override
    public boolean removeFromBlacklist(String uri) {
        try {
            ImRest.delete("/v0.1/blacklist/" + uri);
        } catch (IOException e) {
            return false;
        }
        synchronized (this) {
            // Listeners are told onRemoved even when the uri was not in the list.
            blacklist.remove(uri);
        }
        blacklistChanged(uri, false);
        return true;
    }

    /** Tells the blacklist's listeners (list screens) on the main thread: a refresh when uri is null. */
    private void blacklistChanged(final String uri, final boolean added) {
        // Posted to the main looper, so callbacks run after this method returns, in the order the
        // changes were posted.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (FriendListener l : blacklistListeners) {
                    if (uri == null) {
                        l.onRefresh();
                    } else if (added) {
                        l.onAdded(uri);
                    } else {
                        l.onRemoved(uri);
                    }
                }
            }
        });
    }

    @Override
    public synchronized boolean isInBlacklist(String uri) {
        return blacklist.contains(uri);
    }

    @Override
    public synchronized List<String> getBlacklist() {
        return new ArrayList<String>(blacklist);
    }

    @Override
    public synchronized boolean isBlocked(String userId) {
        return blacklist.contains(userId);
    }

    // ---- reads --------------------------------------------------------------------------------------------

    @Override
    public synchronized Friend getFriend(String uri) {
        return friends.get(uri);
    }

    @Override
    public synchronized boolean isFriend(String userId) {
        return friends.containsKey(userId);
    }

    @Override
    public boolean containsFriend(String uid) {
        // Delegates to isFriend, which takes the monitor.
        return isFriend(uid);
    }

    @Override
    public synchronized boolean isStranger(String userId) {
        // Anyone not in the in-memory friend map counts as a stranger, including before init has
        // loaded anything.
        return !friends.containsKey(userId);
    }

    @Override
    public synchronized String getFriendAlias(String uri) {
        Friend f = friends.get(uri);
        // Null both for a non-friend and for a friend without a remark name.
        return f == null ? null : f.getRemarkName();
    }

    @Override
    public String getConversationIdByUid(String uid) {
        // Builds the one-to-one conversation id for the uid; it does not check that the uid is a
        // friend.
        return ConversationManager.conversationIdOf(uid, MessageEntity.PERSON);
    }

    @Override
    public synchronized List<String> getFriendUris(int offset, int count) {
        // Uris in map order, then cut by page.
        List<String> uris = new ArrayList<String>(friends.keySet());
        return page(uris, offset, count);
    }

    /**
     * Cuts a copy of one page. Example: 5 items, offset 2, limit 10 gives end min(5, 12) = 5 and
     * items 2 to 4; an offset of 5 or more gives an empty list; a negative limit runs to the end.
     * offset must not be negative, or subList throws.
     */
    private static <T> List<T> page(List<T> all, int offset, int limit) {
        if (offset >= all.size()) {
            return new ArrayList<T>();
        }
        int end = limit < 0 ? all.size() : Math.min(all.size(), offset + limit);
        return new ArrayList<T>(all.subList(offset, end));
    }

    /** The friends of one group (all when groupId is negative), paged; limit -1 means all. */
    @Override
    public synchronized ResultGetFriends getFriendList(long groupId, int offset, int limit) {
        List<Friend> out = new ArrayList<Friend>();
        for (Friend f : friends.values()) {
            // A negative groupId keeps every friend; otherwise the friend's group id must equal it
            // exactly.
            if (groupId < 0 || f.getFriendGroupId() == groupId) {
                out.add(f);
            }
        }
        // Filtering happens before paging, so offset and limit count within the chosen group.
        return new ResultGetFriends(page(out, offset, limit));
    }

    @Override
    public ResultGetFriends getFriends(long groupId, int offset, int limit) {
        return getFriendList(groupId, offset, limit);
    }

    @Override
    public synchronized List<Friend> getFriendList() {
        return new ArrayList<Friend>(friends.values());
    }

    @Override
    public synchronized List<FriendGroup> getFriendGroups() {
        // An unmodifiable view of the current list object; since refresh swaps in a new list, a
        // view taken earlier keeps showing the old groups.
        return Collections.unmodifiableList(groups);
    }

    @Override
    public synchronized int getFriendCount() {
        return friends.size();
    }

    @Override
    public synchronized long getLastUpdateTime() {
        return lastUpdateTime;
    }

    @Override
    public synchronized int getFriendPolicy() {
        return policy;
    }

    @Override
    public synchronized long getOrgId() {
        return orgId;
    }

    // ---- listeners ----------------------------------------------------------------------------------------

    @Override
    public void addFriendListener(FriendListener l) {
        friendListeners.add(l);
    }

    @Override
    public void removeFriendListener(FriendListener l) {
        friendListeners.remove(l);
    }

    @Override
    public void addFriendEventListener(FriendEventListener l) {
        eventListeners.add(l);
    }

    @Override
    public void removeFriendEventListener(FriendEventListener l) {
        eventListeners.remove(l);
    }

    @Override
    public void addFriendGroupListener(FriendGroupListener l) {
        groupListeners.add(l);
    }

    @Override
    public void removeFriendGroupListener(FriendGroupListener l) {
        groupListeners.remove(l);
    }

    // ---- concerns (followed users) --------------------------------------------------------------------------

    @Override
    public synchronized Concern getConcern(String uri, int concernRelation) {
        return concerns.get(uri);
    }

    @Override
    public synchronized Concern getConcern(String uri, String cid) {
        return concerns.get(uri);
    }

    @Override
    public synchronized Concern loadConcern(String uri) {
        // Reads only the in-memory map; fetchConcern is the method that asks the service.
        return concerns.get(uri);
    }

    /** Follows a user (PUT /v0.1/concerns/{uri} {shake}); the stored concern, null when the service refused. */
    public Concern putConcern(String uri, int shake) {
        // The shake value is the only body field.
        java.util.Map<String, Object> body = new java.util.HashMap<String, Object>();
        body.put("shake", shake);
        try {
            Concern c = ImRest.convert(ImRest.put("/v0.1/concerns/" + uri, body), Concern.class);
            // When the answer holds no usable concern, a local one is made from the uri and shake,
            // so a successful call never returns null.
            if (c == null || c.getUri() == null) {
                c = new Concern(uri);
                c.setShake(shake);
            }
            synchronized (this) {
                concerns.put(uri, c);
            }
            // Concern listeners run on the caller's thread.
            for (ConcernListener l : concernListeners) {
                l.onConcernUpdated(c);
            }
            return c;
        } catch (IOException e) {
            return null;
        }
    }

    /** Unfollows a user on the service and locally. */
    public boolean deleteConcern(String uri) {
        try {
            // The local entry is removed, and listeners told, only after the service delete
            // succeeds.
            ImRest.delete("/v0.1/concerns/" + uri);
        } catch (IOException e) {
            return false;
        }
        return removeConcern(uri);
    }

    @Override
    public Concern fetchConcern(String uri) {
        try {
            Concern c = ImRest.convert(ImRest.get("/v0.1/concerns/" + uri), Concern.class);
            // An answer without a uri counts as no concern: null is returned and the map is left
            // as it was.
            if (c == null || c.getUri() == null) {
                return null;
            }
            // Caches the result without telling concern listeners.
            synchronized (this) {
                concerns.put(uri, c);
            }
            return c;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public synchronized boolean isConcern(String uri) {
        return concerns.containsKey(uri);
    }

    @Override
    public synchronized boolean isConcerned(String uri) {
        return concerns.containsKey(uri);
    }

    @Override
    public boolean removeConcern(String uri) {
        // Local only: returns true and sends onConcernRemoved even when the uri was not followed.
        synchronized (this) {
            concerns.remove(uri);
        }
        for (ConcernListener l : concernListeners) {
            l.onConcernRemoved(uri);
        }
        return true;
    }

    @Override
    public synchronized List<Concern> getConcerns() {
        return new ArrayList<Concern>(concerns.values());
    }

    @Override
    public void addConcernListener(ConcernListener listener) {
        concernListeners.add(listener);
    }

    @Override
    public void removeConcernListener(ConcernListener listener) {
        concernListeners.remove(listener);
    }

    @Override
    public void addConcernListener(FriendListener listener) {
        // A listener already registered is not added again; addFriendListener, by contrast,
        // accepts duplicates, which are then called twice.
        if (!blacklistListeners.contains(listener)) {
            blacklistListeners.add(listener);
        }
    }

    @Override
    public void removeConcernListener(FriendListener listener) {
        blacklistListeners.remove(listener);
    }
}
