// Stand-in for Sketch's ImageFrom (me.panpf.sketch.request.ImageFrom): where an image came from.
package me.panpf.sketch.request;

public enum ImageFrom {
    NETWORK,
    DISK_CACHE,
    LOCAL,
    MEMORY_CACHE
}
