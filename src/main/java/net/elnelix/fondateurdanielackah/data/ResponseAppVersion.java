package net.elnelix.fondateurdanielackah.data;

import java.util.List;

/**
 * Answer of the content API: the error flag and the app_versions list.
 */
public class ResponseAppVersion {

    private boolean error;
    private List<AppVersion> app_versions;

    public boolean isError() {
        return error;
    }

    public List<AppVersion> getAppVersions() {
        return app_versions;
    }
}
