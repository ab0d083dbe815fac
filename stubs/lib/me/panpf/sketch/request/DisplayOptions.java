// Stand-in for Sketch's DisplayOptions (me.panpf.sketch.request.DisplayOptions): loading and error
// images, shaper, displayer and the gif flag. Short names the app calls: a(ImageDisplayer) =
// setDisplayer, a(int) = setLoadingImage, a(StateImage) = setLoadingImage(StateImage),
// a(ImageShaper) = setShaper, a(boolean) = setDecodeGifImage. All setters chain.
package me.panpf.sketch.request;

import me.panpf.sketch.display.ImageDisplayer;
import me.panpf.sketch.shaper.ImageShaper;
import me.panpf.sketch.state.DrawableStateImage;
import me.panpf.sketch.state.StateImage;

public class DisplayOptions {
    private ImageDisplayer displayer;
    private StateImage loadingImage;
    private StateImage errorImage;
    private ImageShaper shaper;
    private boolean decodeGifImage;

    public DisplayOptions() {
    }

    public DisplayOptions setDisplayer(ImageDisplayer displayer) {
        this.displayer = displayer;
        return this;
    }

    public DisplayOptions a(ImageDisplayer displayer) {
        return setDisplayer(displayer);
    }

    public DisplayOptions setLoadingImage(int drawableResId) {
        return a(new DrawableStateImage(drawableResId));
    }

    public DisplayOptions a(int drawableResId) {
        return setLoadingImage(drawableResId);
    }

    /** setLoadingImage(StateImage) */
    public DisplayOptions a(StateImage loadingImage) {
        this.loadingImage = loadingImage;
        return this;
    }

    public DisplayOptions setErrorImage(int drawableResId) {
        this.errorImage = new DrawableStateImage(drawableResId);
        return this;
    }

    public DisplayOptions setShaper(ImageShaper shaper) {
        this.shaper = shaper;
        return this;
    }

    public DisplayOptions a(ImageShaper shaper) {
        return setShaper(shaper);
    }

    /** setDecodeGifImage: gifs are decoded (as their first frame here; no animation is played). */
    public DisplayOptions a(boolean decodeGifImage) {
        this.decodeGifImage = decodeGifImage;
        return this;
    }

    public ImageDisplayer getDisplayer() {
        return displayer;
    }

    public StateImage getLoadingImage() {
        return loadingImage;
    }

    public StateImage getErrorImage() {
        return errorImage;
    }

    public ImageShaper getShaper() {
        return shaper;
    }

    /** Takes over every setting of the given options (all cleared for null). */
    public DisplayOptions copy(DisplayOptions other) {
        displayer = other != null ? other.displayer : null;
        loadingImage = other != null ? other.loadingImage : null;
        errorImage = other != null ? other.errorImage : null;
        shaper = other != null ? other.shaper : null;
        decodeGifImage = other != null && other.decodeGifImage;
        return this;
    }

    /**
     * The part of a request key that these options add: only what changes the decoded bitmap.
     * Shapers and displayers act when the bitmap is drawn, so they are not part of it.
     */
    public String makeKey() {
        return decodeGifImage ? "decodeGifImage" : "";
    }
}
