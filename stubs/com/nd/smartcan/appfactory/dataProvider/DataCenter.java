// Stand-in (part of the maker's framework, not in the repo): the app's key-value data providers that
// components publish by name and filter. No component of this app publishes one.
package com.nd.smartcan.appfactory.dataProvider;

import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataCenter {
    private final Map<String, IKvDataProvider> mProviders = new LinkedHashMap<String, IKvDataProvider>();
    private final Map<String, String> mFilters = new LinkedHashMap<String, String>();

    public IKvDataProvider getKvProvider(String name) {
        return mProviders.get(name);
    }

    public List<IKvDataProvider> queryKvProviderByFilter(String filter) {
        List<IKvDataProvider> result = new ArrayList<IKvDataProvider>();
        for (Map.Entry<String, String> e : mFilters.entrySet()) {
            if (e.getValue().equals(filter)) {
                result.add(mProviders.get(e.getKey()));
            }
        }
        return result;
    }
}
