package com.talrevan.model;

import java.io.Serializable;

/**
 * Serializable member profile; the password is stored and included in toString as plain text.
 */
public class Member implements Serializable {
    private String area;
    private String birthday;
    private String city;
    private String company;
    private String content;
    /**
     * Distance is an int here, unlike the double in Car.
     */
    private int distance;
    private String email;
    private String face;
    /**
     * Gender is an int code with no range check.
     */
    private int gender;
    private double latitude;
    private double longitude;
    private String logintime;
    private String medals;
    private String nickname;
    private String otherId;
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

    public void setLatitude(double latitude2) {
        latitude = latitude2;
    }

    public void setUid(int uid2) {
        uid = uid2;
    }

    public void setUsername(String username2) {
        username = username2;
    }

    public String getUsername() {
        return username;
    }

    public void setLongitude(double longitude2) {
        longitude = longitude2;
    }

    public void setGender(int gender2) {
        gender = gender2;
    }

    public void setPassword(String password2) {
        password = password2;
    }

    public String getPassword() {
        return password;
    }

    public void setDistance(int distance2) {
        distance = distance2;
    }

    public void setProvince(String province2) {
        province = province2;
    }

    public String getProvince() {
        return province;
    }

    public void setValidate(int validate2) {
        validate = validate2;
    }

    public void setCity(String city2) {
        city = city2;
    }

    public String getCity() {
        return city;
    }

    public void setArea(String area2) {
        area = area2;
    }

    public String getArea() {
        return area;
    }

    public void setFace(String face2) {
        face = face2;
    }

    public String getFace() {
        return face;
    }

    public void setEmail(String email2) {
        email = email2;
    }

    public String getEmail() {
        return email;
    }

    public void setPhone(String phone2) {
        phone = phone2;
    }

    public int getGender() {
        return gender;
    }

    public void setNickname(String nickname2) {
        nickname = nickname2;
    }

    public String getPhone() {
        return phone;
    }

    public void setSignature(String signature2) {
        signature = signature2;
    }

    public String getNickname() {
        return nickname;
    }

    public void setContent(String content2) {
        content = content2;
    }

    public String getSignature() {
        return signature;
    }

    public void setLogintime(String logintime2) {
        logintime = logintime2;
    }

    public String getContent() {
        return content;
    }

    public void setCompany(String company2) {
        company = company2;
    }

    public int getDistance() {
        return distance;
    }

    public void setBirthday(String birthday2) {
        birthday = birthday2;
    }

    public String getLogintime() {
        return logintime;
    }

    public void setMedals(String medals2) {
        medals = medals2;
    }

    public String getCompany() {
        return company;
    }

    public void setOtherId(String otherId2) {
        otherId = otherId2;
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

    @Override
    public String toString() {
        // Output contains password, email and phone, so it must not be logged where others can
        // read it.
        return "Member{uid=" + uid + ", otherId='" + otherId + '\'' + ", username='" + username + '\'' + ", nickname='" + nickname + '\'' + ", password='" + password + '\'' + ", province='" + province + '\'' + ", city='" + city + '\'' + ", area='" + area + '\'' + ", face='" + face + '\'' + ", email='" + email + '\'' + ", gender=" + gender + ", phone='" + phone + '\'' + ", birthday='" + birthday + '\'' + ", medals='" + medals + '\'' + ", signature='" + signature + '\'' + ", content='" + content + '\'' + ", distance=" + distance + ", logintime='" + logintime + '\'' + ", company='" + company + '\'' + ", latitude=" + latitude + ", longitude=" + longitude + ", validate=" + validate + '}';
    }
}
