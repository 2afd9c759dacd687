// Stand-in for the maker's badge provider interface (com.nd.smartcan.appfactory.component.IBadget),
// not in the repo: a component that shows a count or mark on its pages' tabs.
package com.nd.smartcan.appfactory.component;

public interface IBadget {
    BadgetStatus queryBadget(String pageName);

    void registerBadgetChange(String pageName, IBadgetChangeListener listener);

    void unRegisterBadgetChange(String pageName, IBadgetChangeListener listener);
}
