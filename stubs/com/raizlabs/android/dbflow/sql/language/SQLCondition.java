/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: the members the app
 * calls, working over Android SQLite. Not the library itself.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** A WHERE condition: its SQL with '?' for each value, the values added to args. */
public interface SQLCondition {

    void appendConditionToQuery(StringBuilder sql, List<String> args);
}
