/*
 * Groups per-app battery records with overall drain totals. The Parcel constructor and
 * writeToParcel carry the app list with createTypedArrayList and writeTypedList, using
 * AppBatteryUsageInfo.CREATOR for each element. The two totals are read and set through their
 * getters and setters.
 */
package com.sunmi.tmsmaster.aidl.systemmanager;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BatteryUsageInfo implements Parcelable {

    private double totalUsagePower;
    private double totalUsagePercent;
    private List<AppBatteryUsageInfo> appBatteryUsageInfos;

    public BatteryUsageInfo() {
    }

    /**
     * createTypedArrayList gives an ArrayList, or null when a null list was written. This
     * constructor reads only the list, so both totals keep their default 0.0.
     */
    protected BatteryUsageInfo(Parcel in) {
        appBatteryUsageInfos = in.createTypedArrayList(AppBatteryUsageInfo.CREATOR);
    }

    public double getTotalUsagePower() {
        return totalUsagePower;
    }

    public void setTotalUsagePower(double totalUsagePower) {
        this.totalUsagePower = totalUsagePower;
    }

    public double getTotalUsagePercent() {
        return totalUsagePercent;
    }

    public void setTotalUsagePercent(double totalUsagePercent) {
        this.totalUsagePercent = totalUsagePercent;
    }

    public List<AppBatteryUsageInfo> getAppBatteryUsageInfos() {
        return appBatteryUsageInfos;
    }

    /**
     * Stores the list reference as given, and the getter returns that same list.
     */
    public void setAppBatteryUsageInfos(List<AppBatteryUsageInfo> appBatteryUsageInfos) {
        this.appBatteryUsageInfos = appBatteryUsageInfos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(appBatteryUsageInfos);
    }

    public static final Creator<BatteryUsageInfo> CREATOR = new Creator<BatteryUsageInfo>() {
        @Override
        public BatteryUsageInfo createFromParcel(Parcel in) {
            return new BatteryUsageInfo(in);
        }

        @Override
        public BatteryUsageInfo[] newArray(int size) {
            return new BatteryUsageInfo[size];
        }
    };
}
