// Stand-in for Sketch's DownloadResult (me.panpf.sketch.request.DownloadResult), under the short name
// the app uses: a() = getDiskCacheEntry().
package me.panpf.sketch.request;

import me.panpf.sketch.cache.DiskCache;

public class m {
    private final DiskCache.Entry entry;

    public m(DiskCache.Entry entry) {
        this.entry = entry;
    }

    public DiskCache.Entry a() {
        return entry;
    }
}
