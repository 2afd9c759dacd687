package nd.sdp.android.im.core.im.imCore.codec;

import android.os.SystemClock;

import nd.sdp.android.im.core.CurrentUser2;

/** The IM server's clock, as learned at login (server time plus the time elapsed since). */
public final class CodecManager {
    private static final CodecManager INSTANCE = new CodecManager();
    private long serverTime;
    private long elapsedAtSet;

    private CodecManager() {
    }

    public static CodecManager getInstance() {
        return INSTANCE;
    }

    /** Server time in milliseconds; the given value may be in seconds (as the login answer gives it). */
    public synchronized void setServerTime(long time) {
        serverTime = time < 100000000000L ? time * 1000 : time;
        elapsedAtSet = SystemClock.elapsedRealtime();
    }

    public synchronized long getServerTime() {
        if (serverTime == 0) {
            return System.currentTimeMillis();
        }
        return serverTime + SystemClock.elapsedRealtime() - elapsedAtSet;
    }

    public long getUid() {
        return CurrentUser2.getUid();
    }
}
