// Stand-in for the maker's config manager interface (com.nd.smartcan.appfactory.Config.IConfigManager),
// not in the repo.
package com.nd.smartcan.appfactory.Config;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

public interface IConfigManager {
    IConfigBean getPageConfigBean(String pageId);

    IConfigBean getServiceBean(String componentId);
}
