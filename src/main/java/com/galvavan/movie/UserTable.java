/*
 * Describes the SQLite user table: column-name constants and the CREATE statement, a read-only row
 * contract, and helpers for reading and writing rows. For reads, UserQueries holds a
 * caller-supplied UserFactory, and rowMapper() returns a UserRowMapper that reads each Cursor row
 * by column position and passes the nine values to that factory. For writes, UserValues fills a
 * ContentValues keyed by the column constants. insertSql and deleteSql build one-off statements,
 * while InsertUser and DeleteUserByName wrap compiled statements that are bound per row. Column
 * positions in the mapper must follow the declaration order in CREATE_TABLE_SQL, because select *
 * returns columns in that order.
 */
package com.galvavan.movie;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.squareup.sqldelight.RowMapper;
import com.squareup.sqldelight.SqlDelightCompiledStatement;
import com.squareup.sqldelight.SqlDelightStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * User DB表
 */

public interface UserTable {
    String TABLE_NAME = "user";
    String ID = "_id";
    String ACCOUNT = "account";
    String PASSWORD = "password";
    String NAME = "name";
    String PORTRAIT = "portrait";
    String TOKEN = "token";
    String PHONE = "phone";
    String ORIGIN = "origin";
    String WORLD = "world";

    /**
     * Each "--" starts an SQL line comment that ends at the "\n" appended after it, so dropping
     * one of those newlines would comment out the next column definition. Only name is NOT NULL,
     * and _id is AUTOINCREMENT, which is why the inserts below leave it out.
     */
    String CREATE_TABLE_SQL = "create table " + TABLE_NAME + "(\n"
            + "    --id自增长\n"
            + "    " + ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n"
            + "    --账户\n"
            + "    " + ACCOUNT + " TEXT,\n"
            + "    --密码进行加密\n"
            + "    " + PASSWORD + " TEXT,\n"
            + "    --名字\n"
            + "    " + NAME + " TEXT NOT NULL,\n"
            + "    --头像地址\n"
            + "    " + PORTRAIT + " TEXT ,\n"
            + "    --登录的token认证\n"
            + "    " + TOKEN + " TEXT,\n"
            + "    --手机号\n"
            + "    " + PHONE + " TEXT,\n"
            + "    --三方来源\n"
            + "    " + ORIGIN + " TEXT,\n"
            + "    --一句话介绍\n"
            + "    " + WORLD + " TEXT\n"
            + ")";

    /**
     * Value of the autoincrement primary key, read with getLong at cursor index 0.
     */
    long getId();

    @Nullable
    String getAccount();

    @Nullable
    String getPassword();

    /**
     * Only text column that is never null, matching the NOT NULL constraint and the unchecked
     * getString in the row mapper.
     */
    @NonNull
    String getName();

    @Nullable
    String getPortrait();

    @Nullable
    String getToken();

    @Nullable
    String getPhone();

    @Nullable
    String getOrigin();

    @Nullable
    String getWorld();

    /**
     * Reads columns by fixed index 0 to 8 in table declaration order, which is what selectAllSql's
     * select * yields; a cursor with a different projection or column order would feed the wrong
     * values to the factory.
     */
    final class UserRowMapper<T extends UserTable> implements RowMapper<T> {
        private final UserQueries<T> queries;

        public UserRowMapper(UserQueries<T> queries) {
            this.queries = queries;
        }

        @Override
        public T map(@NonNull Cursor cursor) {
            // Each nullable column is tested with isNull first so SQL NULL becomes Java null; name
            // at index 3 is read directly because the schema forbids NULL there.
            return queries.factory.create(
                    /* _id */cursor.getLong(0),
                    /* account */cursor.isNull(1) ? null : cursor.getString(1),
                    /* password */cursor.isNull(2) ? null : cursor.getString(2),
                    /* name */cursor.getString(3),
                    /* portrait */ cursor.isNull(4) ? null : cursor.getString(4),
                    /* token */cursor.isNull(5) ? null : cursor.getString(5),
                    /* phone */cursor.isNull(6) ? null : cursor.getString(6),
                    /* origin */cursor.isNull(7) ? null : cursor.getString(7),
                    /* world */cursor.isNull(8) ? null : cursor.getString(8)
            );
        }
    }

    /**
     * Lets the mapper build any UserTable implementation T without knowing its class; parameters
     * follow the same order as the table columns.
     */
    interface UserFactory<T extends UserTable> {
        T create(
                long _id,
                @Nullable String account,
                @Nullable String password,
                @NonNull String name,
                @Nullable String portrait,
                @Nullable String token,
                @Nullable String phone,
                @Nullable String origin,
                @Nullable String world
        );
    }

    /**
     * Collects column values in a ContentValues under the column-name constants; every setter
     * returns this so calls can be chained.
     */
    final class UserValues {
        protected final ContentValues values = new ContentValues();

        /**
         * With null the values start empty; with a user all nine columns are copied, including
         * _id, so the result carries an explicit primary key.
         */
        UserValues(@Nullable UserTable user) {
            if (user != null) {
                setId(user.getId());
                setAccount(user.getAccount());
                setPassword(user.getPassword());
                setName(user.getName());
                setPortrait(user.getPortrait());
                setToken(user.getToken());
                setPhone(user.getPhone());
                setOrigin(user.getOrigin());
                setWorld(user.getWorld());
            }
        }

        /**
         * Returns the held instance itself, so setter calls made afterwards also change what the
         * caller already holds.
         */
        public ContentValues getValues() {
            return values;
        }

        public UserValues setId(long value) {
            values.put(ID, value);
            return this;
        }

        /**
         * A null argument is stored as a null entry for the key, which writes SQL NULL rather than
         * leaving the column out.
         */
        public UserValues setAccount(String value) {
            values.put(ACCOUNT, value);
            return this;
        }

        public UserValues setPassword(String value) {
            values.put(PASSWORD, value);
            return this;
        }

        public UserValues setName(String value) {
            values.put(NAME, value);
            return this;
        }

        public UserValues setPortrait(String value) {
            values.put(PORTRAIT, value);
            return this;
        }

        public UserValues setToken(String value) {
            values.put(TOKEN, value);
            return this;
        }

        public UserValues setPhone(String value) {
            values.put(PHONE, value);
            return this;
        }

        public UserValues setOrigin(String value) {
            values.put(ORIGIN, value);
            return this;
        }

        public UserValues setWorld(String value) {
            values.put(WORLD, value);
            return this;
        }
    }

    /**
     * Holds the factory that every mapper it creates reads from.
     */
    final class UserQueries<T extends UserTable> {
        public final UserTable.UserFactory<T> factory;

        public UserQueries(UserTable.UserFactory<T> factory) {
            this.factory = factory;
        }

        @Deprecated
        public UserValues newValues() {
            // Starts with no entries, unlike valuesFrom, which copies an existing row.
            return new UserValues(null);
        }

        @Deprecated
        public UserValues valuesFrom(UserTable value) {
            return new UserValues(value);
        }

        public UserRowMapper<T> rowMapper() {
            // A new mapper is made on each call; all of them share this object's factory.
            return new UserRowMapper<>(this);
        }

        public SqlDelightStatement selectAllSql() {
            // Takes no bind arguments, and its affected-table set contains only the user table.
            return new SqlDelightStatement(
                    "select * from " + TABLE_NAME,
                    new String[]{},
                    Collections.singleton(TABLE_NAME)
            );
        }

        /**
         * Builds the INSERT text at call time. A null argument becomes a literal null in the SQL,
         * and only non-null values get a numbered placeholder and an argument. Example: account
         * null, password "p", name "n", the rest null gives values
         * (null,?1,?2,null,null,null,null,null) with arguments ["p","n"].
         */
        @Deprecated
        public SqlDelightStatement insertSql(
                @Nullable String account,
                @Nullable String password,
                @NonNull String name,
                @Nullable String portrait,
                @Nullable String token,
                @Nullable String phone,
                @Nullable String origin,
                @Nullable String world
        ) {
            final List<Object> value_ = new ArrayList<>();
            // SQLite ?N parameters are 1-based; index_ holds the number for the next placeholder
            // and grows only when one is emitted.
            int index_ = 1;
            StringBuilder builder_ = new StringBuilder();
            // OR IGNORE makes SQLite skip, without raising an error, a row that breaks a
            // constraint such as the primary key or NOT NULL on name.
            builder_.append("INSERT OR IGNORE INTO ").append(TABLE_NAME)
                    .append(" (account,password,name,portrait,token,phone,origin,world) values (");
            if (account == null) {
                builder_.append("null");
            } else {
                builder_.append('?').append(index_);
                value_.add(account);
                index_++;
            }
            builder_.append(",");
            if (password == null) {
                builder_.append("null");
            } else {
                builder_.append('?').append(index_);
                value_.add(password);
                index_++;
            }
            builder_.append(",");
            // name has no null branch because it is @NonNull and NOT NULL, so it always takes a
            // placeholder.
            builder_.append('?').append(index_);
            value_.add(name);
            index_++;
            builder_.append(",");
            if (portrait == null) {
                builder_.append("null");
            } else {
                builder_.append('?').append(index_);
                value_.add(portrait);
                index_++;
            }
            builder_.append(",");
            if (token == null) {
                builder_.append("null");
            } else {
                builder_.append('?').append(index_);
                value_.add(token);
                index_++;
            }
            builder_.append(",");
            if (phone == null) {
                builder_.append("null");
            } else {
                builder_.append('?').append(index_);
                value_.add(phone);
                index_++;
            }
            builder_.append(",");
            if (origin == null) {
                builder_.append("null");
            } else {
                builder_.append('?').append(index_);
                value_.add(origin);
                index_++;
            }
            builder_.append(",");
            if (world == null) {
                builder_.append("null");
            } else {
                // index_ is not advanced here because no placeholder follows the last column.
                builder_.append('?').append(index_);
                value_.add(world);
            }
            builder_.append(")");
            // Converting into a String[] works only because every element added to value_ is a
            // String.
            return new SqlDelightStatement(builder_.toString(), value_.toArray(new String[value_.size()]), Collections.singleton(TABLE_NAME));
        }

        @Deprecated
        public SqlDelightStatement deleteSql(@NonNull String name) {
            final List<Object> value_ = new ArrayList<>();
            StringBuilder builder_ = new StringBuilder();
            builder_.append("DELETE FROM ").append(TABLE_NAME).append(" WHERE name = ");
            builder_.append('?').append(1);
            value_.add(name);
            return new SqlDelightStatement(builder_.toString(), value_.toArray(new String[value_.size()]), Collections.singleton(TABLE_NAME));
        }
    }

    /**
     * Compiles the insert once with fixed placeholders 1 to 8 for the same eight columns as
     * insertSql. Nulls are bound with bindNull instead of being written into the SQL.
     */
    final class InsertUser extends SqlDelightCompiledStatement.Insert {
        public InsertUser(SQLiteDatabase database) {
            super(TABLE_NAME, database.compileStatement("INSERT OR IGNORE INTO user (account,password,name,portrait,token,phone,origin,world) values (?,?,?,?,?,?,?,?)"));
        }

        /**
         * Every call sets all eight parameters, so no value from a previously bound row carries
         * over to the next execution.
         */
        public void bind(@Nullable String account, @Nullable String password, @NonNull String name, @Nullable String portrait, @Nullable String token, @Nullable String phone, @Nullable String origin, @Nullable String world) {
            if (account == null) {
                program.bindNull(1);
            } else {
                program.bindString(1, account);
            }
            if (password == null) {
                program.bindNull(2);
            } else {
                program.bindString(2, password);
            }
            // Bound without a null check; Android's bindString throws IllegalArgumentException for
            // a null value.
            program.bindString(3, name);
            if (portrait == null) {
                program.bindNull(4);
            } else {
                program.bindString(4, portrait);
            }
            if (token == null) {
                program.bindNull(5);
            } else {
                program.bindString(5, token);
            }
            if (phone == null) {
                program.bindNull(6);
            } else {
                program.bindString(6, phone);
            }
            if (origin == null) {
                program.bindNull(7);
            } else {
                program.bindString(7, origin);
            }
            if (world == null) {
                program.bindNull(8);
            } else {
                program.bindString(8, world);
            }
        }
    }

    /**
     * Compiled form of deleteSql; bindName must set parameter 1 before each execution.
     */
    final class DeleteUserByName extends SqlDelightCompiledStatement.Delete {
        public DeleteUserByName(SQLiteDatabase database) {
            super(TABLE_NAME, database.compileStatement("DELETE FROM user WHERE name = ?"));
        }

        public void bindName(@NonNull String name) {
            program.bindString(1, name);
        }
    }
}
