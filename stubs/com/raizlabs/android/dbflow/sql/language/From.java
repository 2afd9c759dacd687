/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: the members the app
 * calls, working over Android SQLite. Not the library itself.
 */
package com.raizlabs.android.dbflow.sql.language;

/** A statement on one table, before its WHERE. */
public class From<T> {

    final Class<T> table;
    final String head;

    From(Class<T> table, String head) {
        this.table = table;
        this.head = head;
    }

    public Where<T> where(SQLCondition... conditions) {
        ConditionGroup group = ConditionGroup.clause();
        for (SQLCondition condition : conditions) {
            group.and(condition);
        }
        return new Where<>(this, group);
    }
}
