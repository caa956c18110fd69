package stubserver;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Random;

import javax.imageio.ImageIO;

import org.jcodec.api.awt.AWTSequenceEncoder;

/**
 * Part of the stand-in backend server (see StubServer): the plain stand-in for the AI processing.
 * Images are the uploaded image re-encoded as JPEG with javax.imageio; prompts without an image
 * become a pattern seeded by the prompt text; the animated-photo result is a short MP4 (H.264, encoded
 * with jcodec) showing a slow zoom into the uploaded photo. None of this is the real service's processing.
 */
final class Media {

    private Media() {
    }

    /** Decodes image bytes; null when javax.imageio cannot read them. */
    static BufferedImage read(byte[] bytes) {
        try {
            return bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Writes the image as JPEG (alpha dropped onto white). */
    static byte[] jpeg(BufferedImage image) {
        BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = rgb.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, rgb.getWidth(), rgb.getHeight());
        g.drawImage(image, 0, 0, null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(rgb, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /**
     * Comparison image for the app's diffUrl: the centre region of the input above the same
     * region of the output. coords receives x, y, width, height of that region.
     */
    static byte[] diff(BufferedImage input, BufferedImage output, int[] coords) {
        int w = Math.max(1, input.getWidth() / 2);
        int h = Math.max(1, input.getHeight() / 2);
        int x = (input.getWidth() - w) / 2;
        int y = (input.getHeight() - h) / 2;
        BufferedImage both = new BufferedImage(w, h * 2, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = both.createGraphics();
        g.drawImage(input, 0, 0, w, h, x, y, x + w, y + h, null);
        g.drawImage(output, 0, h, w, h * 2, x, y, x + w, y + h, null);
        g.dispose();
        coords[0] = x;
        coords[1] = y;
        coords[2] = w;
        coords[3] = h;
        return jpeg(both);
    }

    /** An image made from a text prompt alone: colours and shapes seeded by the prompt. */
    static BufferedImage fromPrompt(String prompt, int width, int height) {
        Random random = new Random(prompt.hashCode());
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setPaint(new GradientPaint(0, 0, new Color(random.nextInt(0xFFFFFF)), width, height,
                new Color(random.nextInt(0xFFFFFF))));
        g.fillRect(0, 0, width, height);
        for (int i = 0; i < 4 + prompt.length() % 8; i++) {
            g.setColor(new Color(random.nextInt(256), random.nextInt(256), random.nextInt(256), 140));
            int r = 20 + random.nextInt(Math.max(1, width / 3));
            g.fillOval(random.nextInt(width) - r / 2, random.nextInt(height) - r / 2, r, r);
        }
        g.dispose();
        return image;
    }

    /** A short MP4 clip (H.264, encoded by jcodec) that slowly zooms into the photo. */
    static byte[] zoomClip(BufferedImage photo, int frames, int fps) {
        double scale = Math.min(1.0, 320.0 / Math.max(photo.getWidth(), photo.getHeight()));
        int width = Math.max(16, (int) Math.round(photo.getWidth() * scale / 16) * 16);
        int height = Math.max(16, (int) Math.round(photo.getHeight() * scale / 16) * 16);
        try {
            File clip = File.createTempFile("clip", ".mp4");
            try {
                AWTSequenceEncoder encoder = AWTSequenceEncoder.createSequenceEncoder(clip, fps);
                for (int i = 0; i < frames; i++) {
                    double zoom = 1.0 - 0.2 * i / Math.max(1, frames - 1);
                    int cw = (int) (photo.getWidth() * zoom);
                    int ch = (int) (photo.getHeight() * zoom);
                    int cx = (photo.getWidth() - cw) / 2;
                    int cy = (photo.getHeight() - ch) / 2;
                    BufferedImage frame = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
                    Graphics2D g = frame.createGraphics();
                    g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                    g.drawImage(photo, 0, 0, width, height, cx, cy, cx + cw, cy + ch, null);
                    g.dispose();
                    encoder.encodeImage(frame);
                }
                encoder.finish();
                return Files.readAllBytes(clip.toPath());
            } finally {
                clip.delete();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
