package com.callabex.tlv_data_manager.models;

import com.callabex.tlv_data_manager.emv.EmvTag;
import com.callabex.tlv_data_manager.utils.HexUtil;

import java.util.Arrays;

/**
 * A BER tag: one byte, or more when the low five bits of the first byte are all set (then each
 * following byte with bit 8 set announces another).
 */
public class BerTag {

    public final byte[] bytes;

    public BerTag(byte[] bytes) {
        this.bytes = bytes;
    }

    public BerTag(String hex) {
        this(HexUtil.parseHex(hex));
    }

    public BerTag(EmvTag tag) {
        this(tag.getStringValue());
    }

    /** Bit 6 of the first byte marks a constructed tag, whose value holds further TLVs. */
    public boolean isConstructed() {
        return (bytes[0] & 0x20) != 0;
    }

    public String getBerTagHex() {
        return HexUtil.toHexString(bytes);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BerTag && Arrays.equals(bytes, ((BerTag) o).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    @Override
    public String toString() {
        return getBerTagHex();
    }
}
