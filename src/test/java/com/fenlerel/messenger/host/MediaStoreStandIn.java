package com.fenlerel.messenger.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the device's media store (the provider of MediaStore, authority "media"), which
 * this host lacks: its images are the picture files under the external storage's DCIM and Pictures
 * folders, with their paths (_data) and times (datetaken).
 */
public class MediaStoreStandIn extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN};
        MatrixCursor cursor = new MatrixCursor(columns);
        if (!uri.getPath().contains("/images/")) return cursor;
        List<File> images = new ArrayList<>();
        for (String folder : new String[] {Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES}) {
            collect(new File(Environment.getExternalStorageDirectory(), folder), images);
        }
        for (int i = 0; i < images.size(); i++) {
            Object[] row = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                if (columns[c].equals(MediaStore.Images.Media.DATA)) row[c] = images.get(i).getPath();
                else if (columns[c].equals(MediaStore.Images.Media.DATE_TAKEN)) row[c] = images.get(i).lastModified();
                else if (columns[c].equals(MediaStore.Images.Media._ID)) row[c] = i + 1;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    private static void collect(File folder, List<File> images) {
        File[] files = folder.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) collect(file, images);
            else if (file.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png)")) images.add(file);
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
