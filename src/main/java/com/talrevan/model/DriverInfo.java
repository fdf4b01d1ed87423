/*
 * Serializable profile of a driver: identity, contact, vehicle, location, rating and session
 * token. Each of its 23 fields has a plain getter and setter and no validation. No field has an
 * initializer, so strings start null, the int counters and ids start 0, and online starts false.
 * The class declares no serialVersionUID, so the JVM computes the stream version from the class
 * shape. Adding, removing or retyping a field makes earlier serialized copies unreadable.
 */
package com.talrevan.model;

import java.io.Serializable;

public class DriverInfo implements Serializable {
    private String address;
    private String avatar;
    /**
     * carId is an int here while Car.getId returns a long, so matching the two needs a widening or
     * a cast.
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
    /**
     * Reads back through isOnline rather than a get method, and is false until setOnline(true).
     */
    private boolean online;
    /**
     * orderCount and rating are plain ints with no range check. A setter accepts negative values
     * as given.
     */
    private int orderCount;
    private String phoneNumber;
    private String plateNumber;
    private String province;
    private int rating;
    private String signature;
    /**
     * The token is stored and returned as the exact string given, with no copy or transformation.
     */
    private String token;
    /**
     * userId is an int, the same type ChatClient.connect takes for the user it logs in.
     */
    private int userId;
    /**
     * updateTime is kept as an unparsed String. Its format is whatever the caller supplies, and
     * nothing here compares or orders it.
     */
    private String updateTime;
    private String vehicleModel;

    public String getToken() {
        return token;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setCarCode(String carCode) {
        this.carCode = carCode;
    }

    public int getCarId() {
        return this.carId;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public String getCarCode() {
        return this.carCode;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getOrganName() {
        return this.organName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public void setDriverCode(String driverCode) {
        this.driverCode = driverCode;
    }

    public String getDriverName() {
        return this.driverName;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getDriverCode() {
        return this.driverCode;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public String getLicenseNo() {
        return this.licenseNo;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getVehicleModel() {
        return this.vehicleModel;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getPlateNumber() {
        return this.plateNumber;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getColor() {
        return this.color;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCompany() {
        return this.company;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return this.province;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCity() {
        return this.city;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistrict() {
        return this.district;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAddress() {
        return this.address;
    }

    public void setSignature(String signature) {
        this.signature = signature;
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
