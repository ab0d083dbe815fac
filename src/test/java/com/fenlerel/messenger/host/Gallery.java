package com.fenlerel.messenger.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * The device's picture gallery, as its media provider lists it: the pictures in the device's
 * Pictures folder, which holds two photos made for the run (a blue and a green one).
 */
public class Gallery extends ContentProvider {

    /** Puts the two photos in the Pictures folder and the gallery on the device. */
    public static void install() throws IOException {
        File folder = folder();
        folder.mkdirs();
        Color[] colours = {Color.BLUE, Color.GREEN};
        for (int i = 0; i < colours.length; i++) {
            BufferedImage photo = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            Graphics paint = photo.getGraphics();
            paint.setColor(colours[i]);
            paint.fillRect(0, 0, 64, 48);
            paint.dispose();
            ImageIO.write(photo, "png", new File(folder, "photo" + (i + 1) + ".png"));
        }
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    public static File folder() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The pictures by name, each with the columns asked for: its path (_data) and when it was taken. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(projection);
        File[] files = folder().listFiles(File::isFile);
        if (files == null) {
            return cursor;
        }
        Arrays.sort(files);
        for (File file : files) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = projection[i].equals(MediaStore.Images.Media.DATA) ? file.getPath() : file.lastModified();
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
