/*
 * Describes battery use by one app: uid, app type, package and display name, share of drain in
 * percent, drain in mAh, a hide flag and usage time in milliseconds. Getters and setters give
 * plain access. The Parcel constructor and writeToParcel move the eight fields in declaration
 * order, and CREATOR lets BatteryUsageInfo read a typed list of these records.
 */
package com.sunmi.tmsmaster.aidl.systemmanager;

import android.os.Parcel;
import android.os.Parcelable;

public class AppBatteryUsageInfo implements Parcelable {
    /**
     * app的uid
     */
    private int uid;
    /**
     * app类型
     */
    private String appType;
    /**
     * 包名
     */
    private String packageName;
    /**
     * app名称
     */
    private String appName;
    /**
     * 耗电百分比
     */
    private int usagePercent;
    /**
     * 耗电电量
     */
    private double totalPowerMah;
    /**
     * 是否需要隐藏显示 0：否 1：是
     */
    private int shouldHide;
    /**
     * 耗电时长
     */
    private long usageTimeMs;

    public AppBatteryUsageInfo() {
    }

    /**
     * Reads an int, three strings, an int, a double, an int and a long, in that order. The
     * sequence must match writeToParcel exactly because a Parcel carries no field names.
     */
    protected AppBatteryUsageInfo(Parcel in) {
        uid = in.readInt();
        appType = in.readString();
        packageName = in.readString();
        appName = in.readString();
        usagePercent = in.readInt();
        totalPowerMah = in.readDouble();
        shouldHide = in.readInt();
        usageTimeMs = in.readLong();
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getUsagePercent() {
        return usagePercent;
    }

    public void setUsagePercent(int usagePercent) {
        this.usagePercent = usagePercent;
    }

    public double getTotalPowerMah() {
        return totalPowerMah;
    }

    public void setTotalPowerMah(double totalPowerMah) {
        this.totalPowerMah = totalPowerMah;
    }

    public int getShouldHide() {
        return shouldHide;
    }

    /**
     * Stores any int unchecked; only the documented 0 and 1 carry a meaning.
     */
    public void setShouldHide(int shouldHide) {
        this.shouldHide = shouldHide;
    }

    public long getUsageTimeMs() {
        return usageTimeMs;
    }

    public void setUsageTimeMs(long usageTimeMs) {
        this.usageTimeMs = usageTimeMs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here defines the layout: uid first and usageTimeMs last, as in the Parcel
     * constructor. A new field should be appended at the end of both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uid);
        dest.writeString(appType);
        dest.writeString(packageName);
        dest.writeString(appName);
        dest.writeInt(usagePercent);
        dest.writeDouble(totalPowerMah);
        dest.writeInt(shouldHide);
        dest.writeLong(usageTimeMs);
    }

    /**
     * BatteryUsageInfo's createTypedArrayList call uses this to build each list element. newArray
     * returns slots that are all null.
     */
    public static final Creator<AppBatteryUsageInfo> CREATOR = new Creator<AppBatteryUsageInfo>() {
        @Override
        public AppBatteryUsageInfo createFromParcel(Parcel in) {
            return new AppBatteryUsageInfo(in);
        }

        @Override
        public AppBatteryUsageInfo[] newArray(int size) {
            return new AppBatteryUsageInfo[size];
        }
    };
}
