/*
 * Holds one app's traffic record (package name, uid and a DataBucket) so it can be passed across a
 * Binder call as a Parcelable. addDataBucket folds more buckets into the held one. The Parcel
 * constructor, readFromParcel and writeToParcel all use one field order: name, uid, then the
 * nested bucket.
 */
package com.sunmi.tmsmaster.aidl.networkmanager;

import android.os.Parcel;
import android.os.Parcelable;

public class AppDataBucket implements Parcelable {
    private String packageName;
    private int uid;
    private DataBucket dataBucket;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public DataBucket getDataBucket() {
        return dataBucket;
    }

    public void setDataBucket(DataBucket dataBucket) {
        this.dataBucket = dataBucket;
    }

    /**
     * The first non-null call keeps the passed object itself, so later merges also change the
     * caller's bucket. After that, only the four counters are summed and the timestamps stay those
     * of the first bucket. For example, held rxBytes 100 plus incoming 50 gives 150. A null
     * argument leaves the state unchanged.
     */
    public void addDataBucket(DataBucket d) {
        if (dataBucket == null) {
            this.dataBucket = d;
        } else {
            if (d == null) {
                return;
            }
            dataBucket.setRxBytes(dataBucket.getRxBytes() + d.getRxBytes());
            dataBucket.setRxPackets(dataBucket.getRxPackets() + d.getRxPackets());
            dataBucket.setTxBytes(dataBucket.getTxBytes() + d.getTxBytes());
            dataBucket.setTxPackets(dataBucket.getTxPackets() + d.getTxPackets());
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.packageName);
        dest.writeInt(this.uid);
        // writeParcelable also records the class name, so the reader must pass a class loader that
        // can find DataBucket. A null bucket is written and read back as null.
        dest.writeParcelable(this.dataBucket, flags);
    }

    /**
     * Fills an existing object in the same order writeToParcel uses, so change both together.
     */
    public void readFromParcel(Parcel source) {
        this.packageName = source.readString();
        this.uid = source.readInt();
        this.dataBucket = source.readParcelable(DataBucket.class.getClassLoader());
    }

    public AppDataBucket() {
    }

    protected AppDataBucket(Parcel in) {
        this.packageName = in.readString();
        this.uid = in.readInt();
        this.dataBucket = in.readParcelable(DataBucket.class.getClassLoader());
    }

    public static final Parcelable.Creator<AppDataBucket> CREATOR = new Parcelable.Creator<AppDataBucket>() {
        @Override
        public AppDataBucket createFromParcel(Parcel source) {
            return new AppDataBucket(source);
        }

        @Override
        public AppDataBucket[] newArray(int size) {
            return new AppDataBucket[size];
        }
    };

    @Override
    public String toString() {
        return "AppDataBucket{" +
                "packageName='" + packageName + '\'' +
                ", uid=" + uid +
                ", dataBucket=" + dataBucket +
                '}';
    }
}
