/*
 * Describes one learning plan as Gson-exposed fields: descriptive text, an algorithm name,
 * counters for executions, failures, completions and days, a status, author details, an album and
 * several separate ids. Because the class has an implicit no-argument constructor, Gson runs the
 * field initializers, so trackSourceType stays "edify" when the data lacks that key. EdifyDetail
 * extends this class with schedule data.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

public class Edify {

  /**
   * Most ids in this class are int, while albumId is a long; a value above the int range would not
   * fit into these fields.
   */
  @Expose
  private int uid;

  @Expose
  private String name;

  @Expose
  private String cover;

  @Expose
  private String info;

  @Expose
  private String algorithm;

  @Expose
  private int exeCnt;

  @Expose
  private int failCnt;

  @Expose
  private int finishCnt;

  @Expose
  private int dayCnt;

  /**
   * The status is a free-form string, and this class does not check it against any set of values.
   */
  @Expose
  private String status;

  @Expose
  private int authorId;

  @Expose
  private String authorName;

  @Expose
  private long albumId;

  @Expose
  private int maxLearnNewCnt;

  /**
   * tracksCnt and maxLearnNewCnt are primitive counters and read as 0 when absent.
   */
  @Expose
  private int tracksCnt;

  /**
   * property	deviceEdifyId	number	Required 学习计划唯一ID
   */
  @Expose
  private int deviceEdifyId;

  /**
   * updated	string<date-time>	Required 更新日期
   */
  @Expose
  private String updated;

  /**
   * created	string<date-time>	Required 创建日期
   */
  @Expose
  private String created;

  /**
   * progressTotal	number	Required 学习进度最大值
   */
  @Expose
  private int progressTotal;

  /**
   * 课程来源类型，默认 edify
   */
  @Expose
  private String trackSourceType = "edify";

  /**
   * 精选课程id
   */
  @Expose
  private int edifyId;


  /**
   * 关联微章id
   */
  @Expose
  private int articleId;

  /**
   * A primitive boolean, so it is false unless the data sets it to true.
   */
  @Expose
  private boolean enableComment;


  public int getUid() {
    return uid;
  }

  /**
   * The parameter is named id but it sets uid.
   */
  public void setUid(int id) {
    this.uid = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getCover() {
    return cover;
  }

  public void setCover(String cover) {
    this.cover = cover;
  }

  public String getInfo() {
    return info;
  }

  public void setInfo(String info) {
    this.info = info;
  }

  public String getAlgorithm() {
    return algorithm;
  }

  public void setAlgorithm(String algorithm) {
    this.algorithm = algorithm;
  }

  public int getExeCnt() {
    return exeCnt;
  }

  public void setExeCnt(int exeCnt) {
    this.exeCnt = exeCnt;
  }

  public int getFailCnt() {
    return failCnt;
  }

  public void setFailCnt(int failCnt) {
    this.failCnt = failCnt;
  }

  public int getFinishCnt() {
    return finishCnt;
  }

  public void setFinishCnt(int finishCnt) {
    this.finishCnt = finishCnt;
  }

  public int getDayCnt() {
    return dayCnt;
  }

  public void setDayCnt(int dayCnt) {
    this.dayCnt = dayCnt;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public int getAuthorId() {
    return authorId;
  }

  public void setAuthorId(int authorId) {
    this.authorId = authorId;
  }

  public String getAuthorName() {
    return authorName;
  }

  public void setAuthorName(String authorName) {
    this.authorName = authorName;
  }

  public long getAlbumId() {
    return albumId;
  }

  public void setAlbumId(long albumId) {
    this.albumId = albumId;
  }

  public int getMaxLearnNewCnt() {
    return maxLearnNewCnt;
  }

  public void setMaxLearnNewCnt(int maxLearnNewCnt) {
    this.maxLearnNewCnt = maxLearnNewCnt;
  }

  public int getTracksCnt() {
    return tracksCnt;
  }

  public void setTracksCnt(int tracksCnt) {
    this.tracksCnt = tracksCnt;
  }

  public int getDeviceEdifyId() {
    return deviceEdifyId;
  }

  public void setDeviceEdifyId(int deviceEdifyId) {
    this.deviceEdifyId = deviceEdifyId;
  }

  /**
   * Dates are kept as the raw strings from the data and are never parsed here, so any comparison
   * of them has to parse them first.
   */
  public String getUpdated() {
    return updated;
  }

  public void setUpdated(String updated) {
    this.updated = updated;
  }

  public String getCreated() {
    return created;
  }

  public void setCreated(String created) {
    this.created = created;
  }

  public int getProgressTotal() {
    return progressTotal;
  }

  public void setProgressTotal(int progressTotal) {
    this.progressTotal = progressTotal;
  }

  /**
   * edifyId, uid and deviceEdifyId are three separate fields, and this class keeps them
   * independent of one another.
   */
  public int getEdifyId() {
    return edifyId;
  }

  public void setEdifyId(int edifyId) {
    this.edifyId = edifyId;
  }

  public int getArticleId() {
    return articleId;
  }

  public void setArticleId(int articleId) {
    this.articleId = articleId;
  }

  public boolean isEnableComment() {
    return enableComment;
  }

  public void setEnableComment(boolean enableComment) {
    this.enableComment = enableComment;
  }
}
