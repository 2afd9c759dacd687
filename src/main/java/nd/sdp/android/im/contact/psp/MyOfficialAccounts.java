/*
 * Holds a singleton cache of the user's official accounts, keyed by psp_id, which
 * initMyOfficialAccounts fills from /v0.1/psp/mine. The lookups and local search read only this
 * map. The subscribe-style calls post to the service, then store or remove the answered account
 * and notify OfficialAccountNotifier. The remote search and recommendation calls return fresh
 * results and never touch the cache. Every read and write of the map holds the instance lock,
 * while network calls run outside it.
 */
package nd.sdp.android.im.contact.psp;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.bean.ResultGetPspInfoList;
import nd.sdp.android.im.contact.psp.bean.ResultGetRecommendPspList;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;
import nd.sdp.android.im.core.utils.ImRest;

/**
 * The official accounts the user follows, from the account service (/v0.1/psp/...), cached in memory;
 * changes are told to the three listener managers.
 */
public final class MyOfficialAccounts {
    public static final MyOfficialAccounts INSTANCE = new MyOfficialAccounts();
    /**
     * A LinkedHashMap keeps the service's order, so paging and first-match lookups follow it. A
     * duplicate psp_id replaces the value but keeps the first position.
     */
    private final Map<Long, OfficialAccountDetail> accounts = new LinkedHashMap<Long, OfficialAccountDetail>();
    /**
     * The uid last loaded for. close() sets it to 0, so the next load counts as a different user.
     */
    private long uid;

    private MyOfficialAccounts() {
    }

    /**
     * path("items") gives a missing node when the field is absent, and iterating it yields
     * nothing, so the result is then an empty list.
     */
    private static List<OfficialAccountDetail> list(JsonNode n) {
        List<OfficialAccountDetail> out = new ArrayList<OfficialAccountDetail>();
        for (JsonNode item : n.path("items")) {
            out.add(ImRest.convert(item, OfficialAccountDetail.class));
        }
        return out;
    }

    /** Loads the user's accounts. */
    public void initMyOfficialAccounts(long currentUid) {
        // This must be read before uid is overwritten below. Otherwise a failed load could not
        // tell a reload of the same user from a switch to another one.
        boolean sameUser = uid == currentUid;
        uid = currentUid;
        try {
            List<OfficialAccountDetail> mine = list(ImRest.get("/v0.1/psp/mine"));
            // The fetch above runs without the lock. Clearing and refilling under the lock means
            // readers see either the old list or the whole new one.
            synchronized (this) {
                accounts.clear();
                for (OfficialAccountDetail d : mine) {
                    accounts.put(d.getPsp_id(), d);
                }
            }
        } catch (IOException ignored) {
            // another user's accounts are dropped: the list stays empty until the service answers
            if (!sameUser) {
                synchronized (this) {
                    accounts.clear();
                }
            }
        }
    }

    /**
     * Any type other than OfficialAccountAll keeps only accounts whose type is "SUB". The page is
     * then cut from the filtered list.
     */
    public synchronized List<OfficialAccountDetail> getSubscribeListByPage(OfficialAccountType type, int offset, int limit) {
        List<OfficialAccountDetail> out = new ArrayList<OfficialAccountDetail>();
        for (OfficialAccountDetail d : accounts.values()) {
            if (type == OfficialAccountType.OfficialAccountAll || "SUB".equals(d.getType())) {
                out.add(d);
            }
        }
        // A negative limit means everything from offset onward. For example, 5 matches with offset
        // 2 and limit 2 give end 4, so items 2 and 3 are returned. Offset 7 would return an empty
        // list.
        int end = limit < 0 ? out.size() : Math.min(out.size(), offset + limit);
        // The subList is a view of the local list built above, not of the cache.
        return offset >= out.size() ? new ArrayList<OfficialAccountDetail>() : out.subList(offset, end);
    }

    /** The account among the user's own (followed or company) accounts, else null: callers fetch others from the service. */
    public synchronized OfficialAccountDetail getOfficialAccount(long pspId) {
        return accounts.get(pspId);
    }

    /**
     * This is a linear scan that returns the first account whose uri matches. A null uri never
     * matches.
     */
    public synchronized OfficialAccountDetail getPspInfoByUri(String uri) {
        for (OfficialAccountDetail d : accounts.values()) {
            if (uri != null && uri.equals(d.getUri())) {
                return d;
            }
        }
        return null;
    }

    /**
     * Works like getPspInfoByUri, but compares conv_id.
     */
    public synchronized OfficialAccountDetail dbGetOfficialAccountByConvID(String conversationId) {
        for (OfficialAccountDetail d : accounts.values()) {
            if (conversationId != null && conversationId.equals(d.getConv_id())) {
                return d;
            }
        }
        return null;
    }

    /**
     * Posts to /v0.1/psp/{pspId}/{action} with no body. keep decides whether the answer is stored
     * under the requested pspId or that id is removed, and which notifier events fire.
     */
    private OfficialAccountDetail change(long pspId, String action, boolean keep) throws ResourceException {
        try {
            OfficialAccountDetail d = ImRest.convert(ImRest.post("/v0.1/psp/" + pspId + "/" + action, null),
                    OfficialAccountDetail.class);
            synchronized (this) {
                if (keep) {
                    accounts.put(pspId, d);
                } else {
                    accounts.remove(pspId);
                }
            }
            // This runs after the lock is released and the cache is already updated, so a listener
            // reading the cache sees the new state.
            OfficialAccountNotifier.notifyChanged(d, keep);
            return d;
        } catch (IOException e) {
            throw failure(e);
        }
    }

    public OfficialAccountDetail subscribeOfficialAccount(long pspId) throws ResourceException {
        return change(pspId, "subscribe", true);
    }

    public OfficialAccountDetail unsubscribeOfficialAccount(long pspId) throws ResourceException {
        return change(pspId, "unsubscribe", false);
    }

    /**
     * With keep=true the answered detail replaces the cached one, and listeners get the subscribed
     * events.
     */
    public OfficialAccountDetail collectOfficialAccount(long pspId) throws ResourceException {
        return change(pspId, "collect", true);
    }

    public OfficialAccountDetail cancelCollectOfficialAccount(long pspId) throws ResourceException {
        // This also passes keep=true: the answered detail is stored, and listeners get the
        // subscribed events.
        return change(pspId, "uncollect", true);
    }

    private static ResourceException failure(IOException e) {
        return ImRest.failure(e);
    }

    public ResultGetPspInfoList searchPublicSrvByKeyword(String keyword, int offset, int limit) throws ResourceException {
        try {
            // URLEncoder's UnsupportedEncodingException is an IOException, so it is also turned
            // into a ResourceException. Results are not cached.
            return new ResultGetPspInfoList(list(ImRest.get("/v0.1/psp/search?keyword=" + URLEncoder.encode(keyword, "UTF-8")
                    + "&offset=" + offset + "&limit=" + limit)));
        } catch (IOException e) {
            throw failure(e);
        }
    }

    public ResultGetRecommendPspList getRecommendPspList(int offset, int limit) throws ResourceException {
        try {
            JsonNode n = ImRest.get("/v0.1/psp/recommended?offset=" + offset + "&limit=" + limit);
            // asInt gives 0 when has_more is missing.
            return new ResultGetRecommendPspList(list(n), n.path("has_more").asInt());
        } catch (IOException e) {
            throw failure(e);
        }
    }

    public synchronized List<OfficialAccountDetail> searchLocalOfficialAccount(String keyword, int offset, int limit) {
        List<OfficialAccountDetail> out = new ArrayList<OfficialAccountDetail>();
        for (OfficialAccountDetail d : accounts.values()) {
            // a local search ignores case, as the database's LIKE does
            if (d.getPsp_name() != null && d.getPsp_name().toUpperCase().contains(keyword.toUpperCase())) {
                out.add(d);
            }
        }
        // Paging works as in getSubscribeListByPage.
        int end = limit < 0 ? out.size() : Math.min(out.size(), offset + limit);
        return offset >= out.size() ? new ArrayList<OfficialAccountDetail>() : out.subList(offset, end);
    }

    /** Forgets the accounts (logout). */
    public synchronized void close() {
        accounts.clear();
        uid = 0;
    }

    /** The user changed: reload for the new one. */
    public void update(android.content.Context context, String currentUri) {
        // The context is not used. The uri must be the uid as decimal text, or parseLong throws
        // NumberFormatException.
        initMyOfficialAccounts(Long.parseLong(currentUri));
    }
}
