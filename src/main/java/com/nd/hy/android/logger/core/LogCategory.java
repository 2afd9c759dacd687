/*
 * A node in the category tree holding a level, a parent link and appender names that are resolved
 * to appender objects on first use. Defaults are VERBOSE level and inheritance on, and no method
 * here changes inherit, so dispatch always moves on to the parent.
 */
package com.nd.hy.android.logger.core;

import com.nd.hy.android.logger.core.appender.AppenderRegistry;
import com.nd.hy.android.logger.core.appender.LogAppender;
import com.nd.hy.android.logger.core.internal.InternalLogger;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LogCategory {
    /** 名称 */
    private String name;
    /** 父级 */
    private LogCategory parent;
    /** 日志级别 */
    private Level level = Level.VERBOSE;
    /** 下级appender */
    private String[] appenderNames;

    private Map<String, LogAppender> appenderMap = new ConcurrentHashMap<>();
    /** 是否继承 */
    private boolean inherit = true;

    public LogCategory() {
    }

    /**
     * 重载
     * @param parent
     */
    public LogCategory(LogCategory parent) {
        this.parent = parent;
    }

    /**
     * 获取appender
     * @return
     */
    public synchronized Map<String, LogAppender> getAppenders() {
        // Once any appender has resolved, the cached map is returned; when none resolve, the
        // registry is queried again on every call.
        if (!appenderMap.isEmpty()) {
            return appenderMap;
        }

        appenderMap.clear();
        // Names set after the first successful resolution are not picked up, because the map is no
        // longer empty.
        if (appenderNames != null) {
            for (String app : appenderNames) {
                LogAppender appender = AppenderRegistry.getAppender(app);
                if (appender == null) {
                    InternalLogger.log("Cannot find appender " + app);
                } else {
                    // Keyed by the appender's own name, so two configured names resolving to
                    // appenders with the same name keep only the last.
                    appenderMap.put(appender.getName(), appender);
                }
            }
        }

        return appenderMap;
    }

    /**
     * 获取名称
     * @return
     */
    public String getName() {
        return name;
    }

    /**
     * 设置名称
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 获取上级
     * @return
     */
    public LogCategory getParent() {
        return parent;
    }

    /**
     * 设置
     * @param parent
     */
    public void setParent(LogCategory parent) {
        this.parent = parent;
    }

    /**
     * 获取日志级别
     * @return
     */
    public Level getLevel() {
        return level;
    }

    /**
     * 设置日志级别
     * @param level
     */
    public void setLevel(Level level) {
        this.level = level;
    }

    /**
     * 下级数组
     * @param appenders
     */
    public void setAppenderNames(String[] appenders) {
        this.appenderNames = appenders;
    }

    /**
     * 是否继承
     * @return
     */
    public boolean isInherit() {
        return inherit;
    }

    /**
     * Returns the map as is, without resolving, so it stays empty until getAppenders has run.
     */
    public Map<String, LogAppender> getAppenderMap() {
        return appenderMap;
    }

    @Override
    public String toString() {
        // The parent is printed through its own toString, so the whole chain up to the root
        // appears.
        return "Category [name=" + name + ", parent=" + parent + ", level=" + level + ", appenders="
                + Arrays.toString(appenderNames) + ", inherit=" + inherit + "]";
    }

}
