package com.nd.smartcan.datatransfer.download;

/** Stand-in for the maker's content service SDK class of this name (not in the repo). */
public interface IFileDownloader {
}
