/*
 * Pairs one DeviceStatisticTotal with a list of DailyAllStatistic entries; both fields stay null
 * until they are set.
 */
package com.mibelio.ntt.model;

import java.util.List;

public class DeviceAllStatistic {

  private DeviceStatisticTotal total;
  private List<DailyAllStatistic> daily;

  public DeviceStatisticTotal getTotal() {
    return total;
  }

  public void setTotal(DeviceStatisticTotal total) {
    this.total = total;
  }

  public List<DailyAllStatistic> getDaily() {
    return daily;
  }

  public void setDaily(List<DailyAllStatistic> daily) {
    this.daily = daily;
  }
}
