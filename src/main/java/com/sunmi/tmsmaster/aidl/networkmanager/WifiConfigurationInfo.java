/*
 * Carries one Wi-Fi network setup as public fields the caller sets directly: SSID, security type,
 * password, EAP and certificate options, proxy, static or DHCP IP settings and MAC randomization.
 * The Parcel constructor and writeToParcel walk the fields in one shared order that differs from
 * the declaration order; pwd, for example, comes after anonymous. CREATOR rebuilds an instance
 * from that stream. Nothing here checks that the int codes fall within their documented ranges, so
 * any int is carried through unchanged.
 */
package com.sunmi.tmsmaster.aidl.networkmanager;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WifiConfigurationInfo implements android.os.Parcelable {
    /**
     * SSID
     */
    public String ssid;
    /**
     * 0：NONE，1：WPA2-PSK，2：WPA2-PSK WPA3-SAE，3：WPA2-PSK WEP，4：WEP ，5：WPA3-SAE，6：WPA/WPA2-PSK，7：802.1X EAP
     */
    public int security_type;
    //密码
    public String pwd;
    public int method;
    public int sim;
    /**
     * PEAP-MSCHAPV2 : 0,, TTLS-MSCHAPV2 : 1, TTLS-PAP : 2
     */
    public int phase2;
    /**
     * 此参数如果是upload获取，取值为"user" 或者 system预留参数
     */
    public String ca_cert_upload_path;
    /**
     * Sent along with ca_cert_upload_path whatever ca_cert holds, since writeToParcel writes every
     * field unconditionally.
     */
    public String ca_cert_upload_name;
    public String ca_cert_upload_password;
    /**
     * 0：None，1：USE System CA certificates，2：Forcesuser to be specified
     */
    public int ca_cert;
    /**
     * 此参数就是ca_cert_upload_name参数值
     */
    public String ca_cert_name;
    /**
     * none ：0 , request  ：1 , require ： 2
     */
    public int ocsp;
    public String domain;
    /**
     * none : null
     */
    public String user_cert;
    public String identity;
    public String anonymous;
    /**
     * 此接口只有true才为true，默认隐藏false
     */
    public int hidden_settings;
    /**
     * ssid采用GBK编码，0：关闭，1：开启
     */
    public int hidden_gbk_settings;
    public int metered_settings;
    /**
     * 是否代理
     */
    public int proxy_settings;
    public String proxy_pac;
    public String proxy_hostname;
    /**
     * A plain int with no port-range check. Like the other proxy fields it is sent whatever
     * proxy_settings says.
     */
    public int proxy_port;
    /**
     * ArrayList<String>
     */
    public List<String> proxy_exclusionlist;
    /**
     * static ip : 0 , dhcp ip :1
     */
    public int ip_settings;
    public String ipaddress;
    public String gateway;
    public int network_prefix_length;
    public String dns1;
    public String dns2;
    /**
     * MAC地址随机化，默认禁用false，0：禁用，1：启用
     */
    public int privacy_settings;


    public WifiConfigurationInfo() {
    }

    /**
     * Reads fields in writeToParcel's order, not in declaration order. Reading ints and strings
     * out of step would shift every later field, so any new field must take the same slot on both
     * sides.
     */
    protected WifiConfigurationInfo(Parcel in) {
        this.ssid = in.readString();
        this.security_type = in.readInt();
        this.method = in.readInt();
        this.sim = in.readInt();
        this.phase2 = in.readInt();
        this.ca_cert = in.readInt();
        this.ca_cert_upload_path = in.readString();
        this.ca_cert_upload_name = in.readString();
        this.ca_cert_upload_password = in.readString();
        this.ca_cert_name = in.readString();
        this.ocsp = in.readInt();
        this.domain = in.readString();
        this.user_cert = in.readString();
        this.identity = in.readString();
        this.anonymous = in.readString();
        this.pwd = in.readString();
        this.hidden_settings = in.readInt();
        this.hidden_gbk_settings = in.readInt();
        this.metered_settings = in.readInt();
        this.proxy_settings = in.readInt();
        this.proxy_pac = in.readString();
        this.proxy_hostname = in.readString();
        this.proxy_port = in.readInt();
        this.proxy_exclusionlist = in.createStringArrayList();
        this.ip_settings = in.readInt();
        this.ipaddress = in.readString();
        this.gateway = in.readString();
        this.network_prefix_length = in.readInt();
        this.dns1 = in.readString();
        this.dns2 = in.readString();
        this.privacy_settings = in.readInt();
    }

    public static final Creator<WifiConfigurationInfo> CREATOR = new Creator<WifiConfigurationInfo>() {
        @Override
        public WifiConfigurationInfo createFromParcel(Parcel in) {
            return new WifiConfigurationInfo(in);
        }

        @Override
        public WifiConfigurationInfo[] newArray(int size) {
            return new WifiConfigurationInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format shared with the Parcel constructor. Keep the two lists
        // aligned line for line.
        dest.writeString(this.ssid);
        dest.writeInt(this.security_type);
        dest.writeInt(this.method);
        dest.writeInt(this.sim);
        dest.writeInt(this.phase2);
        dest.writeInt(this.ca_cert);
        dest.writeString(this.ca_cert_upload_path);
        dest.writeString(this.ca_cert_upload_name);
        dest.writeString(this.ca_cert_upload_password);
        dest.writeString(this.ca_cert_name);
        dest.writeInt(this.ocsp);
        dest.writeString(this.domain);
        dest.writeString(this.user_cert);
        dest.writeString(this.identity);
        dest.writeString(this.anonymous);
        dest.writeString(this.pwd);
        dest.writeInt(this.hidden_settings);
        dest.writeInt(this.hidden_gbk_settings);
        dest.writeInt(this.metered_settings);
        dest.writeInt(this.proxy_settings);
        dest.writeString(this.proxy_pac);
        dest.writeString(this.proxy_hostname);
        dest.writeInt(this.proxy_port);
        dest.writeStringList(this.proxy_exclusionlist);
        dest.writeInt(this.ip_settings);
        dest.writeString(this.ipaddress);
        dest.writeString(this.gateway);
        dest.writeInt(this.network_prefix_length);
        dest.writeString(this.dns1);
        dest.writeString(this.dns2);
        dest.writeInt(this.privacy_settings);
    }

    @Override
    public String toString() {
        // The label reads "WifiConfiguration" rather than the class name. pwd and
        // ca_cert_upload_password are left out of the text, so printing the object does not show
        // them.
        return "WifiConfiguration{" +
                "ssid='" + ssid + '\'' +
                ", security_type=" + security_type +
                ", method=" + method +
                ", sim=" + sim +
                ", phase2=" + phase2 +
                ", ca_cert_upload_path='" + ca_cert_upload_path + '\'' +
                ", ca_cert_upload_name='" + ca_cert_upload_name + '\'' +
                ", ca_cert=" + ca_cert +
                ", ca_cert_name='" + ca_cert_name + '\'' +
                ", ocsp=" + ocsp +
                ", domain='" + domain + '\'' +
                ", user_cert='" + user_cert + '\'' +
                ", identity='" + identity + '\'' +
                ", anonymous='" + anonymous + '\'' +
                ", hidden_settings=" + hidden_settings +
                ", hidden_gbk_settings=" + hidden_gbk_settings +
                ", metered_settings=" + metered_settings +
                ", proxy_settings=" + proxy_settings +
                ", proxy_pac='" + proxy_pac + '\'' +
                ", proxy_hostname='" + proxy_hostname + '\'' +
                ", proxy_port=" + proxy_port +
                ", proxy_exclusionlist=" + proxy_exclusionlist +
                ", ip_settings=" + ip_settings +
                ", ipaddress='" + ipaddress + '\'' +
                ", gateway='" + gateway + '\'' +
                ", network_prefix_length=" + network_prefix_length +
                ", dns1='" + dns1 + '\'' +
                ", dns2='" + dns2 + '\'' +
                ", privacy_settings=" + privacy_settings +
                '}';
    }
}
