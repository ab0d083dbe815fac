// Stand-in for Sketch's HttpUriModel/HttpsUriModel (me.panpf.sketch.uri): http(s) images, decoded
// from the disk cache file that the download left.
package me.panpf.sketch.uri;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

import me.panpf.sketch.Sketch;
import me.panpf.sketch.cache.DiskCache;

public class HttpUriModel extends UriModel {
    @Override
    protected boolean match(String uri) {
        return uri.startsWith("http://") || uri.startsWith("https://");
    }

    @Override
    public boolean isFromNet() {
        return true;
    }

    @Override
    public Bitmap decode(Context context, String uri, BitmapFactory.Options options) throws IOException {
        DiskCache.Entry entry = Sketch.with(context).getConfiguration().getDiskCache().get(uri);
        if (entry == null) {
            throw new IOException("not downloaded: " + uri);
        }
        return BitmapFactory.decodeFile(entry.getFile().getPath(), options);
    }
}
