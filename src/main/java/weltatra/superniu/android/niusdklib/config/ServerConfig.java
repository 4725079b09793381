/*
 * Supplies the backend base URL. It reads the manifest on every call without caching, so it needs
 * AppUtils' context set first, and it gives an empty string when the key is absent.
 */
package weltatra.superniu.android.niusdklib.config;

import weltatra.superniu.android.niusdklib.utils.AppUtils;

/**
 * The backend's address comes from the manifest's meta-data NNCHANNEL_SERVER_URL.
 */
public class ServerConfig {
    private static ServerConfig instance;

    public static ServerConfig getInstance() {
        if (instance == null) {
            instance = new ServerConfig();
        }
        return instance;
    }

    public String getBaseUrl() {
        return AppUtils.getMetaData(AppUtils.getContext(), "NNCHANNEL_SERVER_URL");
    }
}
