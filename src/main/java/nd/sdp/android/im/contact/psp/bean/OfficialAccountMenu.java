/*
 * Jackson builds this menu tree: each entry holds its own sub_button entries, so menus nest to any
 * depth.
 */
package nd.sdp.android.im.contact.psp.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/** A menu entry of an official account: "click" (sends key) or "view" (opens url), or a submenu. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfficialAccountMenu {
    /**
     * The action is read by type: "click" uses key, and "view" uses url.
     */
    @JsonProperty("type")
    private String type;
    @JsonProperty("name")
    private String name;
    @JsonProperty("key")
    private String key;
    @JsonProperty("url")
    private String url;
    /**
     * This starts as an empty list, so a leaf entry without sub_button has no children rather than
     * null.
     */
    @JsonProperty("sub_button")
    private List<OfficialAccountMenu> subMenus = new ArrayList<OfficialAccountMenu>();

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    public List<OfficialAccountMenu> getSubMenus() {
        return subMenus;
    }
}
