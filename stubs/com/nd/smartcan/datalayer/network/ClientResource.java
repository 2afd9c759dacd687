// Stand-in: the maker's REST client under its data-layer name (com.nd.smartcan.datalayer.network.ClientResource);
// a thin subclass of com.nd.smartcan.core.restful.ClientResource.
package com.nd.smartcan.datalayer.network;

public class ClientResource extends com.nd.smartcan.core.restful.ClientResource {
    public ClientResource(String uri) {
        super(uri);
    }
}
