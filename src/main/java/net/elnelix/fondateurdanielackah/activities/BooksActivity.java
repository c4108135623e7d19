/*
 * Shows a catalog of books in a two-column grid, lets the user filter it by title, and opens a
 * detail dialog for a tapped book. The book list is cached in the static
 * MainActivity.responseBooks, which other code also reads: onResume reuses it when it holds books,
 * and otherwise starts a BooksThread, which calls Proxy.GetBooks off the UI thread, stores the
 * result and rebuilds the grid. Three panels (loading, empty and list) are switched so that each
 * state change shows exactly one of them, and the empty panel's message carries a clickable retry
 * link that restarts the fetch.
 */
package net.elnelix.fondateurdanielackah.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lapism.searchview.Search;
import com.lapism.searchview.widget.SearchView;

import dev.yvessoro_toolkit.Utility.Utilities;

import java.util.ArrayList;
import java.util.List;

import net.elnelix.fondateurdanielackah.R;
import net.elnelix.fondateurdanielackah.business.core.Proxy;
import net.elnelix.fondateurdanielackah.data.Book;
import net.elnelix.fondateurdanielackah.data.ResponseBooks;
import net.elnelix.fondateurdanielackah.glideModule.GlideApp;
import net.elnelix.fondateurdanielackah.listeners.RecyclerItemClickListener;
import net.elnelix.fondateurdanielackah.utilities.TextViewClickMovement;
import net.elnelix.fondateurdanielackah.views.adapter.BooksAdapter;
import net.elnelix.fondateurdanielackah.views.custom.CustomTextViewRegular;

public class BooksActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    BooksAdapter adapter;

    SearchView searchView;
    Proxy proxy;
    private SwipeRefreshLayout swipeRefreshLayout;
    LinearLayout content_empty;
    LinearLayout content_loading;
    LinearLayout content_list;
    CustomTextViewRegular messageText;
    /**
     * The list behind the grid once a search has run; null means the grid shows the full cached
     * list. Item clicks use it to map a grid position back to a Book, so it has to be reset
     * whenever the adapter is rebuilt from the full list.
     */
    private List<Book> filtered;
    private CustomTextViewRegular toolbarTitle;
    Book selectedBook;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_books);
        // Order matters: initializeComponents assigns searchView, so configSearchBar must run
        // after it or it would be handed null.
        initializeToolbar();
        initializeComponents();
        configSearchBar(searchView);
    }


    private void initializeToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.title_book));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home arrow acts as back; the event still reaches the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Runs on every return to the screen: a cached response with at least one book is shown
        // directly, while a missing or empty one triggers a network fetch.
        if (MainActivity.responseBooks == null || MainActivity.responseBooks.getBooks().size() == 0) {
            // check connexion
            if (Utilities.isOnline(this)) {
                new BooksThread().execute();
            } else {
                content_loading.setVisibility(View.GONE);
                content_empty.setVisibility(View.VISIBLE);
                content_list.setVisibility(View.GONE);
                internetErrorMessage(messageText);
            }


        } else {
            content_loading.setVisibility(View.GONE);
            content_empty.setVisibility(View.GONE);
            content_list.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);

            // Resetting filtered makes item clicks index the full list this adapter shows; a
            // leftover search result would otherwise map taps to a different book.
            filtered = null;
            adapter = new BooksAdapter(this, MainActivity.responseBooks.getBooks());
            // Two columns; the same manager, animator and adapter setup is repeated in Filter and
            // onPostExecute whenever the shown list changes.
            GridLayoutManager mLayoutManager = new GridLayoutManager(this,2);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);

        }

    }


    void configSearchBar(SearchView search) {
        search.setLogoIcon(getResources().getDrawable(R.drawable.ic_search));
        search.setHint(getResources().getString(R.string.hint_search_book));
        search.setClearIcon(getResources().getDrawable(R.drawable.ic_close));
        search.setOnQueryTextListener(new Search.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(CharSequence query) {
                // Submitting filters the cached list locally and never fetches; without cached
                // books only the empty message text is set.
                if (MainActivity.responseBooks !=null && MainActivity.responseBooks.getBooks().size() > 0) {
                    Filter(query.toString(), MainActivity.responseBooks.getBooks());
                } else {
                    emptyMessage(messageText);
                }
                return false;
            }

            @Override
            public void onQueryTextChange(CharSequence newText) {
                // Only a cleared query reacts while typing: Filter with an empty keyword restores
                // the full list, so any other partial text waits for submit.
                if (newText.toString().isEmpty()) {
                    if (MainActivity.responseBooks !=null && MainActivity.responseBooks.getBooks().size() > 0) {
                        Filter(newText.toString(), MainActivity.responseBooks.getBooks());
                    } else {
                        emptyMessage(messageText);
                    }
                }
            }
        });
    }


    /**
     * Matches a case-insensitive substring of the title, and an empty keyword keeps every book;
     * for example, "LIVRE" lowercases to "livre" and matches a title "Mon livre" but not "Cahier".
     * The result replaces filtered and a fresh adapter is built on it, so grid positions index
     * filtered; zero matches switch to the empty panel instead. The keyboard is hidden in both
     * cases.
     */
    void Filter(String keyWord, List<Book> books) {
        if (keyWord.isEmpty()){
            filtered = books;
        }else {
            List<Book> matches = new ArrayList<>();
            for (Book bk : books) {
                if (bk.getTitre().toLowerCase().contains(keyWord.toLowerCase())) {
                    matches.add(bk);
                }
            }
            filtered = matches;
        }
        if (filtered.size() > 0) {
            content_loading.setVisibility(View.GONE);
            content_empty.setVisibility(View.GONE);
            content_list.setVisibility(View.VISIBLE);
            adapter = new BooksAdapter(this, filtered);
            GridLayoutManager mLayoutManager = new GridLayoutManager(this,2);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
        } else {
            content_loading.setVisibility(View.GONE);
            content_empty.setVisibility(View.VISIBLE);
            content_list.setVisibility(View.GONE);
            emptyMessage(messageText);

        }

        hideKeyboard();
    }

    void initializeComponents() {
        searchView = findViewById(R.id.searchView);
        recyclerView = findViewById(R.id.recycler_view);
        content_loading = findViewById(R.id.content_loading);
        content_empty = findViewById(R.id.content_empty);
        content_list = findViewById(R.id.content_list);
        messageText = findViewById(R.id.text_message);

        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        // Pull-to-refresh ignores the cache and refetches when online; offline it stops the
        // spinner at once, since no BooksThread will run to clear it.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (Utilities.isOnline(BooksActivity.this)) {
                    new BooksThread().execute();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    content_loading.setVisibility(View.GONE);
                    content_empty.setVisibility(View.VISIBLE);
                    content_list.setVisibility(View.GONE);
                    internetErrorMessage(messageText);
                }

            }
        });

        // A tap's position is resolved against filtered when a non-empty search result is shown,
        // and otherwise against the cached full list, matching whichever list the current adapter
        // holds.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, MotionEvent e) {
                if (filtered != null && filtered.size() > 0) {
                    selectedBook = filtered.get(position);
                } else {
                    selectedBook = MainActivity.responseBooks.getBooks().get(position);
                }
                // The dialog body joins description, price and contact with blank lines;
                // showDetailsDialog puts the title in front of it.
                showDetailsDialog(BooksActivity.this, selectedBook.getTitre(),
                        selectedBook.getImage_url(), selectedBook.getDescription() + "\n\n" + "Prix : " +
                                selectedBook.getPrix() + "\n\n" + "Contact : " + selectedBook.getContact());
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


    }


    /**
     * Renders the connectivity message as HTML and makes its links clickable; only a link whose
     * target is "#retry" (in any case) reacts, by showing the loading panel and starting a new
     * fetch.
     */
    void internetErrorMessage(CustomTextViewRegular textView) {
        textView.setText(Html.fromHtml(getString(R.string.message_error_connectivity)));
        textView.setMovementMethod(new TextViewClickMovement(new TextViewClickMovement.OnTextViewClickMovementListener() {
            @Override
            public void onLinkClicked(String linkText, TextViewClickMovement.LinkType linkType, String link) {
                if (link.equalsIgnoreCase("#retry")) {
                    content_loading.setVisibility(View.VISIBLE);
                    content_empty.setVisibility(View.GONE);
                    content_list.setVisibility(View.GONE);
                    new BooksThread().execute();
                }
            }

            @Override
            public void onLongClick(String longClickedString) {

            }
        }, this));
    }


    /**
     * Same retry-link handling as internetErrorMessage, with the empty-catalog text; it only sets
     * the text, so callers switch the panels themselves.
     */
    void emptyMessage(CustomTextViewRegular textView) {
        textView.setText(Html.fromHtml(getString(R.string.message_empty_books)));
        textView.setMovementMethod(new TextViewClickMovement(new TextViewClickMovement.OnTextViewClickMovementListener() {
            @Override
            public void onLinkClicked(String linkText, TextViewClickMovement.LinkType linkType, String link) {
                if (link.equalsIgnoreCase("#retry")) {
                    content_loading.setVisibility(View.VISIBLE);
                    content_empty.setVisibility(View.GONE);
                    content_list.setVisibility(View.GONE);
                    new BooksThread().execute();
                }
            }

            @Override
            public void onLongClick(String longClickedString) {

            }
        }, this));
    }

    /**
     * Hides the soft keyboard for whichever view holds focus; when nothing is focused there is no
     * window token to use, so it does nothing.
     */
    void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Builds a dialog with a remote image and a text block of the title followed by desc. Glide
     * shows the grey shape while loading and on failure; the listener only logs errors and returns
     * false, so Glide still applies the error drawable itself.
     */
    void showDetailsDialog(final Context context, String titre, String imageUrl, String desc){
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_for_details_with_image, null);
        dialog.setView(dialogLayout);

        ImageView imageView = dialogLayout.findViewById(R.id.image);

        GlideApp.with(context)
                .load(imageUrl)
                .placeholder(R.drawable.background_shape_grey)
                .error(R.drawable.background_shape_grey)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.e("TAG", "Error loading image", e);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageView);

        CustomTextViewRegular textViewDetails = dialogLayout.findViewById(R.id.textDetails);
        textViewDetails.setText(titre + "\n\n" + desc);

        // Not cancelable, so back or a tap outside leaves it open; the "Fermer" button, whose
        // empty handler still lets AlertDialog dismiss on click, is the way to close it.
        dialog.setCancelable(false);
        dialog.setPositiveButton("Fermer", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        dialog.create().show();
    }


    /**
     * Background fetch of the catalog. Its String params and result are unused; the response
     * travels through the response field from doInBackground to onPostExecute.
     */
    class BooksThread extends AsyncTask<String, String, String> {

        ResponseBooks response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                 proxy = new Proxy();
                // The shared field is set only in onPostExecute, on the UI thread. If GetBooks
                // throws, response stays null and the empty panel is shown.
                response = proxy.GetBooks();
            } catch (Exception ex) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The cache is overwritten even with null, so a failed fetch clears any earlier list
            // and the next onResume fetches again. A null or error response shows the empty panel,
            // and every branch stops the refresh spinner.
            MainActivity.responseBooks = response;

            if (MainActivity.responseBooks != null) {
                if (!MainActivity.responseBooks.isError()) {
                    content_loading.setVisibility(View.GONE);
                    content_empty.setVisibility(View.GONE);
                    content_list.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(false);

                    List<Book> books = MainActivity.responseBooks.getBooks();
                    // Cleared for the same reason as in onResume: the new adapter holds the full
                    // list.
                    filtered = null;
                    adapter = new BooksAdapter(BooksActivity.this, books);
                    GridLayoutManager mLayoutManager = new GridLayoutManager(BooksActivity.this,2);
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(adapter);

                } else {

                    swipeRefreshLayout.setRefreshing(false);
                    content_loading.setVisibility(View.GONE);
                    content_empty.setVisibility(View.VISIBLE);
                    content_list.setVisibility(View.GONE);
                    emptyMessage(messageText);
                }
            } else {

                swipeRefreshLayout.setRefreshing(false);
                content_loading.setVisibility(View.GONE);
                content_empty.setVisibility(View.VISIBLE);
                content_list.setVisibility(View.GONE);
                emptyMessage(messageText);
            }


        }
    }

}
