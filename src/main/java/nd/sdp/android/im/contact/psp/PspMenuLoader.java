/*
 * Loads the menu of an account that is in the user's cache.
 */
package nd.sdp.android.im.contact.psp;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountMenu;
import nd.sdp.android.im.core.utils.ImRest;

public final class PspMenuLoader {
    private PspMenuLoader() {
    }

    /** The menu of an account of the user (by its uri, as the chat knows it). */
    public static List<OfficialAccountMenu> getMenus(String uri) throws IOException {
        OfficialAccountDetail account = MyOfficialAccounts.INSTANCE.getPspInfoByUri(uri);
        // Only cached accounts resolve, because the uri is mapped to a psp_id through
        // MyOfficialAccounts. An unknown uri fails here before any request is made.
        if (account == null) {
            throw new IOException("no account " + uri);
        }
        List<OfficialAccountMenu> out = new ArrayList<OfficialAccountMenu>();
        // A missing "items" field gives an empty menu. Each item's sub_button entries are read
        // recursively by OfficialAccountMenu.
        for (JsonNode n : ImRest.get("/v0.1/psp/" + account.getPsp_id() + "/menu").path("items")) {
            out.add(ImRest.convert(n, OfficialAccountMenu.class));
        }
        return out;
    }
}
