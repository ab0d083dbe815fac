// Stand-in for Sketch's SketchImageView (me.panpf.sketch.SketchImageView): an ImageView that shows
// images from file paths, file://, http(s):// and android.resource:// uris (and the uri models the
// app adds). It shows the options' loading image, looks in the memory cache, else decodes in the
// background (net images through the disk cache), applies the shaper and displayer, shows the error
// image on failure, and fires the DisplayListener on the main thread.
package me.panpf.sketch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import me.panpf.sketch.cache.MemoryCache;
import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.DisplayListener;
import me.panpf.sketch.request.DisplayOptions;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.ImageFrom;
import me.panpf.sketch.state.StateImage;
import me.panpf.sketch.uri.AndroidResUriModel;
import me.panpf.sketch.uri.UriModel;
import me.panpf.sketch.util.SketchUtils;
import me.panpf.sketch.zoom.ImageZoomer;

public class SketchImageView extends ImageView {
    private final DisplayOptions options = new DisplayOptions();
    private DisplayListener displayListener;
    private ImageZoomer zoomer;
    private DisplayRequest request;

    public SketchImageView(Context context) {
        super(context);
    }

    public SketchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SketchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The view's own options; changing them affects only this view. */
    public DisplayOptions getOptions() {
        return options;
    }

    /** Copies the given options into the view's own (null resets them). */
    public void setOptions(DisplayOptions newOptions) {
        options.copy(newOptions);
    }

    public String getOptionsKey() {
        return options.makeKey();
    }

    public DisplayListener getDisplayListener() {
        return displayListener;
    }

    public void setDisplayListener(DisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    /** With zoom on, the whole image is fitted into the view; the zoomer keeps its settings. */
    public void setZoomEnabled(boolean enabled) {
        if (enabled && zoomer == null) {
            zoomer = new ImageZoomer();
            setScaleType(ScaleType.FIT_CENTER);
        } else if (!enabled) {
            zoomer = null;
        }
    }

    public ImageZoomer getZoomer() {
        return zoomer;
    }

    public void displayImage(String uri, DisplayOptions displayOptions) {
        setOptions(displayOptions);
        displayImage(uri);
    }

    public void displayResourceImage(int drawableResId) {
        displayImage(AndroidResUriModel.makeUri(getContext().getPackageName(), drawableResId));
    }

    public void displayImage(String uri) {
        if (request != null) {
            request.cancel(CancelCause.BE_REPLACED);
        }
        Sketch sketch = Sketch.with(getContext());
        DisplayOptions requestOptions = new DisplayOptions().copy(options);
        DisplayListener listener = displayListener;
        UriModel model = uri == null || uri.isEmpty() ? null : sketch.getConfiguration().getUriModelManager().match(uri);
        if (model == null) {
            showState(requestOptions.getErrorImage(), requestOptions);
            if (listener != null) {
                listener.onError(uri == null || uri.isEmpty() ? ErrorCause.URI_INVALID : ErrorCause.URI_NO_SUPPORT);
            }
            return;
        }
        String key = SketchUtils.makeRequestKey(uri, model, requestOptions.makeKey());
        MemoryCache.Entry cached = sketch.getConfiguration().getMemoryCache().get(key);
        if (cached != null) {
            Drawable drawable = toDrawable(cached.bitmap, requestOptions);
            setImageDrawable(drawable);
            if (listener != null) {
                listener.onCompleted(drawable, ImageFrom.MEMORY_CACHE, cached.attrs);
            }
            return;
        }
        showState(requestOptions.getLoadingImage(), requestOptions);
        if (sketch.getConfiguration().u()) {
            if (listener != null) {
                listener.onCanceled(CancelCause.PAUSE_LOAD);
            }
            return;
        }
        if (listener != null) {
            listener.onStarted();
        }
        request = new DisplayRequest(sketch, uri, key, requestOptions, listener);
        sketch.runInBackground(request);
    }

    private void showState(StateImage stateImage, DisplayOptions requestOptions) {
        Drawable drawable = stateImage != null ? stateImage.getDrawable(getContext(), this, requestOptions) : null;
        if (drawable instanceof BitmapDrawable && requestOptions.getShaper() != null) {
            drawable = requestOptions.getShaper().shape(getResources(), ((BitmapDrawable) drawable).getBitmap());
        }
        setImageDrawable(drawable);
    }

    /** The drawable a decoded bitmap is shown as: shaped when the options name a shaper. */
    public Drawable toDrawable(Bitmap bitmap, DisplayOptions requestOptions) {
        return requestOptions.getShaper() != null
                ? requestOptions.getShaper().shape(getResources(), bitmap)
                : new BitmapDrawable(getResources(), bitmap);
    }

    private final class DisplayRequest implements Runnable {
        private final Sketch sketch;
        private final String uri;
        private final String key;
        private final DisplayOptions requestOptions;
        private final DisplayListener listener;
        private volatile boolean canceled;

        DisplayRequest(Sketch sketch, String uri, String key, DisplayOptions requestOptions, DisplayListener listener) {
            this.sketch = sketch;
            this.uri = uri;
            this.key = key;
            this.requestOptions = requestOptions;
            this.listener = listener;
        }

        void cancel(CancelCause cause) {
            if (canceled) return;
            canceled = true;
            request = null;
            if (listener != null) {
                listener.onCanceled(cause);
            }
        }

        @Override
        public void run() {
            if (canceled) return;
            try {
                Sketch.Fetched fetched = sketch.fetch(uri, false);
                sketch.getConfiguration().getMemoryCache().put(key, new MemoryCache.Entry(fetched.bitmap, fetched.attrs));
                sketch.runOnMainThread(() -> completed(fetched));
            } catch (Sketch.Failure failure) {
                sketch.runOnMainThread(() -> failed(failure.cause));
            }
        }

        private void completed(Sketch.Fetched fetched) {
            if (canceled || request != this) return;
            request = null;
            Drawable drawable = toDrawable(fetched.bitmap, requestOptions);
            if (requestOptions.getDisplayer() != null) {
                requestOptions.getDisplayer().display(SketchImageView.this, drawable);
            } else {
                setImageDrawable(drawable);
            }
            if (listener != null) {
                listener.onCompleted(drawable, fetched.from, fetched.attrs);
            }
        }

        private void failed(ErrorCause cause) {
            if (canceled || request != this) return;
            request = null;
            showState(requestOptions.getErrorImage(), requestOptions);
            if (listener != null) {
                listener.onError(cause);
            }
        }
    }
}
