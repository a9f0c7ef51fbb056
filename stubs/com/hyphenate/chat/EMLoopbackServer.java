// Part of the IM SDK stand-in: the IM server on this machine. It keeps what this client sends and
// lets a test play the other side (the child's device): deliver a message or a call, add a contact or a group.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class EMLoopbackServer {
    private static final List<EMMessage> sent = new ArrayList<>();
    private static final List<EMMessage> delivered = new ArrayList<>();
    private static final List<String> reports = new ArrayList<>();

    private EMLoopbackServer() {
    }

    /** What this client has sent, oldest first. */
    public static synchronized List<EMMessage> sentMessages() {
        return new ArrayList<>(sent);
    }

    /** The other side sends a message to the signed-in user. */
    public static void deliver(EMMessage message) {
        if (message.getTo() == null) message.setTo(EMClient.getInstance().getCurrentUser());
        synchronized (EMLoopbackServer.class) {
            delivered.add(message);
        }
        EMClient.getInstance().chatManager().receive(message);
    }

    /** The other side sends a text. */
    public static EMMessage deliverText(String from, String text) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom(from);
        message.setBody(new EMTextMessageBody(text));
        deliver(message);
        return message;
    }

    /** The other side accepted this user as a friend. */
    public static void addContact(String username) {
        EMClient.getInstance().contactManager().addContact(username);
    }

    /** The other side made a group: its owner and its other members. */
    public static void addGroup(String groupId, String owner, String... members) {
        EMClient.getInstance().groupManager().addGroup(new EMGroup(groupId, owner, Arrays.asList(members)));
    }

    /** The chat messages that passed through this server both ways, oldest first (the history the back end reads). */
    public static synchronized List<EMMessage> history() {
        List<EMMessage> all = new ArrayList<>();
        for (EMMessage m : sent) if (m.getType() != EMMessage.Type.CMD) all.add(m);
        for (EMMessage m : delivered) if (m.getType() != EMMessage.Type.CMD) all.add(m);
        all.sort((a, b) -> Long.compare(a.getMsgTime(), b.getMsgTime()));
        return all;
    }

    public static synchronized List<String> reports() {
        return new ArrayList<>(reports);
    }

    static synchronized void accept(EMMessage message) {
        sent.add(message);
    }

    static synchronized void recall(EMMessage message) {
        sent.remove(message);
    }

    static synchronized void report(String msgId, String label, String reason) {
        reports.add(msgId + "|" + label + "|" + reason);
    }
}
