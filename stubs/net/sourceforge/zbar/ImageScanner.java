// Stand-in for the ZBar decoder (not served here): reads QR codes (versions 1-10, level M, byte
// mode) from a clean, upright grey-scale frame with a light quiet zone, such as a photo of a code
// on a screen; no error correction is applied, so a damaged code is not read.
package net.sourceforge.zbar;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class ImageScanner {
    /** Level M, per version 1..10: {short blocks, data codewords per short block, long blocks, EC codewords per block}. */
    private static final int[][] BLOCKS_M = {
            {1, 16, 0, 10}, {1, 28, 0, 16}, {1, 44, 0, 26}, {2, 32, 0, 18}, {2, 43, 0, 24},
            {4, 27, 0, 16}, {4, 31, 0, 18}, {2, 38, 2, 22}, {3, 36, 2, 22}, {4, 43, 1, 26}};
    private static final int[][] ALIGN = {
            {}, {6, 18}, {6, 22}, {6, 26}, {6, 30}, {6, 34}, {6, 22, 38}, {6, 24, 42}, {6, 26, 46}, {6, 28, 50}};

    private SymbolSet results = new SymbolSet();

    /** Scans the image; returns the number of symbols found (0 or 1). */
    public int scanImage(Image image) {
        results = new SymbolSet();
        String text = image.getData() == null ? null : decode(image.getData(), image.getWidth(), image.getHeight());
        if (text != null) {
            results.add(new Symbol(Symbol.QRCODE, text));
        }
        return results.size();
    }

    public SymbolSet getResults() { return results; }

    private static String decode(byte[] grey, int width, int height) {
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (dark(grey, width, x, y)) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return null;
        }
        int run = 0;
        while (left + run <= right && dark(grey, width, left + run, top)) {
            run++;
        }
        double module = run / 7.0;
        int version = (int) Math.round(((right - left + 1) / module - 17) / 4.0);
        if (version < 1 || version > 10) {
            return null;
        }
        int size = 17 + 4 * version;
        double mw = (right - left + 1) / (double) size;
        double mh = (bottom - top + 1) / (double) size;
        boolean[][] m = new boolean[size][size];
        for (int r = 0; r < size; r++) {
            for (int c = 0; c < size; c++) {
                m[r][c] = dark(grey, width, (int) (left + (c + 0.5) * mw), (int) (top + (r + 0.5) * mh));
            }
        }
        // format: level M (bits 00) and the mask whose code matches best
        int mask = -1;
        int best = 16;
        for (int candidate = 0; candidate < 8; candidate++) {
            int bits = formatBits(candidate);
            int diff = 0;
            for (int i = 0; i < 15; i++) {
                if (((bits >>> i) & 1) == 1 != formatModule(m, size, i)) {
                    diff++;
                }
            }
            if (diff < best) {
                best = diff;
                mask = candidate;
            }
        }
        if (best > 3) {
            return null;
        }
        boolean[][] function = functionModules(version, size);
        int[] b = BLOCKS_M[version - 1];
        int blocks = b[0] + b[2];
        int total = b[0] * b[1] + b[2] * (b[1] + 1) + blocks * b[3];
        byte[] raw = new byte[total];
        int i = 0;
        for (int right2 = size - 1; right2 >= 1; right2 -= 2) {
            if (right2 == 6) {
                right2 = 5;
            }
            for (int vert = 0; vert < size; vert++) {
                for (int j = 0; j < 2; j++) {
                    int x = right2 - j;
                    boolean upward = ((right2 + 1) & 2) == 0;
                    int y = upward ? size - 1 - vert : vert;
                    if (!function[y][x] && i < total * 8) {
                        if (m[y][x] ^ masked(mask, x, y)) {
                            raw[i >>> 3] |= (byte) (1 << (7 - (i & 7)));
                        }
                        i++;
                    }
                }
            }
        }
        // de-interleave the data codewords
        int dataTotal = b[0] * b[1] + b[2] * (b[1] + 1);
        byte[][] data = new byte[blocks][];
        for (int k = 0; k < blocks; k++) {
            data[k] = new byte[k < b[0] ? b[1] : b[1] + 1];
        }
        int p = 0;
        for (int n = 0; n <= b[1]; n++) {
            for (int k = 0; k < blocks; k++) {
                if (n < data[k].length && p < dataTotal) {
                    data[k][n] = raw[p++];
                }
            }
        }
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (byte[] block : data) {
            all.write(block, 0, block.length);
        }
        return readSegments(all.toByteArray(), version);
    }

    private static String readSegments(byte[] data, int version) {
        int[] pos = {0};
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        while (pos[0] + 4 <= data.length * 8) {
            int mode = bits(data, pos, 4);
            if (mode == 0) {
                break;
            }
            if (mode != 4) {
                return null;
            }
            int count = bits(data, pos, version < 10 ? 8 : 16);
            if (pos[0] + count * 8 > data.length * 8) {
                return null;
            }
            for (int k = 0; k < count; k++) {
                text.write(bits(data, pos, 8));
            }
        }
        return text.size() == 0 ? null : new String(text.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int bits(byte[] data, int[] pos, int n) {
        int v = 0;
        for (int k = 0; k < n; k++, pos[0]++) {
            v = (v << 1) | ((data[pos[0] >>> 3] >>> (7 - (pos[0] & 7))) & 1);
        }
        return v;
    }

    private static boolean dark(byte[] grey, int width, int x, int y) {
        return (grey[y * width + x] & 0xFF) < 128;
    }

    /** The 15 format bits of level M with the given mask. */
    private static int formatBits(int mask) {
        int data = mask; // level M is 00
        int rem = data;
        for (int k = 0; k < 10; k++) {
            rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
        }
        return ((data << 10) | rem) ^ 0x5412;
    }

    /** Format bit i in its first copy around the top-left finder. */
    private static boolean formatModule(boolean[][] m, int size, int i) {
        if (i <= 5) {
            return m[i][8];
        } else if (i == 6) {
            return m[7][8];
        } else if (i == 7) {
            return m[8][8];
        } else if (i == 8) {
            return m[8][7];
        }
        return m[8][14 - i];
    }

    private static boolean masked(int mask, int x, int y) {
        switch (mask) {
            case 0: return (x + y) % 2 == 0;
            case 1: return y % 2 == 0;
            case 2: return x % 3 == 0;
            case 3: return (x + y) % 3 == 0;
            case 4: return (x / 3 + y / 2) % 2 == 0;
            case 5: return x * y % 2 + x * y % 3 == 0;
            case 6: return (x * y % 2 + x * y % 3) % 2 == 0;
            default: return ((x + y) % 2 + x * y % 3) % 2 == 0;
        }
    }

    private static boolean[][] functionModules(int version, int size) {
        boolean[][] f = new boolean[size][size];
        fill(f, 0, 0, 9, 9);
        fill(f, size - 8, 0, 8, 9);
        fill(f, 0, size - 8, 9, 8);
        for (int k = 0; k < size; k++) {
            f[6][k] = true;
            f[k][6] = true;
        }
        int[] align = ALIGN[version - 1];
        for (int a = 0; a < align.length; a++) {
            for (int c = 0; c < align.length; c++) {
                boolean finder = (a == 0 && c == 0) || (a == 0 && c == align.length - 1) || (a == align.length - 1 && c == 0);
                if (!finder) {
                    fill(f, align[c] - 2, align[a] - 2, 5, 5);
                }
            }
        }
        if (version >= 7) {
            fill(f, size - 11, 0, 3, 6);
            fill(f, 0, size - 11, 6, 3);
        }
        return f;
    }

    /** Marks the w x h area whose top-left module is (x, y). */
    private static void fill(boolean[][] f, int x, int y, int w, int h) {
        for (int r = y; r < y + h; r++) {
            for (int c = x; c < x + w; c++) {
                f[r][c] = true;
            }
        }
    }
}
