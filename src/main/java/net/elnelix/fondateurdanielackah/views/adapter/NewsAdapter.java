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
import net.elnelix.fondateurdanielackah.data.News;
import net.elnelix.fondateurdanielackah.glideModule.GlideApp;
import net.elnelix.fondateurdanielackah.utilities.DBUtils;
import net.elnelix.fondateurdanielackah.views.custom.CustomTextViewBold;
import net.elnelix.fondateurdanielackah.views.custom.CustomTextViewRegular;
import net.elnelix.fondateurdanielackah.views.custom.CustomTextViewRegularItalic;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.MyViewHolder> {

    Context context;
    private List<News> news;
    private static final int VIEW_TYPE_READ = 1;
    private static final int VIEW_TYPE_UNREAD = 2;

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

    public NewsAdapter(Context context, List<News> news) {
        this.news = news;
        this.context = context;
        Log.i("Actualités", "Adapter nbre " + this.news.size());
    }

    @Override
    public int getItemViewType(int position) {
        if (DBUtils.getNewsById(news.get(position).getId()).size() > 0)
            return VIEW_TYPE_READ;
        else
            return VIEW_TYPE_UNREAD;
    }

    @Override
    public NewsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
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
    public void onBindViewHolder(NewsAdapter.MyViewHolder holder, final int position) {

        final News news = this.news.get(position);
        holder.title.setText(news.getLibelle());
        holder.description.setText(news.getDescription());
        holder.newsDate.setText("publiée le " + news.getDate_ajout());

        GlideApp.with(context).load(news.getImage_url())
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
        return news.size();
    }

}
