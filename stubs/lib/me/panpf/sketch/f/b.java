// Stand-in for Sketch's ImageProcessor (me.panpf.sketch.process.ImageProcessor), under the short name
// the app uses (me.panpf.sketch.f.b): turns a decoded bitmap into another.
package me.panpf.sketch.f;

import android.graphics.Bitmap;

public abstract class b {
    public abstract Bitmap process(Bitmap bitmap);
}
