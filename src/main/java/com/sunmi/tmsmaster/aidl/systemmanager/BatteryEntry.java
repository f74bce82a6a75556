/*
 * Pairs a user id and a drain amount in mAh with the DrainType it is charged to, and parcels them
 * as an int, a double and the enum's ordinal.
 */
package com.sunmi.tmsmaster.aidl.systemmanager;

import android.os.Parcel;
import android.os.Parcelable;

public class BatteryEntry implements Parcelable {
    private static final String TAG = "BatteryEntry";

    /**
     * The order of these constants is part of the parcel format because the ordinal is sent.
     * Reordering, or inserting anywhere but the end, changes what an existing number decodes to.
     */
    public static enum DrainType {IDLE, CELL, PHONE, WIFI, BLUETOOTH, FLASHLIGHT, SCREEN, APP,
        USER, UNACCOUNTED, OVERCOUNTED, CAMERA}

    public int userId;
    public double totalPowerMah;
    public DrainType drainType;

    public BatteryEntry() {
    }

    protected BatteryEntry(Parcel in) {
        this.userId = in.readInt();
        this.totalPowerMah = in.readDouble();
        // An ordinal outside values() throws ArrayIndexOutOfBoundsException. Writing needs a
        // non-null drainType, because ordinal() is called on it.
        this.drainType = DrainType.values()[in.readInt()];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userId);
        dest.writeDouble(this.totalPowerMah);
        dest.writeInt(this.drainType.ordinal());
    }

    public static final Creator<BatteryEntry> CREATOR = new Creator<BatteryEntry>() {
        @Override
        public BatteryEntry createFromParcel(Parcel in) {
            return new BatteryEntry(in);
        }

        @Override
        public BatteryEntry[] newArray(int size) {
            return new BatteryEntry[size];
        }
    };

    @Override
    public String toString() {
        return "BatteryEntry{" +
                "userId=" + userId +
                ", totalPowerMah=" + totalPowerMah +
                ", drainType=" + drainType +
                '}';
    }
}
