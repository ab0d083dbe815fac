// Stand-in for Sketch's DrawableStateImage (me.panpf.sketch.state.DrawableStateImage): a drawable
// (or colour) resource as loading or error image.
package me.panpf.sketch.state;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.request.DisplayOptions;

public class DrawableStateImage implements StateImage {
    private final int resId;

    public DrawableStateImage(int resId) {
        this.resId = resId;
    }

    @Override
    public Drawable getDrawable(Context context, SketchImageView view, DisplayOptions options) {
        return ContextCompat.getDrawable(context, resId);
    }
}
