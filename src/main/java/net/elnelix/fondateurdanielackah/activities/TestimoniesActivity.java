/*
 * Shows a searchable list of testimonies and opens a bottom-sheet menu to share, read or play one,
 * for items of type Texte or Video. onResume shows the list cached in the static
 * MainActivity.responseTestimonies. When that cache is null or empty and the device is online, it
 * starts TestimoniesThread, whose onPostExecute stores the fetched response back into the cache
 * and rebuilds the RecyclerView adapter. Search submits run Filter over the cached list and keep
 * the matches in filtered, so item clicks map the tapped position onto whichever list the adapter
 * shows. A click stores selectedTestimony, which the menu and share listeners read when they fire.
 */
package net.elnelix.fondateurdanielackah.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lapism.searchview.Search;
import com.lapism.searchview.widget.SearchView;

import dev.yvessoro_toolkit.Utility.Utilities;

import java.util.ArrayList;
import java.util.List;

import net.elnelix.fondateurdanielackah.R;
import net.elnelix.fondateurdanielackah.business.core.Proxy;
import net.elnelix.fondateurdanielackah.data.ResponseTestimonies;
import net.elnelix.fondateurdanielackah.data.Testimony;
import net.elnelix.fondateurdanielackah.glideModule.GlideApp;
import net.elnelix.fondateurdanielackah.listeners.RecyclerItemClickListener;
import net.elnelix.fondateurdanielackah.utilities.Constants;
import net.elnelix.fondateurdanielackah.utilities.Sharing;
import net.elnelix.fondateurdanielackah.utilities.TextViewClickMovement;
import net.elnelix.fondateurdanielackah.views.adapter.TestimoniesAdapter;
import net.elnelix.fondateurdanielackah.views.custom.CustomTextViewBold;
import net.elnelix.fondateurdanielackah.views.custom.CustomTextViewRegular;

public class TestimoniesActivity extends AppCompatActivity {

    /**
     * Three mutually exclusive containers for the loading, empty/error and list states; every
     * branch below sets all three so that exactly one is visible.
     */
    LinearLayout content_loading;
    LinearLayout content_empty;
    LinearLayout content_list;

    /**
     * Replaced with a new instance each time the displayed list changes, rather than updated in
     * place.
     */
    TestimoniesAdapter adapter;

    CustomTextViewRegular messageText;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    SearchView searchView;

    /**
     * Set on each item click and read later by the bottom-sheet listeners, so those listeners act
     * on the last tapped item, not on the item current when the menu was built.
     */
    Testimony selectedTestimony;

    /**
     * Created anew on the background thread for each fetch.
     */
    Proxy proxy;
    /**
     * List the adapter currently shows after a search, or null when the full cached list is shown;
     * onItemClick uses it to turn a position back into a Testimony.
     */
    private List<Testimony> filtered;
    private CustomTextViewRegular toolbarTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testimonies);

        // initializeComponents must run before configSearchBar, because it is what assigns the
        // searchView field passed there.
        initializeToolbar();

        initializeComponents();

        configSearchBar(searchView);
    }


    private void initializeToolbar() {

        Toolbar mToolbar = findViewById(R.id.toolbar);

        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.title_testimony));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Uses the shared cache when it already holds items, so returning to this screen does not
        // refetch; only a null or empty cache triggers a network load.
        if (MainActivity.responseTestimonies == null || MainActivity.responseTestimonies.getTestimonies().size() == 0) {

            if (Utilities.isOnline(this)) {

                new TestimoniesThread().execute();

            } else {

                // Offline with nothing cached: show the empty container holding the connectivity
                // message, whose retry link starts a fetch.
                content_loading.setVisibility(View.GONE);
                content_empty.setVisibility(View.VISIBLE);
                content_list.setVisibility(View.GONE);
                internetErrorMessage(messageText);
            }
        } else {

            content_loading.setVisibility(View.GONE);
            content_empty.setVisibility(View.GONE);
            content_list.setVisibility(View.VISIBLE);

            // Stops any pull-to-refresh spinner left running, since this path does not go through
            // onPostExecute.
            swipeRefreshLayout.setRefreshing(false);

            // Resetting filtered makes click positions index into the full cached list again,
            // matching the new adapter.
            filtered = null;
            adapter = new TestimoniesAdapter(TestimoniesActivity.this, MainActivity.responseTestimonies.getTestimonies());

            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(TestimoniesActivity.this);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
        }
    }


    /**
     * Wires the search bar to Filter; the search runs only on a submit, while text changes are
     * acted on only when the query becomes empty.
     */
    void configSearchBar(SearchView searchView) {

        searchView.setLogoIcon(getResources().getDrawable(R.drawable.ic_search));
        searchView.setHint(getResources().getString(R.string.hint_search_testimony));
        searchView.setClearIcon(getResources().getDrawable(R.drawable.ic_close));

        searchView.setOnQueryTextListener(new Search.OnQueryTextListener() {

            @Override
            public void onQueryTextChange(CharSequence newText) {

                // Clearing the query restores the full list
                if (newText.toString().isEmpty()) {

                    if (MainActivity.responseTestimonies != null && MainActivity.responseTestimonies.getTestimonies().size() > 0) {

                        Filter(newText.toString(), MainActivity.responseTestimonies.getTestimonies());

                    } else {

                        // With no cached data there is nothing to filter, so the empty message and
                        // its retry link are set on the message text instead.
                        emptyMessage(messageText);
                    }
                }
            }


            @Override
            public boolean onQueryTextSubmit(CharSequence query) {

                if (MainActivity.responseTestimonies != null && MainActivity.responseTestimonies.getTestimonies().size() > 0) {

                    Filter(query.toString(), MainActivity.responseTestimonies.getTestimonies());

                } else {

                    emptyMessage(messageText);
                }
                // Returning false leaves the submit event to the search widget's own handling as
                // well.
                return false;
            }
        });
    }


    /**
     * Selects testimonies whose title contains searchText, ignoring case, then shows either the
     * matches or the empty state. For example, searching "paix" over titles "La Paix du coeur" and
     * "Joie" keeps only the first, so the adapter gets one row and a click at position 0 selects
     * it.
     */
    void Filter(String searchText, List<Testimony> testimonies) {

        // An empty query keeps the caller's list itself as the result, without copying it.
        if (searchText.isEmpty()) {

            filtered = testimonies;

        } else {

            List<Testimony> filtered = new ArrayList<>();

            for (Testimony item : testimonies) {

                // Both sides are lower-cased with the default locale before the substring test, so
                // "PAIX" and "paix" match the same titles.
                if (item.getTitre().toLowerCase().contains(searchText.toLowerCase())) {

                    filtered.add(item);
                }
            }
            // The local list shadows the field, so the result is stored explicitly before the size
            // check below reads the field.
            this.filtered = filtered;
        }

        if (filtered.size() > 0) {

            content_loading.setVisibility(View.GONE);
            content_empty.setVisibility(View.GONE);
            content_list.setVisibility(View.VISIBLE);


            // A new adapter and layout manager are attached each time, which resets the scroll
            // position to the top of the results.
            adapter = new TestimoniesAdapter(this, filtered);

            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);

        } else {

            content_loading.setVisibility(View.GONE);
            content_empty.setVisibility(View.VISIBLE);
            content_list.setVisibility(View.GONE);

            // No match shows the same empty-testimonies message used when loading fails, including
            // its retry link.
            emptyMessage(messageText);
        }

        // Runs on both outcomes so the soft keyboard opened by the search field closes after a
        // submit.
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

        // Pull-to-refresh always refetches from the network when online, even if the cache already
        // holds data; offline it stops the spinner and shows the connectivity message.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                if (Utilities.isOnline(TestimoniesActivity.this)) {

                    new TestimoniesThread().execute();

                } else {

                    swipeRefreshLayout.setRefreshing(false);
                    content_loading.setVisibility(View.GONE);
                    content_empty.setVisibility(View.VISIBLE);
                    content_list.setVisibility(View.GONE);
                    internetErrorMessage(messageText);
                }
            }
        });

        // The position comes from the adapter currently attached, so it must be resolved against
        // the same list that adapter was built from.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(final View view, final int position, MotionEvent event) {

                // A non-empty filtered list means search results are on screen; otherwise the
                // adapter was built from the cached response's list.
                if (filtered != null && filtered.size() > 0) {

                    selectedTestimony = filtered.get(position);

                } else {

                    selectedTestimony = MainActivity.responseTestimonies.getTestimonies().get(position);
                }

                // Only a tap on the right-hand area opens the menu
                LinearLayout lyt_right = view.findViewById(R.id.lyt_right);
                // A tap outside lyt_right still updates selectedTestimony but opens nothing.
                if (RecyclerItemClickListener.isViewClicked(lyt_right, event)) {

                    showMenu(selectedTestimony);
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }


    /**
     * Shows the HTML connectivity error text; TextViewClickMovement reports link taps, and a link
     * whose target is "#retry", compared ignoring case, switches to the loading state and starts a
     * fetch without first checking connectivity.
     */
    void internetErrorMessage(CustomTextViewRegular textView) {

        textView.setText(Html.fromHtml(getString(R.string.message_error_connectivity)));
        textView.setMovementMethod(new TextViewClickMovement(new TextViewClickMovement.OnTextViewClickMovementListener() {
            @Override
            public void onLinkClicked(String linkText, TextViewClickMovement.LinkType linkType, String link) {

                // Other links in the message are ignored here.
                if (link.equalsIgnoreCase("#retry")) {

                    content_loading.setVisibility(View.VISIBLE);
                    content_empty.setVisibility(View.GONE);
                    content_list.setVisibility(View.GONE);

                    new TestimoniesThread().execute();
                }
            }


            @Override
            public void onLongClick(String url) {
            }
        }, this));
    }


    /**
     * Same retry handling as internetErrorMessage, but with the empty-testimonies text; it is used
     * for no data, a failed fetch and a search without matches.
     */
    void emptyMessage(CustomTextViewRegular textView) {

        textView.setText(Html.fromHtml(getString(R.string.message_empty_testimonies)));
        textView.setMovementMethod(new TextViewClickMovement(new TextViewClickMovement.OnTextViewClickMovementListener() {
            @Override
            public void onLinkClicked(String linkText, TextViewClickMovement.LinkType linkType, String link) {

                if (link.equalsIgnoreCase("#retry")) {

                    content_loading.setVisibility(View.VISIBLE);
                    content_empty.setVisibility(View.GONE);
                    content_list.setVisibility(View.GONE);

                    new TestimoniesThread().execute();
                }
            }


            @Override
            public void onLongClick(String url) {
            }
        }, this));
    }


    /**
     * Hides the keyboard using the window token of the view that has focus; when nothing has focus
     * there is no token to use and nothing happens.
     */
    void hideKeyboard() {

        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Picks the menu layout by the testimony's type, compared ignoring case: "Texte" gets share
     * and read-more, "Video" adds a player option; any other type opens no menu.
     */
    private void showMenu(Testimony testimony) {

        if (testimony.getType().equalsIgnoreCase("Texte")) {

            View view = getLayoutInflater().inflate(R.layout.menu_texte, null);

            CustomTextViewBold title = view.findViewById(R.id.item_title);
            title.setText(testimony.getTitre());

            // A new dialog is built per tap, and the listeners receive it so each option can
            // dismiss it before acting.
            final BottomSheetDialog dialog = new BottomSheetDialog(this);
            dialog.setContentView(view);

            textMenuListeners(view, dialog);

            dialog.show();

        } else if (testimony.getType().equalsIgnoreCase("Video")) {

            View view = getLayoutInflater().inflate(R.layout.menu_video, null);

            CustomTextViewBold title = view.findViewById(R.id.item_title);
            title.setText(testimony.getTitre());

            final BottomSheetDialog dialog = new BottomSheetDialog(this);
            dialog.setContentView(view);

            videoMenuListeners(view, dialog);

            dialog.show();
        }
    }


    /**
     * Tolerates a null dialog, so listeners may call it without checking.
     */
    private void hideBottomSheetDialog(BottomSheetDialog dialog) {

        if (dialog != null) {

            dialog.dismiss();
        }
    }


    private void textMenuListeners(View view, final BottomSheetDialog dialog) {

        LinearLayout opt_text_share = view.findViewById(R.id.opt_text_share);
        opt_text_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hideBottomSheetDialog(dialog);

                // The shared text is the title, a blank line, then the description, with the app
                // link passed separately; the final integer is handed to Sharing unchanged.
                Sharing.TextWithUrl(TestimoniesActivity.this, selectedTestimony.getTitre() + "\n\n" + selectedTestimony.getDescription(),
                        "\nTélécharger l'application Pierre Dumont " + getResources().getString(R.string.app_link),
                        0);
            }
        });

        LinearLayout opt_text_read_more = view.findViewById(R.id.opt_text_read_more);
        opt_text_read_more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                hideBottomSheetDialog(dialog);

                // The details dialog is built from the selected item's title, image URL and
                // description at click time.
                showDetailsDialog(TestimoniesActivity.this, selectedTestimony.getTitre(), selectedTestimony.getImage_url(), selectedTestimony.getDescription());
            }
        });
    }


    private void videoMenuListeners(View view, final BottomSheetDialog dialog) {

        LinearLayout opt_video_player = view.findViewById(R.id.opt_video_player);
        opt_video_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hideBottomSheetDialog(dialog);

                // The video URL is passed through the static Constants.videoLink rather than the
                // Intent, so it is assigned before the activity starts.
                Constants.videoLink = selectedTestimony.getTemoignage_url();
                startActivity(new Intent(TestimoniesActivity.this, YoutubePlayerActivity.class));
            }
        });


        LinearLayout opt_video_share = view.findViewById(R.id.opt_video_share);
        opt_video_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hideBottomSheetDialog(dialog);

                Sharing.TextWithUrl(TestimoniesActivity.this, selectedTestimony.getTitre() + "\n\n" + selectedTestimony.getDescription(),
                        "\nTélécharger l'application Pierre Dumont " + getResources().getString(R.string.app_link),
                        0);
            }
        });

        LinearLayout opt_video_read_more = view.findViewById(R.id.opt_video_read_more);
        opt_video_read_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hideBottomSheetDialog(dialog);

                showDetailsDialog(TestimoniesActivity.this, selectedTestimony.getTitre(), selectedTestimony.getImage_url(), selectedTestimony.getDescription());
            }
        });
    }


    /**
     * Builds the share-target sheet in the same way as showMenu and leaves the per-target actions
     * to moreContentMenuListeners.
     */
    private void showShareMenu() {

        View view = getLayoutInflater().inflate(R.layout.menu_share, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);

        moreContentMenuListeners(view, dialog);

        dialog.show();
    }


    /**
     * The first two targets also pass the image URL to Sharing.TextWithImageAndUrl; the last two
     * send only the title and app link through TextWithUrl. Each passes its own integer code to
     * Sharing.
     */
    private void moreContentMenuListeners(View view, final BottomSheetDialog dialog) {

        LinearLayout opt_facebook = view.findViewById(R.id.opt_facebook);
        opt_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hideBottomSheetDialog(dialog);

                Sharing.TextWithImageAndUrl(TestimoniesActivity.this, selectedTestimony.getTitre() + "\n\n" + selectedTestimony.getDescription(), selectedTestimony.getImage_url(),
                        "\nTélécharger l'application Pierre Dumont " + getResources().getString(R.string.app_link),
                        1);
            }
        });

        LinearLayout opt_twitter = view.findViewById(R.id.opt_twitter);
        opt_twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hideBottomSheetDialog(dialog);

                Sharing.TextWithImageAndUrl(TestimoniesActivity.this, selectedTestimony.getTitre() + "\n\n" + selectedTestimony.getDescription(), selectedTestimony.getImage_url(),
                        "\nTélécharger l'application Pierre Dumont " + getResources().getString(R.string.app_link),
                        2);
            }
        });


        LinearLayout opt_message = view.findViewById(R.id.opt_message);
        opt_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottomSheetDialog(dialog);

                Sharing.TextWithUrl(TestimoniesActivity.this, selectedTestimony.getTitre(),
                        "\nTélécharger l'application Pierre Dumont " + getResources().getString(R.string.app_link),
                        7);
            }
        });


        LinearLayout opt_other = view.findViewById(R.id.opt_other);
        opt_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottomSheetDialog(dialog);

                Sharing.TextWithUrl(TestimoniesActivity.this, selectedTestimony.getTitre(),
                        "\nTélécharger l'application Pierre Dumont " + getResources().getString(R.string.app_link),
                        0);
            }
        });
    }


    /**
     * Shows a non-cancelable dialog with the image, title and description, closed only by its
     * single button.
     */
    void showDetailsDialog(Context context, String title, String imageUrl, String description) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = getLayoutInflater().inflate(R.layout.dialog_for_details_with_image, null);
        builder.setView(view);

        ImageView image = view.findViewById(R.id.image);
        // The grey shape serves as both the loading placeholder and the error image, so a failed
        // load leaves the same grey area in place.
        GlideApp.with(context).load(imageUrl)
                .placeholder(R.drawable.background_shape_grey)
                .error(R.drawable.background_shape_grey)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        Log.e("TAG", "Error loading image", e);
                        // Returning false lets Glide go on to set the error drawable on the target
                        // after the failure is logged.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide put the loaded drawable into the ImageView as
                        // usual.
                        return false;
                    }
                }).into(image);

        CustomTextViewRegular textDetails = view.findViewById(R.id.textDetails);
        textDetails.setText(title + "\n\n" + description);

        // With cancel disabled, back presses and outside taps do not close the dialog; the button
        // with its empty handler still dismisses it by AlertDialog's default behavior.
        builder.setCancelable(false);

        builder.setPositiveButton("Fermer", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * This fetches on a background thread. The result goes into the shared static field and the
     * views only in onPostExecute, on the main thread.
     */
    class TestimoniesThread extends AsyncTask<String, String, String> {

        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask runs after the
         * background step completes.
         */
        ResponseTestimonies response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(String... strings) {

            try {

                // Any exception is swallowed. If GetTestimonies throws, response stays null.
                proxy = new Proxy();
                // Any failure leaves response null, which onPostExecute treats as an error and
                // reports with the empty message.
                response = proxy.GetTestimonies();

            } catch (Exception ex) {
            }

            // The String result is always null; the outcome travels through the response field
            // instead.
            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            // The cache is overwritten even when the fetch failed; a null response clears it, so
            // the next onResume tries to fetch again.
            MainActivity.responseTestimonies = response;

            if (MainActivity.responseTestimonies != null) {

                // A response flagged as an error is shown like an empty result, with the retry
                // link.
                if (!MainActivity.responseTestimonies.isError()) {

                    content_loading.setVisibility(View.GONE);
                    content_empty.setVisibility(View.GONE);
                    content_list.setVisibility(View.VISIBLE);

                    // Stops the refresh spinner in every branch, since this task also serves
                    // pull-to-refresh.
                    swipeRefreshLayout.setRefreshing(false);

                    // The full list replaces any search results, so filtered is cleared to keep
                    // click positions aligned with the new adapter.
                    filtered = null;
                    adapter = new TestimoniesAdapter(TestimoniesActivity.this, MainActivity.responseTestimonies.getTestimonies());

                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(TestimoniesActivity.this);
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

                // Error while receiving data
                swipeRefreshLayout.setRefreshing(false);

                content_loading.setVisibility(View.GONE);
                content_empty.setVisibility(View.VISIBLE);
                content_list.setVisibility(View.GONE);

                emptyMessage(messageText);
            }
        }
    }
}
