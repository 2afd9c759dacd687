/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: the members the app
 * calls, working over Android SQLite. Not the library itself.
 */
package com.raizlabs.android.dbflow.sql.language.property;

/** A column (or a column expression such as COUNT(*)). */
public interface IProperty {

    /** The column name as a cursor reads it. */
    String getCursorKey();

    /** The column as SQL writes it. */
    String getQuery();
}
