// Stand-in for Sketch's FadeInImageDisplayer (me.panpf.sketch.display.FadeInImageDisplayer; the app
// also names it me.panpf.sketch.c.b): the loaded image fades in.
package me.panpf.sketch.display;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

public class FadeInImageDisplayer implements ImageDisplayer {
    private static final int DURATION = 400;

    public FadeInImageDisplayer() {
    }

    @Override
    public void display(ImageView view, Drawable drawable) {
        view.clearAnimation();
        view.setImageDrawable(drawable);
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(DURATION);
        view.startAnimation(fadeIn);
    }
}
