/*
 * Holds one student's user id and status together with a selected flag. The flag starts false and
 * changes only through setSelected.
 */
package com.nd.android.slp.teacher.entity.creativework;

public class StudentScoreInfo {

    private String user_id;

    private String status;

    private boolean selected;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
