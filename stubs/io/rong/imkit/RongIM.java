/*
 * Stand-in for RongCloud IM's io.rong.imkit.RongIM (the SDK is not served here). A plain stand-in
 * that lets the app run, keeping its state in this process: connect() signs the token's user in
 * (the token is the app server's: the user id is the part before '@', or the whole token), user
 * and group info caches, conversations (pinned, notification status, cleared, removed), the
 * blacklist, logout, the text messages sent. Callbacks complete on the main thread. There is no chat service and no chat
 * UI: startConversation records the conversation and starts the conversation screen only if the
 * app registers one for RongCloud's conversation URI (rong://<package>/conversation/<type>).
 */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Holds all state in one process-wide instance locked on itself, so nothing outlives the process,
 * unlike the SDK, which keeps conversations and messages in a local store and on RongCloud's
 * servers.
 */
public class RongIM {

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    private static final RongIM INSTANCE = new RongIM();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private final Map<String, Group> groupInfoCache = new HashMap<>();
    private final Map<String, Conversation> conversations = new HashMap<>();
    private final Set<String> blacklist = new HashSet<>();
    private String currentUserId;
    private UserInfo currentUserInfo;
    private boolean messageAttachedUserInfo;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static RongIM connect(final String token, final RongIMClient.ConnectCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                    return;
                }
                // No server checks the token. Any non-empty token signs in, and onError is never
                // called, while the SDK can reject a token or fail to connect.
                int at = token.indexOf('@');
                String userId = at > 0 ? token.substring(0, at) : token;
                synchronized (INSTANCE) {
                    INSTANCE.currentUserId = userId;
                }
                if (callback != null) {
                    callback.onSuccess(userId);
                }
            }
        });
        return INSTANCE;
    }

    public synchronized void logout() {
        currentUserId = null;
        currentUserInfo = null;
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    public synchronized void setCurrentUserInfo(UserInfo userInfo) {
        this.currentUserInfo = userInfo;
    }

    public synchronized UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    public synchronized void setMessageAttachedUserInfo(boolean state) {
        // The flag is only stored and never read, while the SDK attaches the current user's info
        // to outgoing messages when it is set.
        this.messageAttachedUserInfo = state;
    }

    public synchronized void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null && userInfo.getUserId() != null) {
            userInfoCache.put(userInfo.getUserId(), userInfo);
        }
    }

    public synchronized UserInfo getUserInfo(String userId) {
        return userInfoCache.get(userId);
    }

    public synchronized void refreshGroupInfoCache(Group group) {
        if (group != null && group.getId() != null) {
            groupInfoCache.put(group.getId(), group);
        }
    }

    public synchronized Group getGroupInfo(String groupId) {
        return groupInfoCache.get(groupId);
    }

    /** No messages arrive here, so the unread count stays 0; the listener is told so once. */
    public void setOnReceiveUnreadCountChangedListener(final OnReceiveUnreadCountChangedListener listener,
                                                       Conversation.ConversationType... types) {
        if (listener != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onMessageIncreased(0);
                }
            });
        }
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        synchronized (this) {
            Conversation c = conversation(type, targetId, true);
            if (!TextUtils.isEmpty(title)) {
                c.setConversationTitle(title);
            }
        }
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title == null ? "" : title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /** Sends a text message: kept in the conversation, as there is no chat service. */
    public synchronized void sendMessage(Conversation.ConversationType type, String targetId, String text) {
        conversation(type, targetId, true).getMessages().add(text);
    }

    /** The conversation with this user or group, or null if there is none yet. */
    public synchronized Conversation getConversation(Conversation.ConversationType type, String targetId) {
        return conversation(type, targetId, false);
    }

    public boolean removeConversation(Conversation.ConversationType type, String targetId) {
        synchronized (this) {
            return conversations.remove(key(type, targetId)) != null;
        }
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation.ConversationNotificationStatus status;
        synchronized (this) {
            Conversation c = conversation(type, targetId, false);
            status = c == null ? Conversation.ConversationNotificationStatus.NOTIFY : c.getNotificationStatus();
        }
        succeed(callback, status);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        synchronized (this) {
            conversation(type, targetId, true).setNotificationStatus(status);
        }
        succeed(callback, status);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
                                     RongIMClient.ResultCallback<Boolean> callback) {
        synchronized (this) {
            conversation(type, targetId, true).setTop(isTop);
        }
        succeed(callback, Boolean.TRUE);
    }

    /** There is no message store, so the history is always empty afterwards. */
    public void clearMessages(Conversation.ConversationType type, String targetId,
                              RongIMClient.ResultCallback<Boolean> callback) {
        // Nothing is removed here, not even the texts that sendMessage keeps, while the SDK
        // deletes the conversation's stored messages.
        succeed(callback, Boolean.TRUE);
    }

    public void addToBlacklist(String userId, RongIMClient.OperationCallback callback) {
        synchronized (this) {
            blacklist.add(userId);
        }
        succeed(callback);
    }

    public void removeFromBlacklist(String userId, RongIMClient.OperationCallback callback) {
        synchronized (this) {
            blacklist.remove(userId);
        }
        succeed(callback);
    }

    public synchronized boolean isInBlacklist(String userId) {
        return blacklist.contains(userId);
    }

    private Conversation conversation(Conversation.ConversationType type, String targetId, boolean create) {
        String key = key(type, targetId);
        Conversation c = conversations.get(key);
        if (c == null && create) {
            c = new Conversation(type, targetId, null);
            conversations.put(key, c);
        }
        return c;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + "/" + targetId;
    }

    /**
     * Callbacks here only ever succeed and are posted to the main thread, while the SDK reports
     * onError for network or server failures.
     */
    private static <T> void succeed(final RongIMClient.ResultCallback<T> callback, final T value) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(value);
            }
        });
    }

    private static void succeed(final RongIMClient.OperationCallback callback) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }
}
