/*
 * Plain order record. Only carId and orderStatus can be read back individually, and toString is
 * the only way the other fields leave the object.
 */
package com.talrevan.model;

/**
 * Order record; only car id, driver name and phone, driver code and status can be set from outside.
 */
public class CallingOrder {
    /**
     * Fields without a setter are never written by this class. They keep Java defaults (null
     * strings, 0, 0.0), and toString shows them that way.
     */
    private String assignType;
    private String bookTime;
    private long carId;
    private String destination;
    private String driverCode;
    private String driverId;
    private String driverName;
    private String driverPhone;
    private int findRange;
    private String gender;
    private double lat;
    private double lon;
    private int orderId;
    /**
     * Stays null until setOrderStatus is called, and toString then prints orderStatus=null.
     * Otherwise it prints the constant's name.
     */
    private OrderStatus orderStatus;
    private String orderType;
    private String passengerAddress;
    private String passengerName;
    private String passengerPhone;

    public CallingOrder() {
    }


    public OrderStatus getOrderStatus() {
        return orderStatus;
    }

    public void setCarId(long carId) {
        this.carId = carId;
    }

    public void setOrderStatus(OrderStatus orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public long getCarId() {
        return carId;
    }

    public void setDriverCode(String driverCode) {
        this.driverCode = driverCode;
    }

    /**
     * String fields are wrapped in single quotes, so a null shows as 'null'. Numbers and the
     * status are printed bare. For example, a fresh order given only carId 12 prints orderId=0,
     * passengerName='null', and so on through carId=12 and findRange=0.
     */
    @Override
    public String toString() {
        return "CallingOrder{" +
                "orderId=" + orderId +
                ", passengerName='" + passengerName + '\'' +
                ", gender='" + gender + '\'' +
                ", passengerPhone='" + passengerPhone + '\'' +
                ", passengerAddress='" + passengerAddress + '\'' +
                ", destination='" + destination + '\'' +
                ", bookTime='" + bookTime + '\'' +
                ", carId=" + carId +
                ", orderType='" + orderType + '\'' +
                ", driverName='" + driverName + '\'' +
                ", driverPhone='" + driverPhone + '\'' +
                ", driverCode='" + driverCode + '\'' +
                ", driverId='" + driverId + '\'' +
                ", orderStatus=" + orderStatus +
                ", lon=" + lon +
                ", lat=" + lat +
                ", assignType='" + assignType + '\'' +
                ", findRange=" + findRange +
                '}';
    }
}
