/*
 * Lets tracking models expose and replace their current and previous page codes.
 */
package com.bralanor.tracker.models;

/**
 * 描述：基模型
 *
 */
public interface IBaseModel {

    String getPrePage();

    String getPageCode();

    void setPrePage(String prePage);

    void setPageCode(String pageCode);

}
