/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.Platform (the SDK is not served here). A plain
 * stand-in that lets the app run: each platform acts as an installed client. A sign-in platform
 * has one local user who always approves: authorize()/showUser() fill the PlatformDb with that
 * user and call onComplete with the user's fields as the platform's own API names them.
 * share() completes through onComplete. Callbacks come on the main thread.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARING = 9;

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    /** What to share: the fields ShareSDK's share parameters carry. */
    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            params.put("imagePath", imagePath);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setSite(String site) {
            params.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            params.put("siteUrl", siteUrl);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public HashMap<String, Object> toMap() {
            return new HashMap<>(params);
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PlatformDb db = new PlatformDb(getName());
    private PlatformActionListener listener;
    private boolean sso = true;

    public abstract String getName();

    /** The account fields (platform field names) of this platform's one local user; null for share-only platforms. */
    protected HashMap<String, Object> localUser() {
        return null;
    }

    /** The local user's id, name, avatar and gender ("m"/"f") for the PlatformDb. */
    protected String[] localDb() {
        return null;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** The client app counts as installed. */
    public boolean isClientValid() {
        return true;
    }

    public boolean isAuthValid() {
        return db.getUserId() != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    /** false: sign in through the client app (SSO) rather than a web page. */
    public void SSOSetting(boolean disable) {
        this.sso = !disable;
    }

    public void authorize() {
        signIn(ACTION_AUTHORIZING);
    }

    /** Signs the local user in if needed and hands back their account fields. */
    public void showUser(String account) {
        signIn(ACTION_USER_INFOR);
    }

    private void signIn(final int action) {
        final HashMap<String, Object> user = localUser();
        final String[] d = localDb();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (user == null || d == null) {
                    if (listener != null) {
                        listener.onError(Platform.this, action,
                                new UnsupportedOperationException(getName() + " has no sign-in"));
                    }
                    return;
                }
                db.set(d[0], d[1], d[2], d[3], "local-token-" + d[0]);
                if (listener != null) {
                    listener.onComplete(Platform.this, action,
                            action == ACTION_USER_INFOR ? new HashMap<>(user) : new HashMap<String, Object>());
                }
            }
        });
    }

    public void share(final ShareParams params) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_SHARING,
                            params == null ? new HashMap<String, Object>() : params.toMap());
                }
            }
        });
    }

    /** The base URL the app's own settings point at, for the local users' avatars. */
    protected static String avatar(String name) {
        String base = System.getProperty("flycenter.baseUrl", "http://127.0.0.1:8080/");
        return (base.endsWith("/") ? base : base + "/") + "img/" + name;
    }
}
