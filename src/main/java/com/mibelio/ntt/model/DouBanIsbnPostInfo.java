/*
 * Pairs a type string with one DouBanIsbnInfo under the isbnPost key, with both fields exposed to
 * Gson; the class has no logic.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

public class DouBanIsbnPostInfo {

  @Expose
  private String type;

  @Expose
  private DouBanIsbnInfo isbnPost;

  public DouBanIsbnInfo getIsbnPost() {
    return isbnPost;
  }

  public void setIsbnPost(DouBanIsbnInfo isbnPost) {
    this.isbnPost = isbnPost;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }
}
