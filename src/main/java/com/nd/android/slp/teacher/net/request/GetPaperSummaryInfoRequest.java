/*
 * Builds a GET request for one paper's summary. Its only field, the paper id, is marked BIND and
 * is named like the ${paper_id} placeholder in the url template.
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;


/** 试卷信息 */
@ApiProvider(type = HttpType.GET)
@UrlProvider(url = "v1/papers/${paper_id}/summary")
public class GetPaperSummaryInfoRequest extends CommonRequest {
    /**
     * Renaming this field without renaming the placeholder breaks the match between the two names.
     */
    @RestfulFieldProvider(type = FieldType.BIND)
    private String paper_id;

    public String getPaper_id() {
        return paper_id;
    }

    public void setPaper_id(String paper_id) {
        this.paper_id = paper_id;
    }
}
