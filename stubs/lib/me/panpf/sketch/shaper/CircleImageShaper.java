// Stand-in for Sketch's CircleImageShaper (me.panpf.sketch.shaper.CircleImageShaper): draws the
// bitmap inside a circle.
package me.panpf.sketch.shaper;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;

public class CircleImageShaper implements ImageShaper {
    public CircleImageShaper() {
    }

    @Override
    public Drawable shape(Resources resources, Bitmap bitmap) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(resources, bitmap);
        drawable.setCircular(true);
        return drawable;
    }
}
