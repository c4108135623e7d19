/*
 * One entry of the songs list in ResponseSongs, read-only. It has no id, and DBUtils keeps no
 * local record of songs.
 */
package net.elnelix.fondateurdanielackah.data;

public class Song {

    private String titre;
    private String auteur;
    private String url;
    private String image_url;
    private String type;

    public String getTitre() {
        return titre;
    }

    public String getAuteur() {
        return auteur;
    }

    public String getUrl() {
        return url;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getType() {
        return type;
    }
}
