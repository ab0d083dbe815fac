// Stand-in for Sketch's ImageShaper (me.panpf.sketch.shaper.ImageShaper): the shape a bitmap is drawn in.
package me.panpf.sketch.shaper;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface ImageShaper {
    Drawable shape(Resources resources, Bitmap bitmap);
}
