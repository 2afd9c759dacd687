// Stand-in for the maker's badge listener (com.nd.smartcan.appfactory.component.IBadgetChangeListener),
// not in the repo.
package com.nd.smartcan.appfactory.component;

public interface IBadgetChangeListener {
    void onChange(String pageName, BadgetStatus status);
}
