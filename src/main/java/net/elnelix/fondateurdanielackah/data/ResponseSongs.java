package net.elnelix.fondateurdanielackah.data;

import java.util.List;

/**
 * Answer of the content API: the error flag and the songs list.
 */
public class ResponseSongs {

    private boolean error;
    private List<Song> songs;

    public boolean isError() {
        return error;
    }

    public List<Song> getSongs() {
        return songs;
    }
}
