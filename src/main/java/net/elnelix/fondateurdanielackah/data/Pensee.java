/*
 * One thought, the entry type of both the wisdom and the saints lists in ResponsePensees. DBUtils
 * keeps opened ones in a table named Pensee, one text column for each of these eight fields,
 * looked up by id; renaming a field renames the column it reads and writes.
 */
package net.elnelix.fondateurdanielackah.data;

public class Pensee {

    private String id;
    private String titre;
    private String description;
    private String auteur;
    private String date_ajout;
    private String image_url;
    private String type;
    private String url;

    public String getId() {
        return id;
    }

    public String getTitre() {
        return titre;
    }

    public String getDescription() {
        return description;
    }

    public String getAuteur() {
        return auteur;
    }

    public String getDate_ajout() {
        return date_ajout;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
