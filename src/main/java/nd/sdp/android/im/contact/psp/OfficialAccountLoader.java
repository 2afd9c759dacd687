/*
 * Offers static access to one official account. Lookup by uri reads only the MyOfficialAccounts
 * cache, and lookup by id always asks the service.
 */
package nd.sdp.android.im.contact.psp;

import com.nd.smartcan.core.restful.ResourceException;

import java.io.IOException;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.core.utils.ImRest;

public final class OfficialAccountLoader {
    private OfficialAccountLoader() {
    }

    public static OfficialAccountDetail getByUri(String uri) {
        return MyOfficialAccounts.INSTANCE.getPspInfoByUri(uri);
    }

    /**
     * Gets /v0.1/psp/{pspId} and turns I/O failures into ResourceException. The result is not put
     * into the cache.
     */
    public static OfficialAccountDetail fetchFromServer(long pspId) throws ResourceException {
        try {
            return ImRest.convert(ImRest.get("/v0.1/psp/" + pspId), OfficialAccountDetail.class);
        } catch (IOException e) {
            throw ImRest.failure(e);
        }
    }

    /**
     * Does the same as fetchFromServer. The cache is not updated.
     */
    public static OfficialAccountDetail updateFromServer(long pspId) throws ResourceException {
        return fetchFromServer(pspId);
    }
}
