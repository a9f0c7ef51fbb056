/*
 * Wraps the "demo_model" preferences file, which holds the settings and the drafts for each
 * conversation. The contact names are kept in memory only, and setContacts replaces them as a
 * whole.
 */
package com.hyphenate.easeim.common.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * The module's settings and drafts (kept in preferences) and the names of the current contacts.
 */
public class DemoModel {
    private final SharedPreferences preferences;
    /**
     * Guarded by this object's lock in isContact and setContacts, so a reader never sees a
     * half-replaced set.
     */
    private final Set<String> contacts = new HashSet<>();

    public DemoModel(Context context) {
        preferences = context.getSharedPreferences("demo_model", Context.MODE_PRIVATE);
    }

    public String getTargetLanguage() {
        return preferences.getString("target_language", "zh");
    }

    public boolean isShowMsgTyping() {
        return preferences.getBoolean("show_msg_typing", false);
    }

    public synchronized boolean isContact(String username) {
        return contacts.contains(username);
    }

    public synchronized void setContacts(Collection<String> usernames) {
        contacts.clear();
        contacts.addAll(usernames);
    }

    public void saveUnSendMsg(String conversationId, String draft) {
        // One draft per conversation, stored under "unsend_" plus its id; apply writes it in the
        // background.
        preferences.edit().putString("unsend_" + conversationId, draft).apply();
    }

    public String getUnSendMsg(String conversationId) {
        // With no saved draft, returns an empty string rather than null.
        return preferences.getString("unsend_" + conversationId, "");
    }

    public boolean isFirstInstall() {
        // Reads true until makeNotFirstInstall has stored false.
        return preferences.getBoolean("first_install", true);
    }

    public void makeNotFirstInstall() {
        preferences.edit().putBoolean("first_install", false).apply();
    }
}
