/*
 * A mutable bean for the player's role at one moment. The game fills it with setters, and
 * WeltatraSuper.submitExtendData passes it whole to the helper's uploadRoleData. Only role id,
 * role name, role level, server id and server name have getters here. Fields stay null, 0 or false
 * until they are set.
 */
package weltatra.superniu.android.sdk.open;

/**
 * The role data that the game submits.
 */
public class NiuSuperUpLoadData {
    private int uploadType;
    private boolean creatRole;
    /**
     * The setter is setUserID, not setUserId as in GameConfig and NiuSuperPayParams.
     */
    private String userID;
    private int vipLevel;
    private String roleId;
    private String roleName;
    /**
     * An int here, while GameConfig keeps the role level as a String, so copying it across needs a
     * conversion such as String.valueOf.
     */
    private int roleLevel;
    private String roleCTime;
    private String roleLevelMTime;
    private int power;
    /**
     * The getter is getServerID, not getServerId as in GameConfig and NiuSuperPayParams.
     */
    private String serverID;
    private String serverName;
    private String partyName;
    private String guildId;
    private String guildName;
    private int guildLevel;
    private String guildLeader;
    /**
     * NiuSuperPayParams has a field of the same name; the two are set separately.
     */
    private int restCoinNum;
    private String attach;

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public void setCreatRole(boolean creatRole) {
        this.creatRole = creatRole;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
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

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleCTime(String roleCTime) {
        this.roleCTime = roleCTime;
    }

    public void setRoleLevelMTime(String roleLevelMTime) {
        this.roleLevelMTime = roleLevelMTime;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setGuildId(String guildId) {
        this.guildId = guildId;
    }

    public void setGuildName(String guildName) {
        this.guildName = guildName;
    }

    public void setGuildLevel(int guildLevel) {
        this.guildLevel = guildLevel;
    }

    public void setGuildLeader(String guildLeader) {
        this.guildLeader = guildLeader;
    }

    public void setRestCoinNum(int restCoinNum) {
        this.restCoinNum = restCoinNum;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }
}
