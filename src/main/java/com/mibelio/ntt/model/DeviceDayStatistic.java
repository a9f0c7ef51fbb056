/*
 * Pairs one DayStatistic with a list of VoiceInfo slices; neither field has an initial value, so
 * both read as null until set.
 */
package com.mibelio.ntt.model;

import java.util.List;

public class DeviceDayStatistic {

  private DayStatistic day;
  private List<VoiceInfo> slices;

  public DayStatistic getDay() {
    return day;
  }

  public void setDay(DayStatistic day) {
    this.day = day;
  }

  public List<VoiceInfo> getSlices() {
    return slices;
  }

  public void setSlices(List<VoiceInfo> slices) {
    this.slices = slices;
  }
}
