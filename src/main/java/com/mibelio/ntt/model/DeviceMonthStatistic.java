/*
 * Pairs one MonthStatistic with a list of DailyStatistic entries; both fields stay null until set.
 */
package com.mibelio.ntt.model;

import java.util.List;

public class DeviceMonthStatistic {

  private MonthStatistic month;
  private List<DailyStatistic> daily;

  public MonthStatistic getMonth() {
    return month;
  }

  public void setMonth(MonthStatistic month) {
    this.month = month;
  }

  public List<DailyStatistic> getDaily() {
    return daily;
  }

  public void setDaily(List<DailyStatistic> daily) {
    this.daily = daily;
  }
}
