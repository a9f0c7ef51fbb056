/*
 * Bundles what a prioritized dialog needs: one view description or a list of them, a content map,
 * an action string and an integer priority. The class is a plain holder and does not choose or
 * order dialogs itself.
 */
package com.mibelio.ntt.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优先弹出框实体
 */
public class DialogEntity {

  private DialogViewInfo dialogViewInfo;

  private List<DialogViewInfo> dialogViewInfoList;

  /**
   * Starts as an empty HashMap, so getDialogContentInfo returns a usable map until a setter
   * replaces it.
   */
  private Map<String, Object> dialogContentInfo = new HashMap<>();

  private String dialogAction;
  /**
   * A primitive int, so it reads as 0 when never set.
   */
  private int dialogPriority;


  public DialogViewInfo getDialogViewInfo() {
    return dialogViewInfo;
  }

  public void setDialogViewInfo(DialogViewInfo dialogViewInfo) {
    this.dialogViewInfo = dialogViewInfo;
  }

  public List<DialogViewInfo> getDialogViewInfoList() {
    return dialogViewInfoList;
  }

  public void setDialogViewInfoList(List<DialogViewInfo> dialogViewInfoList) {
    this.dialogViewInfoList = dialogViewInfoList;
  }

  public Map<String, Object> getDialogContentInfo() {
    return dialogContentInfo;
  }

  public void setDialogContentInfo(Map<String, Object> dialogContentInfo) {
    this.dialogContentInfo = dialogContentInfo;
  }

  public String getDialogAction() {
    return dialogAction;
  }

  public void setDialogAction(String dialogAction) {
    this.dialogAction = dialogAction;
  }

  public int getDialogPriority() {
    return dialogPriority;
  }

  public void setDialogPriority(int dialogPriority) {
    this.dialogPriority = dialogPriority;
  }
}
