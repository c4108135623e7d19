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
import net.elnelix.fondateurdanielackah.data.Action;
import net.elnelix.fondateurdanielackah.glideModule.GlideApp;
import net.elnelix.fondateurdanielackah.utilities.DBUtils;
import net.elnelix.fondateurdanielackah.views.custom.CustomTextViewBold;
import net.elnelix.fondateurdanielackah.views.custom.CustomTextViewRegular;
import net.elnelix.fondateurdanielackah.views.custom.CustomTextViewRegularItalic;

public class ActionsAdapter extends RecyclerView.Adapter<ActionsAdapter.MyViewHolder> {

    Context context;
    private List<Action> actions;
    private static final int VIEW_TYPE_READ = 1;
    private static final int VIEW_TYPE_UNREAD = 2;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CustomTextViewBold title;
        public CustomTextViewRegular description, auteur;
        public CustomTextViewRegularItalic publishedDate;
        public LinearLayout icon;
        public ImageView picture;

        public MyViewHolder(View view) {
            super(view);
            picture = view.findViewById(R.id.img_item);
            title = view.findViewById(R.id.txt_item_title);
            description = view.findViewById(R.id.txt_item_description);
            publishedDate = view.findViewById(R.id.txt_item_date);
            auteur = view.findViewById(R.id.txt_item_auteur);
            icon = view.findViewById(R.id.lyt_right);

        }
    }

    public ActionsAdapter(Context context, List<Action> actions) {
        this.actions = actions;
        this.context = context;
        Log.i("Cantiques", "Adapter nbre " + actions.size());
    }

    @Override
    public int getItemViewType(int position) {
        if (DBUtils.getActionById(actions.get(position).getId()).size() > 0)
            return VIEW_TYPE_READ;
        else return VIEW_TYPE_UNREAD;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        if (viewType == VIEW_TYPE_READ) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_pensee, parent, false);
        } else if (viewType == VIEW_TYPE_UNREAD) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_pensee_unread, parent, false);
        }

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final Action action = actions.get(position);
        holder.title.setText(action.getTitre());
        holder.description.setText(action.getDescription());
        holder.auteur.setText(action.getLieu());
        holder.publishedDate.setText("publiée le " + action.getDate_ajout());

        GlideApp.with(context).load(action.getImage_url())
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
        return actions.size();
    }

}
