// Stand-in for Baidu Location's BDLocation (BaiduMapSDK_Location, not served here).
package com.baidu.location;

/**
 * A location fix. The setters are for tests that hand LocationClient a fix to deliver.
 */
public class BDLocation {

    private String mProvince;
    private String mCity;
    private String mAdCode;
    private double mLatitude;
    private double mLongitude;
    private float mRadius;

    public String getProvince() {
        return mProvince;
    }

    public void setProvince(String province) {
        mProvince = province;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String getAdCode() {
        return mAdCode;
    }

    public void setAdCode(String adCode) {
        mAdCode = adCode;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    public float getRadius() {
        return mRadius;
    }

    public void setRadius(float radius) {
        mRadius = radius;
    }
}
