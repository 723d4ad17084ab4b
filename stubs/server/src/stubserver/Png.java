/*
 * Builds 8-bit RGB PNG bytes in memory: a solid square, or a 100x36 image drawing each digit of a
 * code as seven-segment bars. Both pass through encode, which deflates unfiltered rows into one
 * IDAT chunk between IHDR and IEND, each chunk with its CRC32.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * 手写 PNG（RGB 8 位）：纯色图与七段数码验证码
 */
final class Png {
    private static final byte[] SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};
    // 七段 a..g 在 14x24 数字格内的矩形 {x, y, w, h}
    private static final int[][] SEGMENTS = {{0, 0, 14, 3}, {11, 0, 3, 13}, {11, 11, 3, 13}, {0, 21, 14, 3},
            {0, 11, 3, 13}, {0, 0, 3, 13}, {0, 10, 14, 3}};
    // 0..9 点亮的段，第 n 位对应 SEGMENTS[n]
    private static final int[] DIGITS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    private Png() {
    }

    static byte[] captcha(String code) {
        int w = 100, h = 36;
        int[] px = new int[w * h];
        Arrays.fill(px, 0xEEF3FA);
        for (int i = 0; i < code.length(); i++) {
            int lit = DIGITS[code.charAt(i) - '0'];
            for (int s = 0; s < SEGMENTS.length; s++) {
                if ((lit >> s & 1) == 0) continue;
                int[] r = SEGMENTS[s];
                for (int y = 6 + r[1]; y < 6 + r[1] + r[3]; y++) {
                    int x0 = 13 + i * 20 + r[0];
                    Arrays.fill(px, y * w + x0, y * w + x0 + r[2], 0x1F3A68);
                }
            }
        }
        return encode(w, h, px);
    }

    static byte[] solid(int size, int rgb) {
        int[] px = new int[size * size];
        Arrays.fill(px, rgb);
        return encode(size, size, px);
    }

    private static byte[] encode(int w, int h, int[] px) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                z.write(0); // 行过滤方式：无
                for (int x = 0; x < w; x++) {
                    int c = px[y * w + x];
                    z.write(c >> 16);
                    z.write(c >> 8);
                    z.write(c);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(SIGNATURE, 0, SIGNATURE.length);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }
}
