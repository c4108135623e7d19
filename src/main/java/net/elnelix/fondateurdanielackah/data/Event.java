/*
 * One entry of the events list in ResponseEvents, read-only. It has no id field, so DBUtils has no
 * save or lookup for it, and its date is dateEvent rather than date_ajout.
 */
package net.elnelix.fondateurdanielackah.data;

public class Event {

    private String libelle;
    private String lieu;
    private String dateEvent;
    private String description;
    private String image_url;
    private String type;
    private String url;

    public String getLibelle() {
        return libelle;
    }

    public String getLieu() {
        return lieu;
    }

    public String getDateEvent() {
        return dateEvent;
    }

    public String getDescription() {
        return description;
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
