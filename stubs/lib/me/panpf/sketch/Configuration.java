// Stand-in for Sketch's Configuration (me.panpf.sketch.Configuration): the disk and memory caches,
// the uri models and the pause-load flag. Short names the app calls: b() = getUriModelManager(),
// a(boolean) = setPauseLoadEnabled, u() = isPauseLoadEnabled.
package me.panpf.sketch;

import android.content.Context;

import java.io.File;

import me.panpf.sketch.cache.DiskCache;
import me.panpf.sketch.cache.MemoryCache;
import me.panpf.sketch.uri.UriModelManager;

public class Configuration {
    private final DiskCache diskCache;
    private final MemoryCache memoryCache = new MemoryCache();
    private final UriModelManager uriModelManager = new UriModelManager();
    private volatile boolean pauseLoadEnabled;

    Configuration(Context context) {
        diskCache = new DiskCache(new File(context.getCacheDir(), "sketch"));
    }

    public DiskCache getDiskCache() {
        return diskCache;
    }

    public MemoryCache getMemoryCache() {
        return memoryCache;
    }

    public UriModelManager getUriModelManager() {
        return uriModelManager;
    }

    public UriModelManager b() {
        return getUriModelManager();
    }

    /** setPauseLoadEnabled: while set, images not in the memory cache are not loaded. */
    public Configuration a(boolean pauseLoadEnabled) {
        this.pauseLoadEnabled = pauseLoadEnabled;
        return this;
    }

    /** isPauseLoadEnabled */
    public boolean u() {
        return pauseLoadEnabled;
    }
}
