// Stand-in for Sketch's SketchUtils (me.panpf.sketch.util.SketchUtils): request keys, under which the
// memory cache keeps decoded images.
package me.panpf.sketch.util;

import me.panpf.sketch.uri.UriModel;

public class SketchUtils {
    /** The uri's content (as its model reads it), then the options key when there is one. */
    public static String makeRequestKey(String imageUri, UriModel uriModel, String optionsKey) {
        String content = uriModel != null ? uriModel.getUriContent(imageUri) : imageUri;
        return optionsKey == null || optionsKey.isEmpty() ? content : content + "?" + optionsKey;
    }
}
