package com.example.vido_image_status;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The MediaStore of a device running this app (it targets SDK 28, so storage works the legacy
 * way): rows may name their file in _data, and a delete whose selection matches no row answers 0.
 * Robolectric's fake media provider refuses both, so tests register this one in its place.
 */
public class LegacyMediaStore extends ContentProvider {
    public final List<ContentValues> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        rows.add(values);
        return ContentUris.withAppendedId(uri, rows.size());
    }

    /** Deletes the rows whose _data is the one argument of the selection. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int before = rows.size();
        rows.removeIf(row -> selectionArgs[0].equals(row.getAsString(MediaStore.MediaColumns.DATA)));
        return before - rows.size();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
