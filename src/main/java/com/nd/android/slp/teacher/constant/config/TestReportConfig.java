/*
 * Chooses the title string resource for a test report from its test type.
 */
package com.nd.android.slp.teacher.constant.config;

import com.nd.sdp.android.slp.teacher.res.R;

public class TestReportConfig {
    /**
     * The literal comes first in each comparison, so a null type falls through to the generic exam
     * report title, as does any unknown value.
     */
    public static int getTestReportTitleRes(String mTestType) {
        if ("TERMTEST".equals(mTestType)) {
            return R.string.str_term_test_report;
        } else if ("UNITTEST".equals(mTestType)) {
            return R.string.str_unit_test_report;
        } else if ("QOMTEST".equals(mTestType)) {
            return R.string.str_qom_test_report;
        } else {
            return R.string.str_exam_report;
        }
    }
}
