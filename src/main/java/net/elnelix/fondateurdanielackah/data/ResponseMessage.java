package net.elnelix.fondateurdanielackah.data;

/**
 * Answer of the content API to a posted message or subscription.
 */
public class ResponseMessage {

    private boolean error;
    private String message;

    public boolean getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
