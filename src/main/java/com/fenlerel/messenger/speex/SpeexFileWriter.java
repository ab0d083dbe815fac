/*
 * Writes a raw Speex stream file. start opens the path, replacing any existing file, and writes an
 * 80-byte header. writePacket then appends each encoded packet with a 4-byte little-endian length
 * in front, and stop closes the stream. I/O failures are printed and swallowed, so callers get no
 * error signal, and writePacket does nothing while no stream has been opened.
 */
package com.fenlerel.messenger.speex;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Speex file format.
 */
public class SpeexFileWriter {

    private OutputStream out;
    private int mode = 0;


    /**
     * These fields reach the file through writeHeader. start resets sampleRate to 8000 and vbr to
     * true, so values set before start are replaced.
     */
    protected int sampleRate = 8000;

    protected int channels = 1;

    /**
     * Passed to buildHeader as nframes and stored at header offset 64.
     */
    protected int frameSize = 1;

    protected boolean vbr = false;


    public void start(String desPath) {
        startWriting(desPath);
    }

    private void startWriting(String path) {
        mode = 0; // 0 = Narrowband, 1 = Wide Band, 2 = Ultra-wide Band
        sampleRate = 8000;
        vbr = true;

        try {
            openFileByPath(path);
            writeHeader();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void stop() {
        if (out != null) {
            try {
                closeOutput();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Little-endian byte order: a = 0x01020304 gives {0x04, 0x03, 0x02, 0x01}, and a length of 160
     * gives {0xA0, 0, 0, 0}.
     */
    public static byte[] intToBytes(int a) {
        byte[] bores = new byte[4];

        bores[0] = (byte) (a & 0xff);
        bores[1] = (byte) ((a >> 8) & 0xff);
        bores[2] = (byte) ((a >> 16) & 0xff);
        bores[3] = (byte) (a >>> 24);
        return bores;
    }


    /**
     * length must not exceed packet.length, or write throws IndexOutOfBoundsException. Only
     * IOException is caught here, so that exception reaches the caller.
     */
    public void writePacket(byte[] packet, int length) {
        if (out == null) {
            return;
        }
        try {
            writeBytes(intToBytes(length), 0, 4);
            writeBytes(packet, 0, length);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    /**
     * Overwritten by start, so the rate set here reaches the file only through a later direct call
     * to writeHeader.
     */
    public void setSampleRate(int rate) {
        this.sampleRate = rate;
    }


    public void closeOutput() throws IOException {
        out.close();
    }


    public void openFile(File file) throws FileNotFoundException {
        file.delete();
        out = new FileOutputStream(file);
    }


    public void openFileByPath(String p) throws FileNotFoundException {
        File file = new File(p);
        openFile(file);
    }


    public void writeHeader() throws IOException {
        byte[] header = buildHeader(sampleRate, mode, channels, vbr, frameSize);
        out.write(header);

    }


    public void writeBytes(byte[] data, int off, int len) throws IOException {
        out.write(data, off, len);
    }


    /**
     * Integer fields from offset 28 on take 4 bytes each, little-endian. The frame size at 56 is
     * 160 << mode, giving 160, 320 or 640 samples for modes 0, 1 and 2. The new array starts
     * zeroed, so bytes 0 to 3 and 68 to 79 read as 0.
     */
    public byte[] buildHeader(int rate, int mode, int channels, boolean vbr, int nframes) {
        byte[] buffer = new byte[80];
        writeString(buffer, 4, "Speex");
        writeString(buffer, 12, "speex-1.2rc");
        byte[] pad = new byte[8];
        System.arraycopy(pad, 0, buffer, 20, 8);
        writeIntLe(buffer, 28, 1);
        writeIntLe(buffer, 32, 80);
        writeIntLe(buffer, 36, rate);
        writeIntLe(buffer, 40, mode);
        writeIntLe(buffer, 44, 4);
        writeIntLe(buffer, 48, channels);
        writeIntLe(buffer, 52, -1);
        writeIntLe(buffer, 56, 160 << mode);// 20ms per frame
        writeIntLe(buffer, 60, (vbr ? 1 : 0));
        writeIntLe(buffer, 64, nframes);

        writeIntLe(buffer, 68, 0);
        writeIntLe(buffer, 72, 0);
        writeIntLe(buffer, 76, 0);
        return buffer;
    }


    public void writeIntLe(byte[] buffer, int offset, int x) {
        buffer[offset] = (byte) (x & 0xff);
        buffer[offset + 1] = (byte) ((x >>> 8) & 0xff);
        buffer[offset + 2] = (byte) ((x >>> 16) & 0xff);
        buffer[offset + 3] = (byte) ((x >>> 24) & 0xff);
    }


    /**
     * Copies the string's bytes in the platform default charset; a string running past the end of
     * buffer throws IndexOutOfBoundsException.
     */
    public void writeString(byte[] buffer, int offset, String str) {
        byte[] bs = str.getBytes();
        System.arraycopy(bs, 0, buffer, offset, bs.length);
    }
}
