package com.galvavan.database;

import android.support.annotation.NonNull;

/**
 * A {@link Converter} implementation that maps Enum instances in your model to their canonical
 * names (see {@link Enum#name()}) in the database.
 *
 * @param <T> Your enum type.
 */
public final class EnumConverter<T extends Enum<T>> implements Converter<T, String> {

    /**
     * Factory method. It rejects a null class right away, so a later decode cannot fail on a
     * missing enum class.
     */
    public static <T extends Enum<T>> EnumConverter<T> of(Class<T> cls) {
        if (cls == null) {
            throw new NullPointerException("cls == null");
        }

        return new EnumConverter<>(cls);
    }

    private final Class<T> enumClass;

    private EnumConverter(Class<T> enumClass) {
        this.enumClass = enumClass;
    }

    /**
     * Enum.valueOf throws IllegalArgumentException for a name that is not a constant of enumClass,
     * and NullPointerException for a null name. Renaming a constant therefore breaks decoding of
     * rows that are already stored.
     */
    public @NonNull T fromString(String name) {
        return Enum.valueOf(enumClass, name);
    }

    /**
     * Uses the declared constant name, not toString(), so overriding toString() never changes what
     * is stored.
     */
    public String toName(@NonNull T value) {
        return value.name();
    }

    @Override
    public @NonNull T decode(String value) {
        return fromString(value);
    }

    @Override
    public String encode(@NonNull T value) {
        return toName(value);
    }

}
