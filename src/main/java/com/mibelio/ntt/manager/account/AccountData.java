/*
 * Holds the signed-in account's session state in one shared instance: the user id, the current
 * baby and its device id, the family list, the announcer and the calendar ids. Setters for the
 * user, baby and device push the new values into BenewApi, NetHelper, HttpApiHelper and UtConfig
 * storage, so the network clients always see the same ids. The family queries scan mFamilyList and
 * skip null entries; when the list is missing or empty they return null, false or 0.
 * setCurrentBaby reads mUserId for NetHelper.init, so setUserId or setAnnouncer should run before
 * it if NetHelper is to get the real user.
 */
package com.mibelio.ntt.manager.account;

import android.util.Log;

import com.mibelio.ntt.model.Announcer;
import com.mibelio.ntt.model.CalendarIds;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.account.AccountDevice;
import com.mibelio.ntt.model.account.Family;
import com.mibelio.ntt.net.NetHelper;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.http.HttpApiHelper;
import com.mibelio.ntt.util.UtConfig;
import com.mibelio.ntt.util.UtSharePreferences;
import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class AccountData {

    private long mUserId;
    private long mDeviceId;
    private long mBabyId;
    private String mMqttSecret;
    private String deviceCodeName;

    private Family mFamily;
    private AccountBaby mAccountBaby;
    private AccountDevice mAccountDevice;
    private List<Family> mFamilyList;
    private Announcer mAnnouncer;
    /**
     * Defaults to 5 until getEdifyCnt finds a current baby with a limit. After that the last value
     * read is kept, even when the current baby changes or is cleared.
     */
    private int mEdifyCnt = 5;
    private CalendarIds mCalendarIds;
    /**
     * Starts true and becomes false once non-null calendar ids are stored.
     */
    private boolean mGetCalendarCellIdsEnable = true;

    /**
     * The JVM initialises the holder class, and with it INSTANCE, only on the first call here, and
     * only once.
     */
    public static AccountData getInstance() {
        return AccountData.AccountDataHolder.INSTANCE;
    }

    /**
     * Pushes the baby id, device id, family id and MQTT secret to the API clients and persists the
     * baby id. It is called after each change to these values, including resets that set them to
     * zero or null.
     */
    private void updateAccountData() {
        Log.d("设置设备id",mDeviceId + "");
        BenewApi.getInstance().setBabyId(mBabyId);
        BenewApi.getInstance().setDeviceId(mDeviceId);
        NetHelper.getInstance().setDeviceId(mDeviceId, getFamilyId());
        NetHelper.getInstance().setPassword(mMqttSecret);
        UtConfig.storageBabyId(mBabyId);
    }

    /**
     * Changes only the id; mAccountBaby is untouched, so getUniformBabyId and getCurrentBaby still
     * describe the previous baby.
     */
    void setBabyId(long babyId) {
        mBabyId = babyId;
        updateAccountData();
    }

    public long getBabyId() {
        return mBabyId;
    }

    /**
     * Returns 0 when no current baby is set.
     */
    public long getUniformBabyId() {
        if (mAccountBaby == null) {
            return 0L;
        }

        return mAccountBaby.getUniformBabyId();
    }

    public AccountBaby getCurrentBaby() {
        return mAccountBaby;
    }

    public void setDeviceCodeName(String codeName) {
        deviceCodeName = codeName;
    }

    public String getDeviceCodeName() {
        return deviceCodeName;
    }

    public AccountDevice getCurrentBabyDevice() {
        return mAccountDevice;
    }


    /**
     * Replacing the list re-resolves mFamily. If no family in the new list matches the current
     * baby, the previously cached mFamily is kept.
     */
    void setFamilyList(List<Family> familyList) {
        mFamilyList = familyList;
        setFamily();
    }

    List<Family> getFamilyList() {
        return mFamilyList;
    }

    /**
     * Takes the first family whose uid equals the current baby's family id. It does nothing unless
     * both the list and the baby are set, so it is retried lazily from getFamily.
     */
    void setFamily() {
        if (mFamilyList != null && mAccountBaby != null) {
            for (Family family : mFamilyList) {
                if (family.getUid() == mAccountBaby.getFamilyId()) {
                    mFamily = family;
                    break;
                }
            }
        }
    }

    Family getFamily() {
        if (mFamily == null) {
            setFamily();
        }

        return mFamily;
    }

    /**
     * The current baby's family id wins even if no family in the list carries it. Only without a
     * baby does it fall back to the cached or lazily found family, and to 0 if there is none.
     */
    long getFamilyId() {
        long familyId = 0;
        if (mAccountBaby != null) {
            familyId = mAccountBaby.getFamilyId();
        } else {
            Family family = getFamily();
            if (family != null) {
                familyId = family.getUid();
            } else {
                return 0L;
            }
        }

        return familyId;
    }

    /**
     * A null baby zeroes the baby and device ids, clears the code name and re-inits NetHelper with
     * user and family 0. A non-null baby copies its uid, secret, device id and code name first, so
     * the updateAccountData call at the end sends the new values.
     */
    void setCurrentBaby(AccountBaby accountBaby) {
        mAccountBaby = accountBaby;

        if (accountBaby != null) {
            mBabyId = accountBaby.getUid();
            mMqttSecret = mAccountBaby.getMqttSecret();
            if (accountBaby.getDeviceId() != null) {
                // Long.parseLong throws NumberFormatException on a non-numeric device id. When the
                // baby has no device id, mDeviceId is reset to 0.
                mDeviceId = Long.parseLong(accountBaby.getDeviceId());
            } else {
                mDeviceId = 0L;
            }
            if (accountBaby.getCodeName() != null) {
                setDeviceCodeName(accountBaby.getCodeName());
            }
            // NetHelper.init receives mUserId as it stands now, so a user set later is not seen
            // here. updateAccountData below then also sets NetHelper's device id and family.
            NetHelper.getInstance().init(mUserId, getFamilyId());
            NetHelper.getInstance().setPassword(mMqttSecret);
        } else {
            mBabyId = 0L;
            mDeviceId = 0L;
            setDeviceCodeName(null);
            NetHelper.getInstance().init(0L, 0L);
            NetHelper.getInstance().setPassword(null);
        }

        updateAccountData();
    }

    /**
     * Returns the first family with room for another baby. The cap is the family's babyCnt when
     * positive, else 3. For example, babyCnt 2 with 2 babies is skipped, while babyCnt 0 with 2
     * babies gives cap 3 and is returned. A family whose babies list is null is skipped.
     */
    Family getDefaultFamily() {
        if (mFamilyList == null || mFamilyList.size() == 0) {
            return null;
        }

        for (int i = 0; i < mFamilyList.size(); i++) {
            Family family = mFamilyList.get(i);
            if (family == null) {
                continue;
            }

            int limit = 3;
            if (family.getLimit() != null && family.getLimit().getBabyCnt() > 0) {
                limit = family.getLimit().getBabyCnt();
            }

            List<AccountBaby> babies = family.getBabies();
            if (babies == null || babies.size() >= limit) {
                continue;
            }

            return family;
        }

        return null;
    }


    Family getFamilyById(int familyId) {
        if (mFamilyList == null || mFamilyList.size() == 0) {
            return null;
        }

        for (int i = 0; i < mFamilyList.size(); i++) {
            Family family = mFamilyList.get(i);
            if (family == null) {
                continue;
            }

            if (family.getUid() == familyId) {
                return family;
            }
        }

        return null;
    }

    /**
     * Same room-for-a-baby filter as getDefaultFamily, but it collects every match. It returns
     * null when there is no family list, and an empty list when none qualify.
     */
    List<Family> getLessMemberFamilies() {
        if (mFamilyList == null || mFamilyList.size() == 0) {
            return null;
        }

        List<Family> list = new ArrayList<>();
        for (int i = 0; i < mFamilyList.size(); i++) {
            Family family = mFamilyList.get(i);
            if (family == null) {
                continue;
            }

            int limit = 3;
            if (family.getLimit() != null && family.getLimit().getBabyCnt() > 0) {
                limit = family.getLimit().getBabyCnt();
            }

            List<AccountBaby> babies = family.getBabies();
            if (babies == null || babies.size() >= limit) {
                continue;
            }

            list.add(family);
        }

        return list;
    }

    /**
     * True when any family lists the current user as an admin member. The comparison uses mUserId,
     * so it is false before a user is set.
     */
    boolean isAdminOfSomeFamily() {
        if (mFamilyList == null || mFamilyList.size() == 0) {
            return false;
        }

        for (int i = 0; i < mFamilyList.size(); i++) {
            Family family = mFamilyList.get(i);
            if (family == null) {
                continue;
            }

            List<Announcer> members = family.getMembers();
            if (members == null || members.size() == 0) {
                continue;
            }

            for (int j = 0; j < members.size(); j++) {
                Announcer announcer = members.get(j);
                if (announcer.isAdmin() && announcer.getUserId() == mUserId) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Sums baby counts over all families. A baby listed in two families is counted twice.
     */
    int getBabyCountInFamilies() {
        if (mFamilyList == null || mFamilyList.size() == 0) {
            return 0;
        }

        int count = 0;
        for (int i = 0; i < mFamilyList.size(); i++) {
            Family family = mFamilyList.get(i);
            if (family == null) {
                continue;
            }

            List<AccountBaby> babies = family.getBabies();
            if (babies == null || babies.size() == 0) {
                continue;
            }

            count += babies.size();
        }

        return count;
    }

    /**
     * Stops at the first family with the given uid and returns its first baby. If that family has
     * no babies, the result is null without checking later entries.
     */
    AccountBaby getBabyInFamily(int familyId) {
        if (mFamilyList == null || mFamilyList.size() == 0) {
            return null;
        }

        for (int i = 0; i < mFamilyList.size(); i++) {
            Family f = mFamilyList.get(i);
            if (f == null) {
                continue;
            }

            if (familyId != f.getUid()) {
                continue;
            }

            List<AccountBaby> babies = f.getBabies();
            if (babies == null || babies.size() == 0) {
                return null;
            }

            return babies.get(0);
        }

        return null;
    }

    /**
     * Searches every family's babies for a matching uid. A null entry inside a babies list is not
     * skipped.
     */
    boolean isBabyInFamilies(long babyId) {
        if (mFamilyList == null || mFamilyList.size() == 0) {
            return false;
        }

        for (int i = 0; i < mFamilyList.size(); i++) {
            Family family = mFamilyList.get(i);
            if (family == null) {
                continue;
            }

            List<AccountBaby> babies = family.getBabies();
            if (babies == null) {
                continue;
            }

            for (int j = 0; j < babies.size(); j++){
                AccountBaby baby = babies.get(j);
                if (baby.getUid() == babyId) {
                    return true;
                }
            }
        }

        return false;
    }

    boolean isValidFamily(int familyId) {
        if (mFamilyList == null || mFamilyList.size() == 0) {
            return false;
        }

        for (int i = 0; i < mFamilyList.size(); i++) {
            Family family = mFamilyList.get(i);
            if (family != null && family.getUid() == familyId) {
                return true;
            }
        }

        return false;
    }

    /**
     * A null announcer is stored but leaves mUserId unchanged. A non-null one propagates its uid
     * through setUserId.
     */
    void setAnnouncer(Announcer announcer) {
        mAnnouncer = announcer;

        if (mAnnouncer != null) {
            setUserId(mAnnouncer.getUid());
        }
    }

    Announcer getAnnouncer() {
        return mAnnouncer;
    }

    long getCurrentUserId() {
        return mUserId;
    }

    long getDeviceId() {
        return mDeviceId;
    }

    boolean getVipRightsPortal() {
        if (mAccountBaby == null) {
            return false;
        }

        return mAccountBaby.isVipRightsPortal();
    }

    /**
     * Propagates the id to both HTTP clients and persists it. A nonzero id also clears the
     * visitor-mode login flag; zero leaves that flag as it was.
     */
    void setUserId(long userId) {
        mUserId = userId;
        BenewApi.getInstance().setUserId(mUserId);
        HttpApiHelper.getInstance().setUserId(mUserId);
        LogUtils.d("设置用户UserId:" + mUserId);
        UtConfig.storageUserId(mUserId);

        if(mUserId != 0){
            UtSharePreferences.getInstance().put("preferences_visitor_mode_login",false);
        }
    }


    /**
     * Sets the fields only, with none of the propagation that setUserId and setBabyId perform.
     */
    void init(long userId, long babyId) {
        mUserId = userId;
        mBabyId = babyId;
    }

    void resetDeviceId() {
        mDeviceId = 0;
    }

    /**
     * Fields are cleared before updateAccountData, so the clients receive zero ids, family 0 and a
     * null secret. setUserId then pushes user 0. mAnnouncer and mEdifyCnt keep their values.
     */
    void resetData() {
        mDeviceId = 0;
        mBabyId = 0;
        mUserId = 0;
        mMqttSecret = null;
        deviceCodeName = null;
        mFamily = null;
        mFamilyList = null;
        mAccountBaby = null;
        updateAccountData();
        setUserId(mUserId);

        // Storing null does not set the calendar cell ids flag back to true.
        setCalendarIds(null);
    }

    /**
     * Nested search across all families for the baby whose device uid matches. Null babies and
     * babies without a device are skipped.
     */
    AccountBaby getBabyByDeviceId(long deviceId) {
        if (mFamilyList == null || mFamilyList.size() == 0) {
            return null;
        }

        for (int i = 0; i < mFamilyList.size(); i++) {
            Family family = mFamilyList.get(i);
            if (family == null) {
                continue;
            }

            List<AccountBaby> babies = family.getBabies();
            if (babies == null || babies.size() == 0) {
                continue;
            }

            for (int j = 0; j < babies.size(); j++) {
                AccountBaby accountBaby = babies.get(j);
                if (accountBaby == null) {
                    continue;
                }

                AccountDevice accountDevice = accountBaby.getDevice();
                if (accountDevice == null) {
                    continue;
                }

                if (accountDevice.getUid() == deviceId) {
                    return accountBaby;
                }
            }
        }

        return null;
    }

    /**
     * Refreshes the cached count from the current baby's limit when one exists. Otherwise it
     * returns the cached value, 5 by default.
     */
    int getEdifyCnt() {
        if (mAccountBaby != null && mAccountBaby.getLimit() != null) {
            mEdifyCnt = mAccountBaby.getLimit().getEdifyCnt();
        }

        return mEdifyCnt;
    }

    CalendarIds getCalendarIds() {
        return mCalendarIds;
    }

    /**
     * Only a non-null value clears the enable flag. Resetting it needs
     * setGetCalendarCellIdsEnable.
     */
    void setCalendarIds(CalendarIds calendarIds) {
        mCalendarIds = calendarIds;
        if (mCalendarIds != null) {
            mGetCalendarCellIdsEnable = false;
        }
    }

    public boolean isGetCalendarCellIdsEnable() {
        return mGetCalendarCellIdsEnable;
    }

    public void setGetCalendarCellIdsEnable(boolean getCalendarCellIdsEnable) {
        mGetCalendarCellIdsEnable = getCalendarCellIdsEnable;
    }

    private static class AccountDataHolder {
        private static final AccountData INSTANCE = new AccountData();
    }

}
