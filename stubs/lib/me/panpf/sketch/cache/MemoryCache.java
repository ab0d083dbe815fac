// Stand-in for Sketch's MemoryCache (me.panpf.sketch.cache.MemoryCache): decoded bitmaps by request
// key, least recently used dropped first, up to an eighth of the heap. Short name the app calls:
// d() = clear().
package me.panpf.sketch.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import me.panpf.sketch.decode.ImageAttrs;

public class MemoryCache {
    private final LruCache<String, Entry> cache =
            new LruCache<String, Entry>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Entry entry) {
                    return Math.max(1, entry.bitmap.getByteCount());
                }
            };

    public Entry get(String key) {
        Entry entry = cache.get(key);
        return entry != null && !entry.bitmap.isRecycled() ? entry : null;
    }

    public void put(String key, Entry entry) {
        cache.put(key, entry);
    }

    /** clear() */
    public void d() {
        cache.evictAll();
    }

    public static class Entry {
        public final Bitmap bitmap;
        public final ImageAttrs attrs;

        public Entry(Bitmap bitmap, ImageAttrs attrs) {
            this.bitmap = bitmap;
            this.attrs = attrs;
        }
    }
}
