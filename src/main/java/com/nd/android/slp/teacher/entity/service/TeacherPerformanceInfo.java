/*
 * Carries one set of performance figures keyed by a string id: two counts as int and three
 * evaluations as float. Each is read and written through plain accessors with no range checks.
 */
package com.nd.android.slp.teacher.entity.service;

public class TeacherPerformanceInfo {
    /**
     * A float keeps about seven significant digits, so 4.7 is stored as the nearest float. Widened
     * to double, it prints as 4.699999809265137.
     */
    private float compositive_evaluate;
    private String id;
    /**
     * A count that is never set reads 0, the same as a real zero.
     */
    private int micro_course_count;
    private float micro_course_evaluate;
    private int online_qa_student_count;
    private float online_qa_student_evaluate;

    public float getCompositive_evaluate() {
        return compositive_evaluate;
    }

    public void setCompositive_evaluate(float compositive_evaluate) {
        this.compositive_evaluate = compositive_evaluate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMicro_course_count() {
        return micro_course_count;
    }

    public void setMicro_course_count(int micro_course_count) {
        this.micro_course_count = micro_course_count;
    }

    public float getMicro_course_evaluate() {
        return micro_course_evaluate;
    }

    public void setMicro_course_evaluate(float micro_course_evaluate) {
        this.micro_course_evaluate = micro_course_evaluate;
    }

    public int getOnline_qa_student_count() {
        return online_qa_student_count;
    }

    public void setOnline_qa_student_count(int online_qa_student_count) {
        this.online_qa_student_count = online_qa_student_count;
    }

    public float getOnline_qa_student_evaluate() {
        return online_qa_student_evaluate;
    }

    public void setOnline_qa_student_evaluate(float online_qa_student_evaluate) {
        this.online_qa_student_evaluate = online_qa_student_evaluate;
    }
}
