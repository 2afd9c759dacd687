/*
 * Manual test console for the teacher network API, where each button fires one TeacherApi request
 * and shows the outcome in the edtApiResult box. Request parameters are either read from four
 * input boxes (paper id, comma-separated question ids, exam id, class id) at click time, or fixed
 * in the code. Every callback follows the same path. On success the response object is serialized
 * to JSON with the shared AppStorageConfig.jsonMapper, written to the result box and logged under
 * the "ApiTestActivity" tag. On failure the HTTP code, error code and message are written on three
 * lines. Nothing is cached between clicks, so each press issues a fresh request and overwrites the
 * previous result.
 */
package com.nd.android.slp.teacher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.android.component.mafnet.ResponseCallback;
import com.nd.android.slp.teacher.activity.base.BaseActivity;
import com.nd.android.slp.teacher.biz.TeacherApi;
import com.nd.android.slp.teacher.constant.AppStorageConfig;
import com.nd.android.slp.teacher.util.LogUtils;
import com.nd.android.slp.teacher.entity.PaperSummaryInfo;
import com.nd.android.slp.teacher.entity.mark.StuMarkInfo;
import com.nd.android.slp.teacher.entity.question.QuestionEleanMarkInfo;
import com.nd.android.slp.teacher.entity.question.QuestionInfo;
import com.nd.android.slp.teacher.net.response.MarkListResponse;
import com.nd.android.slp.teacher.net.response.TagInfoResponse;
import com.nd.android.slp.teacher.net.response.TagListResponse;
import com.nd.sdp.android.slp.teacher.res.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ApiTestActivity extends BaseActivity {
    private Button btnMarkList1;
    private Button btnMarkList2;
    private Button btnMarkList3;
    private Button btnPaperInfo;
    private Button btnQuestionList;
    private Button btnMarkStat1;
    private Button btnMarkStat2;
    private Button btnMarkStat3;
    private Button btnTagList;
    private Button btnTagInfo;
    private Button btnQuestionMark;
    /**
     * Shared output box; every success and error callback below replaces its whole text, so only
     * the request that finished last is visible.
     */
    private EditText edtApiResult;
    /**
     * Input boxes are read when a button is pressed, not during setup, so edits made after
     * onCreate take effect on the next click.
     */
    private EditText edtPaperId;
    private EditText edtQids;
    private EditText edtExamId;
    private EditText edtClassId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, otherwise they return null
        // and attaching the listeners would throw.
        setContentView(R.layout.activity_api_test);

        btnMarkList1 = (Button) findViewById(R.id.btn_getMarkList1);
        btnMarkList2 = (Button) findViewById(R.id.btn_getMarkList2);
        btnMarkList3 = (Button) findViewById(R.id.btn_getMarkList3);
        btnPaperInfo = (Button) findViewById(R.id.btn_getPaperInfo);
        btnQuestionList = (Button) findViewById(R.id.btn_getQuestionList);
        btnMarkStat1 = (Button) findViewById(R.id.btn_getMarkStat1);
        btnMarkStat2 = (Button) findViewById(R.id.btn_getMarkStat2);
        btnMarkStat3 = (Button) findViewById(R.id.btn_getMarkStat3);
        btnTagList = (Button) findViewById(R.id.btn_getTagList);
        btnTagInfo = (Button) findViewById(R.id.btn_getTagInfo);
        btnQuestionMark = (Button) findViewById(R.id.btn_getQuestionMark);
        edtApiResult = (EditText) findViewById(R.id.edt_api_result);
        edtPaperId = (EditText) findViewById(R.id.edt_paper_id);
        edtQids = (EditText) findViewById(R.id.edt_qids);
        edtExamId = (EditText) findViewById(R.id.edt_exam_id);
        edtClassId = (EditText) findViewById(R.id.edt_class_id);


        // The three mark-list buttons send the same request and differ only in the first argument
        // (TERMTEST, UNITTEST, QOMTEST); the remaining arguments 10, 0 and an empty string are
        // fixed.
        btnMarkList1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeacherApi.getMarkList("TERMTEST", 10, 0,
                        "", new ResponseCallback<MarkListResponse>() {
                            @Override
                            public void onSuccess(MarkListResponse response) {
                                // res starts empty so it always holds a value; if serialization
                                // throws, the catch only prints the stack trace and the result box
                                // keeps its previous text.
                                String res = "";
                                try {
                                    res = AppStorageConfig.jsonMapper.writeValueAsString(response);
                                    edtApiResult.setText(res);
                                    LogUtils.info("ApiTestActivity", res);
                                } catch (JsonProcessingException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(int httpCode, String errorCode, String errorMsg) {
                                // All three callback values appear, one per line: a 500 with error
                                // code E1 and message fail shows as httpCod=500, errorCode=E1,
                                // errorMsg=fail.
                                edtApiResult.setText("httpCod=" + httpCode + "\nerrorCode=" +
                                        errorCode + "\nerrorMsg=" + errorMsg);
                            }
                        });
            }
        });

        btnMarkList2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same request as the first mark-list button with UNITTEST as the first argument;
                // output handling is identical.
                TeacherApi.getMarkList("UNITTEST", 10, 0,
                        "", new ResponseCallback<MarkListResponse>() {
                            @Override
                            public void onSuccess(MarkListResponse response) {
                                String res = "";
                                try {
                                    res = AppStorageConfig.jsonMapper.writeValueAsString(response);
                                    edtApiResult.setText(res);
                                    LogUtils.info("ApiTestActivity", res);
                                } catch (JsonProcessingException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(int httpCode, String errorCode, String errorMsg) {
                                edtApiResult.setText("httpCod=" + httpCode + "\nerrorCode=" +
                                        errorCode + "\nerrorMsg=" + errorMsg);
                            }
                        });
            }
        });

        btnMarkList3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same request again with QOMTEST as the first argument.
                TeacherApi.getMarkList("QOMTEST", 10, 0,
                        "", new ResponseCallback<MarkListResponse>() {
                            @Override
                            public void onSuccess(MarkListResponse response) {
                                String res = "";
                                try {
                                    res = AppStorageConfig.jsonMapper.writeValueAsString(response);
                                    edtApiResult.setText(res);
                                    LogUtils.info("ApiTestActivity", res);
                                } catch (JsonProcessingException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(int httpCode, String errorCode, String errorMsg) {
                                edtApiResult.setText("httpCod=" + httpCode + "\nerrorCode=" +
                                        errorCode + "\nerrorMsg=" + errorMsg);
                            }
                        });
            }
        });

        btnPaperInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The paper id is taken verbatim from edtPaperId; an empty box sends an empty
                // string rather than being rejected here.
                TeacherApi.getPaperSummary(edtPaperId.getText().toString(), new ResponseCallback<PaperSummaryInfo>() {
                    @Override
                    public void onSuccess(PaperSummaryInfo response) {
                        String res = "";
                        try {
                            res = AppStorageConfig.jsonMapper.writeValueAsString(response);
                            edtApiResult.setText(res);
                            LogUtils.info("ApiTestActivity", res);
                        } catch (JsonProcessingException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int httpCode, String errorCode, String errorMsg) {
                        edtApiResult.setText("httpCod=" + httpCode + "\nerrorCode=" +
                                errorCode + "\nerrorMsg=" + errorMsg);
                    }
                });
            }
        });


        btnQuestionList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids are split on commas without trimming: "a,b" gives [a, b], while "a, b" gives
                // [a, " b"] with the space kept. Trailing empty pieces are dropped by split, so
                // "a,b," also gives [a, b]. An empty box yields a one-element array holding an
                // empty string.
                String[] qidarray = edtQids.getText().toString().split(",");
                // Arrays.asList wraps the split array in a fixed-size list, so any add or remove
                // on it throws UnsupportedOperationException.
                List<String> qids = Arrays.asList(qidarray);
                // The same edtPaperId box feeds both this request and the paper summary request,
                // so both buttons act on one paper id.
                TeacherApi.getQuestionList(edtPaperId.getText().toString(), qids, new ResponseCallback<List<QuestionInfo>>() {
                    @Override
                    public void onSuccess(List<QuestionInfo> response) {
                        String res = "";
                        try {
                            res = AppStorageConfig.jsonMapper.writeValueAsString(response);
                            edtApiResult.setText(res);
                            LogUtils.info("ApiTestActivity", res);
                        } catch (JsonProcessingException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int httpCode, String errorCode, String errorMsg) {
                        edtApiResult.setText("httpCod=" + httpCode + "\nerrorCode=" +
                                errorCode + "\nerrorMsg=" + errorMsg);
                    }
                });
            }
        });

        // The three mark-stat buttons read exam id and class id from their boxes at click time and
        // differ only in the range value: an empty string, "marked" or "all".
        btnMarkStat1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String exam_id = edtExamId.getText().toString();
                String class_id = edtClassId.getText().toString();
                // Empty range string; the other two mark-stat buttons pass "marked" and "all" in
                // this slot.
                String range = "";

                // The response is a list of StuMarkInfo, which the mapper writes as a JSON array.
                TeacherApi.getMarkStats(exam_id, class_id, range, new ResponseCallback<List<StuMarkInfo>>() {
                    @Override
                    public void onSuccess(List<StuMarkInfo> response) {
                        String res = "";
                        try {
                            res = AppStorageConfig.jsonMapper.writeValueAsString(response);
                            edtApiResult.setText(res);
                            LogUtils.info("ApiTestActivity", res);
                        } catch (JsonProcessingException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int httpCode, String errorCode, String errorMsg) {
                        edtApiResult.setText("httpCod=" + httpCode + "\nerrorCode=" +
                                errorCode + "\nerrorMsg=" + errorMsg);
                    }
                });
            }
        });

        btnMarkStat2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String exam_id = edtExamId.getText().toString();
                String class_id = edtClassId.getText().toString();
                // Same exam and class boxes, with the range set to "marked".
                String range = "marked";

                TeacherApi.getMarkStats(exam_id, class_id, range, new ResponseCallback<List<StuMarkInfo>>() {
                    @Override
                    public void onSuccess(List<StuMarkInfo> response) {
                        String res = "";
                        try {
                            res = AppStorageConfig.jsonMapper.writeValueAsString(response);
                            edtApiResult.setText(res);
                            LogUtils.info("ApiTestActivity", res);
                        } catch (JsonProcessingException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int httpCode, String errorCode, String errorMsg) {
                        edtApiResult.setText("httpCod=" + httpCode + "\nerrorCode=" +
                                errorCode + "\nerrorMsg=" + errorMsg);
                    }
                });
            }
        });


        btnMarkStat3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String exam_id = edtExamId.getText().toString();
                String class_id = edtClassId.getText().toString();
                // Same request again with the range set to "all".
                String range = "all";

                TeacherApi.getMarkStats(exam_id, class_id, range, new ResponseCallback<List<StuMarkInfo>>() {
                    @Override
                    public void onSuccess(List<StuMarkInfo> response) {
                        String res = "";
                        try {
                            res = AppStorageConfig.jsonMapper.writeValueAsString(response);
                            edtApiResult.setText(res);
                            LogUtils.info("ApiTestActivity", res);
                        } catch (JsonProcessingException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int httpCode, String errorCode, String errorMsg) {
                        edtApiResult.setText("httpCod=" + httpCode + "\nerrorCode=" +
                                errorCode + "\nerrorMsg=" + errorMsg);
                    }
                });
            }
        });


        btnTagList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag list request with the first two arguments null and fixed values 20 and 0; no
                // input box is consulted, so the result does not depend on what was typed.
                TeacherApi.getTagList(null, null, 20, 0,
                        new ResponseCallback<TagListResponse>() {
                            @Override
                            public void onSuccess(TagListResponse response) {
                                String res = "";
                                try {
                                    res = AppStorageConfig.jsonMapper.writeValueAsString(response);
                                    edtApiResult.setText(res);
                                    LogUtils.info("ApiTestActivity", res);
                                } catch (JsonProcessingException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(int httpCode, String errorCode, String errorMsg) {
                                edtApiResult.setText("httpCod=" + httpCode + "\nerrorCode=" +
                                        errorCode + "\nerrorMsg=" + errorMsg);
                            }
                        });
            }
        });

        btnTagInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag info uses a fixed key string and ignores all input boxes.
                TeacherApi.getTagInfo("situation_indirect1", new ResponseCallback<TagInfoResponse>() {
                    @Override
                    public void onSuccess(TagInfoResponse response) {
                        String res = "";
                        try {
                            res = AppStorageConfig.jsonMapper.writeValueAsString(response);
                            edtApiResult.setText(res);
                            LogUtils.info("ApiTestActivity", res);
                        } catch (JsonProcessingException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int httpCode, String errorCode, String errorMsg) {
                        edtApiResult.setText("httpCod=" + httpCode + "\nerrorCode=" +
                                errorCode + "\nerrorMsg=" + errorMsg);
                    }
                });
            }
        });

        btnQuestionMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input boxes are not read here, so this button always requests the same data.
                // Two hard-coded question ids are sent together with two fixed identifiers passed
                // ahead of them.
                List<String> qids = new ArrayList<>();
                qids.add("02f43ea3-d203-47b5-9a3d-b77ea5549f89");
                qids.add("f101f576-6347-4e94-a1e4-3201692e4314");
                TeacherApi.getQuestionMarks("4986528a-afe8-411c-b126-3d1ab6778121",
                        "ef1e9c86-869c-43aa-be99-17b272dd1c34", qids,
                        new ResponseCallback<List<QuestionEleanMarkInfo>>() {
                            @Override
                            public void onSuccess(List<QuestionEleanMarkInfo> response) {
                                String res = "";
                                try {
                                    res = AppStorageConfig.jsonMapper.writeValueAsString(response);
                                    edtApiResult.setText(res);
                                    LogUtils.info("ApiTestActivity", res);
                                } catch (JsonProcessingException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(int httpCode, String errorCode, String errorMsg) {
                                edtApiResult.setText("httpCod=" + httpCode + "\nerrorCode=" +
                                        errorCode + "\nerrorMsg=" + errorMsg);
                            }
                        });
            }
        });
    }
}
