// Stand-in for the maker's data-collection event (com.nd.smartcan.content.model.EventBean), not in the
// repo: one stored event (trace name, event name, type, extended info) with its generated id.
package com.nd.smartcan.content.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "event_bean")
public class EventBean {
    @DatabaseField(generatedId = true, columnName = "saveId")
    private int saveId;
    @DatabaseField(columnName = "traceName")
    private String traceName;
    @DatabaseField(columnName = "eventName")
    private String eventName;
    @DatabaseField(columnName = "type")
    private String type;
    @DatabaseField(columnName = "extendInfo")
    private String extendInfo;
    @DatabaseField(columnName = "time")
    private long time;

    public EventBean() {
    }

    public EventBean(String traceName, String eventName, String type, String extendInfo, long time) {
        this.traceName = traceName;
        this.eventName = eventName;
        this.type = type;
        this.extendInfo = extendInfo;
        this.time = time;
    }

    public int getSaveId() {
        return saveId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getType() {
        return type;
    }

    public String getExtendInfo() {
        return extendInfo;
    }
}
