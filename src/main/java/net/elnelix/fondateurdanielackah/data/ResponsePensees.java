package net.elnelix.fondateurdanielackah.data;

import java.util.List;

/**
 * Answer of the content API: the error flag and the pensees list.
 */
public class ResponsePensees {

    private boolean error;
    private List<Pensee> pensees;

    public boolean isError() {
        return error;
    }

    public List<Pensee> getPensees() {
        return pensees;
    }
}
