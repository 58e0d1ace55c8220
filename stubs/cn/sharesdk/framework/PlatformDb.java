/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb (the SDK is not served here): the
 * account a platform signed in with (id, name, avatar, gender "m"/"f", token).
 */
package cn.sharesdk.framework;

public class PlatformDb {

    private final String platformName;
    private String userId;
    private String userName;
    private String userIcon;
    private String userGender;
    private String token;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    void set(String userId, String userName, String userIcon, String userGender, String token) {
        this.userId = userId;
        this.userName = userName;
        this.userIcon = userIcon;
        this.userGender = userGender;
        this.token = token;
    }

    void clear() {
        set(null, null, null, null, null);
    }

    public String getPlatformNname() {
        return platformName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserGender() {
        return userGender;
    }

    public String getToken() {
        return token;
    }
}
