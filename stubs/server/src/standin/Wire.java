package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * Stand-in for the messenger server (part of it): the packet framing and text cipher of its two TCP
 * ports, as the client's com.lorvolio.util.PacketBuilder, PacketParser and CryptoUtil use them.
 * Each packet is one type byte and a fixed big-endian block; a block that ends in a 2-byte length is
 * followed by that many bytes. 55 command, 59 stream header, 60 stream package, 63 stream end,
 * 64 package request, 6 heartbeat, 79 close. Command text and the enciphered fields in it (passwords)
 * use the app's one cipher: each digit and lower-case letter is reflected about the key character of
 * its position (c -> k - c in "0-9a-z"), other characters stay; it is its own inverse.
 */
final class Wire {

    /** The app's key (its AppConfig2.secretCode), which the client's CryptoUtil also uses. */
    static final String KEY = "YOUR_SECRET_CODE";
    private static final String ALPHABET = "0123456789abcdefghijklmnopqrstuvwxyz";
    static final int PACKAGE_SIZE = 3072;

    /** One packet read from a client. Which fields are set depends on the type. */
    static final class Frame {
        int type;
        int account;
        int streamType;
        String text;
        String key;
        int index;
        long size;
        int packageSize;
        long position;
        byte[] data;
        String status;
    }

    private Wire() {
    }

    /** Reads the next packet, or returns null at the end of the stream. */
    static Frame read(DataInputStream in) throws IOException {
        int type = in.read();
        if (type < 0) {
            return null;
        }
        Frame frame = new Frame();
        frame.type = type;
        switch (type) {
            case 55: {
                frame.account = in.readInt();
                in.readFully(new byte[16]);
                frame.text = decrypt(readString(in, in.readShort()), KEY);
                break;
            }
            case 59: {
                frame.account = in.readInt();
                frame.streamType = in.readByte();
                frame.size = in.readLong();
                byte[] hash = new byte[66];
                in.readFully(hash);
                frame.key = new String(hash, 1, Math.min(hash[0] & 0xff, 65), StandardCharsets.US_ASCII);
                in.readFully(new byte[16]);
                frame.packageSize = in.readShort();
                frame.text = decrypt(readString(in, in.readShort()), KEY);
                break;
            }
            case 60: {
                frame.key = readKey(in);
                frame.index = in.readInt();
                frame.position = in.readLong();
                in.readFully(new byte[16]);
                frame.data = new byte[in.readShort()];
                in.readFully(frame.data);
                break;
            }
            case 63: {
                frame.key = readKey(in);
                byte[] status = new byte[21];
                in.readFully(status);
                frame.status = new String(status, StandardCharsets.US_ASCII).trim();
                break;
            }
            case 64: {
                frame.key = readKey(in);
                frame.index = in.readInt();
                break;
            }
            case 6:
            case 79:
                break;
            default:
                throw new IOException("unknown packet type " + type);
        }
        return frame;
    }

    private static String readString(DataInputStream in, int length) throws IOException {
        if (length < 0) {
            throw new IOException("bad length " + length);
        }
        byte[] bytes = new byte[length];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static String readKey(DataInputStream in) throws IOException {
        byte[] field = new byte[33];
        in.readFully(field);
        return new String(field, 1, Math.min(field[0] & 0xff, 32), StandardCharsets.US_ASCII);
    }

    static byte[] command(int account, String text) {
        byte[] payload = encrypt(text, KEY).getBytes(StandardCharsets.UTF_8);
        return build(55, out -> {
            out.writeInt(account);
            out.write(md5(payload));
            writeLength(out, payload.length);
            out.write(payload);
        });
    }

    static byte[] streamHeader(int account, int streamType, long size, String key, String text) {
        byte[] content = encrypt(text, KEY).getBytes(StandardCharsets.UTF_8);
        return build(59, out -> {
            out.writeInt(account);
            out.writeByte(streamType);
            out.writeLong(size);
            byte[] hash = new byte[66];
            putKey(hash, key);
            out.write(hash);
            out.write(md5(content));
            out.writeShort(PACKAGE_SIZE);
            writeLength(out, content.length);
            out.write(content);
        });
    }

    static byte[] streamPackage(String key, int index, long position, byte[] data) {
        return build(60, out -> {
            out.write(keyField(key));
            out.writeInt(index);
            out.writeLong(position);
            out.write(md5(data));
            writeLength(out, data.length);
            out.write(data);
        });
    }

    static byte[] streamEnd(String key, String status) {
        return build(63, out -> {
            out.write(keyField(key));
            byte[] field = new byte[21];
            byte[] bytes = status.getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, field.length));
            out.write(field);
        });
    }

    static byte[] packageRequest(String key, int index) {
        return build(64, out -> {
            out.write(keyField(key));
            out.writeInt(index);
        });
    }

    private static byte[] keyField(String key) {
        byte[] field = new byte[33];
        putKey(field, key);
        return field;
    }

    private static void putKey(byte[] field, String key) {
        byte[] bytes = key.getBytes(StandardCharsets.US_ASCII);
        int length = Math.min(32, bytes.length);
        field[0] = (byte) length;
        System.arraycopy(bytes, 0, field, 1, length);
    }

    private static void writeLength(DataOutputStream out, int length) throws IOException {
        if (length > Short.MAX_VALUE) {
            throw new IOException("packet body too long: " + length);
        }
        out.writeShort(length);
    }

    private interface Body {
        void write(DataOutputStream out) throws IOException;
    }

    private static byte[] build(int type, Body body) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeByte(type);
            body.write(out);
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static String encrypt(String text, String key) {
        int size = ALPHABET.length();
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int index = ALPHABET.indexOf(c);
            builder.append(index < 0 ? c : ALPHABET.charAt(((key.charAt(i % key.length()) - index) % size + size) % size));
        }
        return builder.toString();
    }

    static String decrypt(String text, String key) {
        return encrypt(text, key);
    }

    static byte[] md5(byte[] bytes) {
        try {
            return MessageDigest.getInstance("MD5").digest(bytes);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5Hex(String text) {
        return hex(md5(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** The login token the client sends for a password: passwords match without regard to case. */
    static String passwordToken(String password) {
        return md5Hex(password.toLowerCase(Locale.ROOT));
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
