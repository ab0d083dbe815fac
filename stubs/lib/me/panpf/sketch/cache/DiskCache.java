// Stand-in for Sketch's DiskCache (me.panpf.sketch.cache.DiskCache): downloaded images as files,
// one per uri, in the app's cache folder. Short names the app also calls: a(uri) = exist(uri),
// b(uri) = get(uri); Entry.c() = delete().
package me.panpf.sketch.cache;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DiskCache {
    private final File dir;

    public DiskCache(File dir) {
        this.dir = dir;
    }

    public boolean exist(String uri) {
        return fileFor(uri).exists();
    }

    public boolean a(String uri) {
        return exist(uri);
    }

    /** The cached file of a uri, or null when there is none. */
    public Entry get(String uri) {
        File file = fileFor(uri);
        return file.exists() ? new Entry(file) : null;
    }

    public Entry b(String uri) {
        return get(uri);
    }

    /** Where the file of a uri is (or would be) kept: the MD5 of the uri, in hex. */
    public File fileFor(String uri) {
        dir.mkdirs();
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(uri.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b));
            }
            return new File(dir, name.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Entry {
        private final File file;

        Entry(File file) {
            this.file = file;
        }

        public File getFile() {
            return file;
        }

        /** delete() */
        public boolean c() {
            return file.delete();
        }
    }
}
