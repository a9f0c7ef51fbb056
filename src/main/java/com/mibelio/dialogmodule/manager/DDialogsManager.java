/*
 * Shows dialogs one at a time. requestShow adds a wrapper to the queue and shows the head of the
 * queue right away when nothing is showing. over clears the showing flag and shows the next queued
 * dialog. The queue and the showing flag are shared by one holder-created instance, and every
 * method that touches them is synchronized. Callers must call over after each dialog closes, or
 * later requests stay queued.
 */
package com.mibelio.dialogmodule.manager;

import com.mibelio.dialogmodule.DDialog;

import java.util.concurrent.ConcurrentLinkedQueue;

/*
    队列弹框
 */
public class DDialogsManager {

    //是否有弹框显示
    private volatile boolean showing = false;

    /*
    使用队列来管理弹框
     */
    //使用ConcurrentLinkedQueue 无界队列,不会阻塞
    private ConcurrentLinkedQueue<DialogWrapper> dialogQueue;

    private DDialogsManager() {
        dialogQueue = new ConcurrentLinkedQueue<>();
    }

    public static DDialogsManager getInstance() {
        return DialogHolder.instance;
    }

    /**
     * 请求显示Dialog
     */
    public synchronized boolean requestShow(DialogWrapper dialogWrapper) {
        boolean offer=dialogQueue.offer(dialogWrapper);
        checkAndDispatch();
        return offer;
    }

    /**
     * 当前Dialog结束
     */
    public synchronized void over() {
        showing = false;
        next();
    }

    /**
     * 检查Dialog状态和分发
     * */
    private synchronized void checkAndDispatch() {
        if (!showing) {
            next();
        }
    }

    /**
     * 显示下一个Dialog
     */
    private synchronized void next() {
        // Polling removes the wrapper. If its builder is null it is discarded and showing stays
        // false, so the rest of the queue waits for the next requestShow or over call.
        DialogWrapper wrapper = dialogQueue.poll();
        if (wrapper == null) {
            return;
        }

        DDialog.Builder builder= wrapper.getBuilder();
        if (builder != null) {
            showing = true;
            builder.show();
        }
    }

    //因为类的静态属性只有在第一次加载类的时候才会初始化.所以利用类加载机制保证只创建一个实例
    private static class DialogHolder {
        private static DDialogsManager instance = new DDialogsManager();
    }
}
