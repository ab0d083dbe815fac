package standin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the messenger server's picture files (part of it): the sticker packs' art, which the
 * store has none of here. Each picture is one solid square whose colour follows the pack and the
 * picture's number; a pack's package is a zip of its stickers, N.png and N_thumb.png.
 */
final class Pictures {

    private Pictures() {
    }

    static byte[] png(int pack, int number, int size) throws IOException {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(((pack * 7 + number) % 12) / 12f, 0.5f, 0.9f);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    static byte[] stickerZip(int pack, int stickers) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 1; i <= stickers; i++) {
                zip.putNextEntry(new ZipEntry(i + ".png"));
                zip.write(png(pack, i, 240));
                zip.putNextEntry(new ZipEntry(i + "_thumb.png"));
                zip.write(png(pack, i, 96));
            }
        }
        return bytes.toByteArray();
    }
}
