/*
 * Stand-in for the maker's content-service SDK (com.nd.smartcan.content), which the repo does not hold: files are
 * stored in and served from the content-service stand-in at the app's environment setting "cs_base_url".
 */
package com.nd.smartcan.content.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.datatransfer.SelfException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

/** A file or directory entry of the content service; upload and download go over HTTP to its stand-in. */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class Dentry {
    static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    @JsonProperty("dentry_id")
    private UUID dentryId;
    @JsonProperty("service_id")
    private UUID serviceId;
    @JsonProperty("parent_id")
    private UUID parentId;
    @JsonProperty("inode_id")
    private UUID inodeId;
    @JsonProperty("path")
    private String path;
    @JsonProperty("type")
    private int type;
    @JsonProperty("name")
    private String name;
    @JsonProperty("other_name")
    private String otherName;
    @JsonProperty("scope")
    private int scope;
    @JsonProperty("uid")
    private Long uid;
    @JsonProperty("hits")
    private int hits;
    @JsonProperty("flag")
    private int flag;
    @JsonProperty("create_at")
    private Long createAt;
    @JsonProperty("update_at")
    private Long updateAt;
    @JsonProperty("expire_at")
    private Long expireAt;
    @JsonProperty("inode")
    private INode inode;

    public Dentry() {
    }

    public static class DentryBuilder {
        private final Dentry d = new Dentry();

        public DentryBuilder setName(String name) {
            d.name = name;
            return this;
        }

        public DentryBuilder setOtherName(String otherName) {
            d.otherName = otherName;
            return this;
        }

        public DentryBuilder setPath(String path) {
            d.path = path;
            return this;
        }

        public DentryBuilder setDentryId(UUID id) {
            d.dentryId = id;
            return this;
        }

        public DentryBuilder setScope(int scope) {
            d.scope = scope;
            return this;
        }

        public Dentry build() {
            return d;
        }
    }

    static String enc(String s) throws IOException {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            out.write(b, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    static HttpURLConnection open(String method, String url, UUID session) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        c.setConnectTimeout(15000);
        c.setReadTimeout(30000);
        if (session != null) {
            c.setRequestProperty("X-Session", session.toString());
        }
        // the signed-in user, whom the service records as a file's uploader
        long uid = com.nd.smartcan.accountclient.UCManager.getInstance().getCurrentUserId();
        if (uid > 0) {
            c.setRequestProperty("X-User", String.valueOf(uid));
        }
        return c;
    }

    static void check(HttpURLConnection c) throws IOException {
        int code = c.getResponseCode();
        if (code >= 400) {
            String body = c.getErrorStream() == null ? "" : new String(readAll(c.getErrorStream()), "UTF-8");
            throw new SelfException.SelfIOException("HTTP " + code + " " + body, code);
        }
    }

    public Dentry upload(String localPath, ExtendUploadData data, Context context, UUID session,
                         IDataProcessListener listener) {
        return upload(localPath, data, context, session, listener, 0, 15000, 30000);
    }

    /** Uploads the local file into the session's directory (data.getFilePath(), else this dentry's path). */
    public Dentry upload(String localPath, ExtendUploadData data, Context context, UUID session,
                         IDataProcessListener listener, int maxLength, int connectTimeout, int readTimeout) {
        String url = null;
        try {
            String target = data != null && data.getFilePath() != null ? data.getFilePath()
                    : (path == null ? "" : path) + "/" + (name == null ? new File(localPath).getName() : name);
            url = CsManager.getBaseUrl() + "/v0.1/upload?path=" + enc(target) + "&expire_days="
                    + (data == null ? 0 : data.getExpireDays());
            if (listener != null) {
                listener.onNotifyBeginExecute(url, localPath, false);
            }
            File file = new File(localPath);
            HttpURLConnection c = open("PUT", url, session);
            c.setDoOutput(true);
            c.setFixedLengthStreamingMode(file.length());
            copy(new FileInputStream(file), c.getOutputStream(), listener, url, localPath, false, file.length());
            check(c);
            Dentry result = MAPPER.readValue(readAll(c.getInputStream()), Dentry.class);
            c.disconnect();
            if (listener != null) {
                listener.onNotifyPostExecute(url, localPath, false, result);
            }
            return result;
        } catch (IOException e) {
            if (listener != null) {
                listener.onNotifyPostFail(url, localPath, false, e);
            }
            return null;
        }
    }

    /** Copies in to out, telling the listener the bytes done so far; closes both. */
    private static void copy(InputStream in, OutputStream out, IDataProcessListener listener, String url,
                             String localPath, boolean download, long total) throws IOException {
        byte[] b = new byte[8192];
        long done = 0;
        int n;
        while ((n = in.read(b)) > 0) {
            out.write(b, 0, n);
            done += n;
            if (listener != null) {
                listener.onNotifyProgress(url, localPath, download, done, total);
            }
        }
        in.close();
        out.close();
    }

    /** Downloads a dentry (by id, else by path) to the local file; size asks for a thumbnail (0 = original). */
    public static File download(String localPath, Dentry dentry, int size, boolean resume, UUID session,
                                IDataProcessListener listener) {
        String url = null;
        try {
            url = dentry.dentryId != null ? CsManager.getDownCsUrlByRangeDen(dentry.dentryId.toString())
                    : CsManager.getBaseUrl() + "/v0.1/download?path=" + enc(dentry.path);
            if (size > 0) {
                url += "&size=" + size;
            }
            if (listener != null) {
                listener.onNotifyBeginExecute(url, localPath, true);
            }
            HttpURLConnection c = open("GET", url, session);
            check(c);
            long total = c.getContentLength();
            File file = new File(localPath);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            copy(c.getInputStream(), new FileOutputStream(file), listener, url, localPath, true, total);
            c.disconnect();
            if (listener != null) {
                listener.onNotifyPostExecute(url, localPath, true, file);
            }
            return file;
        } catch (IOException e) {
            if (listener != null) {
                listener.onNotifyPostFail(url, localPath, true, e);
            }
            return null;
        }
    }

    /** The entries under path whose name holds name (given URL-encoded, as the caller encodes it). */
    public static DentryList search(String path, String parentId, String name, String filter, String orderBy,
                                    int limit, UUID session, Object extra) throws com.nd.smartcan.frame.exception.DaoException {
        try {
            String url = CsManager.getBaseUrl() + "/v0.1/dentries?path=" + enc(path) + "&keyword=" + (name == null ? "" : name)
                    + "&limit=" + limit;
            HttpURLConnection c = open("GET", url, session);
            check(c);
            DentryList list = MAPPER.readValue(readAll(c.getInputStream()), DentryList.class);
            c.disconnect();
            return list;
        } catch (IOException e) {
            throw com.nd.smartcan.content.dao.DentryDao.fail(e);
        }
    }

    public UUID getDentryId() {
        return dentryId;
    }

    public void setDentryId(UUID dentryId) {
        this.dentryId = dentryId;
    }

    public UUID getServiceId() {
        return serviceId;
    }

    public UUID getParentId() {
        return parentId;
    }

    public UUID getINodeId() {
        return inodeId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getOtherName() {
        return otherName;
    }

    public int getScope() {
        return scope;
    }

    public Long getUid() {
        return uid;
    }

    public int getHits() {
        return hits;
    }

    public int getFlag() {
        return flag;
    }

    public Long getCreateAt() {
        return createAt;
    }

    public Long getUpdateAt() {
        return updateAt;
    }

    public Long getExpireAt() {
        return expireAt;
    }

    @JsonIgnore
    public INode getINode() {
        return inode;
    }

    public void setINode(INode inode) {
        this.inode = inode;
    }
}
