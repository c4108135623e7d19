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
import net.elnelix.fondateurdanielackah.data.Book;
import net.elnelix.fondateurdanielackah.glideModule.GlideApp;
import net.elnelix.fondateurdanielackah.views.custom.CustomTextViewBold;
import net.elnelix.fondateurdanielackah.views.custom.CustomTextViewRegular;

public class BooksAdapter extends RecyclerView.Adapter<BooksAdapter.MyViewHolder> {

    Context context;
    private List<Book> books;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CustomTextViewBold title, contact;
        public CustomTextViewRegular description, price;
        public LinearLayout icon;
        public ImageView picture;

        public MyViewHolder(View view) {
            super(view);
            picture = view.findViewById(R.id.book_img);
            title = view.findViewById(R.id.book_name);
            description = view.findViewById(R.id.book_description);
            price = view.findViewById(R.id.book_price);
            contact = view.findViewById(R.id.book_contact);
            icon = view.findViewById(R.id.lyt_right);

        }
    }

    public BooksAdapter(Context context, List<Book> books) {
        this.books = books;
        this.context = context;
        Log.i("Evènements", "Adapter nbre " + books.size());
    }

    @Override
    public BooksAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_book, parent, false);

        return new BooksAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BooksAdapter.MyViewHolder holder, final int position) {

        final Book book = books.get(position);
        holder.title.setText(book.getTitre());
        holder.description.setText(book.getDescription());
        holder.price.setText(book.getPrix() + " FCFA");
        holder.contact.setText(book.getContact());

        GlideApp.with(context).load(book.getImage_url())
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
        return books.size();
    }

}
