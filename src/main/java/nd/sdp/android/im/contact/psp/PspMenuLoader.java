package nd.sdp.android.im.contact.psp;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountMenu;
import nd.sdp.android.im.core.utils.ImRest;

public final class PspMenuLoader {
    private PspMenuLoader() {
    }

    /** The menu of an account (by psp id). */
    public static List<OfficialAccountMenu> getMenus(String pspId) throws IOException {
        List<OfficialAccountMenu> out = new ArrayList<OfficialAccountMenu>();
        for (JsonNode n : ImRest.get("/v0.1/psp/" + pspId + "/menu").path("items")) {
            out.add(ImRest.convert(n, OfficialAccountMenu.class));
        }
        return out;
    }
}
