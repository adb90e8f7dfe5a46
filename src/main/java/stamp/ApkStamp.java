/*
 * Finds a stamp token inside an APK. It searches the file's tail for the ZIP
 * end-of-central-directory record, reads the central directory offset from that record, checks the
 * signing-block footer just before the directory, then scans the block's ID-value pairs for the
 * stamp ID. Any size that does not fit inside the file makes read return null. All multi-byte
 * fields are read little-endian through the shared helper.
 */
package stamp;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads the stamp token that a build writes into the APK Signing Block (the block before the ZIP central
 * directory): the value of the ID-value pair with ID {@link #ID}, as UTF-8 text.
 */
public final class ApkStamp {
    /** The stamp pair's ID; its four bytes read "STMP" in the file. */
    public static final int ID = 0x504d5453;

    private static final int EOCD_MAGIC = 0x06054b50;
    private static final int EOCD_SIZE = 22;
    private static final String BLOCK_MAGIC = "APK Sig Block 42";

    private ApkStamp() {
    }

    /** The token, or null when the file is no APK, has no signing block or no stamp pair. */
    public static String read(RandomAccessFile file) throws IOException {
        long length = file.length();
        // The end-of-central-directory record ends the file, after a comment of up to 65535 bytes.
        int tailLength = (int) Math.min(length, EOCD_SIZE + 0xffff);
        ByteBuffer tail = read(file, length - tailLength, tailLength);
        long eocd = -1;
        // The scan goes backwards from the last place a record fits, and stops at the first match.
        for (int at = tailLength - EOCD_SIZE; at >= 0 && eocd < 0; at--) {
            // The record's comment length, at offset 20, must reach exactly to the end of the
            // file. This rejects signature bytes that merely appear inside a comment.
            if (tail.getInt(at) == EOCD_MAGIC && (tail.getShort(at + 20) & 0xffff) == tailLength - at - EOCD_SIZE) {
                eocd = length - tailLength + at;
            }
        }
        if (eocd < 0) {
            return null;
        }
        // The 4-byte offset at record offset 16 is read as unsigned, so large offsets do not turn
        // negative.
        long directory = read(file, eocd + 16, 4).getInt() & 0xffffffffL;
        // The 24-byte footer has to lie before the directory, and the directory cannot start after
        // the record.
        if (directory < 24 || directory > eocd) {
            return null;
        }
        // The footer is an 8-byte block size followed by the 16-byte magic.
        ByteBuffer footer = read(file, directory - 24, 24);
        String magic = new String(footer.array(), 8, 16, StandardCharsets.US_ASCII);
        long size = footer.getLong(0);
        // The size counts everything after its own 8-byte field, so it must at least cover the
        // footer. It also must not reach back before the file's start.
        if (!BLOCK_MAGIC.equals(magic) || size < 24 || size > directory - 8) {
            return null;
        }
        // The block: its size, the length-prefixed ID-value pairs, its size again and the magic.
        ByteBuffer pairs = read(file, directory - size, (int) (size - 24));
        // 12 bytes is the smallest pair header: an 8-byte length and a 4-byte ID.
        while (pairs.remaining() >= 12) {
            long pairLength = pairs.getLong();
            // The length covers the ID and the value, so it must be at least 4 and fit in what is
            // left.
            if (pairLength < 4 || pairLength > pairs.remaining()) {
                return null;
            }
            int id = pairs.getInt();
            int valueLength = (int) pairLength - 4;
            if (id == ID) {
                // The value is decoded in place as UTF-8. For example, a pair length of 9 gives a
                // 5-byte value.
                return new String(pairs.array(), pairs.position(), valueLength, StandardCharsets.UTF_8);
            }
            // Skips this value, so the next read lands on the following pair's length.
            pairs.position(pairs.position() + valueLength);
        }
        return null;
    }

    /**
     * Reads exactly count bytes at offset, or throws if the file ends sooner.
     */
    private static ByteBuffer read(RandomAccessFile file, long offset, int count) throws IOException {
        byte[] bytes = new byte[count];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
