// Stand-in for the maker's tab entry (com.nd.smartcan.appfactory.component.TabEntry), not in the repo:
// ComponentEntryUtil only holds lists of it.
package com.nd.smartcan.appfactory.component;

public class TabEntry {
}
