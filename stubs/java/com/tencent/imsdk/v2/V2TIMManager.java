/*
 * Stand-in for Tencent IM's V2TIMManager (com.tencent.imsdk.v2), which can't be had here: one IM
 * service inside the process, in memory: users' profiles, groups with their members, attributes
 * and text messages. The clients of the process are told apart by their login: a listener belongs
 * to the user logged in when it was added, and hears the groups that user has joined (messages
 * only from others). Results come through the callbacks, posted to the main thread.
 */
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class V2TIMManager {
    static final int ERR_NOT_MEMBER = 10007;
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();

    static final class Group {
        final Set<String> members = new LinkedHashSet<>();
        final Map<String, String> attributes = new HashMap<>();
        final List<V2TIMMessage> messages = new ArrayList<>();
    }

    final Map<String, Group> groups = new HashMap<>();
    private final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();
    final Map<V2TIMGroupListener, String> groupListeners = new LinkedHashMap<>();
    private final Map<V2TIMSimpleMsgListener, String> msgListeners = new LinkedHashMap<>();
    String loginUser;
    private int nextMsgId;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMGroupManager getGroupManager() {
        return GROUP_MANAGER;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static void done(V2TIMCallback callback, int code, String desc) {
        if (callback != null) {
            post(() -> {
                if (code == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(code, desc);
                }
            });
        }
    }

    Group group(String groupID) {
        return groups.computeIfAbsent(groupID, id -> new Group());
    }

    boolean isMember(String groupID) {
        return group(groupID).members.contains(loginUser);
    }

    /**
     * The userSig is never checked and login always succeeds here, whereas the real SDK checks it
     * with the server and reports a bad one through onError.
     */
    public synchronized void login(String userID, String userSig, V2TIMCallback callback) {
        loginUser = userID;
        profiles.computeIfAbsent(userID, id -> {
            V2TIMUserFullInfo info = new V2TIMUserFullInfo();
            info.userID = id;
            return info;
        });
        done(callback, 0, "");
    }

    public String getLoginUser() {
        return loginUser;
    }

    /**
     * Any group ID is accepted here, the group being made on first use, and the message is
     * ignored; the real service fails for a group that does not exist.
     */
    public synchronized void joinGroup(String groupID, String message, V2TIMCallback callback) {
        group(groupID).members.add(loginUser);
        done(callback, 0, "");
    }

    public synchronized void quitGroup(String groupID, V2TIMCallback callback) {
        boolean was = group(groupID).members.remove(loginUser);
        done(callback, was ? 0 : ERR_NOT_MEMBER, was ? "" : "not a group member");
    }

    public synchronized void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        V2TIMUserFullInfo self = profiles.get(loginUser);
        if (info.nickName != null) {
            self.nickName = info.nickName;
        }
        if (info.faceUrl != null) {
            self.faceUrl = info.faceUrl;
        }
        if (info.selfSignature != null) {
            self.selfSignature = info.selfSignature;
        }
        done(callback, 0, "");
    }

    /** The profiles of the known users among userIDList (copies); unknown ids are left out. */
    public synchronized void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        List<V2TIMUserFullInfo> found = new ArrayList<>();
        for (String id : userIDList) {
            V2TIMUserFullInfo p = profiles.get(id);
            if (p != null) {
                V2TIMUserFullInfo copy = new V2TIMUserFullInfo();
                copy.userID = p.userID;
                copy.nickName = p.nickName;
                copy.faceUrl = p.faceUrl;
                copy.selfSignature = p.selfSignature;
                found.add(copy);
            }
        }
        post(() -> callback.onSuccess(found));
    }

    public synchronized String sendGroupTextMessage(String text, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        if (!isMember(groupID)) {
            post(() -> callback.onError(ERR_NOT_MEMBER, "not a group member"));
            return null;
        }
        V2TIMMessage message = new V2TIMMessage("msg-" + (++nextMsgId), loginUser, text);
        Group group = group(groupID);
        group.messages.add(message);
        msgListeners.forEach((listener, owner) -> {
            if (!owner.equals(message.sender) && group.members.contains(owner)) {
                post(() -> listener.onRecvGroupTextMessage(message.msgID, groupID, new V2TIMGroupMemberInfo(message.sender), text));
            }
        });
        post(() -> callback.onSuccess(message));
        return message.msgID;
    }

    /** Not in the real SDK: the messages a group has had, for the tests to read the service's state. */
    public synchronized List<V2TIMMessage> getGroupMessages(String groupID) {
        return new ArrayList<>(group(groupID).messages);
    }

    public synchronized void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        msgListeners.put(listener, loginUser);
    }

    public synchronized void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        msgListeners.remove(listener);
    }

    public synchronized void addGroupListener(V2TIMGroupListener listener) {
        groupListeners.put(listener, loginUser);
    }

    public synchronized void removeGroupListener(V2TIMGroupListener listener) {
        groupListeners.remove(listener);
    }
}
