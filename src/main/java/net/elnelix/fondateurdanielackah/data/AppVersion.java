/*
 * One entry of the app_versions list; Constants.localVersion holds one too. Only name and code can
 * be set from code, and name has no getter.
 */
package net.elnelix.fondateurdanielackah.data;

public class AppVersion {

    private String name;
    private String code;
    private String description;
    private String type;

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }
}
