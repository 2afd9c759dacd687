// Stand-in for the maker's key-value observer (com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver),
// not in the repo.
package com.nd.smartcan.appfactory.dataProvider.outInterface;

import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

public interface IKvDataObserver {
    void onChange(KvDataProviderBase provider, String key, String value);
}
