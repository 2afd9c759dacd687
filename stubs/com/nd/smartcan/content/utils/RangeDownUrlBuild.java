package com.nd.smartcan.content.utils;

/** Stand-in for the maker's content service SDK class of this name (not in the repo). */
public class RangeDownUrlBuild {
}
