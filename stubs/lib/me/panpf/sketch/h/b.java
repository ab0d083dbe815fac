// Stand-in for Sketch's MemoryCacheStateImage (me.panpf.sketch.state.MemoryCacheStateImage), under
// the short name the app uses (me.panpf.sketch.h.b): shows the bitmap the memory cache holds under
// a request key (e.g. the thumbnail while the full image loads), else the fallback state image.
package me.panpf.sketch.h;

import android.content.Context;
import android.graphics.drawable.Drawable;

import me.panpf.sketch.Sketch;
import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.cache.MemoryCache;
import me.panpf.sketch.request.DisplayOptions;
import me.panpf.sketch.state.StateImage;

public class b implements StateImage {
    private final String memoryCacheKey;
    private final StateImage whenEmptyImage;

    public b(String memoryCacheKey, StateImage whenEmptyImage) {
        this.memoryCacheKey = memoryCacheKey;
        this.whenEmptyImage = whenEmptyImage;
    }

    @Override
    public Drawable getDrawable(Context context, SketchImageView view, DisplayOptions options) {
        MemoryCache.Entry cached = Sketch.with(context).getConfiguration().getMemoryCache().get(memoryCacheKey);
        if (cached != null) {
            return view.toDrawable(cached.bitmap, options);
        }
        return whenEmptyImage != null ? whenEmptyImage.getDrawable(context, view, options) : null;
    }
}
