/*
 * Fetches translated resources and message templates by plain HTTP GET, parses the JSON reply and
 * converts each element of its "items" array. Both queries share one private request helper, which
 * needs setUrl to have been called first and turns every failure into a ResourceException.
 */
package nd.sdp.android.im.core.language;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.ImRest;
import nd.sdp.android.im.sdk.multiLanguage.LanguageResourceInfo;
import nd.sdp.android.im.sdk.multiLanguage.LanguageResourceResult;
import nd.sdp.android.im.sdk.multiLanguage.LanguageTemplate;
import nd.sdp.android.im.sdk.multiLanguage.LanguageTemplateResult;

/** GET {url}/resources?ids=.. and {url}/templates?ids=.. ({"items":[...]}). */
public class DefaultLanguageResourceApi implements LanguageResourceApi {
    /**
     * Base address, joined to "/resources" or "/templates" by plain string concatenation.
     */
    private String url;

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    private JsonNode get(String path, String[] ids) throws ResourceException {
        // Before setUrl, the call fails without any network access.
        if (url == null) {
            throw new ResourceException(Status.CONNECTOR_ERROR_UNKNOWN, null, null);
        }
        try {
            // The ids are comma-joined and then URL-encoded as a whole, e.g. {"a","b"} becomes
            // ids=a%2Cb.
            HttpURLConnection c = (HttpURLConnection) new URL(url + path + "?ids="
                    + URLEncoder.encode(TextUtils.join(",", ids), "UTF-8")).openConnection();
            try {
                // HttpURLConnection throws IOException here for error responses as well, which the
                // catch below maps to a connection-failure status.
                InputStream in = c.getInputStream();
                try {
                    return ImRest.MAPPER.readTree(in);
                } finally {
                    // The stream is closed before the connection is disconnected, whether parsing
                    // succeeds or fails.
                    in.close();
                }
            } finally {
                c.disconnect();
            }
        } catch (IOException e) {
            throw new ResourceException(Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED, null, e);
        }
    }

    @Override
    public LanguageResourceResult queryResources(String[] ids) throws ResourceException {
        List<LanguageResourceInfo> out = new ArrayList<LanguageResourceInfo>();
        // path() returns a missing node instead of null when "items" is absent, so the loop runs
        // zero times and the result is empty.
        for (JsonNode n : get("/resources", ids).path("items")) {
            out.add(ImRest.convert(n, LanguageResourceInfo.class));
        }
        return new LanguageResourceResult(out);
    }

    @Override
    public LanguageTemplateResult queryTemplates(String[] ids) throws ResourceException {
        List<LanguageTemplate> out = new ArrayList<LanguageTemplate>();
        for (JsonNode n : get("/templates", ids).path("items")) {
            out.add(ImRest.convert(n, LanguageTemplate.class));
        }
        return new LanguageTemplateResult(out);
    }
}
