/*
 * Turns numeric question-type codes into Chinese question-type names.
 */
package com.nd.android.slp.teacher.constant.config;

public class QuestionTypeNames {

    /**
     * Tests the codes one by one. Only 10, 15, 18, 20, 25, 30, 40 and 50 have names; any other
     * code, for example 35, returns null.
     */
    public static String getQuestionTypeName(int questionType) {
        if (questionType == 10) {
            return "单选题";
        }
        if (questionType == 15) {
            return "多选题";
        }
        if (questionType == 18) {
            return "不定项选择题";
        }
        if (questionType == 20) {
            return "填空题";
        }
        if (questionType == 25) {
            return "主观题";
        }
        if (questionType == 30) {
            return "判断题";
        }
        if (questionType == 40) {
            return "连线题";
        }
        if (questionType == 50) {
            return "套题";
        }
        return null;
    }
}
