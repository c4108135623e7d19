package net.elnelix.fondateurdanielackah.data;

import java.util.List;

/**
 * Answer of the content API: the error flag and the posters list.
 */
public class ResponsePosters {

    private boolean error;
    private List<Poster> posters;

    public boolean isError() {
        return error;
    }

    public List<Poster> getPosters() {
        return posters;
    }
}
