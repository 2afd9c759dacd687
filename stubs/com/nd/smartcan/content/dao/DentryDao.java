/*
 * Stand-in for the maker's content-service SDK (com.nd.smartcan.content), which the repo does not hold: files are
 * stored in and served from the content-service stand-in at the app's environment setting "cs_base_url".
 */
package com.nd.smartcan.content.dao;

import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.DentryList;
import com.nd.smartcan.datatransfer.SelfException;
import com.nd.smartcan.frame.exception.DaoException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.UUID;

/** Lists and deletes the dentries of a directory of the content service. */
public class DentryDao {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private static HttpURLConnection open(String method, String url, UUID session) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (session != null) {
            c.setRequestProperty("X-Session", session.toString());
        }
        int code = c.getResponseCode();
        if (code >= 400) {
            throw new SelfException.SelfIOException("HTTP " + code + " " + url, code);
        }
        return c;
    }

    /** Up to limit entries under the parent's path, after the entry named "after" (null = from the start). */
    public DentryList list(Dentry parent, String after, int limit, String orderBy, UUID session) throws DaoException {
        try {
            return doList(parent, after, limit, session);
        } catch (IOException e) {
            throw fail(e);
        }
    }

    /** A failed request as the DAO's failure, with the HTTP status when there was one. */
    public static DaoException fail(IOException e) {
        int code = e instanceof SelfException.SelfIOException ? ((SelfException.SelfIOException) e).getResponseCode() : 0;
        return new DaoException(code, e.getMessage());
    }

    private DentryList doList(Dentry parent, String after, int limit, UUID session) throws IOException {
        String url = CsManager.getBaseUrl() + "/v0.1/dentries?path=" + URLEncoder.encode(parent.getPath(), "UTF-8")
                + "&limit=" + limit + (after == null ? "" : "&after=" + URLEncoder.encode(after, "UTF-8"));
        HttpURLConnection c = open("GET", url, session);
        InputStream in = c.getInputStream();
        DentryList list = MAPPER.readValue(in, DentryList.class);
        in.close();
        c.disconnect();
        return list;
    }

    public DentryList list(Dentry parent, Object after, int limit, String orderBy, UUID session) throws DaoException {
        return list(parent, after == null ? null : after.toString(), limit, orderBy, session);
    }

    public boolean delete(Dentry dentry, UUID session) throws DaoException {
        try {
            HttpURLConnection c = open("DELETE", CsManager.getBaseUrl() + "/v0.1/dentries/" + dentry.getDentryId(), session);
            c.disconnect();
            return true;
        } catch (IOException e) {
            throw fail(e);
        }
    }
}
