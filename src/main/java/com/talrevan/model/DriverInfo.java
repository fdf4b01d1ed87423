package com.talrevan.model;

import java.io.Serializable;

/**
 * Serializable driver profile; the session token is serialized together with the other fields.
 */
public class DriverInfo implements Serializable {
    private String address;
    private String avatar;
    /**
     * carId is an int here but a long in Car and CallingOrder, so values above the int range would
     * not fit.
     */
    private int carId;
    private String carCode;
    private String city;
    private String color;
    private String company;
    private String district;
    private String driverCode;
    private String driverName;
    private String licenseNo;
    private String organName;
    private boolean online;
    private int orderCount;
    private String phoneNumber;
    private String plateNumber;
    private String province;
    /**
     * Rating has no range check; any int is stored.
     */
    private int rating;
    private String signature;
    /**
     * No validation or expiry is handled here.
     */
    private String token;
    private int userId;
    /**
     * Time is kept as an unparsed string.
     */
    private String updateTime;
    private String vehicleModel;

    public String getToken() {
        return token;
    }

    public void setUserId(int id) {
        this.userId = id;
    }

    public void setToken(String token2) {
        this.token = token2;
    }

    public void setOnline(boolean online2) {
        this.online = online2;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setCarId(int carId2) {
        this.carId = carId2;
    }

    public void setUpdateTime(String updateTime2) {
        this.updateTime = updateTime2;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setRating(int rating2) {
        this.rating = rating2;
    }

    public void setCarCode(String carCode2) {
        this.carCode = carCode2;
    }

    public int getCarId() {
        return this.carId;
    }

    public void setOrderCount(int orderCount2) {
        this.orderCount = orderCount2;
    }

    public void setOrganName(String organName2) {
        this.organName = organName2;
    }

    public String getCarCode() {
        return this.carCode;
    }

    public void setPhoneNumber(String phoneNumber2) {
        this.phoneNumber = phoneNumber2;
    }

    public String getOrganName() {
        return this.organName;
    }

    public void setDriverName(String driverName2) {
        this.driverName = driverName2;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public void setDriverCode(String driverCode2) {
        this.driverCode = driverCode2;
    }

    public String getDriverName() {
        return this.driverName;
    }

    public void setLicenseNo(String licenseNo2) {
        this.licenseNo = licenseNo2;
    }

    public String getDriverCode() {
        return this.driverCode;
    }

    public void setVehicleModel(String vehicleModel2) {
        this.vehicleModel = vehicleModel2;
    }

    public String getLicenseNo() {
        return this.licenseNo;
    }

    public void setPlateNumber(String plateNumber2) {
        this.plateNumber = plateNumber2;
    }

    public String getVehicleModel() {
        return this.vehicleModel;
    }

    public void setColor(String color2) {
        this.color = color2;
    }

    public String getPlateNumber() {
        return this.plateNumber;
    }

    public void setCompany(String company2) {
        this.company = company2;
    }

    public String getColor() {
        return this.color;
    }

    public void setProvince(String province2) {
        this.province = province2;
    }

    public String getCompany() {
        return this.company;
    }

    public void setCity(String city2) {
        this.city = city2;
    }

    public String getProvince() {
        return this.province;
    }

    public void setDistrict(String district2) {
        this.district = district2;
    }

    public String getCity() {
        return this.city;
    }

    public void setAddress(String address2) {
        this.address = address2;
    }

    public String getDistrict() {
        return this.district;
    }

    public void setAvatar(String avatar2) {
        this.avatar = avatar2;
    }

    public String getAddress() {
        return this.address;
    }

    public void setSignature(String signature2) {
        this.signature = signature2;
    }

    public int getRating() {
        return this.rating;
    }

    public int getOrderCount() {
        return this.orderCount;
    }

    public boolean isOnline() {
        return this.online;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getSignature() {
        return this.signature;
    }
}
