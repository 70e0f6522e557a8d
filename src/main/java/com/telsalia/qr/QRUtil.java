package com.telsalia.qr;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;

/**
 * Draws QR codes (byte mode, error correction level M, versions 1 to 10, so up to 213 bytes of
 * UTF-8 text), optionally with a logo in the middle.
 */
public class QRUtil {
    private static final int MAX_VERSION = 10;
    /** Level M: EC codewords per block, for versions 1..10. */
    private static final int[] EC_PER_BLOCK = {10, 16, 26, 18, 24, 16, 18, 22, 22, 26};
    /** Level M block layout per version: {short blocks, data codewords per short block, long blocks}. */
    private static final int[][] BLOCKS = {
            {1, 16, 0}, {1, 28, 0}, {1, 44, 0}, {2, 32, 0}, {2, 43, 0},
            {4, 27, 0}, {4, 31, 0}, {2, 38, 2}, {3, 36, 2}, {4, 43, 1}};
    private static final int[][] ALIGNMENT = {
            {}, {6, 18}, {6, 22}, {6, 26}, {6, 30}, {6, 34},
            {6, 22, 38}, {6, 24, 42}, {6, 26, 46}, {6, 28, 50}};

    /**
     * A width x height bitmap of the code for content, with logo (if any) drawn at the centre at
     * a fifth of the code's size. Null when the content is empty or too long.
     */
    public static Bitmap createQRCodeBitmap(Bitmap logo, String content, int width, int height) {
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        boolean[][] modules = encode(content.getBytes(StandardCharsets.UTF_8));
        if (modules == null) {
            return null;
        }
        int size = modules.length;
        int quiet = 2;
        int total = size + 2 * quiet;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int my = y * total / height - quiet;
            for (int x = 0; x < width; x++) {
                int mx = x * total / width - quiet;
                boolean dark = mx >= 0 && my >= 0 && mx < size && my < size && modules[my][mx];
                pixels[y * width + x] = dark ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        if (logo != null) {
            Bitmap mutable = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(mutable);
            int lw = width / 5;
            int lh = height / 5;
            int left = (width - lw) / 2;
            int top = (height - lh) / 2;
            canvas.drawBitmap(logo, null, new Rect(left, top, left + lw, top + lh), null);
            bitmap = mutable;
        }
        return bitmap;
    }

    /** The module matrix (true = dark) of the smallest version holding the data, or null. */
    static boolean[][] encode(byte[] data) {
        int version = 1;
        for (; version <= MAX_VERSION; version++) {
            if (dataCapacityBits(version) >= 4 + countBits(version) + data.length * 8) {
                break;
            }
        }
        if (version > MAX_VERSION) {
            return null;
        }
        byte[] codewords = addErrorCorrection(version, buildDataCodewords(version, data));
        int size = 17 + 4 * version;
        boolean[][] modules = new boolean[size][size];
        boolean[][] function = new boolean[size][size];
        drawFunctionPatterns(version, modules, function);
        placeData(codewords, modules, function);
        int mask = 0;
        applyMask(mask, modules, function);
        drawFormatBits(mask, modules, function);
        return modules;
    }

    private static int countBits(int version) {
        return version < 10 ? 8 : 16;
    }

    private static int dataCodewords(int version) {
        int[] b = BLOCKS[version - 1];
        return b[0] * b[1] + b[2] * (b[1] + 1);
    }

    private static int dataCapacityBits(int version) {
        return dataCodewords(version) * 8;
    }

    private static byte[] buildDataCodewords(int version, byte[] data) {
        int capacity = dataCodewords(version);
        BitBuffer bb = new BitBuffer(capacity * 8);
        bb.append(0x4, 4);
        bb.append(data.length, countBits(version));
        for (byte b : data) {
            bb.append(b & 0xFF, 8);
        }
        bb.append(0, Math.min(4, capacity * 8 - bb.length));
        bb.append(0, (8 - bb.length % 8) % 8);
        for (int pad = 0xEC; bb.length < capacity * 8; pad ^= 0xEC ^ 0x11) {
            bb.append(pad, 8);
        }
        return bb.toBytes();
    }

    private static byte[] addErrorCorrection(int version, byte[] data) {
        int[] layout = BLOCKS[version - 1];
        int shortBlocks = layout[0];
        int shortLen = layout[1];
        int blockCount = layout[0] + layout[2];
        int ecLen = EC_PER_BLOCK[version - 1];
        byte[] divisor = reedSolomonDivisor(ecLen);
        byte[][] blockData = new byte[blockCount][];
        byte[][] blockEc = new byte[blockCount][];
        int offset = 0;
        for (int i = 0; i < blockCount; i++) {
            int len = i < shortBlocks ? shortLen : shortLen + 1;
            blockData[i] = new byte[len];
            System.arraycopy(data, offset, blockData[i], 0, len);
            offset += len;
            blockEc[i] = reedSolomonRemainder(blockData[i], divisor);
        }
        byte[] result = new byte[data.length + blockCount * ecLen];
        int k = 0;
        for (int i = 0; i <= shortLen; i++) {
            for (int j = 0; j < blockCount; j++) {
                if (i < blockData[j].length) {
                    result[k++] = blockData[j][i];
                }
            }
        }
        for (int i = 0; i < ecLen; i++) {
            for (int j = 0; j < blockCount; j++) {
                result[k++] = blockEc[j][i];
            }
        }
        return result;
    }

    private static int gfMultiply(int x, int y) {
        int z = 0;
        for (int i = 7; i >= 0; i--) {
            z = (z << 1) ^ ((z >>> 7) * 0x11D);
            z ^= ((y >>> i) & 1) * x;
        }
        return z & 0xFF;
    }

    /** Coefficients (highest first, leading 1 dropped) of prod (x - a^i), i = 0..degree-1. */
    private static byte[] reedSolomonDivisor(int degree) {
        byte[] result = new byte[degree];
        result[degree - 1] = 1;
        int root = 1;
        for (int i = 0; i < degree; i++) {
            for (int j = 0; j < degree; j++) {
                result[j] = (byte) gfMultiply(result[j] & 0xFF, root);
                if (j + 1 < degree) {
                    result[j] ^= result[j + 1];
                }
            }
            root = gfMultiply(root, 0x02);
        }
        return result;
    }

    private static byte[] reedSolomonRemainder(byte[] data, byte[] divisor) {
        byte[] result = new byte[divisor.length];
        for (byte b : data) {
            int factor = (b ^ result[0]) & 0xFF;
            System.arraycopy(result, 1, result, 0, result.length - 1);
            result[result.length - 1] = 0;
            for (int i = 0; i < result.length; i++) {
                result[i] ^= (byte) gfMultiply(divisor[i] & 0xFF, factor);
            }
        }
        return result;
    }

    private static void set(boolean[][] modules, boolean[][] function, int x, int y, boolean dark) {
        modules[y][x] = dark;
        function[y][x] = true;
    }

    private static void drawFunctionPatterns(int version, boolean[][] modules, boolean[][] function) {
        int size = modules.length;
        for (int i = 0; i < size; i++) {
            set(modules, function, 6, i, i % 2 == 0);
            set(modules, function, i, 6, i % 2 == 0);
        }
        drawFinder(modules, function, 3, 3);
        drawFinder(modules, function, size - 4, 3);
        drawFinder(modules, function, 3, size - 4);
        int[] align = ALIGNMENT[version - 1];
        for (int i = 0; i < align.length; i++) {
            for (int j = 0; j < align.length; j++) {
                boolean nearFinder = (i == 0 && j == 0) || (i == 0 && j == align.length - 1)
                        || (i == align.length - 1 && j == 0);
                if (!nearFinder) {
                    for (int dy = -2; dy <= 2; dy++) {
                        for (int dx = -2; dx <= 2; dx++) {
                            set(modules, function, align[i] + dx, align[j] + dy,
                                    Math.max(Math.abs(dx), Math.abs(dy)) != 1);
                        }
                    }
                }
            }
        }
        // Reserve the format areas now; the bits are written after masking.
        drawFormatBits(0, modules, function);
        if (version >= 7) {
            int rem = version;
            for (int i = 0; i < 12; i++) {
                rem = (rem << 1) ^ ((rem >>> 11) * 0x1F25);
            }
            int bits = version << 12 | rem;
            for (int i = 0; i < 18; i++) {
                boolean bit = ((bits >>> i) & 1) != 0;
                int a = size - 11 + i % 3;
                int b = i / 3;
                set(modules, function, a, b, bit);
                set(modules, function, b, a, bit);
            }
        }
    }

    private static void drawFinder(boolean[][] modules, boolean[][] function, int cx, int cy) {
        int size = modules.length;
        for (int dy = -4; dy <= 4; dy++) {
            for (int dx = -4; dx <= 4; dx++) {
                int x = cx + dx;
                int y = cy + dy;
                if (x >= 0 && x < size && y >= 0 && y < size) {
                    int dist = Math.max(Math.abs(dx), Math.abs(dy));
                    set(modules, function, x, y, dist != 2 && dist != 4);
                }
            }
        }
    }

    private static void drawFormatBits(int mask, boolean[][] modules, boolean[][] function) {
        int size = modules.length;
        int data = mask; // level M has format bits 00
        int rem = data;
        for (int i = 0; i < 10; i++) {
            rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
        }
        int bits = (data << 10 | rem) ^ 0x5412;
        for (int i = 0; i <= 5; i++) {
            set(modules, function, 8, i, bit(bits, i));
        }
        set(modules, function, 8, 7, bit(bits, 6));
        set(modules, function, 8, 8, bit(bits, 7));
        set(modules, function, 7, 8, bit(bits, 8));
        for (int i = 9; i < 15; i++) {
            set(modules, function, 14 - i, 8, bit(bits, i));
        }
        for (int i = 0; i < 8; i++) {
            set(modules, function, size - 1 - i, 8, bit(bits, i));
        }
        for (int i = 8; i < 15; i++) {
            set(modules, function, 8, size - 15 + i, bit(bits, i));
        }
        set(modules, function, 8, size - 8, true);
    }

    private static boolean bit(int value, int index) {
        return ((value >>> index) & 1) != 0;
    }

    private static void placeData(byte[] codewords, boolean[][] modules, boolean[][] function) {
        int size = modules.length;
        int i = 0;
        for (int right = size - 1; right >= 1; right -= 2) {
            if (right == 6) {
                right = 5;
            }
            for (int vert = 0; vert < size; vert++) {
                for (int j = 0; j < 2; j++) {
                    int x = right - j;
                    boolean upward = ((right + 1) & 2) == 0;
                    int y = upward ? size - 1 - vert : vert;
                    if (!function[y][x] && i < codewords.length * 8) {
                        modules[y][x] = bit(codewords[i >>> 3] & 0xFF, 7 - (i & 7));
                        i++;
                    }
                }
            }
        }
    }

    private static void applyMask(int mask, boolean[][] modules, boolean[][] function) {
        int size = modules.length;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                if (!function[y][x] && (x + y) % 2 == 0) {
                    modules[y][x] = !modules[y][x];
                }
            }
        }
    }

    private static final class BitBuffer {
        private final byte[] bytes;
        int length;

        BitBuffer(int capacityBits) {
            bytes = new byte[(capacityBits + 7) / 8];
        }

        void append(int value, int count) {
            for (int i = count - 1; i >= 0; i--) {
                if (((value >>> i) & 1) != 0) {
                    bytes[length >>> 3] |= (byte) (0x80 >>> (length & 7));
                }
                length++;
            }
        }

        byte[] toBytes() {
            return bytes;
        }
    }
}
