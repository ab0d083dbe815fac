// Stand-in for Sketch's ImageZoomer (me.panpf.sketch.zoom.ImageZoomer), present while a
// SketchImageView has zoom on. Short name the app calls: a(boolean) = setReadMode (long images are
// read from their start). Pinch and double-tap gestures are a device's; none arrive here.
package me.panpf.sketch.zoom;

public class ImageZoomer {
    private boolean readMode;

    public ImageZoomer a(boolean readMode) {
        this.readMode = readMode;
        return this;
    }
}
