// Stand-in for the maker's key-value provider (com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider),
// not in the repo.
package com.nd.smartcan.appfactory.dataProvider.outInterface;

public interface IKvDataProvider {
    String getString(String key);

    int getInt(String key);

    void addObserver(String key, IKvDataObserver observer);

    void removeObserver(IKvDataObserver observer);
}
