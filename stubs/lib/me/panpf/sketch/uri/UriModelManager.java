// Stand-in for Sketch's UriModelManager (me.panpf.sketch.uri.UriModelManager): the uri models in the
// order they are asked, the built-in ones first. Short name the app calls: a(uri) = match(uri).
package me.panpf.sketch.uri;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UriModelManager {
    private final List<UriModel> models = new CopyOnWriteArrayList<>();

    public UriModelManager() {
        add(new HttpUriModel());
        add(new FileUriModel());
        add(new AndroidResUriModel());
    }

    public UriModelManager add(UriModel model) {
        models.add(model);
        return this;
    }

    /** The first model that reads the uri, or null. */
    public UriModel match(String uri) {
        for (UriModel model : models) {
            if (model.match(uri)) {
                return model;
            }
        }
        return null;
    }

    public UriModel a(String uri) {
        return match(uri);
    }
}
