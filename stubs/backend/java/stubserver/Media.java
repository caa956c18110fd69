package stubserver;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in backend server (see StubServer): the plain stand-in for the AI processing.
 * Images are the uploaded image re-encoded as JPEG with javax.imageio; prompts without an image
 * become a pattern seeded by the prompt text; the animated-photo result is a short MP4 (H.264
 * Baseline, uncompressed I_PCM macroblocks, so no codec library is needed) showing a slow zoom
 * into the uploaded photo. None of this is the real service's processing.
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

    /** A short MP4 clip that slowly zooms into the photo. */
    static byte[] zoomClip(BufferedImage photo, int frames, int fps) {
        double scale = Math.min(1.0, 320.0 / Math.max(photo.getWidth(), photo.getHeight()));
        int mbW = Math.max(1, (int) Math.round(photo.getWidth() * scale / 16));
        int mbH = Math.max(1, (int) Math.round(photo.getHeight() * scale / 16));
        int width = mbW * 16;
        int height = mbH * 16;
        byte[] sps = nal(0x67, spsBits(mbW, mbH));
        byte[] pps = nal(0x68, ppsBits());
        List<byte[]> samples = new ArrayList<>();
        for (int i = 0; i < frames; i++) {
            double zoom = 1.0 - 0.2 * i / Math.max(1, frames - 1);
            int cw = (int) (photo.getWidth() * zoom);
            int ch = (int) (photo.getHeight() * zoom);
            int cx = (photo.getWidth() - cw) / 2;
            int cy = (photo.getHeight() - ch) / 2;
            BufferedImage frame = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = frame.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(photo, 0, 0, width, height, cx, cy, cx + cw, cy + ch, null);
            g.dispose();
            byte[] slice = nal(0x65, sliceBits(frame, mbW, mbH, i));
            samples.add(slice);
        }
        try {
            return mp4(width, height, fps, sps, pps, samples);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- H.264 (Annex B syntax, written as length-prefixed NAL units in the MP4) ----

    /** MSB-first bit writer with Exp-Golomb codes. */
    private static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int current;
        private int count;

        void u(int n, int value) {
            for (int i = n - 1; i >= 0; i--) {
                current = (current << 1) | ((value >>> i) & 1);
                if (++count == 8) {
                    out.write(current);
                    current = 0;
                    count = 0;
                }
            }
        }

        void ue(int value) {
            int v = value + 1;
            int len = 32 - Integer.numberOfLeadingZeros(v);
            u(len - 1, 0);
            u(len, v);
        }

        void se(int value) {
            ue(value <= 0 ? -2 * value : 2 * value - 1);
        }

        boolean aligned() {
            return count == 0;
        }

        byte[] trailing() {
            u(1, 1);
            while (count != 0) {
                u(1, 0);
            }
            return out.toByteArray();
        }
    }

    private static byte[] spsBits(int mbW, int mbH) {
        Bits b = new Bits();
        b.u(8, 66);      // profile_idc: Baseline
        b.u(8, 0xC0);    // constraint_set0/1: constrained baseline
        b.u(8, 30);      // level_idc 3.0
        b.ue(0);         // seq_parameter_set_id
        b.ue(0);         // log2_max_frame_num_minus4
        b.ue(2);         // pic_order_cnt_type
        b.ue(1);         // max_num_ref_frames
        b.u(1, 0);       // gaps_in_frame_num_value_allowed_flag
        b.ue(mbW - 1);   // pic_width_in_mbs_minus1
        b.ue(mbH - 1);   // pic_height_in_map_units_minus1
        b.u(1, 1);       // frame_mbs_only_flag
        b.u(1, 1);       // direct_8x8_inference_flag
        b.u(1, 0);       // frame_cropping_flag
        b.u(1, 0);       // vui_parameters_present_flag
        return b.trailing();
    }

    private static byte[] ppsBits() {
        Bits b = new Bits();
        b.ue(0);         // pic_parameter_set_id
        b.ue(0);         // seq_parameter_set_id
        b.u(1, 0);       // entropy_coding_mode_flag: CAVLC
        b.u(1, 0);       // bottom_field_pic_order_in_frame_present_flag
        b.ue(0);         // num_slice_groups_minus1
        b.ue(0);         // num_ref_idx_l0_default_active_minus1
        b.ue(0);         // num_ref_idx_l1_default_active_minus1
        b.u(1, 0);       // weighted_pred_flag
        b.u(2, 0);       // weighted_bipred_idc
        b.se(0);         // pic_init_qp_minus26
        b.se(0);         // pic_init_qs_minus26
        b.se(0);         // chroma_qp_index_offset
        b.u(1, 1);       // deblocking_filter_control_present_flag
        b.u(1, 0);       // constrained_intra_pred_flag
        b.u(1, 0);       // redundant_pic_cnt_present_flag
        return b.trailing();
    }

    /** One IDR picture, every macroblock I_PCM (raw 4:2:0 samples, BT.601 limited range). */
    private static byte[] sliceBits(BufferedImage frame, int mbW, int mbH, int index) {
        int w = mbW * 16;
        int h = mbH * 16;
        int[] rgb = frame.getRGB(0, 0, w, h, null, 0, w);
        Bits b = new Bits();
        b.ue(0);             // first_mb_in_slice
        b.ue(7);             // slice_type: I (all slices)
        b.ue(0);             // pic_parameter_set_id
        b.u(4, 0);           // frame_num
        b.ue(index & 0xFFFF); // idr_pic_id (differs between consecutive IDR pictures)
        b.u(1, 0);           // no_output_of_prior_pics_flag
        b.u(1, 0);           // long_term_reference_flag
        b.se(0);             // slice_qp_delta
        b.ue(1);             // disable_deblocking_filter_idc
        for (int my = 0; my < mbH; my++) {
            for (int mx = 0; mx < mbW; mx++) {
                b.ue(25);    // mb_type I_PCM
                while (!b.aligned()) {
                    b.u(1, 0); // pcm_alignment_zero_bit
                }
                for (int y = 0; y < 16; y++) {
                    for (int x = 0; x < 16; x++) {
                        int p = rgb[(my * 16 + y) * w + mx * 16 + x];
                        int r = (p >> 16) & 255, g = (p >> 8) & 255, bl = p & 255;
                        b.u(8, clamp(16 + ((66 * r + 129 * g + 25 * bl + 128) >> 8)));
                    }
                }
                for (int plane = 0; plane < 2; plane++) {
                    for (int y = 0; y < 8; y++) {
                        for (int x = 0; x < 8; x++) {
                            int sum = 0;
                            for (int dy = 0; dy < 2; dy++) {
                                for (int dx = 0; dx < 2; dx++) {
                                    int p = rgb[(my * 16 + y * 2 + dy) * w + mx * 16 + x * 2 + dx];
                                    int r = (p >> 16) & 255, g = (p >> 8) & 255, bl = p & 255;
                                    sum += plane == 0
                                            ? (-38 * r - 74 * g + 112 * bl + 128) >> 8
                                            : (112 * r - 94 * g - 18 * bl + 128) >> 8;
                                }
                            }
                            b.u(8, clamp(128 + sum / 4));
                        }
                    }
                }
            }
        }
        return b.trailing();
    }

    private static int clamp(int v) {
        return Math.max(1, Math.min(254, v));
    }

    /** NAL unit: header byte plus the payload with emulation prevention bytes. */
    private static byte[] nal(int header, byte[] rbsp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(rbsp.length + rbsp.length / 64 + 8);
        out.write(header);
        int zeros = 0;
        for (byte value : rbsp) {
            int v = value & 255;
            if (zeros >= 2 && v <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(v);
            zeros = v == 0 ? zeros + 1 : 0;
        }
        return out.toByteArray();
    }

    // ---- MP4 (ISO base media file) container ----

    private static byte[] mp4(int width, int height, int fps, byte[] sps, byte[] pps, List<byte[]> samples) throws IOException {
        int timescale = fps * 1000;
        int delta = 1000;
        int duration = samples.size() * delta;
        int durationMs = samples.size() * 1000 / fps;

        byte[] ftyp = box("ftyp", cat(ascii("isom"), int32(512), ascii("isom"), ascii("iso2"), ascii("avc1"), ascii("mp41")));

        ByteArrayOutputStream avcc = new ByteArrayOutputStream();
        avcc.write(new byte[]{1, 66, (byte) 0xC0, 30, (byte) 0xFF, (byte) 0xE1});
        avcc.write(int16(sps.length));
        avcc.write(sps);
        avcc.write(1);
        avcc.write(int16(pps.length));
        avcc.write(pps);
        byte[] compressor = new byte[32];
        byte[] avc1 = box("avc1", cat(new byte[6], int16(1), new byte[16], int16(width), int16(height),
                int32(0x00480000), int32(0x00480000), int32(0), int16(1), compressor, int16(0x18), int16(0xFFFF),
                box("avcC", avcc.toByteArray())));
        byte[] stsd = fullBox("stsd", 0, cat(int32(1), avc1));
        byte[] stts = fullBox("stts", 0, cat(int32(1), int32(samples.size()), int32(delta)));
        byte[] stsc = fullBox("stsc", 0, cat(int32(1), int32(1), int32(samples.size()), int32(1)));
        ByteArrayOutputStream sizes = new ByteArrayOutputStream();
        int mdatPayload = 0;
        for (byte[] s : samples) {
            sizes.write(int32(s.length + 4));
            mdatPayload += s.length + 4;
        }
        byte[] stsz = fullBox("stsz", 0, cat(int32(0), int32(samples.size()), sizes.toByteArray()));
        // stco holds the absolute offset of the mdat payload; moov size is fixed, so compute it
        // with a placeholder first.
        byte[] moov = moov(width, height, timescale, duration, durationMs, stsd, stts, stsc, stsz, 0);
        int offset = ftyp.length + moov.length + 8;
        moov = moov(width, height, timescale, duration, durationMs, stsd, stts, stsc, stsz, offset);

        ByteArrayOutputStream file = new ByteArrayOutputStream(offset + mdatPayload);
        file.write(ftyp);
        file.write(moov);
        file.write(int32(mdatPayload + 8));
        file.write(ascii("mdat"));
        for (byte[] s : samples) {
            file.write(int32(s.length));
            file.write(s);
        }
        return file.toByteArray();
    }

    private static byte[] moov(int width, int height, int timescale, int duration, int durationMs,
                               byte[] stsd, byte[] stts, byte[] stsc, byte[] stsz, int chunkOffset) throws IOException {
        byte[] matrix = cat(int32(0x00010000), int32(0), int32(0), int32(0), int32(0x00010000), int32(0),
                int32(0), int32(0), int32(0x40000000));
        byte[] mvhd = fullBox("mvhd", 0, cat(int32(0), int32(0), int32(1000), int32(durationMs), int32(0x00010000),
                int16(0x0100), new byte[10], matrix, new byte[24], int32(2)));
        byte[] tkhd = fullBox("tkhd", 3, cat(int32(0), int32(0), int32(1), int32(0), int32(durationMs), new byte[8],
                int16(0), int16(0), int16(0), int16(0), matrix, int32(width << 16), int32(height << 16)));
        byte[] mdhd = fullBox("mdhd", 0, cat(int32(0), int32(0), int32(timescale), int32(duration), int16(0x55C4), int16(0)));
        byte[] hdlr = fullBox("hdlr", 0, cat(int32(0), ascii("vide"), new byte[12], ascii("VideoHandler\0")));
        byte[] vmhd = fullBox("vmhd", 1, new byte[8]);
        byte[] dinf = box("dinf", fullBox("dref", 0, cat(int32(1), fullBox("url ", 1, new byte[0]))));
        byte[] stco = fullBox("stco", 0, cat(int32(1), int32(chunkOffset)));
        byte[] stbl = box("stbl", cat(stsd, stts, stsc, stsz, stco));
        byte[] minf = box("minf", cat(vmhd, dinf, stbl));
        byte[] mdia = box("mdia", cat(mdhd, hdlr, minf));
        byte[] trak = box("trak", cat(tkhd, mdia));
        return box("moov", cat(mvhd, trak));
    }

    private static byte[] box(String type, byte[] payload) throws IOException {
        return cat(int32(payload.length + 8), ascii(type), payload);
    }

    private static byte[] fullBox(String type, int flags, byte[] payload) throws IOException {
        return box(type, cat(int32(flags & 0xFFFFFF), payload));
    }

    private static byte[] cat(byte[]... parts) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p);
        }
        return out.toByteArray();
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.ISO_8859_1);
    }

    private static byte[] int32(int v) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(4);
        new DataOutputStream(out).writeInt(v);
        return out.toByteArray();
    }

    private static byte[] int16(int v) {
        return new byte[]{(byte) (v >> 8), (byte) v};
    }
}
