// Stand-in for the IM SDK's EMGroupManager: the groups this user is in, kept in memory.
package com.hyphenate.chat;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMGroupManager {
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();

    /** The group with this id, or null when this user is in no such group. */
    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    synchronized void addGroup(EMGroup group) {
        groups.put(group.getGroupId(), group);
    }
}
