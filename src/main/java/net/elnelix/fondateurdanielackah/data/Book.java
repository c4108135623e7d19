/*
 * One entry of the books list in ResponseBooks, read-only. Every field is a String, prix included,
 * so no numeric form of the price is kept.
 */
package net.elnelix.fondateurdanielackah.data;

public class Book {

    private String titre;
    private String description;
    private String prix;
    private String contact;
    private String image_url;

    public String getTitre() {
        return titre;
    }

    public String getDescription() {
        return description;
    }

    public String getPrix() {
        return prix;
    }

    public String getContact() {
        return contact;
    }

    public String getImage_url() {
        return image_url;
    }
}
