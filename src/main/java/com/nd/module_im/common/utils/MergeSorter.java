/*
 * Sorts a list with a top-down merge sort driven by a boolean comparator. sort copies the list to
 * an array, mergeSort orders that array in place over an index range, and the list is then cleared
 * and refilled in the new order.
 */
package com.nd.module_im.common.utils;

import java.util.List;

public class MergeSorter {
    public interface ElementComparator {
        boolean compare(Object dstObj, Object srcObj);
    }

    /**
     * begin and end are both inclusive. When compare(left, right) returns true the left element
     * goes first, so returning true for equal elements keeps their original order. E.g. range 0..4
     * splits at mid 2 into 0..2 and 3..4.
     */
    public static void mergeSort(Object[] arr, int begin,
            int end, ElementComparator pCP) {
        int mid = (begin + end) / 2;
        if (end - begin > 1) {
            mergeSort(arr, begin, mid, pCP);
            mergeSort(arr, mid + 1, end, pCP);
        }

        Object[] array = new Object[end - begin + 1];
        int s1 = begin;
        int e1 = mid;
        int s2 = mid + 1;
        int e2 = end;
        int i = 0;
        while (s1 <= e1 && s2 <= e2) {
            Object o1 = arr[s1];
            Object o2 = arr[s2];
            if (pCP.compare(o1, o2)) {
                array[i++] = o1;
                s1++;
            } else {
                array[i++] = o2;
                s2++;
            }
        }
        while (s1 <= e1) {
            array[i++] = arr[s1++];
        }
        while (s2 <= e2) {
            array[i++] = arr[s2++];
        }
        for (i = 0; i < array.length; i++) {
            arr[begin + i] = array[i];
        }
    }

    /**
     * An empty list is left untouched; a list that rejects clear or add will throw after sorting.
     */
    public static void sort(List objectList, ElementComparator pCP) {
        if (objectList.size() > 0) {
            Object[] objs = objectList.toArray();
            mergeSort(objs, 0, objs.length - 1, pCP);
            objectList.clear();
            for (int i = 0, size = objs.length; i < size; i++) {
                objectList.add(objs[i]);
            }
        }
    }
}
