/*
 * Holds a device's learning-plan settings as Gson-exposed fields. Every field is a boxed or
 * reference type, so any setting can be left as null instead of being forced to a default zero.
 * The type itself has no logic.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class DeviceEdifyParam {


  /**
   * repeat	number	Required 重复次数
   */
  @Expose
  private Integer repeat;

  /**
   * learnNewCnt	number	Required 每日学习新课数量
   */
  @Expose
  private Integer learnNewCnt;

  /**
   * Object Optional 保存时需提供，当前阶段
   */
  @Expose
  private Integer cycle;

  /**
   * algorithm	string	Required 课时算法
   */
  @Expose
  private String algorithm;

  /**
   * learnNewDays	number[]	Required 学习新课的星期设置
   */
  @Expose
  private List<Integer> learnNewDays;

  /**
   * progress number
   * 当前学习进度
   * */
  @Expose
  private Integer progress;

  /**
   * Because the value is boxed it can be null, and with Gson's default settings a null field is
   * left out of the JSON, so a request that is not a save can omit the stage.
   */
  public Integer getCycle() {
    return cycle;
  }

  public void setCycle(Integer cycle) {
    this.cycle = cycle;
  }

  public String getAlgorithm() {
    return algorithm;
  }

  public void setAlgorithm(String algorithm) {
    this.algorithm = algorithm;
  }

  public Integer getRepeat() {
    return repeat;
  }

  public void setRepeat(Integer repeat) {
    this.repeat = repeat;
  }

  public Integer getLearnNewCnt() {
    return learnNewCnt;
  }

  public void setLearnNewCnt(Integer learnNewCnt) {
    this.learnNewCnt = learnNewCnt;
  }

  /**
   * The list is handed back as is, so changes made through it reach this object.
   */
  public List<Integer> getLearnNewDays() {
    return learnNewDays;
  }

  public void setLearnNewDays(List<Integer> learnNewDays) {
    this.learnNewDays = learnNewDays;
  }

  /**
   * Null when no progress value was given.
   */
  public Integer getProgress() {
    return progress;
  }

  public void setProgress(Integer progress) {
    this.progress = progress;
  }
}
