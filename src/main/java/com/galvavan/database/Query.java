package com.galvavan.database;

import java.util.Set;

public class Query {

    /**
     * The SQL statement.
     */
    public final String sql;

    /**
     * Arguments for the SQL statement.
     */
    public final String[] args;

    /**
     * The tables this query touches.
     */
    public final Set<String> tables;

    /**
     * Every entry in args fills a numbered ?N placeholder in sql, in order. Tables lists the
     * tables the statement reads or writes.
     */
    public Query(String sql, String[] args, Set<String> tables) {
        this.sql = sql;
        this.args = args;
        this.tables = tables;
    }
}
