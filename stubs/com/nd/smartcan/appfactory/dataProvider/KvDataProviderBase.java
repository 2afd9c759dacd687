// Stand-in for the maker's key-value provider base (com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase),
// not in the repo: handed to IKvDataObserver.onChange.
package com.nd.smartcan.appfactory.dataProvider;

import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

public abstract class KvDataProviderBase implements IKvDataProvider {
}
