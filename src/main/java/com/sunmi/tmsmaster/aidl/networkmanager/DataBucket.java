/*
 * Carries traffic counters for one time span: start and end timestamps in milliseconds plus
 * received and sent bytes and packets, each a long. The Parcel constructor and writeToParcel read
 * and write the six values in the same fixed order, and CREATOR rebuilds instances on the
 * receiving side. AppDataBucket sums the four counters when it merges buckets.
 */
package com.sunmi.tmsmaster.aidl.networkmanager;

import android.os.Parcel;
import android.os.Parcelable;

public class DataBucket implements Parcelable {
    private static final String TAG = "DataBucket";

    public static final int TYPE_MOBILE = 0;
    public static final int TYPE_WIFI = 1;

    /**
     * 该时间段开始事件戳，毫秒
     */
    private long mBeginTimeStamp;
    /**
     * 该时间段结束事件戳，毫秒
     */
    private long mEndTimeStamp;
    /**
     * 接收流量，字节
     */
    private long mRxBytes;
    /**
     * 接收包数
     */
    private long mRxPackets;
    /**
     * 发送流量，字节
     */
    private long mTxBytes;
    /**
     * 发送包数
     */
    private long mTxPackets;

    public DataBucket() {
    }

    /**
     * Reads six longs in the order writeToParcel writes them: begin, end, rx bytes, rx packets, tx
     * bytes, tx packets. All six share one type, so swapping two lines on only one side would put
     * values into the wrong fields with no error.
     */
    protected DataBucket(Parcel in) {
        this.mBeginTimeStamp = in.readLong();
        this.mEndTimeStamp = in.readLong();
        this.mRxBytes = in.readLong();
        this.mRxPackets = in.readLong();
        this.mTxBytes = in.readLong();
        this.mTxPackets = in.readLong();
    }

    /**
     * AppDataBucket's readParcelable call uses this to rebuild a bucket. newArray only allocates
     * the slots, and every slot starts as null.
     */
    public static final Parcelable.Creator<DataBucket> CREATOR = new Parcelable.Creator<DataBucket>() {
        @Override
        public DataBucket createFromParcel(Parcel in) {
            return new DataBucket(in);
        }

        @Override
        public DataBucket[] newArray(int size) {
            return new DataBucket[size];
        }
    };

    public long getBeginTimeStamp() {
        return mBeginTimeStamp;
    }

    public void setBeginTimeStamp(long mBeginTimeStamp) {
        this.mBeginTimeStamp = mBeginTimeStamp;
    }

    public long getEndTimeStamp() {
        return mEndTimeStamp;
    }

    public void setEndTimeStamp(long mEndTimeStamp) {
        this.mEndTimeStamp = mEndTimeStamp;
    }

    public long getRxBytes() {
        return mRxBytes;
    }

    public void setRxBytes(long mRxBytes) {
        this.mRxBytes = mRxBytes;
    }

    public long getRxPackets() {
        return mRxPackets;
    }

    public void setRxPackets(long mRxPackets) {
        this.mRxPackets = mRxPackets;
    }

    public long getTxBytes() {
        return mTxBytes;
    }

    public void setTxBytes(long mTxBytes) {
        this.mTxBytes = mTxBytes;
    }

    public long getTxPackets() {
        return mTxPackets;
    }

    public void setTxPackets(long mTxPackets) {
        this.mTxPackets = mTxPackets;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format, so a new field must be appended at the same position on
        // both sides.
        dest.writeLong(this.mBeginTimeStamp);
        dest.writeLong(this.mEndTimeStamp);
        dest.writeLong(this.mRxBytes);
        dest.writeLong(this.mRxPackets);
        dest.writeLong(this.mTxBytes);
        dest.writeLong(this.mTxPackets);
    }

    @Override
    public String toString() {
        return "DataBucket{" +
                "mBeginTimeStamp=" + mBeginTimeStamp +
                ", mEndTimeStamp=" + mEndTimeStamp +
                ", mRxBytes=" + mRxBytes +
                ", mRxPackets=" + mRxPackets +
                ", mTxBytes=" + mTxBytes +
                ", mTxPackets=" + mTxPackets +
                '}';
    }
}
