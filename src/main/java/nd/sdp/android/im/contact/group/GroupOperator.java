/*
 * Talks to the group REST service through ImRest and keeps one user's groups and members in a
 * local ORM database. Service calls turn an IOException into a ResourceException through
 * ImRest.failure, except fetchMemberDetail, which returns null instead. Local-store calls swallow
 * DbException and return null, an empty list or nothing. Rows are matched on the _gid column, with
 * _uri added for members. Service and local writes stay separate, and only removeMember does both.
 */
package nd.sdp.android.im.contact.group;

import android.database.sqlite.SQLiteDatabase;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.orm.frame.Database;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;
import nd.sdp.android.im.core.utils.ImRest;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;

/**
 * The group service (/v0.1/groups/...) and the local group tables of one user: fetch* reads the service,
 * query*, get* and save* the local store.
 */
public class GroupOperator {
    private final Database db;

    /**
     * Package-private, so GroupManager.getOperator creates it on a per-user database. Both tables
     * are created up front, so later queries on a fresh database find them.
     */
    GroupOperator(Database db) {
        this.db = db;
        db.createTableIfNotExist(Group.class);
        db.createTableIfNotExist(GroupMember.class);
    }

    /**
     * Converts a JSON object into a plain map through ImRest's shared mapper; the cast is
     * unchecked because Map.class carries no type arguments.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(JsonNode n) {
        return ImRest.MAPPER.convertValue(n, Map.class);
    }

    public Map<String, Object> fetchGroupDetail(long gid) throws ResourceException {
        try {
            return map(ImRest.get("/v0.1/groups/" + gid));
        } catch (IOException e) {
            throw ImRest.failure(e);
        }
    }

    /**
     * Sends only the given changes with PUT and returns the service's reply as a map; the local
     * store is not updated, so call saveGroup to keep it in step.
     */
    public Map<String, Object> updateGroupDetail(long gid, Map<String, Object> changes) throws ResourceException {
        try {
            return map(ImRest.put("/v0.1/groups/" + gid, changes));
        } catch (IOException e) {
            throw ImRest.failure(e);
        }
    }

    /**
     * Returns null both when no row has that gid and when the query fails, and callers can't tell
     * the two apart.
     */
    public Group getGroup(long gid) {
        try {
            return db.findFirst(Selector.from(Group.class).where(WhereBuilder.where("_gid", "=", gid)));
        } catch (DbException e) {
            return null;
        }
    }

    /**
     * A store error is printed and dropped, so the caller gets no sign that the save failed.
     */
    public void saveGroup(Group group) {
        try {
            db.save(group);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * The group row is deleted before its members; if that first delete throws, the member rows
     * are left in place.
     */
    public void deleteGroup(long gid) {
        try {
            db.delete(Group.class, WhereBuilder.where("_gid", "=", gid));
            db.delete(GroupMember.class, WhereBuilder.where("_gid", "=", gid));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<Group> getGroups() {
        try {
            return db.findAll(Selector.from(Group.class));
        } catch (DbException e) {
            return new ArrayList<Group>();
        }
    }

    /**
     * Reads one page from the service and stores nothing; offset 40 with limit 20 asks for members
     * 41 to 60. A reply without items iterates nothing and gives an empty result.
     */
    public ResultGetGroupMemberList fetchMembers(long gid, int offset, int limit) throws ResourceException {
        try {
            List<GroupMember> out = new ArrayList<GroupMember>();
            for (JsonNode n : ImRest.get("/v0.1/groups/" + gid + "/members?offset=" + offset + "&limit=" + limit)
                    .path("items")) {
                GroupMember m = ImRest.convert(n, GroupMember.class);
                // Each member is tagged with the requested gid, so its groupId matches the group
                // that was asked for.
                m.groupId = gid;
                out.add(m);
            }
            return new ResultGetGroupMemberList(out);
        } catch (IOException e) {
            throw ImRest.failure(e);
        }
    }

    /** The member's detail from the service; null when it can't be read. */
    public Map<String, Object> fetchMemberDetail(long gid, String uri) {
        try {
            return map(ImRest.get("/v0.1/groups/" + gid + "/members/" + uri));
        } catch (IOException e) {
            return null;
        }
    }

    public List<GroupMember> queryMembers(long gid, int offset, int limit) {
        try {
            // A negative limit reads every stored member from offset onward; offset 0 with limit
            // -1 returns the whole stored list.
            Selector s = Selector.from(GroupMember.class).where(WhereBuilder.where("_gid", "=", gid)).offset(offset);
            return db.findAll(limit < 0 ? s : s.limit(limit));
        } catch (DbException e) {
            return new ArrayList<GroupMember>();
        }
    }

    /**
     * Matches on both _gid and _uri and returns null when the member is absent or the query fails.
     */
    public GroupMember getMember(long gid, String uri) {
        try {
            return db.findFirst(Selector.from(GroupMember.class)
                    .where(WhereBuilder.where("_gid", "=", gid).and("_uri", "=", uri)));
        } catch (DbException e) {
            return null;
        }
    }

    /** Replaces the group's stored members in one transaction: a failed save leaves the stored ones as they were. */
    public void saveMembers(long gid, List<GroupMember> members) {
        // Locking on db serializes this replace with any other code that locks the same Database
        // object.
        synchronized (db) {
            SQLiteDatabase sql = db.getDatabase();
            sql.beginTransaction();
            try {
                // The old rows go first, so members missing from the new list disappear once the
                // transaction commits.
                db.delete(GroupMember.class, WhereBuilder.where("_gid", "=", gid));
                for (GroupMember m : members) {
                    // groupId is set before computeId runs, so computeId sees this group's id.
                    m.groupId = gid;
                    m.computeId();
                    db.save(m);
                }
                // Reached only when every save succeeded; otherwise endTransaction rolls back the
                // delete as well.
                sql.setTransactionSuccessful();
            } catch (DbException e) {
                // Only a DbException is caught here, and it is printed rather than thrown; any
                // other exception still ends the transaction in finally and propagates.
                e.printStackTrace();
            } finally {
                sql.endTransaction();
            }
        }
    }

    public void saveMember(GroupMember member) {
        try {
            db.save(member);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * A reply that has a uri field counts as membership; an IOException from the request is thrown
     * as a ResourceException rather than read as false.
     */
    public boolean isMember(long gid, String uri) throws ResourceException {
        try {
            return ImRest.get("/v0.1/groups/" + gid + "/members/" + uri).has("uri");
        } catch (IOException e) {
            throw ImRest.failure(e);
        }
    }

    /**
     * Posts all the uris in one body of the form {"uris": [...]} and maps the reply to
     * ResultGroupInvite; nothing local changes.
     */
    public ResultGroupInvite inviteMembers(long gid, String[] uris) throws ResourceException {
        try {
            Map<String, Object> body = new HashMap<String, Object>();
            body.put("uris", Arrays.asList(uris));
            return ImRest.convert(ImRest.post("/v0.1/groups/" + gid + "/members", body), ResultGroupInvite.class);
        } catch (IOException e) {
            throw ImRest.failure(e);
        }
    }

    /**
     * The local row is deleted only after the service call returns. The method either returns true
     * or throws, never false.
     */
    public boolean removeMember(long gid, String uri) throws ResourceException {
        try {
            ImRest.delete("/v0.1/groups/" + gid + "/members/" + uri);
            try {
                db.delete(GroupMember.class, WhereBuilder.where("_gid", "=", gid).and("_uri", "=", uri));
            } catch (DbException ignored) {
                // the service already dropped the member
            }
            return true;
        } catch (IOException e) {
            throw ImRest.failure(e);
        }
    }

    /**
     * Sends one request per uri, in order; the first failure throws, leaving earlier members
     * removed and later ones untouched. An empty array returns true without sending any request.
     */
    public boolean removeMembers(long gid, String[] uris) throws ResourceException {
        for (String uri : uris) {
            removeMember(gid, uri);
        }
        return true;
    }

    public boolean revokeManager(long gid, String uri) throws ResourceException {
        return setRole(gid, uri, GroupMemberRole.GroupMemberRoleNormal);
    }

    /** Gives a member a role; the owner role moves the group to that member. */
    public boolean setRole(long gid, String uri, GroupMemberRole role) throws ResourceException {
        try {
            Map<String, Object> body = new HashMap<String, Object>();
            // The role is sent as its int value; the stored group's grade is left alone here, and
            // updateRole changes it.
            body.put("role", role.getIntValue());
            ImRest.put("/v0.1/groups/" + gid + "/members/" + uri, body);
            return true;
        } catch (IOException e) {
            throw ImRest.failure(e);
        }
    }

    /**
     * Local only: stores the role's int value as the stored group's grade, and does nothing when
     * the group is not stored.
     */
    public void updateRole(long gid, GroupMemberRole role) {
        Group g = getGroup(gid);
        if (g != null) {
            g.grade = role.getIntValue();
            saveGroup(g);
        }
    }

    /**
     * This method takes the requester uri before gid, the reverse of the other methods, and sends
     * only the approval's status.
     */
    public boolean approveJoin(String uri, long gid, PatchGroupApproveCont approve) throws ResourceException {
        try {
            Map<String, Object> body = new HashMap<String, Object>();
            body.put("status", approve.status);
            ImRest.put("/v0.1/groups/" + gid + "/requests/" + uri, body);
            return true;
        } catch (IOException e) {
            throw ImRest.failure(e);
        }
    }

    /**
     * Posts the notice object as the request body and maps the reply into a GroupNotice.
     */
    public GroupNotice postNotice(long gid, PostGroupNotice notice) throws ResourceException {
        try {
            return ImRest.convert(ImRest.post("/v0.1/groups/" + gid + "/notices", notice), GroupNotice.class);
        } catch (IOException e) {
            throw ImRest.failure(e);
        }
    }
}
