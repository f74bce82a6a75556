package com.callabex.tlv_data_manager.models;

import com.callabex.tlv_data_manager.utils.HexUtil;

import java.nio.charset.StandardCharsets;

/**
 * One tag and its value bytes (for a constructed tag, the encoded TLVs inside it).
 */
public class BerTlv {

    private final BerTag tag;
    private final byte[] value;

    public BerTlv(BerTag tag, byte[] value) {
        this.tag = tag;
        this.value = value;
    }

    public BerTag getTag() {
        return tag;
    }

    public boolean isTag(BerTag other) {
        return tag.equals(other);
    }

    public byte[] getBytesValue() {
        return value;
    }

    public String getHexValue() {
        return HexUtil.toHexString(value);
    }

    public String getTextValue() {
        return new String(value, StandardCharsets.US_ASCII);
    }

    /** The value read as an unsigned big-endian number. */
    public int getIntValue() {
        int result = 0;
        for (byte b : value) {
            result = (result << 8) | (b & 0xFF);
        }
        return result;
    }

    @Override
    public String toString() {
        return tag + "=" + getHexValue();
    }
}
