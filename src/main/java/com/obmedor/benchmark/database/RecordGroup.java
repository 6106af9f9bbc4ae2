package com.obmedor.benchmark.database;

/**
 * The parent of RecordInfo entries; nothing in the app makes one yet.
 */
public class RecordGroup {
}
