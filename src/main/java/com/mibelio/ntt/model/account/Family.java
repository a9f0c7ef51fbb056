/*
 * Models a family as Gson maps it: an id, a name, two lists of AccountBaby, a list of Announcer
 * members, a shared AccountLimit and VIP fields that mirror those on AccountBaby. Each accessor
 * reads or writes one field. List getters return the stored list itself, so changes made by
 * callers show up here.
 */
package com.mibelio.ntt.model.account;

import com.mibelio.ntt.model.Announcer;
import com.google.gson.annotations.Expose;

import java.util.List;

public class Family {
    /**
     * An int here, while AccountBaby stores uid as a long.
     */
    @Expose
    private int uid;
    @Expose
    private String name;
    /**
     * Both baby lists come from separate JSON keys and may hold different or overlapping entries.
     * Nothing here merges or deduplicates them, and either is null when its key is absent.
     */
    @Expose
    private List<AccountBaby> babies;
    @Expose
    private List<Announcer> members;
    @Expose
    private AccountLimit limit;
    /**
     * A double like the points on AccountBaby; this class does not link the two values.
     */
    @Expose
    private double points;
    @Expose
    private String vipType;
    @Expose
    private String vipEndDate;
    /**
     * Icons and end dates stay as raw strings; nothing here parses them.
     */
    @Expose
    private String vipIcon;
    @Expose
    private String svipEndDate;
    @Expose
    private String svipIcon;

    @Expose
    private List<AccountBaby> uniformBabies;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<AccountBaby> getBabies() {
        return babies;
    }

    public void setBabies(List<AccountBaby> babies) {
        this.babies = babies;
    }

    public List<Announcer> getMembers() {
        return members;
    }

    public void setMembers(List<Announcer> members) {
        this.members = members;
    }

    public AccountLimit getLimit() {
        return limit;
    }

    public void setLimit(AccountLimit limit) {
        this.limit = limit;
    }

    public double getPoints() {
        return points;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public String getVipType() {
        return vipType;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public String getVipEndDate() {
        return vipEndDate;
    }

    public void setVipEndDate(String vipEndDate) {
        this.vipEndDate = vipEndDate;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }

    public String getSvipEndDate() {
        return svipEndDate;
    }

    public void setSvipEndDate(String svipEndDate) {
        this.svipEndDate = svipEndDate;
    }

    public String getSvipIcon() {
        return svipIcon;
    }

    public void setSvipIcon(String svipIcon) {
        this.svipIcon = svipIcon;
    }

    public List<AccountBaby> getUniformBabies() {
        return uniformBabies;
    }

    public void setUniformBabies(List<AccountBaby> uniformBabies) {
        this.uniformBabies = uniformBabies;
    }

}
