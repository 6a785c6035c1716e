package com.galvavan.database;

/**
 * Has no members. Nothing in the code here refers to it.
 */
public final class Placeholder {
}
