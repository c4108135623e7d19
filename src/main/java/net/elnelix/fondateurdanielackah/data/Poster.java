/*
 * One entry of the posters list: only the address of its image.
 */
package net.elnelix.fondateurdanielackah.data;

public class Poster {

    private String image_url;

    public String getImage_url() {
        return image_url;
    }
}
