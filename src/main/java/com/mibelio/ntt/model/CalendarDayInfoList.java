/*
 * Wraps a list of CalendarDayInfo entries so it can be filled from JSON through Gson's @Expose
 * field and passed between Android components as a Parcelable; the list is its only state.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class CalendarDayInfoList implements Parcelable {
    @Expose
    private List<CalendarDayInfo> calendarDayInfos = new ArrayList<>();

    public List<CalendarDayInfo> getCalendarDayInfoList() {
        return calendarDayInfos;
    }
    public void setCalendarDayInfoList(List<CalendarDayInfo> calendarDayInfoList) {
        this.calendarDayInfos = calendarDayInfoList;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole list with writeList, so each element goes through the Parcel's generic
        // value writer; createFromParcel must read it back with the matching readArrayList.
        dest.writeList(this.calendarDayInfos);
    }

    public CalendarDayInfoList(){}

    public static final Creator<CalendarDayInfoList> CREATOR = new Creator<CalendarDayInfoList>(){
        @Override
        public CalendarDayInfoList createFromParcel(Parcel source){
            CalendarDayInfoList infos = new CalendarDayInfoList();
            // The CalendarDayInfo class loader is passed so the elements can be rebuilt as that
            // type.
            infos.calendarDayInfos = source.readArrayList(CalendarDayInfo.class.getClassLoader());
            return infos;
        }
        @Override
        public CalendarDayInfoList[] newArray(int size){
            return new CalendarDayInfoList[size];
        }
    };
}
