/*
 * Holds one shared constant string, TAG, for the demo package.
 */
package com.nd.smartcan.appfactory.demo;

public class Const {

    public static final String TAG = "ee299845a54136fcfac55d80f13d21fb";
}
