// Stand-in for Sketch's FileUriModel/FileVariantUriModel (me.panpf.sketch.uri): absolute file paths
// and file:// uris.
package me.panpf.sketch.uri;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileUriModel extends UriModel {
    private static final String SCHEME = "file://";

    @Override
    protected boolean match(String uri) {
        return uri.startsWith("/") || uri.startsWith(SCHEME);
    }

    @Override
    public String getUriContent(String uri) {
        return uri.startsWith(SCHEME) ? uri.substring(SCHEME.length()) : uri;
    }

    @Override
    public Bitmap decode(Context context, String uri, BitmapFactory.Options options) throws IOException {
        String path = getUriContent(uri);
        if (!new File(path).isFile()) {
            throw new FileNotFoundException(path);
        }
        return BitmapFactory.decodeFile(path, options);
    }
}
