// Stand-in for Sketch's DownloadHelper (me.panpf.sketch.request.DownloadHelper), made by
// Sketch.a(uri, i): puts an http(s) image into the disk cache in the background and reports to the
// DownloadListener on the main thread. Short name the app calls: a() = commit.
package me.panpf.sketch.request;

import java.io.IOException;

import me.panpf.sketch.Sketch;
import me.panpf.sketch.cache.DiskCache;
import me.panpf.sketch.uri.UriModel;

public class DownloadHelper {
    private final Sketch sketch;
    private final String uri;
    private final i listener;

    public DownloadHelper(Sketch sketch, String uri, i listener) {
        this.sketch = sketch;
        this.uri = uri;
        this.listener = listener;
    }

    public void a() {
        UriModel model = uri == null || uri.isEmpty() ? null : sketch.getConfiguration().getUriModelManager().match(uri);
        if (model == null || !model.isFromNet()) {
            ErrorCause cause = model == null && (uri == null || uri.isEmpty()) ? ErrorCause.URI_INVALID : ErrorCause.URI_NO_SUPPORT;
            sketch.runOnMainThread(() -> listener.a(cause));
            return;
        }
        sketch.runOnMainThread(listener::a);
        sketch.runInBackground(() -> {
            try {
                DiskCache.Entry entry = sketch.download(uri);
                sketch.runOnMainThread(() -> listener.a(new m(entry)));
            } catch (IOException e) {
                sketch.runOnMainThread(() -> listener.a(ErrorCause.DOWNLOAD_EXCEPTION));
            }
        });
    }
}
