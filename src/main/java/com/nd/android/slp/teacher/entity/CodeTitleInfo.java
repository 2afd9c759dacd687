/*
 * Pairs a code with a name; the no-argument constructor leaves both null, and the two-argument one
 * sets both.
 */
package com.nd.android.slp.teacher.entity;

public class CodeTitleInfo {

    private String code;

    private String name;

    public CodeTitleInfo() {
    }

    public CodeTitleInfo(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
