/*
 * Holds four strings (owner, session id, question id and type), each null until set; the class has
 * no logic and, unlike several sibling entities, is not Serializable.
 */
package com.nd.android.slp.teacher.entity;

public class CollectionItemInfo {

    private String owner;

    private String session_id;

    private String question_id;

    private String type;

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
