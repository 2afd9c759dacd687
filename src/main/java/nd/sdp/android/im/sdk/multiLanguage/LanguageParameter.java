/*
 * Holds the Language-Parameter header, a JSON object whose values are template parameters.
 * Placeholders of the form #digits# in those values are collected as resource ids, and setting a
 * value rebuilds both the parameter map and the id list.
 */
package nd.sdp.android.im.sdk.multiLanguage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 模版中的参数，可能包含多语言资源占位
 */
public class LanguageParameter extends nd.sdp.android.im.core.language.LanguageHeader {
    private Map<String, String> params = new HashMap<>();
    private List<String> resourceIds = new ArrayList<>();

    public LanguageParameter() {
        key = "Language-Parameter";
    }

    @Override
    public void setValue(String value) {
        // A null value still updates the header value but keeps the previous map and list.
        super.setValue(value);
        if (value != null) {
            params.clear();
            resourceIds.clear();
            // Invalid JSON leaves both collections empty after clearing, and the error is only
            // printed.
            try {
                JSONObject object = new JSONObject(value);
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Non-string values are stored as their string form.
                    String param = object.optString(key);
                    params.put(key, param);
                    extractResourceIds(param);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void extractResourceIds(String value) {
        // Worked case: the values "#12# x #7#" and "#12#" yield ids 12 then 7, each kept once in
        // first-seen order.
        Pattern pattern = Pattern.compile("\\#(\\d+)\\#");
        Matcher matcher = pattern.matcher(value);
        while (matcher.find()) {
            String id = matcher.group(1);
            if (!resourceIds.contains(id)) {
                resourceIds.add(id);
            }
        }
    }

    public Map<String, String> getParams() {
        return params;
    }

    public List<String> getResourceIds() {
        return resourceIds;
    }
}
