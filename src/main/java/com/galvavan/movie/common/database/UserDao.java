/*
 * Keeps one open writable SQLite database behind a lazily created singleton. Reads go through the
 * private query helper, which maps each cursor row with a SQLDelight mapper. Each write to
 * downinfo pushes the table name into downInfoChanges, and observeAll turns each push into a fresh
 * full query. Writes made to downinfo by any route other than this class's methods reach no
 * observer. Because the subject emits synchronously, that re-query runs on the thread that made
 * the write.
 */
package com.galvavan.movie.common.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galvavan.movie.DownInfoTable;
import com.galvavan.movie.UserTable;
import com.galvavan.movie.common.retrofitnetwork.dowload.DownInfo;
import com.galvavan.movie.common.retrofitnetwork.dowload.DownloadManager;
import com.squareup.sqldelight.RowMapper;
import com.squareup.sqldelight.SqlDelightStatement;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The app's SQLite store: the signed-in user (table user) and the download records (table
 * downinfo), through the statements of UserTable and DownInfoTable.
 */
public class UserDao {

    /**
     * Both tables share this one database file.
     */
    private static final String DATABASE_NAME = "enlight.db";
    private static UserDao instance;

    private final SQLiteDatabase database;
    /** Emits the table name after every write to downinfo, so observeAll can query again. */
    private final Subject<String, String> downInfoChanges = new SerializedSubject<>(PublishSubject.<String>create());

    private UserDao(Context context) {
        // The helper is opened at once, on the thread that first calls getInstance. Version 1 with
        // an empty onUpgrade means raising the version number changes no tables.
        database = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // onCreate runs only when the database file does not exist yet, so both tables are
                // created together.
                db.execSQL(UserTable.CREATE_TABLE_SQL);
                db.execSQL(DownInfoTable.CREATE_TABLE);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    /**
     * The database is opened with the context the download manager was initialised with.
     */
    public static synchronized UserDao getInstance() {
        // Synchronized so that two threads racing on first use cannot open two helpers.
        // DownloadManager.init must have run first, since getInstance there returns null until
        // then.
        if (instance == null) {
            instance = new UserDao(DownloadManager.getInstance().getContext());
        }
        return instance;
    }

    private <T> List<T> query(SqlDelightStatement query, RowMapper<T> mapper) {
        List<T> rows = new ArrayList<>();
        Cursor cursor = database.rawQuery(query.statement, query.args);
        // The cursor is closed in finally even when a mapper throws. A query with no rows returns
        // an empty list, not null.
        try {
            while (cursor.moveToNext()) {
                rows.add(mapper.map(cursor));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    public List<User> queryAll() {
        return query(User.FACTORY.selectAllSql(), User.FACTORY.rowMapper());
    }

    public void insertUser(User user) {
        UserTable.InsertUser insert = new UserTable.InsertUser(database);
        insert.bind(user.getAccount(), user.getPassword(), user.getName(), user.getPortrait(), user.getToken(),
                user.getPhone(), user.getOrigin(), user.getWorld());
        // The new row id from executeInsert is discarded; callers read the row back to learn it.
        insert.program.executeInsert();
    }

    public void deleteUser(String name) {
        UserTable.DeleteUserByName delete = new UserTable.DeleteUserByName(database);
        delete.bindName(name);
        // The count of removed rows is discarded, so a name with no match passes silently.
        delete.program.executeUpdateDelete();
    }

    /**
     * Stores a new download record; returns its row id, or -1 when its url is already stored.
     */
    public long insertDownInfo(DownInfo info) {
        DownInfoTable.InsertDownInfo insert = new DownInfoTable.InsertDownInfo(database);
        insert.bind(info.getDownUrl(), info.getDownName(), info.getDownType(), info.getTitle(), info.getShowImg(),
                info.getDuration(), info.getPubdate(), info.getSavePath(), info.getTotalLength(),
                info.getDownLength(), info.getDownState(), info.getStartTime(), info.getFinishTime());
        long id = insert.program.executeInsert();
        // The notification is sent even when the insert returned -1, so observers re-query either
        // way.
        downInfoChanges.onNext(DownInfoTable.TABLE_NAME);
        return id;
    }

    /**
     * The stored record of a url, or null.
     */
    public DownInfo queryDownInfo(String downUrl) {
        List<DownInfo> rows = query(DownInfo.FACTORY.selectByUrl(downUrl), DownInfo.DOWN_INFO_ADAPTER);
        // When several rows match the url, only the first in cursor order is returned.
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Writes the lengths, state and times of a record, found by its url.
     */
    public void updateDownInfo(DownInfo info) {
        DownInfoTable.UpdateAll update = new DownInfoTable.UpdateAll(database);
        update.bind(info.getDownName(), info.getSavePath(), info.getTotalLength(), info.getDownLength(),
                info.getDownState(), info.getStartTime(), info.getFinishTime(), info.getDownUrl());
        update.program.executeUpdateDelete();
        // This emits whether or not a row with that url existed.
        downInfoChanges.onNext(DownInfoTable.TABLE_NAME);
    }

    public void deleteDownInfo(long id) {
        // Unlike the other writes, this uses the plain delete call, with the id passed as a string
        // argument.
        database.delete(DownInfoTable.TABLE_NAME, DownInfoTable.COLUMN_ID + " = ?", new String[]{String.valueOf(id)});
        downInfoChanges.onNext(DownInfoTable.TABLE_NAME);
    }

    public long getCount() {
        // Counts all downinfo rows, whatever their state.
        return DatabaseUtils.queryNumEntries(database, DownInfoTable.TABLE_NAME);
    }

    /**
     * All download records now, and again after every change to them.
     */
    public Observable<List<DownInfo>> observeAll() {
        // startWith makes each subscriber get one query at subscription time, on its own thread.
        // Later queries run per subscriber on the writing thread for every change.
        return downInfoChanges.startWith(DownInfoTable.TABLE_NAME).map(new Func1<String, List<DownInfo>>() {
            @Override
            public List<DownInfo> call(String table) {
                return query(DownInfo.FACTORY.selectAll(), DownInfo.DOWN_INFO_ADAPTER);
            }
        });
    }
}
