package net.elnelix.fondateurdanielackah.data;

import java.util.List;

/**
 * Answer of the content API: the error flag and the books list.
 */
public class ResponseBooks {

    private boolean error;
    private List<Book> books;

    public boolean isError() {
        return error;
    }

    public List<Book> getBooks() {
        return books;
    }
}
