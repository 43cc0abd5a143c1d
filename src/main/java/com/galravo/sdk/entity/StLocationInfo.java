package com.galravo.sdk.entity;

/**
 * 一次定位的结果：经纬度与逆地理编码得到的省、市、区和详细地址
 */
public class StLocationInfo {
    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String district;
    private String detailLocation;

    public double getLatitude() {
        return latitude;
    }

    public StLocationInfo setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public double getLongitude() {
        return longitude;
    }

    public StLocationInfo setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public String getProvince() {
        return province;
    }

    public StLocationInfo setProvince(String province) {
        this.province = province;
        return this;
    }

    public String getCity() {
        return city;
    }

    public StLocationInfo setCity(String city) {
        this.city = city;
        return this;
    }

    public String getDistrict() {
        return district;
    }

    public StLocationInfo setDistrict(String district) {
        this.district = district;
        return this;
    }

    public String getDetailLocation() {
        return detailLocation;
    }

    public StLocationInfo setDetailLocation(String detailLocation) {
        this.detailLocation = detailLocation;
        return this;
    }
}
