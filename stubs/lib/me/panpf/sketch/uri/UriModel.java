// Stand-in for Sketch's UriModel (me.panpf.sketch.uri.UriModel): one kind of image uri, how to tell
// it and how to decode the image it names. The app adds its own (widget.ImageUriConfig) to the
// UriModelManager. A model whose isFromNet() is true has its uri downloaded into the disk cache
// before decode() is called.
package me.panpf.sketch.uri;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

public abstract class UriModel {
    /** Whether this model reads the given uri. */
    protected abstract boolean match(String uri);

    /**
     * Decodes the image the uri names with the given options (which report its type and size),
     * or returns null when there is none.
     */
    public abstract Bitmap decode(Context context, String uri, BitmapFactory.Options options) throws IOException;

    /** The uri's content in the form its cache keys use (e.g. a file path without "file://"). */
    public String getUriContent(String uri) {
        return uri;
    }

    public boolean isFromNet() {
        return false;
    }
}
