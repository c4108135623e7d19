/*
 * One entry of the sermons list in ResponseSermons, read-only. DBUtils stores it in a table named
 * Sermon keyed by id, each of its six fields becoming a text column of the same name.
 */
package net.elnelix.fondateurdanielackah.data;

public class Sermon {

    private String id;
    private String theme;
    private String resume;
    private String enseignement_url;
    private String image_url;
    private String type;

    public String getId() {
        return id;
    }

    public String getTheme() {
        return theme;
    }

    public String getResume() {
        return resume;
    }

    public String getEnseignement_url() {
        return enseignement_url;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getType() {
        return type;
    }
}
