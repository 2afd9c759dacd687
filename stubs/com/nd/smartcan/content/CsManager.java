package com.nd.smartcan.content;

/** Stand-in for the maker's content service SDK class of this name (not in the repo). */
public class CsManager {

    public enum CS_FILE_SIZE {
    }
}
