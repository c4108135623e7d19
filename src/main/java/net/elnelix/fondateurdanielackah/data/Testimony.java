/*
 * One entry of the testimonies list in ResponseTestimonies, read-only. DBUtils.saveTestimony and
 * getTestimonyById keep it in a Testimony table whose columns are these six field names, looked up
 * by id.
 */
package net.elnelix.fondateurdanielackah.data;

public class Testimony {

    private String id;
    private String titre;
    private String description;
    private String temoignage_url;
    private String image_url;
    private String type;

    public String getId() {
        return id;
    }

    public String getTitre() {
        return titre;
    }

    public String getDescription() {
        return description;
    }

    public String getTemoignage_url() {
        return temoignage_url;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getType() {
        return type;
    }
}
