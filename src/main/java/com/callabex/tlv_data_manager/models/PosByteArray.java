package com.callabex.tlv_data_manager.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.callabex.tlv_data_manager.utils.HexUtil;

/**
 * len can be smaller than buffer.length; toString prints only the first len bytes, and
 * writeToParcel sends only the first len bytes.
 */
public class PosByteArray implements Parcelable {

    public int len;
    public byte[] buffer;

    public PosByteArray() {
        len = 0;
        buffer = null;
    }

    public PosByteArray(int len) {
        this.len = len;
        buffer = new byte[len];
    }

    public PosByteArray(byte[] buffer, int totalLen) {
        len = totalLen;
        // Keeps the caller's array rather than a copy, so later writes to it show through here.
        this.buffer = buffer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the first len bytes are written; both readers rebuild len as the array length, or 0 for a null buffer.
        dest.writeByteArray(buffer, 0, len);
    }

    // Deserialize from the given Parcel
    public void readFromParcel(Parcel in) {
        buffer = in.createByteArray();
        len = (buffer == null ? 0 : buffer.length);
    }

    // "static final CREATOR": Deserialize using a Creator object
    public static final Creator<PosByteArray> CREATOR = new Creator<PosByteArray>() {
        public PosByteArray createFromParcel(Parcel in) {
            byte[] buf = in.createByteArray();
            int l = (buf == null ? 0 : buf.length);
            return new PosByteArray(buf, l);
        }

        public PosByteArray[] newArray(int size) {
            return new PosByteArray[size];
        }
    };

    @Override
    public String toString() {
        String ret = "";
        ret += "len= " + len + ", ";
        ret += "buffer= " + HexUtil.toHexString(buffer, 0, len);
        return "PosByteArray:" + ret;
    }
}
