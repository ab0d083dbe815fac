// Stand-in for Sketch's StateImage (me.panpf.sketch.state.StateImage): the image shown while loading
// or after an error.
package me.panpf.sketch.state;

import android.content.Context;
import android.graphics.drawable.Drawable;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.request.DisplayOptions;

public interface StateImage {
    Drawable getDrawable(Context context, SketchImageView view, DisplayOptions options);
}
