/*
 * Shows a searchable, pull-to-refresh list of songs and lets the user play, download, share or
 * read about each one. The list lives in the static MainActivity.responseSongs. onResume reuses it
 * when it holds songs, and otherwise starts SongsThread, whose onPostExecute stores the fetched
 * response there and rebuilds the adapter. Each state change shows exactly one of the loading,
 * empty and list containers and hides the other two; the empty state carries a message whose
 * "#retry" link restarts the fetch. Search builds the list kept in filtered, which item taps read
 * before falling back to the full list, and a tap sets selectedSong for the bottom-sheet menus and
 * dialogs.
 */
package net.elnelix.fondateurdanielackah.activities;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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

import androidx.annotation.Nullable;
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
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.lapism.searchview.Search;
import com.lapism.searchview.widget.SearchView;

import dev.yvessoro_toolkit.Utility.Utilities;

import java.util.ArrayList;
import java.util.List;

import net.elnelix.fondateurdanielackah.R;
import net.elnelix.fondateurdanielackah.business.core.Proxy;
import net.elnelix.fondateurdanielackah.data.ResponseSongs;
import net.elnelix.fondateurdanielackah.data.Song;
import net.elnelix.fondateurdanielackah.glideModule.GlideApp;
import net.elnelix.fondateurdanielackah.listeners.RecyclerItemClickListener;
import net.elnelix.fondateurdanielackah.utilities.Constants;
import net.elnelix.fondateurdanielackah.utilities.DownloadTask;
import net.elnelix.fondateurdanielackah.utilities.Sharing;
import net.elnelix.fondateurdanielackah.utilities.TextViewClickMovement;
import net.elnelix.fondateurdanielackah.views.adapter.SongsAdapter;
import net.elnelix.fondateurdanielackah.views.custom.CustomTextViewBold;
import net.elnelix.fondateurdanielackah.views.custom.CustomTextViewRegular;

public class SongsActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CustomTextViewRegular toolbarTitle;
    /**
     * Replaced with a new instance on every SongsThread run, inside doInBackground.
     */
    Proxy proxy;
    SearchView searchView;
    SongsAdapter adapter;
    /**
     * Null while the adapter shows the full list, otherwise the exact list handed to the adapter
     * by FilterSongs, so that tap positions index into the same list the rows came from; every
     * full reload sets it back to null.
     */
    private List<Song> filtered;
    /**
     * Sibling containers for the loading, empty and list states; each state change makes one
     * VISIBLE and the other two GONE.
     */
    LinearLayout content_loading, content_empty, content_list;

    /**
     * Lives in the empty container; internetErrorMessage and emptyMessage each replace both its
     * text and its link handling.
     */
    CustomTextViewRegular messageText;

    /**
     * Assigned on every row tap before any menu opens; all menu, download, share and detail
     * listeners read this field rather than their own argument, so it must still hold the tapped
     * song while a sheet is open.
     */
    Song selectedSong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_songs);
        initializeToolbar();

        // Must run before configSearchBar, which receives searchView and would otherwise get null,
        // and before onResume, which touches every container and the recycler.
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
        toolbarTitle.setText(getResources().getString(R.string.title_song));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow installed in initializeToolbar; it behaves like the back
        // button, and the item still reaches the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a list already fetched here or by another screen
        // is shown without a network call. Any active filter is dropped, because filtered is reset
        // and a new adapter is built on the full list.
        if (MainActivity.responseSongs != null && MainActivity.responseSongs.getSongs().size() != 0) {
            content_loading.setVisibility(View.GONE);
            content_empty.setVisibility(View.GONE);
            content_list.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);

            filtered = null;
            adapter = new SongsAdapter(this, MainActivity.responseSongs.getSongs());

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
        } else {
            // With no connection nothing is fetched; the empty container shows the connectivity
            // message, whose retry link can start the fetch later.
            if (Utilities.isOnline(this)) {
                new SongsThread().execute();
            } else {
                content_loading.setVisibility(View.GONE);
                content_empty.setVisibility(View.VISIBLE);
                content_list.setVisibility(View.GONE);
                internetErrorMessage(messageText);
            }
        }
    }

    void configSearchBar(SearchView searchView) {
        searchView.setLogoIcon(getResources().getDrawable(R.drawable.ic_search));
        searchView.setHint(getResources().getString(R.string.hint_search_song));
        searchView.setClearIcon(getResources().getDrawable(R.drawable.ic_close));
        // Filtering happens only on submit; typing changes nothing until the text becomes empty,
        // which the change callback handles.
        searchView.setOnQueryTextListener(new Search.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(CharSequence query) {
                // With no response or an empty list there is nothing to search, so only the
                // message text is replaced and the containers keep their visibility.
                if (MainActivity.responseSongs != null && MainActivity.responseSongs.getSongs().size() > 0) {
                    FilterSongs(query.toString(), MainActivity.responseSongs.getSongs());
                } else {
                    emptyMessage(messageText);
                }
                return false;
            }

            @Override
            public void onQueryTextChange(CharSequence newText) {
                // Clearing the query restores the full list
                if (newText.toString().isEmpty()) {
                    if (MainActivity.responseSongs != null && MainActivity.responseSongs.getSongs().size() > 0) {
                        FilterSongs(newText.toString(), MainActivity.responseSongs.getSongs());
                    } else {
                        emptyMessage(messageText);
                    }

                }
            }
        });
    }

    /**
     * Keeps songs whose title contains the query, both sides lowercased. For example, query "Sai"
     * becomes "sai" and matches the title "Saint Esprit" through "saint esprit". An empty query
     * makes filtered the passed list itself rather than a copy.
     */
    void FilterSongs(String query, List<Song> songs) {
        if (query.isEmpty()) {
            filtered = songs;
        } else {
            List<Song> filteredList = new ArrayList<>();
            for (Song song : songs) {
                if (song.getTitre().toLowerCase().contains(query.toLowerCase())) {
                    filteredList.add(song);
                }
            }
            filtered = filteredList;
        }

        // A non-empty result gets a new adapter, layout manager and animator, replacing whatever
        // the recycler showed before; no match switches to the empty container with the empty-list
        // message.
        if (filtered.size() > 0) {
            content_loading.setVisibility(View.GONE);
            content_empty.setVisibility(View.GONE);
            content_list.setVisibility(View.VISIBLE);
            adapter = new SongsAdapter(this, filtered);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
        } else {
            content_loading.setVisibility(View.GONE);
            content_empty.setVisibility(View.VISIBLE);
            content_list.setVisibility(View.GONE);
            emptyMessage(messageText);
        }
        // Runs on both branches, so the keyboard left open by a submit is closed whether or not
        // anything matched.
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
        // Pulling to refresh always refetches, even when a list is already loaded; online, every
        // branch of onPostExecute stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utilities.isOnline(SongsActivity.this)) {
                    new SongsThread().execute();
                } else {
                    // No task is started offline, so the spinner has to be stopped here or it
                    // would keep turning.
                    swipeRefreshLayout.setRefreshing(false);
                    content_loading.setVisibility(View.GONE);
                    content_empty.setVisibility(View.VISIBLE);
                    content_list.setVisibility(View.GONE);
                    internetErrorMessage(messageText);
                }
            }
        });

        // Rows are handled through a touch listener that reports the MotionEvent, which is what
        // lets a tap be split between the right-hand area and the rest of the row.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, MotionEvent event) {
                // Chooses the list that matches what the adapter is showing: the filtered list
                // when it has entries, otherwise the full list in MainActivity.responseSongs.
                if (filtered != null && filtered.size() > 0) {
                    selectedSong = filtered.get(position);
                } else {
                    selectedSong = MainActivity.responseSongs.getSongs().get(position);
                }

                // A tap on the right-hand area opens the options menu, elsewhere plays the song
                if (RecyclerItemClickListener.isViewClicked(view.findViewById(R.id.lyt_right), event)) {
                    showMenu(selectedSong);
                } else {
                    if (selectedSong.getType().equalsIgnoreCase("Audio")) {
                        Uri uri = Uri.parse(selectedSong.getUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "audio/*");
                        startActivity(intent);
                    } else if (selectedSong.getType().equalsIgnoreCase("Video")) {
                        // The URL and title reach the player screen through static fields of
                        // Constants, not intent extras, so both are set before startActivity.
                        Constants.videoLink = selectedSong.getUrl();
                        Constants.videoSummary = selectedSong.getTitre();
                        startActivity(new Intent(SongsActivity.this, YoutubePlayerActivity.class));
                    }

                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Renders the connectivity string resource as HTML so it can contain a link.
     * TextViewClickMovement reports link taps; a link whose target is "#retry", compared ignoring
     * case, shows the loading container and starts a new SongsThread, and any other link is
     * ignored.
     */
    void internetErrorMessage(CustomTextViewRegular messageText) {
        messageText.setText(Html.fromHtml(getString(R.string.message_error_connectivity)));
        messageText.setMovementMethod(new TextViewClickMovement(new TextViewClickMovement.OnTextViewClickMovementListener() {
            @Override
            public void onLinkClicked(String linkText, TextViewClickMovement.LinkType type, String link) {
                if (link.equalsIgnoreCase("#retry")) {
                    content_loading.setVisibility(View.VISIBLE);
                    content_empty.setVisibility(View.GONE);
                    content_list.setVisibility(View.GONE);
                    new SongsThread().execute();
                }
            }

            @Override
            public void onLongClick(String text) {

            }
        }, SongsActivity.this));
    }

    /**
     * Same retry handling as internetErrorMessage, with the empty-list message; it only changes
     * text and link handling, so callers set container visibility themselves.
     */
    void emptyMessage(CustomTextViewRegular messageText) {
        messageText.setText(Html.fromHtml(getString(R.string.message_empty_songs)));
        messageText.setMovementMethod(new TextViewClickMovement(new TextViewClickMovement.OnTextViewClickMovementListener() {
            @Override
            public void onLinkClicked(String linkText, TextViewClickMovement.LinkType type, String link) {
                if (link.equalsIgnoreCase("#retry")) {
                    content_loading.setVisibility(View.VISIBLE);
                    content_empty.setVisibility(View.GONE);
                    content_list.setVisibility(View.GONE);
                    new SongsThread().execute();
                }
            }

            @Override
            public void onLongClick(String text) {

            }
        }, SongsActivity.this));
    }


    /**
     * getCurrentFocus is null when no view has focus, in which case the keyboard is left as it is.
     */
    void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The parameter and result types are unused and doInBackground returns null. The fetched data
     * travels through response, then MainActivity.responseSongs, instead.
     */
    class SongsThread extends AsyncTask<String, String, String> {

        /**
         * Written by doInBackground and read by onPostExecute; AsyncTask makes the background
         * writes visible to onPostExecute without extra synchronisation.
         */
        ResponseSongs response;

        /**
         * Only calls the superclass; the loading container is shown by the retry links before they
         * start the task, not here.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * This runs off the main thread, so it only writes response. The static field and all
         * view changes wait for onPostExecute on the main thread.
         */
        @Override
        protected String doInBackground(String... strings) {
            try {
                proxy = new Proxy();
                // If GetSongs throws or returns null, response stays null and onPostExecute takes
                // the null branch.
                response = proxy.GetSongs();
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The static field is overwritten even with null, so a failed fetch discards any list
            // loaded earlier; onResume then treats the list as missing and fetches again.
            MainActivity.responseSongs = response;
            if (MainActivity.responseSongs != null) {
                // An error response shows the same empty state and retry message as a missing
                // response.
                if (!MainActivity.responseSongs.isError()) {
                    content_loading.setVisibility(View.GONE);
                    content_empty.setVisibility(View.GONE);
                    content_list.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(false);

                    // Reset so that taps index the freshly loaded full list rather than an earlier
                    // filter result.
                    filtered = null;
                    adapter = new SongsAdapter(SongsActivity.this, MainActivity.responseSongs.getSongs());

                    LinearLayoutManager layoutManager = new LinearLayoutManager(SongsActivity.this);
                    recyclerView.setLayoutManager(layoutManager);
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

    /**
     * Picks the menu layout by type, ignoring case, and passes the dialog to the listener setup so
     * each option can dismiss it; other types open no menu. The argument only fills the title; the
     * options read selectedSong, which onItemClick set to this same song.
     */
    private void showMenu(final Song item) {
        if (item.getType().equalsIgnoreCase("Audio")) {
            View view = getLayoutInflater().inflate(R.layout.menu_audio, null);
            CustomTextViewBold title = view.findViewById(R.id.item_title);
            title.setText(item.getTitre());

            final BottomSheetDialog dialog = new BottomSheetDialog(SongsActivity.this);
            dialog.setContentView(view);
            audioMenuListeners(view, dialog);
            dialog.show();
        } else if (item.getType().equalsIgnoreCase("Video")) {
            View view = getLayoutInflater().inflate(R.layout.menu_video, null);
            CustomTextViewBold title = view.findViewById(R.id.item_title);
            title.setText(item.getTitre());

            final BottomSheetDialog dialog = new BottomSheetDialog(SongsActivity.this);
            dialog.setContentView(view);
            videoMenuListeners(view, dialog);
            dialog.show();
        }
    }

    private void hideBottomSheetDialog(BottomSheetDialog bottomSheetDialog) {
        // Tolerates a null dialog. The dialog is dismissed before each action so the next screen or
        // dialog is not covered by it.
        if (bottomSheetDialog != null) bottomSheetDialog.dismiss();
    }

    /**
     * Wires the four audio options; each one dismisses the sheet before acting.
     */
    private void audioMenuListeners(View view, final BottomSheetDialog dialog) {
        LinearLayout player = view.findViewById(R.id.opt_audio_player);
        player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottomSheetDialog(dialog);
                // Uses the same ACTION_VIEW intent as tapping an audio row.
                play();
            }
        });

        LinearLayout opt_download = view.findViewById(R.id.opt_audio_download);
        opt_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TedPermission checks both storage permissions. Only when they are granted is the
                // sheet dismissed and the download queued with the URL, the audio download kind,
                // the app name and the song title; a denial is only logged and the sheet stays
                // open.
                TedPermission.with(SongsActivity.this)
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                hideBottomSheetDialog(dialog);
                                Uri uri = Uri.parse(selectedSong.getUrl());
                                DownloadTask.DownloadData(SongsActivity.this, uri, Utilities.DOWNLOAD_AUDIO, getResources().getString(R.string.app_name), selectedSong.getTitre());
                            }

                            @Override
                            public void onPermissionDenied(List<String> deniedPermissions) {
                                Log.i("Permission", "permission refusée");
                            }
                        })
                        .setDeniedMessage("Si vous refusez cette permission, cette fonctionnalité ne sera pas accessible\n\nAutoriser dans les paramètres.")
                        .setPermissions(READ_EXTERNAL_STORAGE,
                                WRITE_EXTERNAL_STORAGE)
                        .check();
            }
        });

        // Shares the title alone with the app-link text and 0 as the last argument.
        LinearLayout opt_share = view.findViewById(R.id.opt_audio_share);
        opt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottomSheetDialog(dialog);
                Sharing.TextWithUrl(SongsActivity.this, selectedSong.getTitre(),
                        "\nTélécharger l'application Fondateur Paul Martin " + getResources().getString(R.string.app_link), 0);
            }
        });

        // Shows the details dialog with the title, the image URL and the author as the detail
        // text.
        LinearLayout opt_read_more = view.findViewById(R.id.opt_audio_read_more);
        opt_read_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottomSheetDialog(dialog);
                showDetailsDialog(SongsActivity.this, selectedSong.getTitre(), selectedSong.getImage_url(), selectedSong.getAuteur());
            }
        });
    }

    /**
     * The video menu has the audio options except download, and playing goes to
     * YoutubePlayerActivity.
     */
    private void videoMenuListeners(View view, final BottomSheetDialog dialog) {
        LinearLayout player = view.findViewById(R.id.opt_video_player);
        player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottomSheetDialog(dialog);

                // Same hand-off through Constants as tapping a video row.
                Constants.videoLink = selectedSong.getUrl();
                Constants.videoSummary = selectedSong.getTitre();
                startActivity(new Intent(SongsActivity.this, YoutubePlayerActivity.class));
            }
        });

        LinearLayout opt_share = view.findViewById(R.id.opt_video_share);
        opt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottomSheetDialog(dialog);
                Sharing.TextWithUrl(SongsActivity.this, selectedSong.getTitre(),
                        "\nTélécharger l'application Fondateur Paul Martin " + getResources().getString(R.string.app_link), 0);
            }
        });

        LinearLayout opt_read_more = view.findViewById(R.id.opt_video_read_more);
        opt_read_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottomSheetDialog(dialog);
                showDetailsDialog(SongsActivity.this, selectedSong.getTitre(), selectedSong.getImage_url(), selectedSong.getAuteur());
            }
        });
    }

    /**
     * Builds a dialog whose image Glide loads from the URL. The grey shape is shown while loading
     * and again if loading fails.
     */
    void showDetailsDialog(Context context, String title, String image, String details) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = getLayoutInflater().inflate(R.layout.dialog_for_details_with_image, null);
        builder.setView(view);
        ImageView imageView = view.findViewById(R.id.image);

        GlideApp.with(context)
                .load(image)
                .placeholder(R.drawable.background_shape_grey)
                .error(R.drawable.background_shape_grey)
                .listener(new RequestListener<Drawable>() {
                    // Both callbacks return false, so Glide still applies the error drawable or
                    // sets the loaded image itself; the failure callback adds only a log entry.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.e("TAG", "Error loading image", e);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageView);

        CustomTextViewRegular textDetails = view.findViewById(R.id.textDetails);
        // The call sites pass the author as details. A title "Gloire" by "Chorale" shows as
        // "Gloire", a blank line, then "Chorale".
        textDetails.setText(title + "\n\n" + details);

        // With cancelling off, back presses and taps outside do not close the dialog; only the
        // Fermer button does, because AlertDialog closes on a button click even when the listener
        // is empty.
        builder.setCancelable(false);
        builder.setPositiveButton("Fermer", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Reads selectedSong, so it relies on a row having been tapped first.
     */
    void play() {
        Uri uri = Uri.parse(selectedSong.getUrl());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "audio/*");
        startActivity(intent);
    }

    /**
     * Puts the share layout into a bottom sheet and wires it the same way showMenu wires the item
     * menus.
     */
    private void showShareMenu() {
        View view = getLayoutInflater().inflate(R.layout.menu_share, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(SongsActivity.this);
        dialog.setContentView(view);
        moreContentMenuListeners(view, dialog);
        dialog.show();
    }

    /**
     * Each of the four options dismisses the sheet and makes the same call: title and author
     * separated by a blank line, the app-link text, and 1 as the last argument, where the item
     * menus share the title alone with 0. The option tapped does not change the arguments.
     */
    private void moreContentMenuListeners(View view, final BottomSheetDialog dialog) {
        LinearLayout facebook = view.findViewById(R.id.opt_facebook);
        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottomSheetDialog(dialog);
                Sharing.TextWithUrl(SongsActivity.this, selectedSong.getTitre() + "\n\n" + selectedSong.getAuteur(),
                        "\nTélécharger l'application Fondateur Paul Martin " + getResources().getString(R.string.app_link), 1);
            }
        });
        LinearLayout twitter = view.findViewById(R.id.opt_twitter);
        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottomSheetDialog(dialog);
                Sharing.TextWithUrl(SongsActivity.this, selectedSong.getTitre() + "\n\n" + selectedSong.getAuteur(),
                        "\nTélécharger l'application Fondateur Paul Martin " + getResources().getString(R.string.app_link), 1);
            }
        });
        LinearLayout opt_message = view.findViewById(R.id.opt_message);
        opt_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottomSheetDialog(dialog);
                Sharing.TextWithUrl(SongsActivity.this, selectedSong.getTitre() + "\n\n" + selectedSong.getAuteur(),
                        "\nTélécharger l'application Fondateur Paul Martin " + getResources().getString(R.string.app_link), 1);
            }
        });
        LinearLayout opt_other = view.findViewById(R.id.opt_other);
        opt_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottomSheetDialog(dialog);
                Sharing.TextWithUrl(SongsActivity.this, selectedSong.getTitre() + "\n\n" + selectedSong.getAuteur(),
                        "\nTélécharger l'application Fondateur Paul Martin " + getResources().getString(R.string.app_link), 1);
            }
        });
    }
}
