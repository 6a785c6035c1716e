package com.galvavan.database;

import android.database.sqlite.SQLiteStatement;

/**
 * Base class for all compiled statements.
 */
public abstract class CompiledStatement {

    /**
     * Marker subtypes that tell the kind of compiled statement apart: insert, update or delete.
     */
    public abstract static class InsertStatement extends CompiledStatement {
        protected InsertStatement(String sql, SQLiteStatement statement) {
            super(sql, statement);
        }
    }

    public abstract static class UpdateStatement extends CompiledStatement {
        protected UpdateStatement(String sql, SQLiteStatement statement) {
            super(sql, statement);
        }
    }

    public abstract static class DeleteStatement extends CompiledStatement {
        protected DeleteStatement(String sql, SQLiteStatement statement) {
            super(sql, statement);
        }
    }

    /**
     * Name of the table the statement works on.
     */
    public final String sql;

    /**
     * The compiled SQL statement, available for reuse.
     */
    public final SQLiteStatement statement;

    /**
     * The DownInfoTable statements pass the table name, not the SQL text, as the first argument.
     * The compiled statement is owned by the instance and reused for every bind.
     */
    protected CompiledStatement(String sql, SQLiteStatement statement) {
        this.sql = sql;
        this.statement = statement;
    }
}
