/*
 * GET request for selected questions of one paper. The paper id fills the path placeholder. The
 * question ids bypass field binding and are appended by getUrl as repeated qid query parameters.
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;

import java.util.List;

/**
 * 根据题目ID获取题目列表
 */
@ApiProvider(type = HttpType.GET)
@UrlProvider(url = "v1/papers/${paper_id}/questions")
public class GetQuestionListRequest extends CommonRequest {
    @RestfulFieldProvider(type = FieldType.BIND)
    private String paper_id;//试卷ID

    /**
     * Excluded from field binding; getUrl is the only path by which these ids reach the request.
     */
    @RestfulFieldProvider(ignoreField = true)
    private List<String> qids;

    public String getPaper_id() {
        return paper_id;
    }

    public void setPaper_id(String paper_id) {
        this.paper_id = paper_id;
    }

    public List<String> getQids() {
        return qids;
    }

    public void setQids(List<String> qids) {
        this.qids = qids;
    }

    /**
     * Precondition: qids is set, since size() is called on it. Example: [q1, q2] give base +
     * "v1/papers/p/questions?qid=q1&qid=q2".
     */
    @Override
    public String getUrl() {
        StringBuilder builder = new StringBuilder();
        // "?" is appended unconditionally, so an empty list leaves a trailing "?".
        builder.append(super.getUrl()).append("?");
        for (int i = 0; i < qids.size(); i++) {
            if (i == 0) {
                builder.append("qid=" + qids.get(i));
            } else {
                builder.append("&qid=" + qids.get(i));
            }
        }
        return builder.toString();
    }
}
