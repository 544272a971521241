/*
 * Decodes a metadata buffer into a MetadataList in the format fixed by tableType. Type 0 walks a
 * bit-packed section whose first byte is 116 and emits one AitDescriptor per application that
 * supplies both a base URL and a location. It returns null if that byte differs or no application
 * qualifies. Other types read two strings, two longs and a trailing payload into one MessageEntry.
 * Both branches read buffer.array(), so the buffer must be array-backed.
 */
package ait;

import bits.BitReader;

import bytes.ByteReader;

import decoding.BufferDecoder;
import decoding.CharsetConstants;

import events.MessageEntry;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import metadata.MetadataEntry;
import metadata.MetadataInput;
import metadata.MetadataList;

public final class TableParser extends BufferDecoder {
    public final int tableType;

    public TableParser(int tableType) {
        this.tableType = tableType;
    }

    @Override
    public final MetadataList decode(MetadataInput data, ByteBuffer buffer) {
        switch (this.tableType) {
            case 0:
                if (buffer.get() == (byte) 116) {
                    byte[] array = buffer.array();
                    int limit = buffer.limit();
                    BitReader sectionData = new BitReader(array, limit, 5);
                    sectionData.skipBits(12);
                    int sectionLength = sectionData.readBits(12);
                    // The last 4 bytes of the section are left out of the application loop; for
                    // example, byte position 3 and length 20 give an end offset of 19.
                    int nextSectionOffset = sectionData.getBytePosition() + sectionLength - 4;
                    sectionData.skipBits(44);
                    int commonDescriptorsLength = sectionData.readBits(12);
                    sectionData.skipBytes(commonDescriptorsLength);
                    sectionData.skipBits(16);
                    List aitDescriptors = new ArrayList();

                    // Each pass consumes one application entry and must finish exactly at its
                    // descriptor-loop end, which the reposition after the inner loop guarantees.
                    while (sectionData.getBytePosition() < nextSectionOffset) {
                        sectionData.skipBits(48);
                        int controlCode = sectionData.readBits(8);
                        sectionData.skipBits(4);
                        int length = sectionData.readBits(12);
                        int nextDescriptorOffset = sectionData.getBytePosition() + length;
                        String base = null;
                        // base and url are reset per application, so parts from different
                        // applications are never joined.
                        String url = null;

                        while (sectionData.getBytePosition() < nextDescriptorOffset) {
                            int descriptorTag = sectionData.readBits(8);
                            int descriptorLength = sectionData.readBits(8);
                            int nextOffset = sectionData.getBytePosition() + descriptorLength;
                            if (descriptorTag == 2) {
                                int transportProtocolLabel = sectionData.readBits(16);
                                sectionData.skipBits(8);
                                if (transportProtocolLabel == 3) {
                                    // Tag 2 with label 3 may hold several length-prefixed base
                                    // URLs; each one overwrites base, so the last one wins, and
                                    // extension strings are skipped, not kept.
                                    while (sectionData.getBytePosition() < nextOffset) {
                                        int urlBaseLength = sectionData.readBits(8);
                                        Charset charset = CharsetConstants.CHARSET;
                                        byte[] urlBaseBytes = new byte[urlBaseLength];
                                        sectionData.readBytes(urlBaseBytes, urlBaseLength);
                                        base = new String(urlBaseBytes, charset);
                                        int urlExtensionCount = sectionData.readBits(8);

                                        for (int i = 0; i < urlExtensionCount; ++i) {
                                            int urlExtensionLength = sectionData.readBits(8);
                                            sectionData.skipBytes(urlExtensionLength);
                                        }
                                    }
                                }
                            } else if (descriptorTag == 21) {
                                Charset charset = CharsetConstants.CHARSET;
                                byte[] bytes = new byte[descriptorLength];
                                sectionData.readBytes(bytes, descriptorLength);
                                // The whole tag 21 payload is taken as the location string,
                                // decoded with CharsetConstants.CHARSET.
                                url = new String(bytes, charset);
                            }

                            // Shifting a byte offset left by 3 gives the bit position; jumping
                            // there skips unknown tags and realigns after a branch that read less
                            // or more than descriptorLength.
                            sectionData.setPosition(nextOffset << 3);
                        }

                        sectionData.setPosition(nextDescriptorOffset << 3);
                        if (base != null && url != null) {
                            // Plain concatenation: base "a/" and location "b.html" give
                            // "a/b.html", with no separator added.
                            String appUrl = base + url;
                            aitDescriptors.add(new AitDescriptor(controlCode, appUrl));
                        }
                    }

                    if (!aitDescriptors.isEmpty()) {
                        return new MetadataList(aitDescriptors);
                    }
                }

                return null;
            default:
                byte[] array = buffer.array();
                int limit = buffer.limit();
                ByteReader reader = new ByteReader(array, limit);
                String firstText = reader.readString();
                // A missing string throws NullPointerException instead of yielding a partial
                // entry.
                Objects.requireNonNull(firstText);
                String secondText = reader.readString();
                Objects.requireNonNull(secondText);
                long firstValue = reader.readLong();
                long secondValue = reader.readLong();
                // Everything after the two longs, up to the reader's limit, is copied as the
                // payload, so an exact-length buffer yields an empty array.
                byte[] payload = Arrays.copyOfRange(reader.data, reader.position, reader.limit);
                MetadataEntry[] entries = new MetadataEntry[]{new MessageEntry(firstText, secondText, firstValue, secondValue, payload)};
                MetadataList result = new MetadataList(entries);
                return result;
        }
    }
}
