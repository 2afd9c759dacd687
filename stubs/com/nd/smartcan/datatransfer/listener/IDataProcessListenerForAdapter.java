package com.nd.smartcan.datatransfer.listener;

/** Stand-in for the maker's content service SDK class of this name (not in the repo). */
public interface IDataProcessListenerForAdapter {
}
