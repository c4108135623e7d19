package net.elnelix.fondateurdanielackah.data;

import java.util.List;

/**
 * Answer of the content API: the error flag and the testimonies list.
 */
public class ResponseTestimonies {

    private boolean error;
    private List<Testimony> testimonies;

    public boolean isError() {
        return error;
    }

    public List<Testimony> getTestimonies() {
        return testimonies;
    }
}
