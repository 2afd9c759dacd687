// Stand-in for the maker's global request arguments (com.nd.smartcan.frame.dao.GlobalHttpConfig), not in
// the repo: the values that fill "${name}" in every request address (e.g. a server's base address).
package com.nd.smartcan.frame.dao;

import java.util.concurrent.ConcurrentHashMap;

public class GlobalHttpConfig {
    private static final ConcurrentHashMap<String, Object> ARGUMENTS = new ConcurrentHashMap<String, Object>();

    public static Object getArgument(String name) {
        return name == null ? null : ARGUMENTS.get(name);
    }

    public static void bindArgument(String name, Object value) {
        if (value == null) {
            ARGUMENTS.remove(name);
        } else {
            ARGUMENTS.put(name, value);
        }
    }
}
