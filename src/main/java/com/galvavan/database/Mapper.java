package com.galvavan.database;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.CheckResult;

/**
 * Turns one cursor row into one object. The cursor must already sit on a row, and the
 * implementation must not move it.
 */
public interface Mapper<T> {

    /**
     * Maps the current row of {@code cursor} to an object.
     */
    @NonNull
    @CheckResult
    T mapRow(@NonNull Cursor cursor);

}
