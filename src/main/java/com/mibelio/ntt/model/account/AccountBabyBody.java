/*
 * Gathers the fields of a baby request body, including an optional list of Wifi entries. The ids
 * are boxed types so they can stay null. Their setters take primitives, which autobox, so once an
 * id is set it cannot be cleared back to null through this class.
 */
package com.mibelio.ntt.model.account;

import com.google.gson.annotations.Expose;
import com.mibelio.ntt.model.Wifi;

import java.util.List;

/**
 * Body sent to create or edit a baby. Unset fields stay null so Gson leaves them out of the
 * request.
 */
public class AccountBabyBody {

    @Expose
    private String name;
    @Expose
    private String sex;
    @Expose
    private String birthday;
    /**
     * Boxed like uniformBabyId and deviceId. A plain int would default to 0 and always be written.
     */
    @Expose
    private Integer familyId;
    @Expose
    private String avatar;
    @Expose
    private Long uniformBabyId;
    @Expose
    private Long deviceId;
    @Expose
    private String signature;
    @Expose
    private String school;
    @Expose
    private String className;
    @Expose
    private String address;
    @Expose
    private String street;
    /**
     * Gson writes each Wifi through its own exposed fields, psw included, not through its
     * Parcelable code.
     */
    @Expose
    private List<Wifi> wifis;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Returns null until setFamilyId is called. Assigning the result to an int in that case throws
     * NullPointerException.
     */
    public Integer getFamilyId() {
        return familyId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Long getUniformBabyId() {
        return uniformBabyId;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public List<Wifi> getWifis() {
        return wifis;
    }

    public void setWifis(List<Wifi> wifis) {
        this.wifis = wifis;
    }

    /**
     * Takes an int and autoboxes it; no overload accepts null.
     */
    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    /**
     * Same pattern as setFamilyId: a long goes in and a Long is stored.
     */
    public void setUniformBabyId(long uniformBabyId) {
        this.uniformBabyId = uniformBabyId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }
}
