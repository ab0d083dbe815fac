package com.fenlerel.messenger.host;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Plain stand-in for the device's video recorder (MediaRecorder, whose Robolectric shadow writes nothing)
 * and for the media player's reading of a video: a recording leaves at its output path an MP4 file as long as
 * it was recorded for, in real time (the container's header, no frames), and MediaPlayer takes a video's length from it.
 */
@Implements(MediaRecorder.class)
public class VideoRecorder extends ShadowMediaRecorder {
    private long started;

    @Implementation
    @Override
    protected void start() {
        super.start();
        started = System.nanoTime();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        int length = (int) ((System.nanoTime() - started) / 1000000);
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(getOutputPath()))) {
            out.writeInt(16);
            out.writeBytes("ftypisom");
            out.writeInt(0);
            // moov holding mvhd (version 0): times, time scale in ms, length, rate 1, volume 1, the unit matrix
            out.writeInt(8 + 108);
            out.writeBytes("moov");
            out.writeInt(108);
            out.writeBytes("mvhd");
            out.write(new byte[12]);
            out.writeInt(1000);
            out.writeInt(length);
            out.writeInt(0x10000);
            out.writeShort(0x100);
            out.write(new byte[10]);
            int[] matrix = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};
            for (int each : matrix) out.writeInt(each);
            out.write(new byte[24]);
            out.writeInt(1);
        } catch (IOException e) {
            throw new IllegalStateException("recording not written: " + e.getMessage(), e);
        }
    }

    /**
     * The player's view of a file (ShadowMediaPlayer's media info provider): an MP4 file at a path plays for
     * the length its header gives; null for anything else.
     */
    public static ShadowMediaPlayer.MediaInfo video(DataSource source) {
        String path = ReflectionHelpers.getField(source, "dataSource");
        File file = new File(path.startsWith("file://") ? path.substring(7) : path);
        if (!file.isFile()) return null;
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // past ftyp, the sizes and types of moov and mvhd, then mvhd's version, flags and times
            in.skipBytes(in.readInt() - 4);
            byte[] boxes = new byte[16];
            in.readFully(boxes);
            if (!new String(boxes, 4, 4, "ISO-8859-1").equals("moov") || !new String(boxes, 12, 4, "ISO-8859-1").equals("mvhd")) return null;
            in.skipBytes(12);
            int scale = in.readInt();
            return new ShadowMediaPlayer.MediaInfo((int) (in.readInt() * 1000L / scale), 0);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
