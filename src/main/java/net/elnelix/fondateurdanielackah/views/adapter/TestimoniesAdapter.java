/*
 * Feeds testimonies into the shared read-marking list adapter under the label "Testimony", mapping
 * titre to title, description to description, type to caption and image_url to the row image. A
 * testimony counts as read when the local database lookup by its id returns at least one entry.
 */
package net.elnelix.fondateurdanielackah.views.adapter;

import android.content.Context;

import java.util.List;

import net.elnelix.fondateurdanielackah.data.Testimony;
import net.elnelix.fondateurdanielackah.utilities.DBUtils;

public class TestimoniesAdapter extends ReadMarkedAdapter<Testimony> {

    public TestimoniesAdapter(Context context, List<Testimony> testimonies) {
        super(context, testimonies, "Testimony");
    }

    @Override
    protected boolean isRead(Testimony testimony) {
        return DBUtils.getTestimonyById(testimony.getId()).size() > 0;
    }

    @Override
    protected String title(Testimony testimony) {
        return testimony.getTitre();
    }

    @Override
    protected String description(Testimony testimony) {
        return testimony.getDescription();
    }

    @Override
    protected String caption(Testimony testimony) {
        return testimony.getType();
    }

    @Override
    protected String imageUrl(Testimony testimony) {
        return testimony.getImage_url();
    }
}
