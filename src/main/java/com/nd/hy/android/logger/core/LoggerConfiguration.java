/*
 * Holds the root category, the named categories and inheritance flags recorded by category name. A
 * new instance starts with an empty root category, and getCategories hands out the live map, so
 * changes through it affect this configuration.
 */
package com.nd.hy.android.logger.core;

import com.nd.hy.android.logger.core.config.LoggerConfigurator;
import com.nd.hy.android.logger.core.exceptions.ConfigException;

import java.util.HashMap;
import java.util.Map;

public class LoggerConfiguration {
    /** 根 */
    private LogCategory root;
    /** configurator */
    private LoggerConfigurator configurator;

    private boolean rootInherit = true;
    /** category map */
    private Map<String, LogCategory> categories;

    private Map<String, Boolean> inheritFlags;

    public LoggerConfiguration() {
        root = new LogCategory();
        categories = new HashMap<>();
        inheritFlags = new HashMap<String, Boolean>();
    }

    /**
     * 获取root
     * @return
     */
    public LogCategory getRoot() {
        return root;
    }

    public void setRoot(LogCategory root) {
        this.root = root;
    }

    public void addCategory(LogCategory category) {
        // A null category is rejected; one whose name is already present replaces the earlier
        // entry.
        if (category == null) {
            throw new ConfigException("Invalid category which is " + category);
        }
        categories.put(category.getName(), category);
    }

    public void setCategoryInherit(String category, boolean inherit) {
        // Flags are kept in their own map, separate from the LogCategory objects.
        inheritFlags.put(category, inherit);
    }

    public void setRootInherit(boolean rootInherit) {
        this.rootInherit = rootInherit;
    }

    public Map<String, LogCategory> getCategories() {
        return categories;
    }

    public LoggerConfigurator getConfigurator() {
        return configurator;
    }

}
