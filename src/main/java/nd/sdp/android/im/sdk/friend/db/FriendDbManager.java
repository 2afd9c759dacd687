/*
 * Opens the local friend table of the current user and wraps it in a DAO. getFriendDao builds a
 * new FriendDao on each call, over a database named "im_contact_" plus the current user's uri, so
 * each user gets a separate database. The DAO constructor creates the Friend table when it is
 * absent. A failed read in getFriendByUri comes back as null, while the other operations pass
 * DbException to the caller.
 */
package nd.sdp.android.im.sdk.friend.db;

import java.util.List;

import nd.sdp.android.im.core.CurrentUser2;
import nd.sdp.android.im.core.orm.frame.Database;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;
import nd.sdp.android.im.sdk.friend.Friend;

/** The local store of the current user's friends. */
public final class FriendDbManager {
    private static final FriendDbManager INSTANCE = new FriendDbManager();

    private FriendDbManager() {
    }

    public static FriendDbManager getInstance() {
        return INSTANCE;
    }

    public FriendDao getFriendDao() {
        return new FriendDao(Database.create(CurrentUser2.getContext(), "im_contact_" + CurrentUser2.getUri(), 1, null));
    }

    /** Friends of one owner in the friend table. */
    public static final class FriendDao {
        private final Database db;

        FriendDao(Database db) {
            this.db = db;
            // Runs on every construction, so the table exists before any query this DAO serves.
            db.createTableIfNotExist(Friend.class);
        }

        public Friend getFriendByUri(String uri, String ownerUri) {
            try {
                // Matches on the _uri column and returns the first row, or null when no row
                // matches.
                return db.findFirst(Selector.from(Friend.class).where(WhereBuilder.where("_uri", "=", uri)));
            } catch (DbException e) {
                return null;
            }
        }

        public List<Friend> getAll() throws DbException {
            return db.findAll(Selector.from(Friend.class));
        }

        public void replaceAll(List<Friend> friends) throws DbException {
            db.replaceAll(Friend.class, friends);
        }

        public void save(Friend friend) throws DbException {
            db.save(friend);
        }

        public void delete(String uri) throws DbException {
            db.delete(Friend.class, WhereBuilder.where("_uri", "=", uri));
        }
    }
}
