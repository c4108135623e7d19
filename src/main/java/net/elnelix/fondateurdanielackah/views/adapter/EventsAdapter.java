package net.elnelix.fondateurdanielackah.views.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import net.elnelix.fondateurdanielackah.R;
import net.elnelix.fondateurdanielackah.data.Event;
import net.elnelix.fondateurdanielackah.glideModule.GlideApp;
import net.elnelix.fondateurdanielackah.views.custom.CustomTextViewBold;
import net.elnelix.fondateurdanielackah.views.custom.CustomTextViewRegular;

public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.MyViewHolder> {

    Context context;
    private List<Event> events;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CustomTextViewBold title;
        public CustomTextViewRegular place, dateEvent;
        public LinearLayout icon;
        public ImageView picture;

        public MyViewHolder(View view) {
            super(view);
            picture = view.findViewById(R.id.event_img);
            title = view.findViewById(R.id.event_name);
            place = view.findViewById(R.id.event_place);
            dateEvent= view.findViewById(R.id.event_date);
            icon = view.findViewById(R.id.lyt_right);

        }
    }

    public EventsAdapter(Context context, List<Event> events) {
        this.events = events;
        this.context = context;
        Log.i("Evènements", "Adapter nbre " + events.size());
    }

    @Override
    public EventsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_event, parent, false);

        return new EventsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(EventsAdapter.MyViewHolder holder, final int position) {

        final Event event = events.get(position);
        holder.title.setText(event.getLibelle());
        holder.place.setText(event.getLieu());
        holder.dateEvent.setText(event.getDateEvent());

        GlideApp.with(context).load(event.getImage_url())
                .apply(RequestOptions.circleCropTransform())
                .centerCrop()
                .placeholder(R.drawable.background_shape_grey)
                .error(R.drawable.background_shape_grey)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        Log.e("TAG","Error loading image",e);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(holder.picture);
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

}
