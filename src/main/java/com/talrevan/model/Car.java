/*
 * Serializable snapshot of a car's identity, driver contact, position and motion, filled through
 * setters and printed by toString. Four string fields begin as empty strings rather than null.
 */
package com.talrevan.model;

import java.io.Serializable;

public class Car implements Serializable {
    /**
     * addressDescript and carType have no accessor, and nothing in this class writes them. Unless
     * set by deserialization, toString shows addrDecript='null' and carType=0.
     */
    private String addressDescript;
    private int carType;
    /**
     * carCode, driverName, organName and phoneNumber start as "", so their getters return an empty
     * string until set. A setter can still store null.
     */
    private String carCode = "";
    private int direction;
    /**
     * distance and speed are doubles and direction an int. The class checks none of them for range
     * or sign.
     */
    private double distance;
    private String driverName = "";
    private long id;
    private double lon;
    private double lat;
    private String organName = "";
    private String phoneNumber = "";
    private double speed;

    public Car() {
    }

    public String getCarCode() {
        return carCode;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setCarCode(String carCode) {
        this.carCode = carCode;
    }

    public String getOrganName() {
        return organName;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public long getId() {
        return id;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public double getLon() {
        return lon;
    }

    public double getLat() {
        return lat;
    }

    public double getSpeed() {
        return speed;
    }

    public int getDirection() {
        return direction;
    }

    public double getDistance() {
        return distance;
    }

    /**
     * The address field is printed under the label addrDecript, so log searches must use that
     * spelling.
     */
    @Override
    public String toString() {
        return "Car{" +
                "id=" + id +
                ", carCode='" + carCode + '\'' +
                ", organName='" + organName + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", driverName='" + driverName + '\'' +
                ", lon=" + lon +
                ", lat=" + lat +
                ", speed=" + speed +
                ", carType=" + carType +
                ", direction=" + direction +
                ", addrDecript='" + addressDescript + '\'' +
                ", distance=" + distance +
                '}';
    }
}
