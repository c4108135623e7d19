/*
 * Feeds sermons into the shared read-marking list adapter under the label "Sermon", mapping theme
 * to title, resume to description, type to caption and image_url to the row image. A sermon counts
 * as read when the local database lookup by its id returns at least one entry.
 */
package net.elnelix.fondateurdanielackah.views.adapter;

import android.content.Context;

import java.util.List;

import net.elnelix.fondateurdanielackah.data.Sermon;
import net.elnelix.fondateurdanielackah.utilities.DBUtils;

public class SermonsAdapter extends ReadMarkedAdapter<Sermon> {

    public SermonsAdapter(Context context, List<Sermon> sermons) {
        super(context, sermons, "Sermon");
    }

    @Override
    protected boolean isRead(Sermon sermon) {
        return DBUtils.getSermonById(sermon.getId()).size() > 0;
    }

    @Override
    protected String title(Sermon sermon) {
        return sermon.getTheme();
    }

    @Override
    protected String description(Sermon sermon) {
        return sermon.getResume();
    }

    @Override
    protected String caption(Sermon sermon) {
        return sermon.getType();
    }

    @Override
    protected String imageUrl(Sermon sermon) {
        return sermon.getImage_url();
    }
}
