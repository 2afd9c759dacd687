/*
 * Creates a PaperMarkFragment for an exam type through newInstance.
 */
package com.nd.android.slp.teacher.fragment;

public class PaperMarkFragmentFactory {
    public static PaperMarkFragment create(String examType){
        return PaperMarkFragment.newInstance(examType);
    }
}
