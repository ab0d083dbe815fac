// Stand-in for Sketch's LoadResult (me.panpf.sketch.request.LoadResult), under the short name the
// app uses: a() = getBitmap().
package me.panpf.sketch.request;

import android.graphics.Bitmap;

public class x {
    private final Bitmap bitmap;

    public x(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap a() {
        return bitmap;
    }
}
