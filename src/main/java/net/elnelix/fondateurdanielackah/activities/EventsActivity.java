/*
 * Shows the events list held in MainActivity's static responseEvents cache, and fetches it in the
 * background through EventsThread when the cache is missing or empty and the device is online.
 * Three panels (loading, empty, list) are switched so that each state change shows one panel and
 * hides the other two. The empty panel carries a message whose "#retry" link starts the fetch
 * again. Searching narrows the list by title into filtered, which the click handler uses to map a
 * tapped position back to an event. That event is kept in selectedEvent, which the bottom-sheet
 * menu chosen by the event's type and the details dialog both read.
 */
package net.elnelix.fondateurdanielackah.activities;

import android.Manifest;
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
import net.elnelix.fondateurdanielackah.data.Event;
import net.elnelix.fondateurdanielackah.data.ResponseEvents;
import net.elnelix.fondateurdanielackah.glideModule.GlideApp;
import net.elnelix.fondateurdanielackah.listeners.RecyclerItemClickListener;
import net.elnelix.fondateurdanielackah.utilities.Constants;
import net.elnelix.fondateurdanielackah.utilities.DownloadTask;
import net.elnelix.fondateurdanielackah.utilities.Sharing;
import net.elnelix.fondateurdanielackah.utilities.TextViewClickMovement;
import net.elnelix.fondateurdanielackah.views.adapter.EventsAdapter;
import net.elnelix.fondateurdanielackah.views.custom.CustomTextViewBold;
import net.elnelix.fondateurdanielackah.views.custom.CustomTextViewRegular;

/**
 * View references are looked up once in initializeComponents during onCreate, so every later
 * callback can assume they are set.
 */
public class EventsActivity extends AppCompatActivity {
    private CustomTextViewRegular toolbarTitle;

    /**
     * Shared by internetErrorMessage and emptyMessage, so whichever ran last decides both the
     * shown text and the link handler attached to it.
     */
    CustomTextViewRegular messageText;

    /**
     * Only one of these three panels is made visible at a time by every block below that switches
     * them.
     */
    LinearLayout content_loading, content_empty, content_list;
    private RecyclerView recyclerView;
    /**
     * Replaced by a new adapter whenever the shown list changes; the existing adapter is never
     * updated in place.
     */
    EventsAdapter adapter;

    /**
     * A new instance is created on the background thread for each fetch.
     */
    Proxy proxy;

    SearchView searchView;

    /**
     * Null means the adapter shows the full cached list. When the search key is empty this points
     * at the cache's own list object rather than a copy.
     */
    private List<Event> filtered;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set on each item tap and read later by the menu and dialog callbacks, so it keeps the last
     * tapped event until the next tap.
     */
    Event selectedEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events);
        initializeToolbar();
        // Must run before configSearchBar, because searchView is only assigned inside
        // initializeComponents.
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
        toolbarTitle.setText(getResources().getString(R.string.title_events));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home arrow triggers a back press, and the call still falls through to the superclass
        // afterwards.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Assumes getEvents() returns a non-null list whenever responseEvents is set. An empty
        // list is treated like no cache and triggers a new fetch.
        if(MainActivity.responseEvents == null || MainActivity.responseEvents.getEvents().size() == 0) {

            if(Utilities.isOnline(this)) {

                // The loading panel isn't switched on here, so the layout's initial state shows
                // until onPostExecute runs.
                new EventsThread().execute();
            }
            else {
                content_loading.setVisibility(View.GONE);
                content_empty.setVisibility(View.VISIBLE);
                content_list.setVisibility(View.GONE);
                internetErrorMessage(messageText);
            }

        }
        else {
            content_loading.setVisibility(View.GONE);
            content_empty.setVisibility(View.GONE);
            content_list.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);

            // Clearing the filter makes taps map to the full cached list, so any earlier search
            // result isn't shown again after resuming.
            filtered = null;
            adapter = new EventsAdapter(this, MainActivity.responseEvents.getEvents());

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
        }

    }

    /**
     * Filtering runs on submit; text changes only matter when the field becomes empty, which
     * restores the full list.
     */
    void configSearchBar(SearchView searchView) {
        searchView.setLogoIcon(getResources().getDrawable(R.drawable.ic_search));
        searchView.setHint(getResources().getString(R.string.hint_search_event));
        searchView.setClearIcon(getResources().getDrawable(R.drawable.ic_close));

        searchView.setOnQueryTextListener(new Search.OnQueryTextListener(){
            @Override
            public boolean onQueryTextSubmit(CharSequence key) {

                // With no cached events there is nothing to filter, so only the message text is
                // set and the panels keep their current visibility.
                if (MainActivity.responseEvents != null && MainActivity.responseEvents.getEvents().size() > 0) {
                    FilterEvents(key.toString(), MainActivity.responseEvents.getEvents());
                }
                else {
                    emptyMessage(messageText);
                }

                return false;
            }

            @Override
            public void onQueryTextChange(CharSequence key) {
                // Typing doesn't filter live; only clearing the field calls FilterEvents, with an
                // empty key that selects the whole list.
                if(key.toString().isEmpty()) {

                    if (MainActivity.responseEvents != null && MainActivity.responseEvents.getEvents().size() > 0) {
                        FilterEvents(key.toString(), MainActivity.responseEvents.getEvents());
                    }
                    else {
                        emptyMessage(messageText); }
                }
            }
        });
    }

    /**
     * Matches case-insensitively on a substring of each title. For example, the key "Gala" becomes
     * "gala" and matches the title "Grand gala". Every event must have a non-null title, or
     * toLowerCase throws.
     */
    void FilterEvents(String key, List<Event> events) {
        if (key.isEmpty()) {
            // An empty key keeps the original list itself, so filtered and the cache then share
            // one list object.
            filtered = events;
        }
        else {
            List<Event> nEvents = new ArrayList<>();
            for (Event myEvent : events) {
                if (myEvent.getLibelle().toLowerCase().contains(key.toLowerCase())) {
                    nEvents.add(myEvent);
                }
            }
            filtered = nEvents;
        }

        // An empty result shows the empty panel with a message whose retry link refetches from the
        // network.
        if(filtered.size() > 0) {
            content_loading.setVisibility(View.GONE);
            content_empty.setVisibility(View.GONE);
            content_list.setVisibility(View.VISIBLE);

            adapter = new EventsAdapter(this, filtered);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);

        } else {
            content_loading.setVisibility(View.GONE);
            content_empty.setVisibility(View.VISIBLE);
            content_list.setVisibility(View.GONE);
            emptyMessage(messageText);
        }

        // Runs after every filter, including clearing, so the keyboard closes once results are
        // shown.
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

        // When online, the refresh spinner keeps running until EventsThread's onPostExecute turns
        // it off in each of its branches.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if(Utilities.isOnline(EventsActivity.this)) {
                    new EventsThread().execute();
                }
                else {
                    swipeRefreshLayout.setRefreshing(false);

                    content_loading.setVisibility(View.GONE);
                    content_empty.setVisibility(View.VISIBLE);
                    content_list.setVisibility(View.GONE);
                    internetErrorMessage(messageText);

                }
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position, MotionEvent e) {

                // The event is looked up by position in the list the adapter shows.
                if (filtered != null && filtered.size() > 0) {
                    // For example, if filtered holds three events, tapping position 1 selects
                    // filtered.get(1), not the second event of the full cache.
                    selectedEvent = filtered.get(position);
                } else {
                    // Also used when filtered is an empty list; in that case FilterEvents has
                    // already hidden the list panel.
                    selectedEvent = MainActivity.responseEvents.getEvents().get(position);
                }
                LinearLayout lyt_right = view.findViewById(R.id.lyt_right);
                // A touch that lands inside the row's lyt_right area opens the action menu; a
                // touch anywhere else opens the details dialog.
                if (RecyclerItemClickListener.isViewClicked(lyt_right, e)) {
                    showMenu(selectedEvent);
                } else {
                    showDetailsDialog(EventsActivity.this, selectedEvent.getLibelle(), selectedEvent.getImage_url(),
                            selectedEvent.getDescription());
                }

            }

            @Override
            public void onLongClick(View view, int position) {
            }

        }));

    }

    /**
     * Html.fromHtml turns the resource's markup into link spans, and TextViewClickMovement reports
     * taps on those spans to the listener below.
     */
    void internetErrorMessage(CustomTextViewRegular messageText) {
        messageText.setText(Html.fromHtml(getString(R.string.message_error_connectivity)));
        messageText.setMovementMethod(new TextViewClickMovement(new TextViewClickMovement.OnTextViewClickMovementListener() {
            @Override
            public void onLinkClicked(String linkText, TextViewClickMovement.LinkType type, String link) {

                // The link's target is compared case-insensitively with "#retry", so the string
                // resource must contain a link to exactly that target.
                if (link.equalsIgnoreCase("#retry")) {

                    // The loading panel shows before the connectivity check, so the user gets
                    // feedback at once; it is switched back if the device is offline.
                    content_loading.setVisibility(View.VISIBLE);
                    content_empty.setVisibility(View.GONE);
                    content_list.setVisibility(View.GONE);

                    if (Utilities.isOnline(EventsActivity.this)) {
                        new EventsThread().execute();
                    } else {
                        content_loading.setVisibility(View.GONE);
                        content_empty.setVisibility(View.VISIBLE);
                        content_list.setVisibility(View.GONE);
                        // Sets the same message again, which also installs a fresh link handler on
                        // the text view.
                        internetErrorMessage(EventsActivity.this.messageText);
                    }

                }
            }

            @Override
            public void onLongClick(String linkText) {
            }
        }, this));
    }

    /**
     * Same retry behaviour as internetErrorMessage, but with the empty-list text. Callers switch
     * the panels themselves; this only sets the text and its link handler.
     */
    void emptyMessage(CustomTextViewRegular messageText) {
        messageText.setText(Html.fromHtml(getString(R.string.message_empty_events)));
        // make links work
        messageText.setMovementMethod(new TextViewClickMovement(new TextViewClickMovement.OnTextViewClickMovementListener() {
            @Override
            public void onLinkClicked(String linkText, TextViewClickMovement.LinkType type, String link) {

                if (link.equalsIgnoreCase("#retry")) {

                    content_loading.setVisibility(View.VISIBLE);
                    content_empty.setVisibility(View.GONE);
                    content_list.setVisibility(View.GONE);

                    if (Utilities.isOnline(EventsActivity.this)) {
                        new EventsThread().execute();
                    } else {
                        content_loading.setVisibility(View.GONE);
                        content_empty.setVisibility(View.VISIBLE);
                        content_list.setVisibility(View.GONE);
                        internetErrorMessage(EventsActivity.this.messageText);
                    }

                }
            }

            @Override
            public void onLongClick(String linkText) {
            }
        }, this));

    }

    void hideKeyboard() {

        // With no focused view there is no window token to use, so the keyboard is left as it is.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The type is compared case-insensitively. "Audio" and "Video" get their own menus, and any
     * other value, including an unknown one, gets the text menu. A null type makes
     * equalsIgnoreCase throw.
     */
    private void showMenu(Event _event) {

        View view;
        BottomSheetDialog dialog;

        if (_event.getType().equalsIgnoreCase("Audio"))
        {
            // Inflate
            view = getLayoutInflater().inflate(R.layout.menu_audio, null);
            // Set View
            final CustomTextViewBold text_title = view.findViewById(R.id.item_title);
            text_title.setText(_event.getLibelle());

            // Create a BottomSheetDialog

            dialog = new BottomSheetDialog(this);
            // The dialog is created new on each call and handed to the listener setup, so each
            // option can dismiss this exact sheet.
            dialog.setContentView(view);

            // Call
            audioMenuListeners(view, dialog);

            // Show
            dialog.show();
        }
        else if (_event.getType().equalsIgnoreCase("Video"))
        {
            // Inflate
            view = getLayoutInflater().inflate(R.layout.menu_video, null);
            // Set View
            final CustomTextViewBold text_title = view.findViewById(R.id.item_title);
            text_title.setText(_event.getLibelle());

            // Create a BottomSheetDialog

            dialog = new BottomSheetDialog(this);
            dialog.setContentView(view);

            // Call
            videoMenuListeners(view, dialog);

            // Show
            dialog.show();
        }
        else {
            // Inflate
            view = getLayoutInflater().inflate(R.layout.menu_texte, null);
            // Set View
            final CustomTextViewBold text_title = view.findViewById(R.id.item_title);
            text_title.setText(_event.getLibelle());

            // Create a BottomSheetDialog

            dialog = new BottomSheetDialog(this);
            dialog.setContentView(view);

            // Call
            textMenuListeners(view, dialog);

            // Show
            dialog.show();
        }

    }

    /**
     * Accepts null, and dismisses the dialog before the chosen action runs.
     */
    private void hideBottomSheetDialog(BottomSheetDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The options read selectedEvent at the moment they are tapped, not the event passed to
     * showMenu, so selectedEvent must still hold the event the menu was opened for.
     */
    private void audioMenuListeners(View view, BottomSheetDialog dialog) {

        LinearLayout opt_audio_player = view.findViewById(R.id.opt_audio_player);
        opt_audio_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);

                play();
            }
        });

        LinearLayout opt_audio_download = view.findViewById(R.id.opt_audio_download);
        opt_audio_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // TedPermission asks for both storage permissions. The sheet is dismissed and the
                // download started only on grant; on denial the event is logged and the sheet
                // stays open.
                TedPermission.with(EventsActivity.this)
                        .setPermissionListener(new PermissionListener() {

                            @Override
                            public void onPermissionGranted() {

                                hideBottomSheetDialog(dialog);
                                Uri uri = Uri.parse(selectedEvent.getUrl());
                                // The event URL is parsed into a Uri and passed to DownloadTask
                                // together with the audio download kind, the app name and the
                                // event title.
                                DownloadTask.DownloadData(EventsActivity.this, uri, Utilities.DOWNLOAD_AUDIO, getResources().getString(R.string.app_name), selectedEvent.getLibelle());
                            }

                            @Override
                            public void onPermissionDenied(List<String> deniedPermissions) {
                                Log.i("Permission", "permission refusée");
                            }
                        })
                        .setDeniedMessage("Si vous refusez cette permission, cette fonctionnalité ne sera pas accessible\n\nAutoriser dans les paramètres.")
                        .setPermissions(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .check();
            }
        });

        LinearLayout opt_audio_share = view.findViewById(R.id.opt_audio_share);
        opt_audio_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideBottomSheetDialog(dialog);

                // Shares only the title plus the app link, and passes 0 as the last argument, as
                // the other plain-text shares do.
                Sharing.TextWithUrl(EventsActivity.this, selectedEvent.getLibelle(),
                        "\nTélécharger l'application Fondateur Paul Martin " + getResources().getString(R.string.app_link),
                        0);
            }
        });

        LinearLayout opt_audio_read_more = view.findViewById(R.id.opt_audio_read_more);
        opt_audio_read_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);
                showDetailsDialog(EventsActivity.this, selectedEvent.getLibelle(), selectedEvent.getImage_url(), selectedEvent.getDescription());
            }
        });
    }

    /**
     * Each option dismisses the sheet before acting, so no sheet stays on screen behind the
     * started activity or dialog.
     */
    private void videoMenuListeners(View view, BottomSheetDialog dialog) {

        LinearLayout opt_video_player = view.findViewById(R.id.opt_video_player);
        opt_video_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);

                // YoutubePlayerActivity gets the link and title through these static fields rather
                // than Intent extras, so both must be set before startActivity.
                Constants.videoLink = selectedEvent.getUrl();
                Constants.videoSummary = selectedEvent.getLibelle();

                EventsActivity.this.startActivity(new Intent(EventsActivity.this, YoutubePlayerActivity.class));
            }
        });

        LinearLayout opt_video_share = view.findViewById(R.id.opt_video_share);
        opt_video_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideBottomSheetDialog(dialog);

                Sharing.TextWithUrl(EventsActivity.this, selectedEvent.getLibelle(),
                        "\nTélécharger l'application Fondateur Paul Martin " + getResources().getString(R.string.app_link),
                        0);
            }
        });

        LinearLayout opt_video_read_more = view.findViewById(R.id.opt_video_read_more);
        opt_video_read_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);
                showDetailsDialog(EventsActivity.this, selectedEvent.getLibelle(), selectedEvent.getImage_url(), selectedEvent.getDescription());
            }
        });
    }

    void play() {

        Uri uri = Uri.parse(selectedEvent.getUrl());

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "audio/*");
        startActivity(intent);
    }

    /**
     * The four options share the selected event's text. They differ in whether the description and
     * image are included and in the number passed as the last argument to Sharing.
     */
    private void moreContentMenuListeners(View view, BottomSheetDialog dialog) {

        LinearLayout opt_facebook = view.findViewById(R.id.opt_facebook);
        opt_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);

                // The text is built as title, blank line, date, newline, place, blank line,
                // description, and the image URL is passed separately.
                Sharing.TextWithImageAndUrl(EventsActivity.this, selectedEvent.getLibelle() + "\n\n" + selectedEvent.getDateEvent() + "\n" + selectedEvent.getLieu() + "\n\n" + selectedEvent.getDescription(),
                        selectedEvent.getImage_url(),
                        "\nTélécharger l'application Fondateur Paul Martin " + getResources().getString(R.string.app_link), 1);
            }
        });

        LinearLayout opt_twitter = view.findViewById(R.id.opt_twitter);
        opt_twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideBottomSheetDialog(dialog);

                Sharing.TextWithImageAndUrl(EventsActivity.this, selectedEvent.getLibelle() + "\n\n" + selectedEvent.getDateEvent() + "\n" + selectedEvent.getLieu() + "\n\n" + selectedEvent.getDescription(),
                        selectedEvent.getImage_url(),
                        "\nTélécharger l'application Fondateur Paul Martin " + getResources().getString(R.string.app_link), 2);
            }
        });

        LinearLayout opt_message = view.findViewById(R.id.opt_message);
        opt_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);

                // Unlike the other options, this message leaves out the description.
                Sharing.TextWithUrl(EventsActivity.this, selectedEvent.getLibelle() + "\n\n" + selectedEvent.getDateEvent() + "\n" + selectedEvent.getLieu(),
                        "\nTélécharger l'application Fondateur Paul Martin " + getResources().getString(R.string.app_link),
                        7);
            }
        });

        LinearLayout opt_other = view.findViewById(R.id.opt_other);
        opt_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideBottomSheetDialog(dialog);

                Sharing.TextWithUrl(EventsActivity.this, selectedEvent.getLibelle() + "\n\n" + selectedEvent.getDateEvent() + "\n" + selectedEvent.getLieu() + "\n\n" + selectedEvent.getDescription(),
                        "\nTélécharger l'application Fondateur Paul Martin " + getResources().getString(R.string.app_link),
                        0);

            }
        });
    }

    /**
     * The text menu has only share and read-more options, each reading selectedEvent when tapped.
     */
    private void textMenuListeners(View view, BottomSheetDialog dialog) {

        LinearLayout opt_text_share = view.findViewById(R.id.opt_text_share);
        opt_text_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideBottomSheetDialog(dialog);

                // Same layout of text as the full share: title, date, place and description,
                // followed by the app link.
                Sharing.TextWithUrl(EventsActivity.this, selectedEvent.getLibelle() + "\n\n" + selectedEvent.getDateEvent() + "\n" + selectedEvent.getLieu() + "\n\n" + selectedEvent.getDescription(),
                        "\nTélécharger l'application Fondateur Paul Martin " + getResources().getString(R.string.app_link),
                        0);
            }
        });

        LinearLayout opt_text_read_more = view.findViewById(R.id.opt_text_read_more);
        opt_text_read_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);
                showDetailsDialog(EventsActivity.this, selectedEvent.getLibelle(), selectedEvent.getImage_url(), selectedEvent.getDescription());
            }
        });
    }

    /**
     * The layout is inflated with the activity's inflater, while the builder and Glide use the
     * given context. Callers here always pass this activity.
     */
    void showDetailsDialog(Context _context, String title, String image_url, String text) {

        AlertDialog.Builder alert = new AlertDialog.Builder(_context);

        View v = getLayoutInflater().inflate(R.layout.dialog_for_details_with_image, null);

        alert.setView(v);
        ImageView image = v.findViewById(R.id.image);

        // The grey shape is used both while loading and on failure. Because the listener returns
        // false, Glide still applies the error drawable after the failure is logged.
        GlideApp.with(_context).
                load(image_url).
                 placeholder(R.drawable.background_shape_grey).
                 error(R.drawable.background_shape_grey).
                listener(new RequestListener<Drawable>() {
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
                .into(image);

        CustomTextViewRegular textDetails = v.findViewById(R.id.textDetails);
        // Java string concatenation prints "null" for a null title or description instead of
        // throwing.
        textDetails.setText(title+"\n\n"+text);

        // Back presses and outside taps don't close the dialog; only the button does.
        alert.setCancelable(false);

        // The listener is empty because AlertDialog dismisses itself when one of its buttons is
        // clicked.
        alert.setPositiveButton("Fermer", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        alert.create().show();
    }

    /**
     * An AsyncTask instance can run only once, so each refresh, retry or resume creates a new
     * EventsThread.
     */
    class EventsThread extends AsyncTask<String, String, String> {

        /**
         * Written on the background thread and read in onPostExecute on the UI thread. It stays
         * null when the fetch throws.
         */
        ResponseEvents response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs off the UI thread. The result goes into response, and onPostExecute puts it into
         * MainActivity's static cache, which onResume and the item click handler read. If the
         * Proxy constructor or GetEvents throws, the exception is swallowed and response stays
         * null. The return value is always null and never read.
         */
        @Override
        protected String doInBackground(String... params) {

            try {
                proxy = new Proxy();
                response = proxy.GetEvents();
            } catch (Exception ignored) {
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The cache is overwritten even with null, so after a failed fetch the next onResume
            // sees no cache and fetches again.
            MainActivity.responseEvents = response;

            if(MainActivity.responseEvents != null) {
                // A response flagged as an error shows the empty message with its retry link, the
                // same as a missing response.
                if(!MainActivity.responseEvents.isError()) {
                    content_loading.setVisibility(View.GONE);
                    content_empty.setVisibility(View.GONE);
                    content_list.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(false);

                    // Resetting the filter makes taps map to the newly fetched full list.
                    filtered = null;
                    adapter = new EventsAdapter(EventsActivity.this, MainActivity.responseEvents.getEvents());

                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(EventsActivity.this);
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(adapter);

                }
                else {
                    // Each branch stops the refresh spinner, since the swipe listener relies on
                    // this method to end it.
                    swipeRefreshLayout.setRefreshing(false);

                    content_loading.setVisibility(View.GONE);
                    content_empty.setVisibility(View.VISIBLE);
                    content_list.setVisibility(View.GONE);
                    emptyMessage(messageText);
                }
            }
            else {
                swipeRefreshLayout.setRefreshing(false);

                content_loading.setVisibility(View.GONE);
                content_empty.setVisibility(View.VISIBLE);
                content_list.setVisibility(View.GONE);
                emptyMessage(messageText);
            }
        }

    }

}
