package nd.sdp.android.im.core.orm.frame;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.management.LockInfo;
import java.lang.management.ManagementFactory;
import java.util.Arrays;

import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.testsupport.ImStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The IM store's locks: a transaction and a table check on another thread take them in one order. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    /**
     * Friends saved in a transaction while another thread, in a table check (the store's lock held), waits for the
     * connection: both end, as the sign-in's group set-up and the friend list's refresh at start must.
     */
    @Test
    public void aTransactionAndATableCheckOnAnotherThreadBothEnd() throws Exception {
        final Database db = Database.create(ImStart.app(), "lock_order", 1, null);
        db.createTableIfNotExist(Friend.class);
        ObjectMapper json = new ObjectMapper();
        final Friend[] friends = {json.readValue("{\"uri\":\"20001\"}", Friend.class),
                json.readValue("{\"uri\":\"20002\"}", Friend.class)};
        final Thread saver = new Thread(new Runnable() {
            public void run() {
                try {
                    db.saveAll(Arrays.asList(friends));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        Thread checker = new Thread(new Runnable() {
            public void run() {
                synchronized (db) { // the lock that a table check holds
                    saver.start();
                    long end = System.currentTimeMillis() + 10000;
                    while (!waitsFor(saver, db) && System.currentTimeMillis() < end) {
                        Thread.yield();
                    }
                    db.createTableIfNotExist(Group.class); // the check's query needs the connection
                }
            }
        });
        saver.setDaemon(true);
        checker.setDaemon(true);
        checker.start();
        checker.join(10000);
        saver.join(10000);
        assertFalse("deadlocked", checker.isAlive() || saver.isAlive());
        assertEquals(2, db.findAll(Selector.from(Friend.class)).size());
    }

    private static boolean waitsFor(Thread thread, Object monitor) {
        LockInfo lock = ManagementFactory.getThreadMXBean().getThreadInfo(thread.getId()).getLockInfo();
        return thread.getState() == Thread.State.BLOCKED && lock != null
                && lock.getIdentityHashCode() == System.identityHashCode(monitor);
    }
}
