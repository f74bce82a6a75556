package com.callabex.tlv_data_manager.models;

import java.util.List;

/**
 * The TLVs of one level, in the order they were read.
 */
public class BerTlvs {

    private final List<BerTlv> list;

    public BerTlvs(List<BerTlv> list) {
        this.list = list;
    }

    /** The first TLV with this tag, or null. */
    public BerTlv find(BerTag tag) {
        for (BerTlv tlv : list) {
            if (tlv.isTag(tag)) return tlv;
        }
        return null;
    }

    public List<BerTlv> getList() {
        return list;
    }

    @Override
    public String toString() {
        return list.toString();
    }
}
