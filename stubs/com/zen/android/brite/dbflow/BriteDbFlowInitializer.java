/*
 * Stand-in for the brite-dbflow library's initializer (not served). The app only creates it before
 * DBFlow starts; it has nothing to set up here.
 */
package com.zen.android.brite.dbflow;

public class BriteDbFlowInitializer {
}
