/*
 * Stand-in for the IM gateway the app's transport layer talks to (not the maker's server). It speaks the
 * transport's framing (8-byte header: 0x44 0x4E, version 3, op, little-endian body length; op 1 request, 2 response,
 * 3 heartbeat, 4 heartbeat ack) with protobuf Package.Body / RequestMsg / ResponseMsg bodies. The login's auth data
 * is RSA-encrypted with this server's public key (given to the app by the "im_public_key" setting) and carries the
 * AES session key every later frame body is encrypted with. It keeps conversations, per-user inboxes and read
 * cursors in memory and pushes new messages to connected users.
 */
package com.nd.standin.im;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.im.protobuf.rpc.Common;
import com.nd.sdp.im.protobuf.rpc.Dispatch;
import com.nd.sdp.im.protobuf.rpc.Package;
import com.nd.sdp.im.protobuf.rpc.Persistence;
import com.nd.sdp.im.protobuf.rpc.Sync;
import com.nd.sdp.im.protobuf.rpc.UserAccess;

import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class ImServer {
    public static final int OP_REQUEST = 1;
    public static final int OP_RESPONSE = 2;
    public static final int OP_HEARTBEAT = 3;
    public static final int OP_HEARTBEAT_ACK = 4;
    static final int MARKER = 0x444E;
    static final int ERR_OK = 200;
    static final int ERR_FORBIDDEN = -32604;
    static final int ERR_BUSY = -32603;

    /** One stored conversation message. */
    public static final class Msg {
        public final long id;
        public final long time;
        public final String sender;
        public final String content;
        public volatile boolean recalled;

        Msg(long id, long time, String sender, String content) {
            this.id = id;
            this.time = time;
            this.sender = sender;
            this.content = content;
        }
    }

    static final class InboxItem {
        final long inboxId;
        final String convId;
        final Msg msg;
        final boolean recall;

        InboxItem(long inboxId, String convId, Msg msg, boolean recall) {
            this.inboxId = inboxId;
            this.convId = convId;
            this.msg = msg;
            this.recall = recall;
        }
    }

    private final ServerSocket serverSocket;
    private final KeyPair keyPair;
    private final Map<String, Connection> online = new ConcurrentHashMap<String, Connection>();
    private final Map<String, List<Msg>> conversations = new ConcurrentHashMap<String, List<Msg>>();
    private final Map<String, List<InboxItem>> inboxes = new ConcurrentHashMap<String, List<InboxItem>>();
    private final Map<String, Long> readCursors = new ConcurrentHashMap<String, Long>();
    private final Map<String, Set<String>> groupMembers = new ConcurrentHashMap<String, Set<String>>();
    /** Who is in the conversations of other kinds ("<kind>:<id>"), told by their stand-ins (e.g. "psp"). */
    public static final Map<String, java.util.function.Function<String, Set<String>>> MEMBERS =
            new ConcurrentHashMap<String, java.util.function.Function<String, Set<String>>>();
    private static final AtomicLong ids = new AtomicLong(1000); // ids unique in the process, as a server's are
    private final List<Connection> connections = new CopyOnWriteArrayList<Connection>();
    private volatile boolean running = true;
    /** While busy, the server can't take the messages sent: it answers each with an error and keeps none. */
    public volatile boolean busy;

    private ImServer(int port) throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        keyPair = gen.generateKeyPair();
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        }, "im-standin-accept");
        t.setDaemon(true);
        t.start();
    }

    /** Starts a server on the given port (0: any free port) with a fresh RSA key pair. */
    public static ImServer start(int port) throws Exception {
        return new ImServer(port);
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    /** The public key as the app's "im_public_key" setting takes it: "modulus,exponent" in decimal. */
    public String publicKeySetting() {
        RSAPublicKey pub = (RSAPublicKey) keyPair.getPublic();
        return pub.getModulus().toString() + "," + pub.getPublicExponent().toString();
    }

    public void stop() {
        running = false;
        try {
            serverSocket.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        for (Connection c : connections) {
            c.close();
        }
    }

    // ---- what tests look at or push -------------------------------------------------------------------------

    public boolean isOnline(String uid) {
        return online.containsKey(uid);
    }

    /** The messages of a conversation, oldest first. */
    public List<Msg> messages(String convId) {
        List<Msg> list = conversations.get(convId);
        return list == null ? Collections.<Msg>emptyList() : new ArrayList<Msg>(list);
    }

    public void setGroupMembers(String gid, String... uids) {
        groupMembers.put(gid, new LinkedHashSet<String>(Arrays.asList(uids)));
    }

    /** Stores a message from a user into a conversation and delivers it, as if that user had sent it. */
    public Msg deliver(String fromUid, String convId, String rawContent) {
        Msg m = store(convId, fromUid, rawContent);
        fanOut(convId, m, fromUid, false);
        return m;
    }

    /** Stores a message of the user's own conversation (a system agent's notices) and delivers it to that user. */
    public Msg deliverTo(String uid, String fromUid, String convId, String rawContent) {
        Msg m = store(convId, fromUid, rawContent);
        push(uid, convId, m, false);
        return m;
    }

    /** Logs the user's connection off with a kick-off notify. */
    public void kick(String uid) {
        Connection c = online.get(uid);
        if (c != null) {
            c.sendNotify(-16386, null, ByteString.EMPTY);
        }
    }

    /** The user has read the conversation up to msgId (as that user's client marks it); the other members are told. */
    public void markRead(String convId, String uid, long msgId) {
        readCursors.put(convId + "|" + uid, Math.max(readCursor(convId, uid), msgId));
        for (String other : members(convId)) {
            Connection c = online.get(other);
            if (!other.equals(uid) && c != null) {
                c.sendNotify(-28722, convUri(convId), Dispatch.PartnerReadCursorNotify.newBuilder()
                        .setCursor(msgId).setTime(System.currentTimeMillis()).build().toByteString());
            }
        }
    }

    public long readCursor(String convId, String uid) {
        Long c = readCursors.get(convId + "|" + uid);
        return c == null ? 0 : c;
    }

    // ---- conversations --------------------------------------------------------------------------------------

    Set<String> members(String convId) {
        String[] p = convId.split(":");
        if (p.length == 3 && "p2p".equals(p[0])) {
            return new LinkedHashSet<String>(Arrays.asList(p[1], p[2]));
        }
        if (p.length == 2 && "grp".equals(p[0])) {
            Set<String> m = groupMembers.get(p[1]);
            return m == null ? Collections.<String>emptySet() : m;
        }
        if (p.length == 2 && MEMBERS.containsKey(p[0])) {
            return MEMBERS.get(p[0]).apply(convId);
        }
        return Collections.emptySet();
    }

    private synchronized Msg store(String convId, String sender, String content) {
        List<Msg> list = conversations.get(convId);
        if (list == null) {
            list = new CopyOnWriteArrayList<Msg>();
            conversations.put(convId, list);
        }
        // message times as the app reads them: seconds in the upper 32 bits, milliseconds and order in the lower ones
        long now = System.currentTimeMillis();
        long time = Math.max((now / 1000) << 32 | now % 1000, list.isEmpty() ? 0 : list.get(list.size() - 1).time + 1);
        Msg m = new Msg(ids.incrementAndGet(), time, sender, content);
        list.add(m);
        return m;
    }

    /** Puts the message in every other member's inbox and pushes it to those online. */
    private void fanOut(String convId, Msg m, String sender, boolean recall) {
        for (String uid : members(convId)) {
            if (!uid.equals(sender)) {
                push(uid, convId, m, recall);
            }
        }
    }

    /** Puts the message in the user's inbox and pushes it when the user is online. */
    private void push(String uid, String convId, Msg m, boolean recall) {
        InboxItem item = new InboxItem(ids.incrementAndGet(), convId, m, recall);
        List<InboxItem> inbox = inboxes.get(uid);
        if (inbox == null) {
            inbox = new CopyOnWriteArrayList<InboxItem>();
            inboxes.put(uid, inbox);
        }
        inbox.add(item);
        Connection c = online.get(uid);
        if (c != null) {
            c.sendNotify(-20486, convUri(convId), arrived(item, uid).toByteString());
        }
    }

    static Package.Uri convUri(String convId) {
        return Package.Uri.newBuilder().setServiceType("disp").setResourceType(4)
                .setResourceData(Common.UriResourceConversation.newBuilder().setConvid(convId).build().toByteString())
                .build();
    }

    static Package.Uri userUri(String uid) {
        return Package.Uri.newBuilder().setServiceType("sync").setResourceType(2)
                .setResourceData(Common.UriResourceUser.newBuilder().setUid(uid).build().toByteString())
                .build();
    }

    static String convIdOf(Package.Uri uri) throws InvalidProtocolBufferException {
        if (uri == null || uri.getResourceType() != 4) {
            return null;
        }
        return Common.UriResourceConversation.parseFrom(uri.getResourceData()).getConvid();
    }

    /** An inbox item as the user gets it: read when that user's read cursor (from any client) covers it. */
    Sync.InboxMsgArrivedNotify arrived(InboxItem item, String uid) {
        Msg m = item.msg;
        return Sync.InboxMsgArrivedNotify.newBuilder().setInboxMsgId(item.inboxId).setConvid(item.convId)
                .setConvtype(item.convId.startsWith("grp:") ? 1 : 0).setConvMsgId(m.id).setMsgSeq(m.id)
                .setMsgTime(m.time).setSenderUaUri(userUri(m.sender))
                .setContent(ByteString.copyFromUtf8(m.content)).setRecallFlag(item.recall || m.recalled)
                .setRead(m.id <= readCursor(item.convId, uid)).setAck(true).build();
    }

    // ---- connections ----------------------------------------------------------------------------------------

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = serverSocket.accept();
                Connection c = new Connection(s);
                connections.add(c);
                Thread t = new Thread(c, "im-standin-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Reads one frame: the 8-byte header and the body; null at the end of the stream. */
    static int[] readHeader(DataInputStream in) throws IOException {
        byte[] h = new byte[8];
        in.readFully(h);
        int marker = ((h[0] & 0xFF) << 8) | (h[1] & 0xFF);
        if (marker != MARKER) {
            throw new IOException("bad frame marker " + Integer.toHexString(marker));
        }
        int len = (h[4] & 0xFF) | ((h[5] & 0xFF) << 8) | ((h[6] & 0xFF) << 16) | ((h[7] & 0xFF) << 24);
        return new int[]{h[2] & 0xFF, h[3] & 0xFF, len};
    }

    static byte[] frame(int op, byte[] body) {
        byte[] out = new byte[8 + body.length];
        out[0] = 0x44;
        out[1] = 0x4E;
        out[2] = 3;
        out[3] = (byte) op;
        out[4] = (byte) body.length;
        out[5] = (byte) (body.length >> 8);
        out[6] = (byte) (body.length >> 16);
        out[7] = (byte) (body.length >> 24);
        System.arraycopy(body, 0, out, 8, body.length);
        return out;
    }

    /** ResponseMsg field 4 (err_msg) on its own, to append to an encoded ResponseMsg. */
    static ByteString errMsgField(String errMsg) {
        try {
            ByteString.Output buf = ByteString.newOutput();
            CodedOutputStream out = CodedOutputStream.newInstance(buf);
            out.writeString(Package.ResponseMsg.ERR_MSG_FIELD_NUMBER, errMsg);
            out.flush();
            return buf.toByteString();
        } catch (IOException e) {
            return ByteString.EMPTY;
        }
    }

    static Cipher aes(int mode, String sessionKey) throws Exception {
        byte[] key = new byte[32];
        byte[] k = sessionKey.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(k, 0, key, 0, Math.min(32, k.length));
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key, "AES"));
        return c;
    }

    final class Connection implements Runnable {
        private final Socket socket;
        private OutputStream out;
        private String uid;
        private String sessionKey;

        Connection(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try {
                socket.setTcpNoDelay(true);
                out = socket.getOutputStream();
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (running) {
                    int[] header = readHeader(in);
                    byte[] body = new byte[header[2]];
                    in.readFully(body);
                    int op = header[1];
                    if (op == OP_HEARTBEAT) {
                        write(frame(OP_HEARTBEAT_ACK, new byte[0]));
                    } else if (op == OP_REQUEST) {
                        byte[] plain = sessionKey == null ? body : aes(Cipher.DECRYPT_MODE, sessionKey).doFinal(body);
                        onBody(Package.Body.parseFrom(plain));
                    }
                }
            } catch (Exception e) {
                // connection ends
            } finally {
                close();
            }
        }

        void close() {
            if (uid != null && online.get(uid) == this) {
                online.remove(uid);
            }
            connections.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }

        synchronized void write(byte[] data) {
            try {
                out.write(data);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void sendBody(int op, Package.Body body) {
            try {
                byte[] b = body.toByteArray();
                write(frame(op, sessionKey == null ? b : aes(Cipher.ENCRYPT_MODE, sessionKey).doFinal(b)));
            } catch (Exception e) {
                close();
            }
        }

        void respond(Package.Uri from, int seq, int errCode, String errMsg, ByteString data) {
            Package.ResponseMsg.ResponseMsgBuilder r = Package.ResponseMsg.newBuilder().setSeq(seq).setErrCode(errCode);
            if (data != null) {
                r.setData(data);
            }
            ByteString msg = r.build().toByteString();
            if (errMsg != null) {
                msg = msg.concat(errMsgField(errMsg));
            }
            Package.Body.BodyBuilder b = Package.Body.newBuilder().addMsgs(msg);
            if (from != null) {
                b.mergeFrom(from);
            }
            sendBody(OP_RESPONSE, b.build());
        }

        void sendNotify(int methodId, Package.Uri from, ByteString data) {
            Package.RequestMsg req = Package.RequestMsg.newBuilder().setMethodId(methodId)
                    .setSeq((int) ids.incrementAndGet()).setData(data).build();
            Package.Body.BodyBuilder b = Package.Body.newBuilder().addMsgs(req.toByteString());
            if (from != null) {
                b.mergeFrom(from);
            }
            sendBody(OP_REQUEST, b.build());
        }

        private void onBody(Package.Body body) throws Exception {
            Package.Uri target = body.getTargetsCount() > 0 ? body.getTargets(0) : null;
            for (ByteString raw : body.getMsgsList()) {
                Package.RequestMsg req = Package.RequestMsg.parseFrom(raw);
                onRequest(target, req);
            }
        }

        private void onRequest(Package.Uri target, Package.RequestMsg req) throws Exception {
            int seq = req.getSeq();
            if (req.getMethodId() == 0x3000) {
                login(seq, UserAccess.AuthRequest.parseFrom(req.getData()));
                return;
            }
            if (uid == null) {
                respond(target, seq, ERR_FORBIDDEN, "not logged in", null);
                return;
            }
            String convId = convIdOf(target);
            switch (req.getMethodId()) {
                case 16386:
                    respond(target, seq, ERR_OK, null, null);
                    close();
                    break;
                case 28720:
                    sendConvMsg(target, seq, convId, Dispatch.SendConvMsgRequest.parseFrom(req.getData()));
                    break;
                case 0x5014:
                    getInbox(target, seq, Sync.GetInboxMsgRequest.parseFrom(req.getData()));
                    break;
                case 0x5015:
                    ack(Sync.AckInboxMsgRequest.parseFrom(req.getData()).getInboxMsgId());
                    respond(target, seq, ERR_OK, null, null);
                    break;
                case 0x7034:
                    getConvMsg(target, seq, convId, Dispatch.GetConvMsgRequest.parseFrom(req.getData()));
                    break;
                case 28721:
                    markRead(target, seq, convId, Dispatch.MarkreadConvMsgRequest.parseFrom(req.getData()).getMsgId());
                    break;
                case 28722:
                    respond(target, seq, ERR_OK, null, Dispatch.GetMaxReadConvMsgIDResponse.newBuilder()
                            .setConvMsgId(readCursor(convId, uid)).build().toByteString());
                    break;
                case 0x7035:
                    readCursorBatch(target, seq, Dispatch.GetConvReadCursorBatchRequest.parseFrom(req.getData()));
                    break;
                case 28736:
                    partnerCursors(target, seq, Dispatch.GetPartnerReadCursorBatchRequest.parseFrom(req.getData()));
                    break;
                case 28726:
                    recall(target, seq, convId, Dispatch.RecallMsgRequest.parseFrom(req.getData()).getMsgTime());
                    break;
                case 28727:
                    burn(target, seq, convId, Dispatch.BurnAfterReadRequest.parseFrom(req.getData()).getMsgId());
                    break;
                case 28728:
                    receipts(target, seq, convId, Dispatch.GetConvMsgReceiptSummaryRequest.parseFrom(req.getData()));
                    break;
                case 20503:
                    onlineInfo(target, seq, Sync.QueryOnlineInfoRequest.parseFrom(req.getData()));
                    break;
                default:
                    respond(target, seq, ERR_OK, null, null);
            }
        }

        /** Reads the RSA-encrypted auth data for the AES session key; the token and MAC are taken as given. */
        private void login(int seq, UserAccess.AuthRequest auth) throws Exception {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            JSONObject data = new JSONObject(new String(rsa.doFinal(Base64.getDecoder().decode(auth.getAuthData())),
                    StandardCharsets.UTF_8));
            String loginInfo = auth.getLoginInfo();
            if (!loginInfo.contains("\"encrypt\"")) {
                respond(null, seq, -32000, "ENCRYPT_UNSUPPORTED", null);
                return;
            }
            uid = auth.getUid();
            Connection old = online.put(uid, this);
            if (old != null && old != this) {
                old.sendNotify(-16386, null, ByteString.EMPTY);
            }
            sessionKey = data.getString("k");
            respond(null, seq, ERR_OK, null, UserAccess.AuthResponse.newBuilder().setPointId(ids.incrementAndGet())
                    .setServerTime((int) (System.currentTimeMillis() / 1000)).build().toByteString());
        }

        private void sendConvMsg(Package.Uri target, int seq, String convId, Dispatch.SendConvMsgRequest req) {
            if (convId == null || !members(convId).contains(uid)) {
                respond(target, seq, ERR_FORBIDDEN, "not a member of " + convId, null);
                return;
            }
            if (busy) {
                respond(target, seq, ERR_BUSY, "busy", null);
                return;
            }
            Msg m = store(convId, uid, req.getContent().toStringUtf8());
            respond(target, seq, ERR_OK, null, Dispatch.SendConvMsgResponse.newBuilder().setMsgId(m.id)
                    .setMsgTime(m.time).build().toByteString());
            fanOut(convId, m, uid, false);
        }

        /** The unacknowledged inbox items below start (all when 0), newest first. */
        private void getInbox(Package.Uri target, int seq, Sync.GetInboxMsgRequest req) {
            List<InboxItem> inbox = inboxes.get(uid);
            List<InboxItem> page = new ArrayList<InboxItem>();
            if (inbox != null) {
                for (InboxItem i : inbox) {
                    if (req.getStartInboxId() <= 0 || i.inboxId < req.getStartInboxId()) {
                        page.add(i);
                    }
                }
            }
            Collections.reverse(page);
            Sync.GetInboxMsgResponse.Builder res = Sync.GetInboxMsgResponse.newBuilder();
            for (int i = 0; i < page.size() && i < req.getLimit(); i++) {
                res.addMsg(arrived(page.get(i), uid));
            }
            respond(target, seq, ERR_OK, null, res.build().toByteString());
        }

        private void ack(long inboxId) {
            List<InboxItem> inbox = inboxes.get(uid);
            if (inbox != null) {
                for (InboxItem i : inbox) {
                    if (i.inboxId == inboxId) {
                        inbox.remove(i);
                    }
                }
            }
        }

        private void getConvMsg(Package.Uri target, int seq, String convId, Dispatch.GetConvMsgRequest req) {
            Dispatch.GetConvMsgResponse.Builder res = Dispatch.GetConvMsgResponse.newBuilder();
            if (convId != null && members(convId).contains(uid)) {
                List<Msg> all = messages(convId);
                Collections.reverse(all);
                for (Msg m : all) {
                    if (res.getMsgsList().size() >= req.getSize()) {
                        break;
                    }
                    if (req.getConvMsgId() <= 0 || m.id <= req.getConvMsgId()) {
                        res.addMsgs(Persistence.ConvMsg.newBuilder().setConvMsgId(m.id).setMsgTime(m.time)
                                .setSenderUid(m.sender).setContent(m.content).setRecallFlag(m.recalled).build());
                    }
                }
            }
            respond(target, seq, ERR_OK, null, res.build().toByteString());
        }

        private void markRead(Package.Uri target, int seq, String convId, long msgId) {
            respond(target, seq, ERR_OK, null, null);
            ImServer.this.markRead(convId, uid, msgId);
        }

        private void readCursorBatch(Package.Uri target, int seq, Dispatch.GetConvReadCursorBatchRequest req) {
            Dispatch.GetConvReadCursorBatchResponse.Builder res = Dispatch.GetConvReadCursorBatchResponse.newBuilder();
            for (Common.ConversationID conv : req.getConvsList()) {
                res.addCursors(Dispatch.ConvReadCursor.newBuilder().setConv(conv)
                        .setCursor(readCursor(conv.getConvid(), uid)).setTime(System.currentTimeMillis()).build());
            }
            respond(target, seq, ERR_OK, null, res.build().toByteString());
        }

        private void partnerCursors(Package.Uri target, int seq, Dispatch.GetPartnerReadCursorBatchRequest req) {
            Dispatch.GetPartnerReadCursorBatchResponse.Builder res = Dispatch.GetPartnerReadCursorBatchResponse.newBuilder();
            for (Persistence.PartnerInfo p : req.getPartnerList()) {
                res.addPartnerCursors(Dispatch.ConvReadCursor.newBuilder()
                        .setConv(Common.ConversationID.newBuilder().setConvid(p.getConvid()).build())
                        .setCursor(readCursor(p.getConvid(), p.getUid())).setTime(System.currentTimeMillis()).build());
            }
            respond(target, seq, ERR_OK, null, res.build().toByteString());
        }

        /** Recalls the user's own message sent at msgTime; the other members get it again, flagged recalled. */
        private void recall(Package.Uri target, int seq, String convId, long msgTime) {
            for (Msg m : messages(convId)) {
                if (m.time == msgTime && m.sender.equals(uid)) {
                    m.recalled = true;
                    respond(target, seq, ERR_OK, null, null);
                    fanOut(convId, m, uid, true);
                    return;
                }
            }
            respond(target, seq, ERR_FORBIDDEN, "no such message", null);
        }

        private void burn(Package.Uri target, int seq, String convId, long msgId) {
            List<Msg> list = conversations.get(convId);
            if (list != null) {
                for (Msg m : list) {
                    if (m.id == msgId) {
                        list.remove(m);
                    }
                }
            }
            respond(target, seq, ERR_OK, null, null);
        }

        /** For each message: how many other members have not read up to it. */
        private void receipts(Package.Uri target, int seq, String convId, Dispatch.GetConvMsgReceiptSummaryRequest req) {
            Dispatch.GetConvMsgReceiptSummaryResponse.Builder res = Dispatch.GetConvMsgReceiptSummaryResponse.newBuilder();
            for (Long id : req.getConvMsgIdList()) {
                int unread = 0;
                for (String m : members(convId)) {
                    if (!m.equals(uid) && readCursor(convId, m) < id) {
                        unread++;
                    }
                }
                res.addSummary(Persistence.ReceiptSummary.newBuilder().setConvMsgId(id).setUnreadNum(unread).build());
            }
            respond(target, seq, ERR_OK, null, res.build().toByteString());
        }

        private void onlineInfo(Package.Uri target, int seq, Sync.QueryOnlineInfoRequest req) {
            Sync.QueryOnlineInfoResponse.Builder res = Sync.QueryOnlineInfoResponse.newBuilder();
            for (String u : req.getUidsList()) {
                Sync.OnlineInfo.Builder info = Sync.OnlineInfo.newBuilder().setUid(u);
                if (online.containsKey(u)) {
                    info.addOnlinePlatformType(3);
                }
                res.addOnlineInfos(info.build());
            }
            respond(target, seq, ERR_OK, null, res.build().toByteString());
        }
    }
}
