// Stand-in for Sketch's LoadHelper (me.panpf.sketch.request.LoadHelper), made by Sketch.a(uri, u):
// decodes an image into a Bitmap in the background and reports to the LoadListener on the main
// thread. Short names the app calls: a(ImageProcessor) = processor, a() = lowQualityImage
// (RGB_565), b() = commit.
package me.panpf.sketch.request;

import android.graphics.Bitmap;

import me.panpf.sketch.Sketch;

public class LoadHelper {
    private final Sketch sketch;
    private final String uri;
    private final u listener;
    private me.panpf.sketch.f.b processor;
    private boolean lowQuality;

    public LoadHelper(Sketch sketch, String uri, u listener) {
        this.sketch = sketch;
        this.uri = uri;
        this.listener = listener;
    }

    public LoadHelper a(me.panpf.sketch.f.b processor) {
        this.processor = processor;
        return this;
    }

    public LoadHelper a() {
        this.lowQuality = true;
        return this;
    }

    public void b() {
        sketch.runOnMainThread(listener::a);
        sketch.runInBackground(() -> {
            try {
                Bitmap bitmap = sketch.fetch(uri, lowQuality).bitmap;
                if (processor != null) {
                    try {
                        bitmap = processor.process(bitmap);
                    } catch (RuntimeException e) {
                        throw new Sketch.Failure(ErrorCause.PROCESS_EXCEPTION, e);
                    }
                }
                x result = new x(bitmap);
                sketch.runOnMainThread(() -> listener.a(result));
            } catch (Sketch.Failure failure) {
                sketch.runOnMainThread(() -> listener.a(failure.cause));
            }
        });
    }
}
