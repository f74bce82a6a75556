package com.callabex.tlv_data_manager;

import com.callabex.tlv_data_manager.models.BerTag;
import com.callabex.tlv_data_manager.models.BerTlv;
import com.callabex.tlv_data_manager.utils.HexUtil;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes BER-TLVs one after another, in the order they are added. A null value adds nothing.
 */
public class BerTlvBuilder {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public BerTlvBuilder addHex(BerTag tag, String hex) {
        return hex == null ? this : addBytes(tag, HexUtil.parseHex(hex));
    }

    /** The text as ASCII bytes. */
    public BerTlvBuilder addText(BerTag tag, String text) {
        return text == null ? this : addBytes(tag, text.getBytes(StandardCharsets.US_ASCII));
    }

    public BerTlvBuilder addBerTlv(BerTlv tlv) {
        return addBytes(tlv.getTag(), tlv.getBytesValue());
    }

    public BerTlvBuilder addBytes(BerTag tag, byte[] value) {
        if (value == null) return this;
        out.write(tag.bytes, 0, tag.bytes.length);
        // Short form below 128; otherwise 81, 82, ... followed by the length in that many bytes.
        int len = value.length;
        if (len < 0x80) {
            out.write(len);
        } else {
            int count = len > 0xFFFFFF ? 4 : len > 0xFFFF ? 3 : len > 0xFF ? 2 : 1;
            out.write(0x80 | count);
            for (int i = count - 1; i >= 0; i--) out.write((len >> (8 * i)) & 0xFF);
        }
        out.write(value, 0, value.length);
        return this;
    }

    public byte[] buildArray() {
        return out.toByteArray();
    }
}
