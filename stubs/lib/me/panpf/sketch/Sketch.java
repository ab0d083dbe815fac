// Stand-in for Sketch 2.x (me.panpf.sketch.Sketch), the image loader: one instance per application
// holding the configuration (caches, uri models), a background pool and the okhttp3 client that
// downloads http(s) images into the disk cache. The app calls a(Context) = with(Context),
// a(uri, request.u) = load(uri, LoadListener) and a(uri, request.i) = download(uri, DownloadListener).
package me.panpf.sketch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.panpf.sketch.cache.DiskCache;
import me.panpf.sketch.decode.ImageAttrs;
import me.panpf.sketch.request.DownloadHelper;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.ImageFrom;
import me.panpf.sketch.request.LoadHelper;
import me.panpf.sketch.uri.UriModel;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Sketch {
    private static volatile Sketch instance;

    private final Context context;
    private final Configuration configuration;
    private final ExecutorService executor = Executors.newFixedThreadPool(3, task -> {
        Thread thread = new Thread(task, "sketch");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient httpClient = new OkHttpClient();
    private final ConcurrentHashMap<String, Object> downloadLocks = new ConcurrentHashMap<>();

    private Sketch(Context context) {
        this.context = context;
        this.configuration = new Configuration(context);
    }

    public static Sketch with(Context context) {
        if (instance == null) {
            synchronized (Sketch.class) {
                if (instance == null) {
                    instance = new Sketch(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    public static Sketch a(Context context) {
        return with(context);
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    /** load(uri, LoadListener): decodes the image into a Bitmap in the background. */
    public LoadHelper a(String uri, me.panpf.sketch.request.u listener) {
        return new LoadHelper(this, uri, listener);
    }

    /** download(uri, DownloadListener): puts an http(s) image into the disk cache. */
    public DownloadHelper a(String uri, me.panpf.sketch.request.i listener) {
        return new DownloadHelper(this, uri, listener);
    }

    public void runInBackground(Runnable task) {
        executor.execute(task);
    }

    public void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    /** Downloads an http(s) uri into the disk cache, once at a time per uri, and returns its entry. */
    public DiskCache.Entry download(String uri) throws IOException {
        Object lock = downloadLocks.computeIfAbsent(uri, key -> new Object());
        synchronized (lock) {
            DiskCache diskCache = configuration.getDiskCache();
            DiskCache.Entry entry = diskCache.get(uri);
            if (entry != null) {
                return entry;
            }
            File target = diskCache.fileFor(uri);
            File temp = new File(target.getPath() + ".tmp");
            try (Response response = httpClient.newCall(new Request.Builder().url(uri).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code() + " for " + uri);
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
            if (!temp.renameTo(target)) {
                temp.delete();
                throw new IOException("cannot store " + uri + " in the disk cache");
            }
            return diskCache.get(uri);
        }
    }

    /** What a fetch gives: the decoded bitmap, where it came from and its attributes. */
    public static final class Fetched {
        public final Bitmap bitmap;
        public final ImageFrom from;
        public final ImageAttrs attrs;

        Fetched(Bitmap bitmap, ImageFrom from, ImageAttrs attrs) {
            this.bitmap = bitmap;
            this.from = from;
            this.attrs = attrs;
        }
    }

    /** A request that failed, with its cause. */
    public static final class Failure extends Exception {
        public final ErrorCause cause;

        public Failure(ErrorCause cause, Throwable reason) {
            super(cause.name(), reason);
            this.cause = cause;
        }
    }

    /**
     * Reads and decodes the image a uri names (downloading net images into the disk cache first).
     * Runs on a background thread.
     */
    public Fetched fetch(String uri, boolean lowQuality) throws Failure {
        if (uri == null || uri.isEmpty()) {
            throw new Failure(ErrorCause.URI_INVALID, null);
        }
        UriModel model = configuration.getUriModelManager().match(uri);
        if (model == null) {
            throw new Failure(ErrorCause.URI_NO_SUPPORT, null);
        }
        ImageFrom from = ImageFrom.LOCAL;
        if (model.isFromNet()) {
            if (configuration.getDiskCache().exist(uri)) {
                from = ImageFrom.DISK_CACHE;
            } else {
                try {
                    download(uri);
                } catch (IOException e) {
                    throw new Failure(ErrorCause.DOWNLOAD_EXCEPTION, e);
                }
                from = ImageFrom.NETWORK;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (lowQuality) {
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        }
        Bitmap bitmap;
        try {
            bitmap = model.decode(context, uri, options);
        } catch (IOException | RuntimeException e) {
            throw new Failure(ErrorCause.DECODE_EXCEPTION, e);
        }
        if (bitmap == null) {
            throw new Failure(ErrorCause.DECODE_NO_RESULT, null);
        }
        int width = options.outWidth > 0 ? options.outWidth : bitmap.getWidth();
        int height = options.outHeight > 0 ? options.outHeight : bitmap.getHeight();
        return new Fetched(bitmap, from, new ImageAttrs(options.outMimeType, width, height));
    }
}
