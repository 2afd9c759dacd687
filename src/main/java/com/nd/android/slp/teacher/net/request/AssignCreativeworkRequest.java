/*
 * POST request that assigns one creative work to a list of ranges. The work id is substituted into
 * the ${creativework_id} placeholder of the path, and the range list is sent as a request field.
 * The final address is the API base URL joined to this path by CommonRequest.getUrl.
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;
import com.nd.android.slp.teacher.entity.creativework.CreativeworkRangeInfo;

import java.util.List;

@ApiProvider(type = HttpType.POST)
@UrlProvider(url = "v1/creativeworks/${creativework_id}/actions/assign")
public class AssignCreativeworkRequest extends CommonRequest {

    /**
     * Fills the path placeholder, so set it before the URL is built.
     */
    @RestfulFieldProvider(type = FieldType.BIND)
	private String creativework_id;
    
    /**
     * Sent as a field, not in the URL; each element is a CreativeworkRangeInfo.
     */
    @RestfulFieldProvider(type = FieldType.FIELD)
    private List<CreativeworkRangeInfo> range;

    public String getCreativework_id() {
        return creativework_id;
    }

    public void setCreativework_id(String creativework_id) {
        this.creativework_id = creativework_id;
    }

    public List<CreativeworkRangeInfo> getRange() {
        return range;
    }

    public void setRange(List<CreativeworkRangeInfo> range) {
        this.range = range;
    }
    
}
