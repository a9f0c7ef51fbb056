/*
 * A single shared instance holds a sequence-keyed map of requests. handleAction adds each request
 * to the map before calling JPushInterface, and each of the four result methods ends in logResult,
 * which takes the request back out. An action other than set or delete is logged and removed at
 * once, with no JPushInterface call. The caller chooses the sequence; reusing a sequence that is
 * still pending replaces the earlier request in the map.
 */
package com.mibelio.ntt.jpush;

import android.content.Context;
import android.util.SparseArray;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import com.blankj.utilcode.util.LogUtils;

import java.util.Set;

/**
 * 处理 JPush 的 alias 与 tags 操作：每个请求按 sequence 记下后交给 JPushInterface，
 * 结果经 NttJPushMessageService 回到这里，按 sequence 找回请求并记录结果。
 */
public class JPushTagAliasOperatorHelper {

    /** 设置 alias / tags */
    public static final int ACTION_SET = 2;
    /** 删除 alias / tags */
    public static final int ACTION_DELETE = 3;

    /**
     * Created lazily in the synchronized getInstance.
     */
    private static JPushTagAliasOperatorHelper mInstance;

    /**
     * Requests still waiting for their result, by sequence.
     */
    private final SparseArray<TagAliasBean> mPendingActions = new SparseArray<>();

    public static synchronized JPushTagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            mInstance = new JPushTagAliasOperatorHelper();
        }
        return mInstance;
    }

    /**
     * One alias or tags request: isAliasAction picks which of alias and tags is used.
     */
    public static class TagAliasBean {
        public int action;
        public Set<String> tags;
        public String alias;
        public boolean isAliasAction;

        @Override
        public String toString() {
            return "TagAliasBean{action=" + action + ", alias=" + alias + ", tags=" + tags + ", isAliasAction=" + isAliasAction + "}";
        }
    }

    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        synchronized (mPendingActions) {
            // The request is stored before the JPushInterface call so the result, keyed by the
            // same sequence, can find it; put overwrites a request still pending under that
            // sequence.
            mPendingActions.put(sequence, tagAliasBean);
        }
        // In the alias branch tags are ignored, and a delete needs only the sequence; in the tags
        // branch alias is ignored.
        if (tagAliasBean.isAliasAction) {
            switch (tagAliasBean.action) {
                case ACTION_SET:
                    JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
                    break;
                case ACTION_DELETE:
                    JPushInterface.deleteAlias(context, sequence);
                    break;
                default:
                    LogUtils.w("不支持的 alias 操作: " + tagAliasBean);
                    removeAction(sequence);
                    break;
            }
        } else {
            switch (tagAliasBean.action) {
                case ACTION_SET:
                    JPushInterface.setTags(context, sequence, tagAliasBean.tags);
                    break;
                case ACTION_DELETE:
                    JPushInterface.deleteTags(context, sequence, tagAliasBean.tags);
                    break;
                default:
                    LogUtils.w("不支持的 tags 操作: " + tagAliasBean);
                    removeAction(sequence);
                    break;
            }
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // Every result type ends in logResult; only the label in the log line differs.
        logResult("tags " + jPushMessage.getTags(), jPushMessage);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        logResult("check tag", jPushMessage);
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        logResult("alias " + jPushMessage.getAlias(), jPushMessage);
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        logResult("mobile number", jPushMessage);
    }

    /**
     * The request is done either way, so it leaves the pending list; a failure is only logged.
     */
    private void logResult(String what, JPushMessage jPushMessage) {
        // When nothing is pending under this sequence, SparseArray.get returns null and the log
        // line shows null in place of the request.
        TagAliasBean tagAliasBean = removeAction(jPushMessage.getSequence());
        // An error code of 0 means success; any other code is logged as a failure and is not
        // retried.
        if (jPushMessage.getErrorCode() == 0) {
            LogUtils.d("JPush " + what + " 操作成功, sequence=" + jPushMessage.getSequence() + " " + tagAliasBean);
        } else {
            LogUtils.e("JPush " + what + " 操作失败, sequence=" + jPushMessage.getSequence() + " errorCode=" + jPushMessage.getErrorCode() + " " + tagAliasBean);
        }
    }

    /**
     * Reading and removing happen under one lock, so when two results carry the same sequence only
     * the first gets the request back.
     */
    private TagAliasBean removeAction(int sequence) {
        synchronized (mPendingActions) {
            TagAliasBean tagAliasBean = mPendingActions.get(sequence);
            mPendingActions.remove(sequence);
            return tagAliasBean;
        }
    }
}
