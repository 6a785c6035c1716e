/*
 * An immutable user row with two sources: the FACTORY's row mapper builds one with its stored _id
 * from a cursor, and builder() builds an unsaved one with _id 0. UserDao.insertUser reads every
 * getter except getId, so the database, not this object, chooses the stored id.
 */
package com.galvavan.movie.common.database;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.galvavan.movie.UserTable;

/**
 * One row of the user table: the signed-in account kept on the device.
 */
public final class User implements UserTable {

    /**
     * Queries and row mapper of the user table, building Users from rows.
     */
    public static final UserQueries<User> FACTORY = new UserQueries<>(new UserFactory<User>() {
        // The row mapper behind FACTORY calls this once per cursor row; name is the only column
        // passed as @NonNull.
        @Override
        public User create(long _id, @Nullable String account, @Nullable String password, @NonNull String name,
                           @Nullable String portrait, @Nullable String token, @Nullable String phone,
                           @Nullable String origin, @Nullable String world) {
            return new User(_id, account, password, name, portrait, token, phone, origin, world);
        }
    });

    /**
     * Holds 0 for a User made by Builder and the row's database id for one made by the factory.
     */
    private final long _id;
    private final String account;
    private final String password;
    private final String name;
    private final String portrait;
    private final String token;
    private final String phone;
    private final String origin;
    private final String world;

    private User(long _id, String account, String password, String name, String portrait, String token,
                 String phone, String origin, String world) {
        this._id = _id;
        this.account = account;
        this.password = password;
        this.name = name;
        this.portrait = portrait;
        this.token = token;
        this.phone = phone;
        this.origin = origin;
        this.world = world;
    }

    /**
     * Each call returns a new Builder, which holds no state, so sharing one is harmless.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Makes a user not yet stored; the database gives it its _id.
     */
    public static final class Builder {
        public User build(String account, String password, String name, String portrait, String token,
                          String phone, String origin, String world) {
            // The 0 is never written, since insertUser binds no id. The returned object keeps 0
            // after insertion; the real id is only seen on a User read back through queryAll.
            return new User(0, account, password, name, portrait, token, phone, origin, world);
        }
    }

    @Override
    public long getId() {
        return _id;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPortrait() {
        return portrait;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public String getOrigin() {
        return origin;
    }

    @Override
    public String getWorld() {
        return world;
    }
}
