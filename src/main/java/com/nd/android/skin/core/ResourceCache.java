/*
 * Holds a sparse map of resource ids and a list of objects, both bound to one skin context; clear
 * empties both collections but keeps that context.
 */
package com.nd.android.skin.core;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class ResourceCache {

    /** map for resource id */
    private SparseArray<Integer> resIds;
    private List<Object> objects;

    private SkinContext skinContext;

    public ResourceCache(SkinContext skinContext) {
        objects = new ArrayList<Object>();
        resIds = new SparseArray<Integer>();
        this.skinContext = skinContext;
    }

    public void clear() {
        resIds.clear();
        objects.clear();
    }
}
