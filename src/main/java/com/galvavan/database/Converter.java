package com.galvavan.database;

import android.support.annotation.NonNull;

/**
 * Translates between values stored in the database and the values defined in your models.
 */
public interface Converter<T, S> {

    @NonNull T decode(S value);

    S encode(@NonNull T value);

}
