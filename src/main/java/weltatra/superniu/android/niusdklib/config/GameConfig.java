/*
 * Holds, in one lazily created instance for the whole process, the SDK's settings and the current
 * session: app identity and channel, debug and log switches, the logged-in user, and the chosen
 * role and server. Other classes reach it through getInstance, so a value set anywhere is seen by
 * every later reader in the process. Nothing here writes to storage, so a new process starts with
 * defaults. clearLoginInfo resets only the login fields and leaves the app settings and role data
 * as they were.
 */
package weltatra.superniu.android.niusdklib.config;

/**
 * What the SDK keeps of the game, the login and the role while the app runs.
 */
public class GameConfig {
    /**
     * Created by the first getInstance call and kept for the life of the process.
     */
    private static GameConfig instance;

    /**
     * Stays 0 until setAppId runs; WeltatraSuper.pay sends it as the appid form field.
     */
    private int appId;
    private String appKey;
    private String channel;
    private boolean debugMode;
    /**
     * Off by default, so LogUtils prints nothing until it is switched on.
     */
    private boolean logEnabled;
    private String userId;
    /**
     * NiuSuperUserInfo hands this out as the user token.
     */
    private String sessionId;
    private String loginToken;
    private boolean realVerified;
    /**
     * Stays 0 until a real-name result sets it; NiuSuperUserInfo treats 18 and above as adult, so
     * 0 reads as not adult.
     */
    private int realVerifyAge;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;

    public static GameConfig getInstance() {
        if (instance == null) {
            instance = new GameConfig();
        }
        return instance;
    }

    /**
     * Forgets the login: user id, session id, login token and the real-name state.
     */
    public static void clearLoginInfo() {
        // Going through getInstance means clearing before any other access creates the instance
        // rather than failing on null.
        GameConfig config = getInstance();
        config.userId = null;
        config.sessionId = null;
        config.loginToken = null;
        config.realVerified = false;
        config.realVerifyAge = 0;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * Nothing sets a separate secret: the key given to init signs the requests.
     */
    public String getAppSecret() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public boolean isRealVerified() {
        return realVerified;
    }

    public void setRealVerified(boolean realVerified) {
        this.realVerified = realVerified;
    }

    public int getRealVerifyAge() {
        return realVerifyAge;
    }

    public void setRealVerifyAge(int realVerifyAge) {
        this.realVerifyAge = realVerifyAge;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
