/*
 * Stand-in for Tencent IM's V2TIMGroupManager (see V2TIMManager): a group's attributes, a map of
 * strings that its members read and write; each change is told to the members' group listeners.
 */
package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class V2TIMGroupManager {
    V2TIMGroupManager() {
    }

    /** Replaces all of the group's attributes. */
    public void initGroupAttributes(String groupID, Map<String, String> attributes, V2TIMCallback callback) {
        write(groupID, attributes, true, callback);
    }

    /** Adds or replaces the given attributes, keeping the others. */
    public void setGroupAttributes(String groupID, Map<String, String> attributes, V2TIMCallback callback) {
        write(groupID, attributes, false, callback);
    }

    /** The group's attributes (those named in keys, or all when keys is null). */
    public void getGroupAttributes(String groupID, List<String> keys, V2TIMValueCallback<Map<String, String>> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        synchronized (im) {
            if (!im.isMember(groupID)) {
                V2TIMManager.post(() -> callback.onError(V2TIMManager.ERR_NOT_MEMBER, "not a group member"));
                return;
            }
            Map<String, String> out = new HashMap<>(im.group(groupID).attributes);
            if (keys != null) {
                out.keySet().retainAll(keys);
            }
            V2TIMManager.post(() -> callback.onSuccess(out));
        }
    }

    private void write(String groupID, Map<String, String> attributes, boolean replace, V2TIMCallback callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        synchronized (im) {
            if (!im.isMember(groupID)) {
                V2TIMManager.done(callback, V2TIMManager.ERR_NOT_MEMBER, "not a group member");
                return;
            }
            V2TIMManager.Group group = im.group(groupID);
            if (replace) {
                group.attributes.clear();
            }
            // No limit on the number or size of attributes is checked here, unlike Tencent IM,
            // which rejects oversized writes.
            group.attributes.putAll(attributes);
            Map<String, String> now = new HashMap<>(group.attributes);
            V2TIMManager.done(callback, 0, "");
            im.groupListeners.forEach((listener, owner) -> {
                if (group.members.contains(owner)) {
                    V2TIMManager.post(() -> listener.onGroupAttributeChanged(groupID, now));
                }
            });
        }
    }
}
