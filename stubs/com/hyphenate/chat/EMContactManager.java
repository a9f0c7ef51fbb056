// Stand-in for the IM SDK's EMContactManager: the roster of this user, kept in memory.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EMContactManager {
    private final Set<String> contacts = new LinkedHashSet<>();

    public synchronized List<String> getAllContactsFromServer() {
        return new ArrayList<>(contacts);
    }

    public synchronized void deleteContact(String username) {
        contacts.remove(username);
    }

    synchronized void addContact(String username) {
        contacts.add(username);
    }
}
