package net.elnelix.fondateurdanielackah.data;

import java.util.List;

/**
 * Answer of the content API: the error flag and the news list.
 */
public class ResponseNews {

    private boolean error;
    private List<News> news;

    public boolean isError() {
        return error;
    }

    public List<News> getNews() {
        return news;
    }
}
