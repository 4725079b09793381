/*
 * Copies the login from GameConfig once, in the constructor. Later changes, including
 * clearLoginInfo, do not reach an existing instance, so a fresh one is needed after each login.
 */
package weltatra.superniu.android.sdk.open;

import weltatra.superniu.android.niusdklib.config.GameConfig;

/**
 * The saved login, read from GameConfig when it is created.
 */
public class NiuSuperUserInfo {
    private final String userId;
    private final String token;
    private final String channel;
    private final boolean idVerify;
    private final int age;

    public NiuSuperUserInfo() {
        GameConfig config = GameConfig.getInstance();
        userId = config.getUserId();
        // The token is GameConfig's session id, not its login token.
        token = config.getSessionId();
        channel = config.getChannel();
        idVerify = config.isRealVerified();
        age = config.getRealVerifyAge();
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Nothing saves a nickname, so the user id stands for it.
     */
    public String getNickName() {
        return userId;
    }

    public String getUserToken() {
        return token;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isIdVerify() {
        return idVerify;
    }

    public boolean isAdult() {
        // Age 0, the value before verification or after clearLoginInfo, gives false; 18 and above
        // gives true.
        return age >= 18;
    }
}
