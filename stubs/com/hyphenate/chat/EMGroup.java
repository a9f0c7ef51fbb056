// Stand-in for the IM SDK's EMGroup: a group chat's id, its owner and its other members, kept in memory.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
    private final String groupId;
    private final String owner;
    private final List<String> members;

    EMGroup(String groupId, String owner, List<String> members) {
        this.groupId = groupId;
        this.owner = owner;
        this.members = new ArrayList<>(members);
    }

    public String getGroupId() {
        return groupId;
    }

    public String getOwner() {
        return owner;
    }

    /** The members other than the owner, as the SDK gives them. */
    public List<String> getMembers() {
        return new ArrayList<>(members);
    }
}
