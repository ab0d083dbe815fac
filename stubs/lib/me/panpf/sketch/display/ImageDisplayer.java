// Stand-in for Sketch's ImageDisplayer (me.panpf.sketch.display.ImageDisplayer): how a loaded image
// is put into the view.
package me.panpf.sketch.display;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface ImageDisplayer {
    void display(ImageView view, Drawable drawable);
}
