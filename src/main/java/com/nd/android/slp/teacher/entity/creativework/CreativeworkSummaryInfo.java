/*
 * Summary of a creative work: id, title, status, two int counts, a creation date and a list of
 * range entries. It also has a static helper that joins the names of the range entries of one
 * type.
 */
package com.nd.android.slp.teacher.entity.creativework;

import java.util.Date;
import java.util.List;

public class CreativeworkSummaryInfo {

    private String id;

    private String title;

    private String status;

    private int submit_count;

    private int marked_count;

    private Date create_date;

    private List<CreativeworkRangeInfo> range;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getSubmit_count() {
        return submit_count;
    }

    public void setSubmit_count(int submit_count) {
        this.submit_count = submit_count;
    }

    public int getMarked_count() {
        return marked_count;
    }

    public void setMarked_count(int marked_count) {
        this.marked_count = marked_count;
    }

    public Date getCreate_date() {
        return create_date;
    }

    public void setCreate_date(Date create_date) {
        this.create_date = create_date;
    }

    public List<CreativeworkRangeInfo> getRange() {
        return range;
    }

    public void setRange(List<CreativeworkRangeInfo> range) {
        this.range = range;
    }

    /** 布置范围中指定类型的对象名称，多个用顿号分隔；没有时返回空串 */
    public static String getRangeInfo(CreativeworkSummaryInfo info, String targetType) {
        // A null info or a null range list gives ""; targetType must not be null, because equals
        // is called on it.
        StringBuilder names = new StringBuilder();
        if (info != null && info.getRange() != null) {
            for (CreativeworkRangeInfo range : info.getRange()) {
                // Names keep the list order: entries of types t, u and t named A, B and C, with
                // targetType t, give "A、C".
                if (targetType.equals(range.getTarget_type())) {
                    // The separator goes in only once the builder holds text, so an empty first
                    // name gets no separator after it.
                    if (names.length() > 0) {
                        names.append("、");
                    }
                    names.append(range.getTarget_name());
                }
            }
        }
        return names.toString();
    }
}
