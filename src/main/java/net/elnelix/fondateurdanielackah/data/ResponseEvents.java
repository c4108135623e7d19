package net.elnelix.fondateurdanielackah.data;

import java.util.List;

/**
 * Answer of the content API: the error flag and the events list.
 */
public class ResponseEvents {

    private boolean error;
    private List<Event> events;

    public boolean isError() {
        return error;
    }

    public List<Event> getEvents() {
        return events;
    }
}
