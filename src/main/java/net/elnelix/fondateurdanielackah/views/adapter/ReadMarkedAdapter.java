/*
 * Base adapter for lists whose rows show whether the user already opened an item. getItemViewType
 * asks the subclass's isRead for each position, and onCreateViewHolder inflates item_news for read
 * rows and item_news_unread for unread ones, so RecyclerView recycles the two looks separately.
 * onBindViewHolder fills the holder from the subclass's title, description, caption and imageUrl
 * and loads the picture with Glide. The list is held as given, not copied, so a change to it shows
 * only after the adapter is notified.
 */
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
import net.elnelix.fondateurdanielackah.glideModule.GlideApp;
import net.elnelix.fondateurdanielackah.views.custom.CustomTextViewBold;
import net.elnelix.fondateurdanielackah.views.custom.CustomTextViewRegular;
import net.elnelix.fondateurdanielackah.views.custom.CustomTextViewRegularItalic;

/**
 * Rows of the news layout, drawn read or unread after the local record: a title, a description, a
 * caption and a round picture. Each subclass says where an item's fields go and how it is looked
 * up in the record.
 */
public abstract class ReadMarkedAdapter<T> extends RecyclerView.Adapter<ReadMarkedAdapter<T>.MyViewHolder> {

    Context context;
    private List<T> items;
    /**
     * The values getItemViewType returns and onCreateViewHolder reads back; they only need to
     * differ.
     */
    private static final int VIEW_TYPE_READ = 1;
    private static final int VIEW_TYPE_UNREAD = 2;

    /**
     * Both layouts are searched for the same five ids, so each must contain all of them for
     * binding to work with either view type.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CustomTextViewBold title;
        public CustomTextViewRegular description;
        public CustomTextViewRegularItalic newsDate;
        public LinearLayout icon;
        public ImageView picture;

        public MyViewHolder(View view) {
            super(view);
            picture = view.findViewById(R.id.img_item);
            title = view.findViewById(R.id.txt_item_title);
            description = view.findViewById(R.id.txt_item_description);
            newsDate = view.findViewById(R.id.txt_item_date);
            icon = view.findViewById(R.id.lyt_right);

        }
    }

    /**
     * items must not be null: its size is logged here, and getItemCount and binding read it later.
     */
    protected ReadMarkedAdapter(Context context, List<T> items, String logTag) {
        this.items = items;
        this.context = context;
        Log.i(logTag, "Adapter nbre " + this.items.size());
    }

    /**
     * Called from getItemViewType each time RecyclerView needs a row's type, so it runs often; a
     * result that changes after binding shows only once that row is rebound.
     */
    protected abstract boolean isRead(T item);

    protected abstract String title(T item);

    protected abstract String description(T item);

    protected abstract String caption(T item);

    protected abstract String imageUrl(T item);

    @Override
    public int getItemViewType(int position) {
        if (isRead(items.get(position)))
            return VIEW_TYPE_READ;
        else
            return VIEW_TYPE_UNREAD;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        // viewType is the value getItemViewType gave, so a read item gets item_news and an unread
        // one item_news_unread.
        if (viewType == VIEW_TYPE_READ) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_news, parent, false);
        } else if (viewType == VIEW_TYPE_UNREAD) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_news_unread, parent, false);
        }
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final T item = this.items.get(position);
        holder.title.setText(title(item));
        holder.description.setText(description(item));
        holder.newsDate.setText(caption(item));

        // circleCropTransform gives the round picture; the grey shape shows while the image loads
        // and stays if the load fails.
        GlideApp.with(context).load(imageUrl(item))
                .apply(RequestOptions.circleCropTransform())
                .centerCrop()
                .placeholder(R.drawable.background_shape_grey)
                .error(R.drawable.background_shape_grey)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        Log.e("TAG","Error loading image",e);
                        // Returning false lets Glide go on and show the error drawable; the
                        // listener only logs the failure.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        // false lets Glide put the drawable into the ImageView as usual.
                        return false;
                    }
                })
                .into(holder.picture);
    }

    @Override
    public int getItemCount() {
        // The row count follows the held list's current size.
        return items.size();
    }

}
