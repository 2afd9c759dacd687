package com.nd.smartcan.datatransfer.upload;

/** Stand-in for the maker's content service SDK class of this name (not in the repo). */
public interface IFileUpLoader {
}
