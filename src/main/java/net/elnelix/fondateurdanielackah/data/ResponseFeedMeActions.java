package net.elnelix.fondateurdanielackah.data;

import java.util.List;

/**
 * Answer of the content API: the error flag and the actions list.
 */
public class ResponseFeedMeActions {

    private boolean error;
    private List<Action> actions;

    public boolean isError() {
        return error;
    }

    public List<Action> getActions() {
        return actions;
    }
}
