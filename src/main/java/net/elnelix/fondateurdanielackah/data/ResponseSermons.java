package net.elnelix.fondateurdanielackah.data;

import java.util.List;

/**
 * Answer of the content API: the error flag and the sermons list.
 */
public class ResponseSermons {

    private boolean error;
    private List<Sermon> sermons;

    public boolean isError() {
        return error;
    }

    public List<Sermon> getSermons() {
        return sermons;
    }
}
