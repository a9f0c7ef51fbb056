/*
 * Forwards Aria download events (running, complete, failed) to the matching methods of the
 * UtDialogHelper passed to setListener. setListener must be called before any event arrives,
 * because obj is read without a null check.
 */
package com.mibelio.ntt.util;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class UtDialogHelper$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
  private UtDialogHelper obj;

  @Override
  public void setListener(final Object obj) {
    this.obj = (UtDialogHelper) obj;
  }

  @Override
  public void onTaskComplete(final DownloadTask task) {
    obj.taskComplete(task);
  }

  @Override
  public void onTaskFail(final DownloadTask task, final Exception e) {
    obj.taskFail(task, e);
  }

  @Override
  public void onTaskRunning(final DownloadTask task) {
    obj.running(task);
  }
}
