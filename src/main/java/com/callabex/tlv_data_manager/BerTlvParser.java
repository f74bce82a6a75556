/*
 * Walks the range one TLV at a time, copying each tag and value into new arrays, and returns one
 * level only; constructed values are kept as raw bytes.
 */
package com.callabex.tlv_data_manager;

import com.callabex.tlv_data_manager.models.BerTag;
import com.callabex.tlv_data_manager.models.BerTlv;
import com.callabex.tlv_data_manager.models.BerTlvs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads a sequence of BER-TLVs. 00 and FF bytes where a tag would start are padding and are
 * skipped; a TLV that runs past the end of the data throws IllegalArgumentException.
 */
public class BerTlvParser {

    public BerTlvs parse(byte[] data) {
        return parse(data, 0, data.length);
    }

    public BerTlvs parse(byte[] data, int offset, int len) {
        List<BerTlv> list = new ArrayList<>();
        int pos = offset;
        int end = offset + len;
        while (pos < end) {
            if (data[pos] == 0x00 || data[pos] == (byte) 0xFF) {
                pos++;
                continue;
            }
            int tagStart = pos;
            // A multi-byte tag ends at the first byte without bit 8 set, e.g. 9F 1A gives tag
            // 9F1A.
            if ((data[pos++] & 0x1F) == 0x1F) {
                while (pos < end && (data[pos] & 0x80) != 0) pos++;
                pos++;
            }
            // Also catches a tag with no length byte after it.
            if (pos >= end) throw new IllegalArgumentException("TLV cut short at " + tagStart);
            BerTag tag = new BerTag(Arrays.copyOfRange(data, tagStart, pos));

            // With bit 8 set, the low bits count the length bytes that follow, e.g. 82 01 00 gives
            // 256.
            int length = data[pos++] & 0xFF;
            if ((length & 0x80) != 0) {
                int count = length & 0x7F;
                length = 0;
                for (int i = 0; i < count; i++) {
                    if (pos >= end) throw new IllegalArgumentException("TLV cut short at " + tagStart);
                    length = (length << 8) | (data[pos++] & 0xFF);
                }
            }
            // A four-byte length of 80000000 or more turns negative in an int and is rejected
            // here.
            if (length < 0 || pos + length > end) throw new IllegalArgumentException("TLV cut short at " + tagStart);
            list.add(new BerTlv(tag, Arrays.copyOfRange(data, pos, pos + length)));
            pos += length;
        }
        return new BerTlvs(list);
    }
}
