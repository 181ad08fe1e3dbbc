// Stand-in for the wallet/merchant platform (can't be had here): the images it serves — QR codes (a small
// QR encoder: byte mode, error correction level L, versions 1-10, mask 0) and a default avatar — as PNG bytes,
// and the statement PDF (one plain text page per 45 lines). See StandInBackend.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Images {

    private Images() {
    }

    private static final int[] ECC_L = {7, 10, 15, 20, 26, 18, 20, 24, 30, 18};
    private static final int[] BLOCKS_L = {1, 1, 1, 1, 1, 2, 2, 2, 2, 4};

    /** A PNG of the QR code of the text, about width pixels wide. */
    static byte[] qr(String text, int width) {
        boolean[][] m = qrModules(text.getBytes(StandardCharsets.UTF_8));
        int n = m.length + 8;
        int scale = Math.max(1, width / n);
        byte[][] rows = new byte[n * scale][n * scale];
        for (int y = 0; y < n * scale; y++) {
            for (int x = 0; x < n * scale; x++) {
                int my = y / scale - 4, mx = x / scale - 4;
                boolean dark = my >= 0 && mx >= 0 && my < m.length && mx < m.length && m[my][mx];
                rows[y][x] = (byte) (dark ? 0 : 255);
            }
        }
        return png(rows, 0);
    }

    /** A plain coloured square avatar, its colour taken from the seed text. */
    static byte[] avatar(String seed) {
        int h = seed.hashCode();
        byte[][] rows = new byte[96][96 * 3];
        for (byte[] row : rows) {
            for (int x = 0; x < 96; x++) {
                row[x * 3] = (byte) (80 + (h & 0x7f));
                row[x * 3 + 1] = (byte) (80 + ((h >> 8) & 0x7f));
                row[x * 3 + 2] = (byte) (80 + ((h >> 16) & 0x7f));
            }
        }
        return png(rows, 2);
    }

    /** PNG of 8-bit rows: colour type 0 (grey, 1 byte a pixel) or 2 (RGB, 3 bytes a pixel). */
    static byte[] png(byte[][] rows, int colourType) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (byte[] row : rows) {
                    z.write(0);
                    z.write(row);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(rows[0].length / (colourType == 2 ? 3 : 1));
            d.writeInt(rows.length);
            d.write(new byte[]{8, (byte) colourType, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    // ---------------------------------------------------------------- QR code

    private static boolean[][] qrModules(byte[] data) {
        int ver = 1;
        while (ver <= 10 && dataCodewords(ver) * 8 < 4 + (ver < 10 ? 8 : 16) + data.length * 8) {
            ver++;
        }
        if (ver > 10) {
            throw new IllegalArgumentException("text too long for the QR code");
        }
        int capacity = dataCodewords(ver) * 8;
        StringBuilder bits = new StringBuilder("0100");
        appendBits(bits, data.length, ver < 10 ? 8 : 16);
        for (byte x : data) {
            appendBits(bits, x & 0xFF, 8);
        }
        appendBits(bits, 0, Math.min(4, capacity - bits.length()));
        appendBits(bits, 0, (8 - bits.length() % 8) % 8);
        for (int pad = 0xEC; bits.length() < capacity; pad ^= 0xEC ^ 0x11) {
            appendBits(bits, pad, 8);
        }
        byte[] codewords = new byte[bits.length() / 8];
        for (int i = 0; i < bits.length(); i++) {
            codewords[i >>> 3] |= (bits.charAt(i) - '0') << (7 - (i & 7));
        }
        byte[] all = addEcc(codewords, ver);
        int size = ver * 4 + 17;
        boolean[][] m = new boolean[size][size];
        boolean[][] fn = new boolean[size][size];
        for (int i = 0; i < size; i++) {
            set(m, fn, 6, i, i % 2 == 0);
            set(m, fn, i, 6, i % 2 == 0);
        }
        finder(m, fn, 3, 3);
        finder(m, fn, size - 4, 3);
        finder(m, fn, 3, size - 4);
        int[] align = alignPositions(ver);
        for (int i = 0; i < align.length; i++) {
            for (int j = 0; j < align.length; j++) {
                boolean corner = i == 0 && j == 0 || i == 0 && j == align.length - 1 || i == align.length - 1 && j == 0;
                if (!corner) {
                    for (int dy = -2; dy <= 2; dy++) {
                        for (int dx = -2; dx <= 2; dx++) {
                            set(m, fn, align[i] + dx, align[j] + dy, Math.max(Math.abs(dx), Math.abs(dy)) != 1);
                        }
                    }
                }
            }
        }
        formatBits(m, fn, size);
        if (ver >= 7) {
            int rem = ver;
            for (int i = 0; i < 12; i++) {
                rem = (rem << 1) ^ ((rem >>> 11) * 0x1F25);
            }
            int v = ver << 12 | rem;
            for (int i = 0; i < 18; i++) {
                boolean bit = ((v >>> i) & 1) != 0;
                int a = size - 11 + i % 3, b = i / 3;
                set(m, fn, a, b, bit);
                set(m, fn, b, a, bit);
            }
        }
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
                    if (!fn[y][x] && i < all.length * 8) {
                        m[y][x] = ((all[i >>> 3] >>> (7 - (i & 7))) & 1) != 0;
                        i++;
                    }
                }
            }
        }
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                if (!fn[y][x] && (x + y) % 2 == 0) {
                    m[y][x] = !m[y][x];
                }
            }
        }
        return m;
    }

    private static void appendBits(StringBuilder sb, int value, int count) {
        for (int i = count - 1; i >= 0; i--) {
            sb.append((value >>> i) & 1);
        }
    }

    private static int rawModules(int ver) {
        int result = (16 * ver + 128) * ver + 64;
        if (ver >= 2) {
            int numAlign = ver / 7 + 2;
            result -= (25 * numAlign - 10) * numAlign - 55;
            if (ver >= 7) {
                result -= 36;
            }
        }
        return result;
    }

    private static int dataCodewords(int ver) {
        return rawModules(ver) / 8 - ECC_L[ver - 1] * BLOCKS_L[ver - 1];
    }

    private static int[] alignPositions(int ver) {
        if (ver == 1) {
            return new int[0];
        }
        int num = ver / 7 + 2;
        int step = (ver * 4 + num * 2 + 1) / (num * 2 - 2) * 2;
        int[] result = new int[num];
        result[0] = 6;
        for (int i = num - 1, pos = ver * 4 + 10; i >= 1; i--, pos -= step) {
            result[i] = pos;
        }
        return result;
    }

    private static void set(boolean[][] m, boolean[][] fn, int x, int y, boolean dark) {
        m[y][x] = dark;
        fn[y][x] = true;
    }

    private static void finder(boolean[][] m, boolean[][] fn, int x, int y) {
        for (int dy = -4; dy <= 4; dy++) {
            for (int dx = -4; dx <= 4; dx++) {
                int dist = Math.max(Math.abs(dx), Math.abs(dy));
                int xx = x + dx, yy = y + dy;
                if (xx >= 0 && xx < m.length && yy >= 0 && yy < m.length) {
                    set(m, fn, xx, yy, dist != 2 && dist != 4);
                }
            }
        }
    }

    private static void formatBits(boolean[][] m, boolean[][] fn, int size) {
        int data = 1 << 3;
        int rem = data;
        for (int i = 0; i < 10; i++) {
            rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
        }
        int bits = (data << 10 | rem) ^ 0x5412;
        for (int i = 0; i <= 5; i++) {
            set(m, fn, 8, i, bit(bits, i));
        }
        set(m, fn, 8, 7, bit(bits, 6));
        set(m, fn, 8, 8, bit(bits, 7));
        set(m, fn, 7, 8, bit(bits, 8));
        for (int i = 9; i < 15; i++) {
            set(m, fn, 14 - i, 8, bit(bits, i));
        }
        for (int i = 0; i < 8; i++) {
            set(m, fn, size - 1 - i, 8, bit(bits, i));
        }
        for (int i = 8; i < 15; i++) {
            set(m, fn, 8, size - 15 + i, bit(bits, i));
        }
        set(m, fn, 8, size - 8, true);
    }

    private static boolean bit(int x, int i) {
        return ((x >>> i) & 1) != 0;
    }

    private static byte[] addEcc(byte[] data, int ver) {
        int numBlocks = BLOCKS_L[ver - 1], eccLen = ECC_L[ver - 1];
        int raw = rawModules(ver) / 8;
        int numShort = numBlocks - raw % numBlocks, shortLen = raw / numBlocks;
        byte[] divisor = rsDivisor(eccLen);
        byte[][] blocks = new byte[numBlocks][];
        for (int i = 0, k = 0; i < numBlocks; i++) {
            int len = shortLen - eccLen + (i < numShort ? 0 : 1);
            byte[] dat = java.util.Arrays.copyOfRange(data, k, k + len);
            k += len;
            byte[] block = java.util.Arrays.copyOf(dat, shortLen + 1);
            byte[] ecc = rsRemainder(dat, divisor);
            System.arraycopy(ecc, 0, block, block.length - eccLen, eccLen);
            blocks[i] = block;
        }
        byte[] result = new byte[raw];
        int k = 0;
        for (int i = 0; i < blocks[0].length; i++) {
            for (int j = 0; j < blocks.length; j++) {
                if (i != shortLen - eccLen || j >= numShort) {
                    result[k++] = blocks[j][i];
                }
            }
        }
        return result;
    }

    private static byte[] rsDivisor(int degree) {
        byte[] result = new byte[degree];
        result[degree - 1] = 1;
        int root = 1;
        for (int i = 0; i < degree; i++) {
            for (int j = 0; j < result.length; j++) {
                result[j] = (byte) gfMul(result[j] & 0xFF, root);
                if (j + 1 < result.length) {
                    result[j] ^= result[j + 1];
                }
            }
            root = gfMul(root, 0x02);
        }
        return result;
    }

    private static byte[] rsRemainder(byte[] data, byte[] divisor) {
        byte[] result = new byte[divisor.length];
        for (byte b : data) {
            int factor = (b ^ result[0]) & 0xFF;
            System.arraycopy(result, 1, result, 0, result.length - 1);
            result[result.length - 1] = 0;
            for (int i = 0; i < result.length; i++) {
                result[i] ^= (byte) gfMul(divisor[i] & 0xFF, factor);
            }
        }
        return result;
    }

    private static int gfMul(int x, int y) {
        int z = 0;
        for (int i = 7; i >= 0; i--) {
            z = (z << 1) ^ ((z >>> 7) * 0x11D);
            z ^= ((y >>> i) & 1) * x;
        }
        return z & 0xFF;
    }

    // ---------------------------------------------------------------- PDF

    /** A minimal PDF (Helvetica 10 pt, 45 lines a page) of the lines given. */
    static byte[] pdf(List<String> lines) {
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        java.util.List<Integer> offsets = new java.util.ArrayList<>();
        int pages = Math.max(1, (lines.size() + 44) / 45);
        StringBuilder kids = new StringBuilder();
        for (int p = 0; p < pages; p++) {
            kids.append(4 + p * 2).append(" 0 R ");
        }
        String[] objects = new String[3 + pages * 2];
        objects[0] = "<< /Type /Catalog /Pages 2 0 R >>";
        objects[1] = "<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>";
        objects[2] = "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>";
        for (int p = 0; p < pages; p++) {
            StringBuilder s = new StringBuilder("BT /F1 10 Tf 40 800 Td 14 TL\n");
            for (int i = p * 45; i < Math.min(lines.size(), p * 45 + 45); i++) {
                s.append('(').append(lines.get(i).replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
                        .replaceAll("[^\\x20-\\x7e]", "?")).append(") Tj T*\n");
            }
            s.append("ET");
            objects[3 + p * 2] = "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + p * 2) + " 0 R >>";
            objects[4 + p * 2] = "<< /Length " + s.length() + " >>\nstream\n" + s + "\nendstream";
        }
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) {
            pdf.append(String.format("%010d 00000 n \n", off));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
