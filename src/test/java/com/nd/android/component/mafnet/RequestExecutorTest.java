/*
 * Checks the request layer's caching with two annotated request classes run through
 * SingleRequestCommand against a local REST server whose handler counts its calls. The first test
 * needs one server hit to answer three executions, one of them after the entry is removed from
 * CacheFacade. The second test uses a zero-length validity, so each execution reaches the server
 * again. Both bind the global "mafnet_host" argument to the server's base URL before building a
 * request, because the URL templates resolve that placeholder.
 */
package com.nd.android.component.mafnet;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.CacheProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.cache.CacheFacade;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.standin.RestServer;
import com.nd.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RequestExecutorTest {

    /**
     * The BIND field fills ${item_id} in the path, so the request goes to ".../mafnet/items/42",
     * while the PARAMS field is sent as the "lang" parameter; its space must come back intact, as
     * the first test checks.
     */
    @UrlProvider(url = "${mafnet_host}/mafnet/items/${item_id}")
    @ApiProvider(type = HttpType.GET)
    @CacheProvider(cache = true, validLength = 60000)
    public static class ItemRequest extends BaseRequest {
        @RestfulFieldProvider(type = FieldType.BIND)
        public String item_id = "42";
        @RestfulFieldProvider(type = FieldType.PARAMS)
        public String lang = "zh CN";
    }

    /**
     * A validLength of 0 makes a cached entry out of date as soon as any time has passed.
     */
    @UrlProvider(url = "${mafnet_host}/mafnet/items/${item_id}")
    @CacheProvider(cache = true, validLength = 0)
    public static class ExpiringItemRequest extends BaseRequest {
        @RestfulFieldProvider(type = FieldType.BIND)
        public String item_id = "7";
    }

    @SuppressWarnings("unchecked")
    @Test
    public void requestRunsAgainstTheServerAndIsThenServedFromMemoryAndDatabaseCache() throws Exception {
        // Counts the calls that reach the server; the last assertion needs exactly one across all
        // three executions.
        final AtomicInteger hits = new AtomicInteger();
        RestServer server = AppStart.server().register("/mafnet/items/", new RestServer.Handler() {
            @Override
            public RestServer.Reply handle(RestServer.Call call) throws Exception {
                hits.incrementAndGet();
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                // The id is whatever follows the registered prefix in the path, "42" for
                // ItemRequest.
                item.put("id", call.path.substring("/mafnet/items/".length()));
                item.put("lang", call.param("lang"));
                return RestServer.Reply.json(item);
            }
        });
        ClientResource.bindGlobalArgument("mafnet_host", server.baseUrl());
        ItemRequest request = new ItemRequest();

        Map<String, Object> first = new SingleRequestCommand<Map>(request, Map.class).execute();
        assertEquals("42", first.get("id"));
        assertEquals("zh CN", first.get("lang"));
        assertEquals(first, new SingleRequestCommand<Map>(request, Map.class).execute());
        // With this entry removed, the third execution must still not reach the server (hits stays
        // 1), so, as the test name puts it, it is answered from the database copy.
        CacheFacade.removeCache(request.getRequestKey());
        assertEquals(first, new SingleRequestCommand<Map>(request, Map.class).execute());
        assertEquals(1, hits.get());
    }

    @Test
    public void anExpiredCacheEntryIsFetchedAgain() throws Exception {
        final AtomicInteger hits = new AtomicInteger();
        RestServer server = AppStart.server().register("/mafnet/items/", new RestServer.Handler() {
            @Override
            public RestServer.Reply handle(RestServer.Call call) throws Exception {
                // The reply counts up, {"hit":1} on the first call and {"hit":2} on the second, so
                // each assertion shows whether the server was reached.
                return RestServer.Reply.json("{\"hit\":" + hits.incrementAndGet() + "}");
            }
        });
        ClientResource.bindGlobalArgument("mafnet_host", server.baseUrl());
        ExpiringItemRequest request = new ExpiringItemRequest();
        // assertEquals(int, Object) boxes the 1 into an Integer, so the parsed number must come
        // back as an Integer equal to 1.
        assertEquals(1, new SingleRequestCommand<Map>(request, Map.class).execute().get("hit"));
        // Lets time pass beyond the zero validity, so the cached entry from the first call has
        // expired.
        Thread.sleep(5);
        assertEquals(2, new SingleRequestCommand<Map>(request, Map.class).execute().get("hit"));
    }
}
