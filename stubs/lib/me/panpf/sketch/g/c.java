// Stand-in for Sketch's RoundRectImageShaper (me.panpf.sketch.shaper.RoundRectImageShaper), under
// the short name the app uses (me.panpf.sketch.g.c): draws the bitmap with rounded corners.
package me.panpf.sketch.g;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;

import me.panpf.sketch.shaper.ImageShaper;

public class c implements ImageShaper {
    private final float radius;

    public c(float radius) {
        this.radius = radius;
    }

    @Override
    public Drawable shape(Resources resources, Bitmap bitmap) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(resources, bitmap);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
