/*
 * Serializable account and profile record for a member. It holds identity, login details, personal
 * data, location and free text, and every one of its 22 fields has a plain getter and setter. No
 * field is initialized, so strings start null, uid, gender, distance and validate start 0, and the
 * coordinates 0.0. The class declares no serialVersionUID, so changing its fields changes the
 * JVM-computed stream version and prevents reading earlier serialized copies.
 */
package com.talrevan.model;

import java.io.Serializable;

public class Member implements Serializable {
    private String area;
    private String birthday;
    private String city;
    private String company;
    private String content;
    /**
     * distance is an int here, while Car stores distance as a double, so converting between them
     * drops the fraction.
     */
    private int distance;
    private String email;
    private String face;
    /**
     * gender and validate are bare ints with no range check, so any value a setter receives is
     * stored.
     */
    private int gender;
    private double latitude;
    private double longitude;
    /**
     * logintime and birthday are kept as unparsed strings in whatever format the caller supplies.
     */
    private String logintime;
    private String medals;
    private String nickname;
    private String otherId;
    /**
     * The password is stored as the given string and returned unchanged by getPassword.
     */
    private String password;
    private String phone;
    private String province;
    private String signature;
    private int uid;
    private int validate;
    private String username;

    public int getUid() {
        return uid;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince() {
        return province;
    }

    public void setValidate(int validate) {
        this.validate = validate;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getArea() {
        return area;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getFace() {
        return face;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getGender() {
        return gender;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getNickname() {
        return nickname;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSignature() {
        return signature;
    }

    public void setLogintime(String logintime) {
        this.logintime = logintime;
    }

    public String getContent() {
        return content;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getDistance() {
        return distance;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getLogintime() {
        return logintime;
    }

    public void setMedals(String medals) {
        this.medals = medals;
    }

    public String getCompany() {
        return company;
    }

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getValidate() {
        return validate;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getMedals() {
        return medals;
    }

    public String getOtherId() {
        return otherId;
    }

    /**
     * Prints all 22 fields, password included. String fields are in single quotes and numbers
     * bare. For example, a member with only uid 7 set prints Member{uid=7, otherId='null', ...,
     * gender=0, ..., latitude=0.0, longitude=0.0, validate=0}.
     */
    @Override
    public String toString() {
        return "Member{uid=" + uid + ", otherId='" + otherId + '\'' + ", username='" + username + '\'' + ", nickname='" + nickname + '\'' + ", password='" + password + '\'' + ", province='" + province + '\'' + ", city='" + city + '\'' + ", area='" + area + '\'' + ", face='" + face + '\'' + ", email='" + email + '\'' + ", gender=" + gender + ", phone='" + phone + '\'' + ", birthday='" + birthday + '\'' + ", medals='" + medals + '\'' + ", signature='" + signature + '\'' + ", content='" + content + '\'' + ", distance=" + distance + ", logintime='" + logintime + '\'' + ", company='" + company + '\'' + ", latitude=" + latitude + ", longitude=" + longitude + ", validate=" + validate + '}';
    }
}
