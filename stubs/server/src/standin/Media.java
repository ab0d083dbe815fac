package standin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import javax.imageio.ImageIO;

/**
 * Stand-in for the messenger server (part of it): the file server's store of chat media, under
 * media/ of its files. An uploaded picture, voice recording, video or zipped file is kept under the
 * names the client derives from the content it is sent (image_ID_EXT, voice_NAME, video_NAME,
 * octet_NAME, where NAME is ID_SENDER_RECEIVER_ARG), a timeline post's video under its own name, and
 * createfiletoken media KIND NAME finds it.
 * The stand-in scales no picture and reads no video: a picture's thumbnail is the picture itself and
 * a video's first frame is a plain grey image; a file type's icon is a plain blue square.
 */
final class Media {

    /** The path prefix of createfiletokenresult: the folder of the files under the file server's root. */
    static final String PREFIX = "media";

    private final File root;

    Media(File files) {
        root = new File(files, PREFIX);
    }

    /**
     * Keeps the upload of the media message with this id and returns the content its receivers get,
     * or null when the upload is not media.
     */
    String store(String word, long id, int sender, int receiver, String arg, File upload) throws IOException {
        String name = id + "_" + sender + "_" + receiver + "_" + arg;
        switch (word) {
            case "imagemessage": {
                // arg is the picture's type: the client asks for image_ID.jpg, or image_ID_TYPE for another type
                Path original = put(upload, "image/image_" + id + "." + arg);
                Files.copy(original, file("image/image_" + id + "_thumb.jpg"), StandardCopyOption.REPLACE_EXISTING);
                if (!arg.equals("jpg")) {
                    Files.copy(original, file("image/image_" + id + "_" + arg), StandardCopyOption.REPLACE_EXISTING);
                }
                return "image_" + id + "_" + arg;
            }
            case "voicemessage":
                // arg is the length in seconds, which the receiver shows
                put(upload, "voice/voice_" + name + ".aac");
                return "voice_" + name;
            case "videomessage":
                put(upload, "video/video_" + name + ".mp4");
                image(file("video/video_" + name + ".jpg"), Color.DARK_GRAY);
                return "video_" + name;
            case "octetmessage":
                // arg is the file's name in Base64; the upload is the zipped file
                put(upload, "octet/octet_" + name + ".zip");
                return "octet_" + name;
            default:
                return null;
        }
    }

    /** Keeps a timeline post's video under the name, which the client fetches as it is named. */
    void post(String name, byte[] video) throws IOException {
        Files.write(file("video/" + name + ".mp4"), video);
    }

    /** Whether the file that createfiletoken media KIND NAME lets the client fetch is there; an icon is made. */
    boolean has(String kind, String name) throws IOException {
        switch (kind) {
            case "image":
                // ID_EXT for the thumbnail or the picture
                return name.indexOf('_') > 0 && file("image/image_" + name.substring(0, name.indexOf('_')) + "_thumb.jpg").toFile().isFile();
            case "voice":
                return file("voice/voice_" + name + ".aac").toFile().isFile();
            case "video":
                // a message's video, or a post's
                return file("video/video_" + name + ".mp4").toFile().isFile() || file("video/" + name + ".mp4").toFile().isFile();
            case "octet":
                return file("octet/octet_" + name + ".zip").toFile().isFile();
            case "icon":
                // a file type's icon, saved by the client under its name, TYPE.png
                if (!name.matches("[a-z0-9]{1,8}")) {
                    return false;
                }
                image(file("icon/" + name + ".png"), new Color(0x3F51B5));
                return true;
            default:
                return false;
        }
    }

    private Path file(String path) throws IOException {
        Path file = root.toPath().resolve(path).normalize();
        if (!file.startsWith(root.toPath())) {
            throw new IOException("outside the media store: " + path);
        }
        Files.createDirectories(file.getParent());
        return file;
    }

    private Path put(File upload, String path) throws IOException {
        return Files.move(upload.toPath(), file(path), StandardCopyOption.REPLACE_EXISTING);
    }

    private static void image(Path file, Color color) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        String name = file.getFileName().toString();
        // written beside and moved into place whole, so that a fetch never reads it half-written
        Path part = Files.createTempFile(file.getParent(), name, ".part");
        ImageIO.write(image, name.substring(name.lastIndexOf('.') + 1), part.toFile());
        Files.move(part, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }
}
