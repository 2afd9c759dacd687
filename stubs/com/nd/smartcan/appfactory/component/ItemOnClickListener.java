// Stand-in for the maker's tab click interface (com.nd.smartcan.appfactory.component.ItemOnClickListener),
// not in the repo: a tab page told that its tab was clicked (true when it was already selected).
package com.nd.smartcan.appfactory.component;

public interface ItemOnClickListener {
    void itemOnClick(boolean isCurrent);
}
