// Stand-in for Sketch's AndroidResUriModel (me.panpf.sketch.uri.AndroidResUriModel): resource images
// named android.resource://<package>/<type>/<name> or android.resource://<package>/<id>. Drawables
// that are not bitmaps (shapes, colours, vectors) are drawn at their own size.
package me.panpf.sketch.uri;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.IOException;
import java.util.List;

public class AndroidResUriModel extends UriModel {
    private static final String SCHEME = "android.resource://";
    private static final int DEFAULT_SIZE = 100;

    public static String makeUriByName(String packageName, String resType, String drawableResName) {
        return SCHEME + packageName + "/" + resType + "/" + drawableResName;
    }

    public static String makeUri(String packageName, int drawableResId) {
        return SCHEME + packageName + "/" + drawableResId;
    }

    @Override
    protected boolean match(String uri) {
        return uri.startsWith(SCHEME);
    }

    @Override
    public Bitmap decode(Context context, String uri, BitmapFactory.Options options) throws IOException {
        Uri parsed = Uri.parse(uri);
        String packageName = parsed.getAuthority();
        Resources resources;
        try {
            resources = packageName == null || packageName.equals(context.getPackageName())
                    ? context.getResources()
                    : context.getPackageManager().getResourcesForApplication(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IOException("no package " + packageName, e);
        }
        List<String> segments = parsed.getPathSegments();
        int resId;
        if (segments.size() == 1) {
            resId = Integer.parseInt(segments.get(0));
        } else if (segments.size() == 2) {
            resId = resources.getIdentifier(segments.get(1), segments.get(0), packageName);
        } else {
            throw new IOException("bad resource uri " + uri);
        }
        if (resId == 0) {
            throw new IOException("no resource for " + uri);
        }
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resId, options);
        if (bitmap != null) {
            return bitmap;
        }
        Drawable drawable = resources.getDrawable(resId, context.getTheme());
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : DEFAULT_SIZE;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : DEFAULT_SIZE;
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        options.outMimeType = null;
        options.outWidth = width;
        options.outHeight = height;
        return bitmap;
    }
}
