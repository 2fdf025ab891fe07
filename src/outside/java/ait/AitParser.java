/*
 * Decodes a metadata buffer in one of two ways, chosen by variant. Variant 0 walks a bit-packed
 * section whose first byte must be 0x74. Each entry there that carries both a base and a path
 * string becomes an AitTag with its control code. Any other variant reads a single EventEntry. The
 * result is a MetadataList, or null when variant 0 yields no tag.
 */
package ait;

import bits.BitArray;

import bytes.ByteBuffer2;

import decoding.InputBuffer;

import events.EventEntry;

import metadata.MetadataEntry;
import metadata.MetadataList;

import app.util2.AppUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

public final class AitParser extends AppUtils {
    public final int variant;

    public AitParser(int variant) {
        this.variant = variant;
    }

    /**
     * Reads two strings and two longs in that order, then copies the bytes from the current
     * position up to limit as the payload. The getClass calls throw NullPointerException if
     * readString returned null.
     */
    public static EventEntry readEventEntry(ByteBuffer2 byteBuffer) {
        String firstString = byteBuffer.readString();
        firstString.getClass();
        String secondString = byteBuffer.readString();
        secondString.getClass();
        long firstValue = byteBuffer.readLong();
        long secondValue = byteBuffer.readLong();
        byte[] remaining = Arrays.copyOfRange(byteBuffer.data, byteBuffer.position, byteBuffer.limit);
        return new EventEntry(firstString, secondString, firstValue, secondValue, remaining);
    }

    @Override
    public final MetadataList decodeBuffer(InputBuffer input, ByteBuffer buffer) {
        switch (variant) {
            case 0:
                // get consumes the first byte; if it is not 0x74, null is returned at once.
                if (buffer.get() != 0x74) return null;
                byte[] data = buffer.array();
                int limit = buffer.limit();
                BitArray bits = new BitArray((byte) 0, limit, 1, data);
                bits.skipBits(12);
                // Example: a length of 50 read with the reader at byte 3 puts sectionEnd at 3 + 50
                // - 4 = 49.
                int sectionLength = bits.readBits(12);
                // The last four bytes of the section are not parsed
                int sectionEnd = bits.getBytePosition() + sectionLength - 4;
                // Skips 44 bits, then a 12-bit byte count and that many bytes, then 16 more bits
                // before the entries begin.
                bits.skipBits(44);
                bits.skipBytes(bits.readBits(12));
                bits.skipBits(16);
                ArrayList tags = new ArrayList();
                while (bits.getBytePosition() < sectionEnd) {
                    // Each entry has 48 skipped bits, an 8-bit control code, 4 skipped bits and a
                    // 12-bit descriptor-loop length.
                    bits.skipBits(48);
                    int controlCode = bits.readBits(8);
                    bits.skipBits(4);
                    int descriptorsLength = bits.readBits(12);
                    int descriptorsEnd = bits.getBytePosition() + descriptorsLength;
                    String urlBase = null;
                    String urlPath = null;
                    // Each descriptor is an 8-bit tag plus an 8-bit length; only tags 2 and 21 are
                    // read.
                    while (bits.getBytePosition() < descriptorsEnd) {
                        int descriptorTag = bits.readBits(8);
                        int descriptorLength = bits.readBits(8);
                        int descriptorEnd = bits.getBytePosition() + descriptorLength;
                        if (descriptorTag == 2) {
                            int protocolId = bits.readBits(16);
                            bits.skipBits(8);
                            // With protocol id 3, the body holds records, each made of a
                            // length-prefixed ASCII base and a counted list of length-prefixed
                            // extensions that are skipped; the last record's base wins.
                            if (protocolId == 3) {
                                while (bits.getBytePosition() < descriptorEnd) {
                                    int urlBaseLength = bits.readBits(8);
                                    Charset charset = StandardCharsets.US_ASCII;
                                    byte[] urlBaseBytes = new byte[urlBaseLength];
                                    bits.readBytes(urlBaseLength, urlBaseBytes);
                                    urlBase = new String(urlBaseBytes, charset);
                                    int extensionCount = bits.readBits(8);
                                    for (int j = 0; j < extensionCount; j++) {
                                        bits.skipBytes(bits.readBits(8));
                                    }
                                }
                            }
                        } else if (descriptorTag == 21) {
                            Charset charset2 = StandardCharsets.US_ASCII;
                            byte[] urlPathBytes = new byte[descriptorLength];
                            bits.readBytes(descriptorLength, urlPathBytes);
                            urlPath = new String(urlPathBytes, charset2);
                        }
                        // Jumping to the declared end keeps the reader aligned however much was
                        // read, including for unknown tags; the jump after this loop does the same
                        // per entry.
                        bits.setBitPosition(descriptorEnd * 8);
                    }
                    bits.setBitPosition(descriptorsEnd * 8);
                    // Example: base "ab" and path "cd" give url "abcd".
                    if (urlBase != null && urlPath != null) {
                        String url = urlBase.concat(urlPath);
                        tags.add(new AitTag(controlCode, url));
                    }
                }
                // No tags gives null rather than an empty list.
                if (!tags.isEmpty()) {
                    return new MetadataList(tags);
                }
                return null;
            default:
                ByteBuffer2 byteBuffer = new ByteBuffer2(buffer.array(), buffer.limit());
                return new MetadataList(new MetadataEntry[]{readEventEntry(byteBuffer)});
        }
    }
}
