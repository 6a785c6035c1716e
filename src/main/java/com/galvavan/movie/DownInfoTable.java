/*
 * Defines the SQLite table that holds one download record per unique URL, along with the helpers
 * that read and write it. Reads run a statement from DownInfoQueries and pass each cursor row to a
 * DownInfoMapper, which hands the column values to a caller-supplied DownInfoFactory that builds
 * the caller's own row type. Writes go through one of two paths. The first is the text-built
 * statements in DownInfoQueries. The second is the precompiled Insert/Update/Delete classes, which
 * compile their SQL once against a database and are bound again before each run.
 * ContentValuesBuilder gathers column values into a ContentValues map instead, and every
 * positional reader and binder depends on the column order fixed by CREATE_TABLE.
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

public interface DownInfoTable {

    /**
     * Passed to every statement as the table it touches, but the SQL text spells the name out
     * literally, so renaming the table means changing both.
     */
    String TABLE_NAME = "downinfo";

    /**
     * Auto-increment primary key that no insert here sets, so SQLite assigns it;
     * ContentValuesBuilder built from an existing row does copy it.
     */
    String COLUMN_ID = "_id";

    /**
     * 文件url，唯一约束
     */
    String COLUMN_DOWN_URL = "downUrl";

    /**
     * 下载名称
     */
    String COLUMN_DOWN_NAME = "downName";

    /**
     * 文件类型
     */
    String COLUMN_DOWN_TYPE = "downType";

    /**
     * 文件名称
     */
    String COLUMN_TITLE = "title";

    /**
     * 展示图
     */
    String COLUMN_SHOW_IMG = "showImg";

    /**
     * 视频长度
     */
    String COLUMN_DURATION = "duration";

    /**
     * 上映时间
     */
    String COLUMN_PUBDATE = "pubdate";

    /**
     * 保存在手机的路径
     */
    String COLUMN_SAVE_PATH = "savePath";

    /**
     * 文件总长度
     */
    String COLUMN_TOTAL_LENGTH = "totalLength";

    /**
     * 当前下载的长度
     */
    String COLUMN_DOWN_LENGTH = "downLength";

    /**
     * 下载状态
     */
    String COLUMN_DOWN_STATE = "downState";

    /**
     * 开始下载的时间
     */
    String COLUMN_START_TIME = "startTime";

    /**
     * 下载完成时间
     */
    String COLUMN_FINISH_TIME = "finishTime";

    /**
     * Each embedded "--" SQL comment runs to the end of its line, so the "\n" after each one is
     * what keeps it from swallowing the next column definition. The column order here fixes the
     * cursor indices readEntry uses, from _id at 0 through finishTime at 13. The UNIQUE constraint
     * on downUrl means every WHERE downUrl = ? statement below touches at most one row, and it is
     * what lets the INSERT OR IGNORE statements skip duplicates.
     */
    String CREATE_TABLE = "create table downinfo(\n" +
            "\n" +
            "    _id INTEGER NOT NULL  PRIMARY KEY AUTOINCREMENT,\n" +
            "   \n" +
            "    -- 文件url，唯一约束\n" +
            "    downUrl TEXT NOT NULL UNIQUE, \n" +
            "    \n" +
            "    --下载名称\n" +
            "    downName TEXT,\n" +
            "    \n" +
            "    -- 文件类型\n" +
            "    downType TEXT NOT NULL, \n" +
            "\n" +
            "    -- 文件名称\n" +
            "    title TEXT,\n" +
            "    -- 展示图\n" +
            "    showImg TEXT,\n" +
            "    -- 视频长度\n" +
            "    duration TEXT,\n" +
            "    -- 上映时间\n" +
            "    pubdate TEXT,\n" +
            "    -- 保存在手机的路径\n" +
            "    savePath TEXT NOT NULL,\n" +
            "    \n" +
            "    -- 文件总长度\n" +
            "    totalLength INTEGER NOT NULL,\n" +
            "    \n" +
            "    -- 当前下载的长度\n" +
            "    downLength INTEGER NOT NULL,\n" +
            "    \n" +
            "    -- 下载状态\n" +
            "    downState INTEGER NOT NULL,\n" +
            "    \n" +
            "    \n" +
            "    -- 开始下载的时间\n" +
            "    startTime INTEGER NOT NULL,\n" +
            "    \n" +
            "    -- 下载完成时间\n" +
            "    finishTime INTEGER NOT NULL\n" +
            "\n" +
            "  \n" +
            ")";

    /**
     * Row id assigned by SQLite on insert and read from cursor column 0 by readEntry.
     */
    long getId();

    /**
     * 文件url，唯一约束
     */
    @NonNull
    String getDownUrl();

    /**
     * 下载名称
     */
    @Nullable
    String getDownName();

    /**
     * 文件类型
     */
    @NonNull
    String getDownType();

    /**
     * 文件名称
     */
    @Nullable
    String getTitle();

    /**
     * 展示图
     */
    @Nullable
    String getShowImg();

    /**
     * 视频长度
     */
    @Nullable
    String getDuration();

    /**
     * 上映时间
     */
    @Nullable
    String getPubdate();

    /**
     * 保存在手机的路径
     */
    @NonNull
    String getSavePath();

    /**
     * 文件总长度
     */
    long getTotalLength();

    /**
     * 当前下载的长度
     */
    long getDownLength();

    /**
     * 下载状态
     */
    int getDownState();

    /**
     * 开始下载的时间
     */
    long getStartTime();

    /**
     * 下载完成时间
     */
    long getFinishTime();

    /**
     * Callback that builds the caller's own row type; DownInfoMapper calls it once per cursor row.
     */
    interface DownInfoFactory<T extends DownInfoTable> {
        T create(long id, @NonNull String downUrl, @Nullable String downName, @NonNull String downType, @Nullable String title, @Nullable String showImg, @Nullable String duration, @Nullable String pubdate, @NonNull String savePath, long totalLength, long downLength, int downState, long startTime, long finishTime);
    }

    /**
     * Collects column values into a ContentValues map keyed by column name, for SQLiteDatabase
     * calls that take ContentValues. Each setter overwrites any earlier value for its column and
     * returns this, so calls chain.
     */
    final class ContentValuesBuilder {

        /**
         * getValues hands out this same map rather than a copy, so setter calls made afterwards
         * still change a map already given away.
         */
        protected final ContentValues values = new ContentValues();

        /**
         * With null the map starts empty and only columns set later are present. With a row, all
         * fourteen columns are copied, _id included, so the map also carries the old id.
         */
        ContentValuesBuilder(@Nullable DownInfoTable downInfo) {
            if (downInfo != null) {
                setId(downInfo.getId());
                setDownUrl(downInfo.getDownUrl());
                setDownName(downInfo.getDownName());
                setDownType(downInfo.getDownType());
                setTitle(downInfo.getTitle());
                setShowImg(downInfo.getShowImg());
                setDuration(downInfo.getDuration());
                setPubdate(downInfo.getPubdate());
                setSavePath(downInfo.getSavePath());
                setTotalLength(downInfo.getTotalLength());
                setDownLength(downInfo.getDownLength());
                setDownState(downInfo.getDownState());
                setStartTime(downInfo.getStartTime());
                setFinishTime(downInfo.getFinishTime());
            }
        }

        public ContentValues getValues() {
            return values;
        }

        public ContentValuesBuilder setId(long id) {
            values.put(COLUMN_ID, id);
            return this;
        }

        /**
         * A null argument is stored as a null value in the map, which the NOT NULL downUrl column
         * will not accept when written.
         */
        public ContentValuesBuilder setDownUrl(String downUrl) {
            values.put(COLUMN_DOWN_URL, downUrl);
            return this;
        }

        public ContentValuesBuilder setDownName(String downName) {
            values.put(COLUMN_DOWN_NAME, downName);
            return this;
        }

        public ContentValuesBuilder setDownType(String downType) {
            values.put(COLUMN_DOWN_TYPE, downType);
            return this;
        }

        public ContentValuesBuilder setTitle(String title) {
            values.put(COLUMN_TITLE, title);
            return this;
        }

        public ContentValuesBuilder setShowImg(String showImg) {
            values.put(COLUMN_SHOW_IMG, showImg);
            return this;
        }

        public ContentValuesBuilder setDuration(String duration) {
            values.put(COLUMN_DURATION, duration);
            return this;
        }

        public ContentValuesBuilder setPubdate(String pubdate) {
            values.put(COLUMN_PUBDATE, pubdate);
            return this;
        }

        public ContentValuesBuilder setSavePath(String savePath) {
            values.put(COLUMN_SAVE_PATH, savePath);
            return this;
        }

        public ContentValuesBuilder setTotalLength(long totalLength) {
            values.put(COLUMN_TOTAL_LENGTH, totalLength);
            return this;
        }

        public ContentValuesBuilder setDownLength(long downLength) {
            values.put(COLUMN_DOWN_LENGTH, downLength);
            return this;
        }

        public ContentValuesBuilder setDownState(int downState) {
            values.put(COLUMN_DOWN_STATE, downState);
            return this;
        }

        public ContentValuesBuilder setStartTime(long startTime) {
            values.put(COLUMN_START_TIME, startTime);
            return this;
        }

        public ContentValuesBuilder setFinishTime(long finishTime) {
            values.put(COLUMN_FINISH_TIME, finishTime);
            return this;
        }

    }

    /**
     * Builds SqlDelightStatement objects that number their placeholders explicitly as ?1, ?2 and so on. Each one
     * reports downinfo as the only table it touches.
     */
    final class DownInfoQueries<T extends DownInfoTable> {

        /**
         * Factory used by every mapper this object creates to turn cursor rows into T.
         */
        public final DownInfoFactory<T> creator;

        public DownInfoQueries(DownInfoFactory<T> creator) {
            this.creator = creator;
        }

        /**
         * Builder with no columns preset.
         */
        @Deprecated
        public ContentValuesBuilder newBuilder() {
            return new ContentValuesBuilder(null);
        }

        /**
         * Builder pre-filled from every column of downInfo.
         */
        @Deprecated
        public ContentValuesBuilder newBuilder(DownInfoTable downInfo) {
            return new ContentValuesBuilder(downInfo);
        }

        /**
         * Takes no parameters, so the argument array is empty; rows come back with all fourteen
         * columns in table order, which is what the mappers from rowMapper, listMapper and
         * singleMapper expect.
         */
        public SqlDelightStatement selectAll() {
            return new SqlDelightStatement(("SELECT * FROM downinfo"), new String[0], Collections.singleton(TABLE_NAME));
        }

        /**
         * The URL is never spliced into the SQL text; it goes into args and binds to ?1, so quotes
         * inside it need no escaping. Because downUrl is UNIQUE, the result has zero or one row.
         */
        public SqlDelightStatement selectByUrl(@NonNull String downUrl) {
            List<Object> args = new ArrayList<>();
            StringBuilder sql = new StringBuilder();

            sql.append("SELECT * FROM downinfo WHERE downUrl = ").append('?').append(1);
            args.add(downUrl);
            return new SqlDelightStatement(sql.toString(), args.toArray(new String[args.size()]), Collections.singleton(TABLE_NAME));
        }

        /**
         * Builds exactly the same SQL and argument array as selectByUrl.
         */
        public SqlDelightStatement selectRowByUrl(@NonNull String downUrl) {
            List<Object> args = new ArrayList<>();
            StringBuilder sql = new StringBuilder();

            sql.append("SELECT * FROM downinfo WHERE downUrl = ").append('?').append(1);
            args.add(downUrl);
            return new SqlDelightStatement(sql.toString(), args.toArray(new String[args.size()]), Collections.singleton(TABLE_NAME));
        }

        /**
         * Returns a single column, so its cursor pairs with stringMapper, which reads column 0,
         * and not with readEntry, which reads fourteen columns.
         */
        public SqlDelightStatement selectSavePath(@NonNull String downUrl) {
            List<Object> args = new ArrayList<>();
            StringBuilder sql = new StringBuilder();

            sql.append("SELECT savePath FROM downinfo WHERE downUrl = ").append('?').append(1);
            args.add(downUrl);
            return new SqlDelightStatement(sql.toString(), args.toArray(new String[args.size()]), Collections.singleton(TABLE_NAME));
        }

        /**
         * Single integer column that pairs with longMapper.
         */
        public SqlDelightStatement selectTotalLength(@NonNull String downUrl) {
            List<Object> args = new ArrayList<>();
            StringBuilder sql = new StringBuilder();

            sql.append("SELECT totalLength FROM downinfo WHERE downUrl = ").append('?').append(1);
            args.add(downUrl);
            return new SqlDelightStatement(sql.toString(), args.toArray(new String[args.size()]), Collections.singleton(TABLE_NAME));
        }

        /**
         * Builds the insert as text. A null nullable string becomes a literal null in the SQL and
         * uses up no placeholder, so later placeholder numbers shift down. Example: with downName
         * null, title "T" and showImg, duration and pubdate null, the values read
         * (?1,null,?2,?3,null,null,null,?4, then the numbers), with args [downUrl, downType,
         * title, savePath].
         */
        @Deprecated
        public SqlDelightStatement insert(@NonNull String downUrl, @Nullable String downName, @NonNull String downType, @Nullable String title, @Nullable String showImg, @Nullable String duration, @Nullable String pubdate, @NonNull String savePath, long totalLength, long downLength, int downState, long startTime, long finishTime) {
            List<Object> args = new ArrayList<>();
            StringBuilder sql = new StringBuilder();

            // Because of OR IGNORE, when a row with this downUrl already exists the statement does
            // nothing and the existing row keeps its values.
            sql.append("INSERT OR IGNORE INTO downinfo (downUrl,downName,downType,title,showImg,duration,pubdate,savePath,totalLength,downLength,downState,startTime,finishTime) values (").append('?').append(1);
            args.add(downUrl);
            sql.append(",");
            // Each ...Index variable holds the next free placeholder number; it advances only when
            // a value is actually bound, and the next column starts counting from it.
            int downNameIndex = 2;
            if (downName == null) {
                sql.append("null");
            } else {
                sql.append('?').append(downNameIndex);
                downNameIndex++;
                args.add(downName);
            }
            sql.append(",");
            // downType is NOT NULL, so it is always bound and always advances the counter.
            int downTypeIndex = downNameIndex;
            sql.append('?').append(downTypeIndex);
            downTypeIndex++;
            args.add(downType);
            sql.append(",");
            int titleIndex = downTypeIndex;
            if (title == null) {
                sql.append("null");
            } else {
                sql.append('?').append(titleIndex);
                titleIndex++;
                args.add(title);
            }
            sql.append(",");
            int showImgIndex = titleIndex;
            if (showImg == null) {
                sql.append("null");
            } else {
                sql.append('?').append(showImgIndex);
                showImgIndex++;
                args.add(showImg);
            }
            sql.append(",");
            int durationIndex = showImgIndex;
            if (duration == null) {
                sql.append("null");
            } else {
                sql.append('?').append(durationIndex);
                durationIndex++;
                args.add(duration);
            }
            sql.append(",");
            int pubdateIndex = durationIndex;
            if (pubdate == null) {
                sql.append("null");
            } else {
                sql.append('?').append(pubdateIndex);
                pubdateIndex++;
                args.add(pubdate);
            }
            sql.append(",");
            // savePath is likewise always bound, taking whatever number the nullable columns
            // before it left free.
            int savePathIndex = pubdateIndex;
            sql.append('?').append(savePathIndex);
            savePathIndex++;
            args.add(savePath);
            // The five numeric columns are written into the SQL as decimal literals rather than
            // bound, so args holds only the bound strings and its size always equals the highest
            // placeholder number.
            sql.append(",").append(totalLength).append(",").append(downLength).append(",").append(downState).append(",").append(startTime).append(",").append(finishTime).append(")");

            // Only String values were added to args, which is what lets toArray fill a String[]
            // here.
            return new SqlDelightStatement(sql.toString(), args.toArray(new String[args.size()]), Collections.singleton(TABLE_NAME));
        }

        /**
         * The new length is inlined into the SQL as a literal, and only the URL is bound, as ?1.
         */
        @Deprecated
        public SqlDelightStatement updateDownLength(long downLength, @NonNull String downUrl) {
            List<Object> args = new ArrayList<>();
            StringBuilder sql = new StringBuilder();

            sql.append("UPDATE downinfo SET downLength = ").append(downLength).append(" WHERE downUrl = ").append('?').append(1);
            args.add(downUrl);
            return new SqlDelightStatement(sql.toString(), args.toArray(new String[args.size()]), Collections.singleton(TABLE_NAME));
        }

        @Deprecated
        public SqlDelightStatement updateTotalLength(long totalLength, @NonNull String downUrl) {
            List<Object> args = new ArrayList<>();
            StringBuilder sql = new StringBuilder();

            sql.append("UPDATE downinfo SET totalLength = ").append(totalLength).append(" WHERE downUrl = ").append('?').append(1);
            args.add(downUrl);
            return new SqlDelightStatement(sql.toString(), args.toArray(new String[args.size()]), Collections.singleton(TABLE_NAME));
        }

        @Deprecated
        public SqlDelightStatement updateDownState(int downState, @NonNull String downUrl) {
            List<Object> args = new ArrayList<>();
            StringBuilder sql = new StringBuilder();

            sql.append("UPDATE downinfo SET downState = ").append(downState).append(" WHERE downUrl = ").append('?').append(1);
            args.add(downUrl);
            return new SqlDelightStatement(sql.toString(), args.toArray(new String[args.size()]), Collections.singleton(TABLE_NAME));
        }

        @Deprecated
        public SqlDelightStatement updateStartTime(long startTime, @NonNull String downUrl) {
            List<Object> args = new ArrayList<>();
            StringBuilder sql = new StringBuilder();

            sql.append("UPDATE downinfo SET startTime = ").append(startTime).append(" WHERE downUrl = ").append('?').append(1);
            args.add(downUrl);
            return new SqlDelightStatement(sql.toString(), args.toArray(new String[args.size()]), Collections.singleton(TABLE_NAME));
        }

        @Deprecated
        public SqlDelightStatement updateFinishTime(long finishTime, @NonNull String downUrl) {
            List<Object> args = new ArrayList<>();
            StringBuilder sql = new StringBuilder();

            sql.append("UPDATE downinfo SET finishTime = ").append(finishTime).append(" WHERE downUrl = ").append('?').append(1);
            args.add(downUrl);
            return new SqlDelightStatement(sql.toString(), args.toArray(new String[args.size()]), Collections.singleton(TABLE_NAME));
        }

        /**
         * Uses the same null-inlining scheme as insert. A null downName gives "downName = null",
         * with savePath as ?1 and downUrl as ?2; a non-null downName takes ?1 and pushes them to
         * ?2 and ?3. downType, title, showImg, duration and pubdate are left unchanged.
         */
        @Deprecated
        public SqlDelightStatement updateAll(@Nullable String downName, @NonNull String savePath, long totalLength, long downLength, int downState, long startTime, long finishTime, @NonNull String downUrl) {
            List<Object> args = new ArrayList<>();
            StringBuilder sql = new StringBuilder();

            sql.append("UPDATE downinfo SET downName = ");
            int downNameIndex = 1;
            if (downName == null) {
                sql.append("null");
            } else {
                sql.append('?').append(downNameIndex);
                downNameIndex++;
                args.add(downName);
            }
            sql.append(" ,savePath = ");
            int savePathIndex = downNameIndex;
            sql.append('?').append(savePathIndex);
            savePathIndex++;
            args.add(savePath);
            // These five numeric columns go into the text as literals, so none of them consumes a
            // placeholder number.
            sql.append(",totalLength = ").append(totalLength).append(",downLength = ").append(downLength).append(",downState = ").append(downState).append(",startTime = ").append(startTime).append(",finishTime = ").append(finishTime).append(" WHERE downUrl = ");
            // downUrl comes last in the text, so it takes the number savePath left free.
            int downUrlIndex = savePathIndex;
            sql.append('?').append(downUrlIndex);
            downUrlIndex++;
            args.add(downUrl);
            return new SqlDelightStatement(sql.toString(), args.toArray(new String[args.size()]), Collections.singleton(TABLE_NAME));
        }

        /**
         * Both values are bound, as ?1 and ?2, in the order they appear in the SQL.
         */
        @Deprecated
        public SqlDelightStatement updateDownType(@NonNull String downType, @NonNull String downUrl) {
            List<Object> args = new ArrayList<>();
            StringBuilder sql = new StringBuilder();

            sql.append("UPDATE downinfo SET downType = ").append('?').append(1);
            args.add(downType);
            sql.append(" WHERE downUrl = ").append('?').append(2);
            args.add(downUrl);
            return new SqlDelightStatement(sql.toString(), args.toArray(new String[args.size()]), Collections.singleton(TABLE_NAME));
        }

        /**
         * Removes at most one row, the one whose downUrl matches.
         */
        @Deprecated
        public SqlDelightStatement deleteByUrl(@NonNull String downUrl) {
            List<Object> args = new ArrayList<>();
            StringBuilder sql = new StringBuilder();

            sql.append("DELETE FROM downinfo WHERE downUrl = ").append('?').append(1);
            args.add(downUrl);
            return new SqlDelightStatement(sql.toString(), args.toArray(new String[args.size()]), Collections.singleton(TABLE_NAME));
        }

        /**
         * rowMapper, listMapper and singleMapper each build a new but identical DownInfoMapper
         * tied to this object's factory.
         */
        public DownInfoMapper<T> rowMapper() {
            return new DownInfoMapper<>(this);
        }

        public DownInfoMapper<T> listMapper() {
            return new DownInfoMapper<>(this);
        }

        public DownInfoMapper<T> singleMapper() {
            return new DownInfoMapper<>(this);
        }

        /**
         * Reads the first column of each row as text, for single-column queries such as
         * selectSavePath.
         */
        public RowMapper<String> stringMapper() {
            return new RowMapper<String>() {
                @Override
                public String map(@NonNull Cursor cursor) {
                    return readString(cursor);
                }

                public String readString(@NonNull Cursor cursor) {
                    return cursor.getString(0);
                }
            };
        }

        /**
         * Reads the first column of each row as a long, for single-column queries such as
         * selectTotalLength.
         */
        public RowMapper<Long> longMapper() {
            return new RowMapper<Long>() {
                @Override
                public Long map(@NonNull Cursor cursor) {
                    return readLong(cursor);
                }

                public Long readLong(@NonNull Cursor cursor) {
                    return cursor.getLong(0);
                }
            };
        }

    }

    /**
     * Turns one cursor row into T through the factory of the queries object it was built from. It
     * reads by column position, so the cursor must carry all fourteen columns in table order, as
     * SELECT * on this table does.
     */
    final class DownInfoMapper<T extends DownInfoTable> implements RowMapper<T> {
        private final DownInfoQueries<T> queries;

        public DownInfoMapper(DownInfoQueries<T> queries) {
            this.queries = queries;
        }

        /**
         * Maps the current row of {@code cursor} to an entry.
         */
        public T readEntry(@NonNull Cursor cursor) {
            // Column indices 0 to 13 follow CREATE_TABLE. Only the five nullable text columns are
            // checked with isNull first; the rest are NOT NULL in the schema, so reading them
            // directly never meets a NULL from this table.
            return queries.creator.create(cursor.getLong(0), cursor.getString(1), cursor.isNull(2) ? null : cursor.getString(2), cursor.getString(3), cursor.isNull(4) ? null : cursor.getString(4), cursor.isNull(5) ? null : cursor.getString(5), cursor.isNull(6) ? null : cursor.getString(6), cursor.isNull(7) ? null : cursor.getString(7), cursor.getString(8), cursor.getLong(9), cursor.getLong(10), cursor.getInt(11), cursor.getLong(12), cursor.getLong(13));
        }

        /**
         * Entry point RowMapper callers use; delegates to readEntry.
         */
        @Override
        public T map(@NonNull Cursor cursor) {
            return readEntry(cursor);
        }
    }

    /**
     * Insert compiled once against the given database; call bind before each execution to set the
     * parameters. Because of INSERT OR IGNORE, a duplicate downUrl leaves the existing row in
     * place.
     */
    final class InsertDownInfo extends SqlDelightCompiledStatement.Insert {
        public InsertDownInfo(SQLiteDatabase database) {
            // Placeholders are plain ? and are numbered by position, 1 to 13, in column-list
            // order; _id is left out so SQLite assigns it.
            super(TABLE_NAME, database.compileStatement("INSERT OR IGNORE INTO downinfo (downUrl,downName,downType,title,showImg,duration,pubdate,savePath,totalLength,downLength,downState,startTime,finishTime) values (?,?,?,?,?,?,?,?,?,?,?,?,?)"));
        }

        /**
         * Sets all thirteen placeholders on every call, so no value from a previous bind carries
         * into the next execution.
         */
        public void bind(@NonNull String downUrl, @Nullable String downName, @NonNull String downType, @Nullable String title, @Nullable String showImg, @Nullable String duration, @Nullable String pubdate, @NonNull String savePath, long totalLength, long downLength, int downState, long startTime, long finishTime) {
            program.bindString(1, downUrl);
            // A null nullable string is bound with bindNull, because Android's bindString rejects
            // null.
            if (downName == null) program.bindNull(2);
            else program.bindString(2, downName);
            program.bindString(3, downType);
            if (title == null) program.bindNull(4);
            else program.bindString(4, title);
            if (showImg == null) program.bindNull(5);
            else program.bindString(5, showImg);
            if (duration == null) program.bindNull(6);
            else program.bindString(6, duration);
            if (pubdate == null) program.bindNull(7);
            else program.bindString(7, pubdate);
            program.bindString(8, savePath);
            // Numbers are bound here rather than written into the SQL text as the text-built
            // insert does.
            program.bindLong(9, totalLength);
            program.bindLong(10, downLength);
            // The int state widens to long for binding, and SQLite stores it as an integer either
            // way.
            program.bindLong(11, downState);
            program.bindLong(12, startTime);
            program.bindLong(13, finishTime);
        }
    }

    /**
     * Compiled update of the downloaded length for one URL; bind sets the length as parameter 1
     * and the URL as parameter 2.
     */
    final class UpdateDownLength extends SqlDelightCompiledStatement.Update {
        public UpdateDownLength(SQLiteDatabase database) {
            super(TABLE_NAME, database.compileStatement("UPDATE downinfo SET downLength = ? WHERE downUrl = ?"));
        }

        public void bind(long downLength, @NonNull String downUrl) {
            program.bindLong(1, downLength);
            program.bindString(2, downUrl);
        }
    }

    /**
     * Same shape as UpdateDownLength, but for totalLength.
     */
    final class UpdateTotalLength extends SqlDelightCompiledStatement.Update {
        public UpdateTotalLength(SQLiteDatabase database) {
            super(TABLE_NAME, database.compileStatement("UPDATE downinfo SET totalLength = ? WHERE downUrl = ?"));
        }

        public void bind(long totalLength, @NonNull String downUrl) {
            program.bindLong(1, totalLength);
            program.bindString(2, downUrl);
        }
    }

    /**
     * Same shape as UpdateDownLength, but for downState, bound as a long.
     */
    final class UpdateDownState extends SqlDelightCompiledStatement.Update {
        public UpdateDownState(SQLiteDatabase database) {
            super(TABLE_NAME, database.compileStatement("UPDATE downinfo SET downState = ? WHERE downUrl = ?"));
        }

        public void bind(int downState, @NonNull String downUrl) {
            program.bindLong(1, downState);
            program.bindString(2, downUrl);
        }
    }

    /**
     * Same shape as UpdateDownLength, but for startTime.
     */
    final class UpdateStartTime extends SqlDelightCompiledStatement.Update {
        public UpdateStartTime(SQLiteDatabase database) {
            super(TABLE_NAME, database.compileStatement("UPDATE downinfo SET startTime = ? WHERE downUrl = ?"));
        }

        public void bind(long startTime, @NonNull String downUrl) {
            program.bindLong(1, startTime);
            program.bindString(2, downUrl);
        }
    }

    /**
     * Same shape as UpdateDownLength, but for finishTime.
     */
    final class UpdateFinishTime extends SqlDelightCompiledStatement.Update {
        public UpdateFinishTime(SQLiteDatabase database) {
            super(TABLE_NAME, database.compileStatement("UPDATE downinfo SET finishTime = ? WHERE downUrl = ?"));
        }

        public void bind(long finishTime, @NonNull String downUrl) {
            program.bindLong(1, finishTime);
            program.bindString(2, downUrl);
        }
    }

    /**
     * Rewrites downName, savePath and the five numeric columns of one row in a single statement,
     * leaving downUrl, downType, title, showImg, duration and pubdate untouched.
     */
    final class UpdateAll extends SqlDelightCompiledStatement.Update {
        public UpdateAll(SQLiteDatabase database) {
            super(TABLE_NAME, database.compileStatement("UPDATE downinfo SET downName = ? ,savePath = ?,totalLength = ?,downLength = ?,downState = ?,startTime = ?,finishTime = ? WHERE downUrl = ?"));
        }

        /**
         * The parameter order matches the eight placeholders, with the seven SET values first and
         * then the URL for the WHERE clause.
         */
        public void bind(@Nullable String downName, @NonNull String savePath, long totalLength, long downLength, int downState, long startTime, long finishTime, @NonNull String downUrl) {
            if (downName == null) program.bindNull(1);
            else program.bindString(1, downName);
            program.bindString(2, savePath);
            program.bindLong(3, totalLength);
            program.bindLong(4, downLength);
            program.bindLong(5, downState);
            program.bindLong(6, startTime);
            program.bindLong(7, finishTime);
            program.bindString(8, downUrl);
        }
    }

    /**
     * Changes the type of an existing row; downType must be non-null because the column is NOT
     * NULL.
     */
    final class UpdateDownType extends SqlDelightCompiledStatement.Update {
        public UpdateDownType(SQLiteDatabase database) {
            super(TABLE_NAME, database.compileStatement("UPDATE downinfo SET downType = ? WHERE downUrl = ?"));
        }

        public void bind(@NonNull String downType, @NonNull String downUrl) {
            program.bindString(1, downType);
            program.bindString(2, downUrl);
        }
    }

    /**
     * Compiled delete keyed by URL; bind the URL before each execution.
     */
    final class DeleteDownInfo extends SqlDelightCompiledStatement.Delete {
        public DeleteDownInfo(SQLiteDatabase database) {
            super(TABLE_NAME, database.compileStatement("DELETE FROM downinfo WHERE downUrl = ?"));
        }

        public void bind(@NonNull String downUrl) {
            program.bindString(1, downUrl);
        }
    }


}
