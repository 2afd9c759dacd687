// Stand-in for the maker's event store (com.nd.smartcan.content.dao.EventBeanOrmDao), not in the repo:
// the EventBeans that DataCollection stores, in the framework's SQLite database.
package com.nd.smartcan.content.dao;

import com.nd.smartcan.content.model.EventBean;
import com.nd.smartcan.frame.dao.OrmDao;

public class EventBeanOrmDao extends OrmDao<EventBean, Integer> {
    public EventBeanOrmDao() {
        super(EventBean.class);
    }
}
