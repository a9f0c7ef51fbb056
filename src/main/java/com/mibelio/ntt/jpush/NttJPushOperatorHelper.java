/*
 * Builds JPush alias and tag requests and hands them to the JPushTagAliasOperatorHelper singleton.
 * Each request takes a sequence number from one counter that both methods share. Tag requests
 * always carry the single fixed tag held in mJpushTag.
 */
package com.mibelio.ntt.jpush;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 实现JPush tags操作,alias绑定操作
 */
public class NttJPushOperatorHelper {

    /**
     * Incremented before each request, so the first request sends 2; alias and tag requests draw
     * from this same counter.
     */
    private static int sequence = 1;

    private static String mJpushTag = "NTT001";

    /**
     * 设置alias
     */
    public static void executeJPushAliasAction(Context context, int action, String alias) {
        JPushTagAliasOperatorHelper.TagAliasBean aliasBean = new JPushTagAliasOperatorHelper.TagAliasBean();
        aliasBean.action = action;
        sequence++;
        aliasBean.alias = alias;
        aliasBean.isAliasAction = true;
        JPushTagAliasOperatorHelper.getInstance().handleAction(context.getApplicationContext(), sequence, aliasBean);
    }

    /**
     * 绑定 JPush tag
     */
    public static void executeJPushTagAction(Context context, int action) {
        Set<String> tags = getInPutTags();
        JPushTagAliasOperatorHelper.TagAliasBean tagBean = new JPushTagAliasOperatorHelper.TagAliasBean();
        tagBean.action = action;
        sequence++;
        tagBean.tags = tags;
        tagBean.isAliasAction = false;
        JPushTagAliasOperatorHelper.getInstance().handleAction(context.getApplicationContext(), sequence, tagBean);
    }

    /**
     * Returns a new set on each call, holding just mJpushTag.
     */
    private static Set<String> getInPutTags() {
        Set<String> set = new LinkedHashSet<>();
        set.add(mJpushTag);
        return set;
    }
}
