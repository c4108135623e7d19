/*
 * Shows a searchable, pull-to-refresh list of actions kept in the shared static field
 * MainActivity.responseFeedMeActions, and fetches that list in a background ActionsThread when the
 * field is null or empty. onResume, the swipe listener and the retry link in the message text all
 * start the same fetch. The fetch's onPostExecute replaces the shared field and rebuilds the
 * adapter. Three panels (loading, empty, list) are switched so that each branch that touches them
 * shows one and hides the other two. A tap stores the action in selectedAction, then either opens
 * a bottom-sheet menu or opens the item according to its type.
 */
package net.elnelix.fondateurdanielackah.activities;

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
import net.elnelix.fondateurdanielackah.data.Action;
import net.elnelix.fondateurdanielackah.data.ResponseFeedMeActions;
import net.elnelix.fondateurdanielackah.glideModule.GlideApp;
import net.elnelix.fondateurdanielackah.listeners.RecyclerItemClickListener;
import net.elnelix.fondateurdanielackah.utilities.Constants;
import net.elnelix.fondateurdanielackah.utilities.DBUtils;
import net.elnelix.fondateurdanielackah.utilities.DownloadTask;
import net.elnelix.fondateurdanielackah.utilities.PermissionCheck;
import net.elnelix.fondateurdanielackah.utilities.Sharing;
import net.elnelix.fondateurdanielackah.utilities.TextViewClickMovement;
import net.elnelix.fondateurdanielackah.views.adapter.ActionsAdapter;
import net.elnelix.fondateurdanielackah.views.custom.CustomTextViewBold;
import net.elnelix.fondateurdanielackah.views.custom.CustomTextViewRegular;

/**
 * Part of its state lives in static fields of MainActivity and Constants rather than in the
 * activity, so the cached list outlives this screen and is shared with other code that reads those
 * fields.
 */
public class ActionsActivity extends AppCompatActivity {
    /**
     * Filled by internetErrorMessage and emptyMessage with HTML text whose links are routed
     * through TextViewClickMovement.
     */
    CustomTextViewRegular messageText;
    /**
     * Set on every tap before any menu or dialog opens; the bottom-sheet option listeners read it
     * when they are clicked, not when the sheet is built.
     */
    Action selectedAction;
    /**
     * Loading, empty and list panels; every branch that changes them makes exactly one VISIBLE.
     */
    LinearLayout content_loading, content_empty, content_list;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Replaced by a new instance, together with a new layout manager, each time the shown list
     * changes.
     */
    ActionsAdapter adapter;
    SearchView searchView;
    private CustomTextViewRegular toolbarTitle;
    /**
     * null means the adapter shows the full shared list. Filter sets it to the matching subset, or
     * to the shared list object itself when the query is empty, and every rebuild on the full list
     * sets it back to null.
     */
    private List<Action> filtered;
    /**
     * Created again on the background thread at the start of each ActionsThread run.
     */
    Proxy proxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pensees);

        initializeToolbar();
        initializeComponents();
        // Must come after initializeComponents, which assigns the searchView field passed here;
        // called earlier, it would receive null.
        configSearchBar(searchView);
    }

    private void initializeToolbar() {
        Toolbar myToolbar = findViewById(R.id.toolbar);
        myToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        setSupportActionBar(myToolbar);
        // getSupportActionBar is checked because it may return null; the up arrow is only enabled
        // when a bar exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.title_social));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow arrives as android.R.id.home and is treated as a back press; the
        // super call still runs after it.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Runs on first start and on every return to this screen, so the network is used only when the
     * shared list is missing or empty.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // For example, a cached list of 12 actions goes straight to the else branch with no
        // request, while null or 0 actions starts a fetch if the device is online.
        if (MainActivity.responseFeedMeActions == null || MainActivity.responseFeedMeActions.getActions().size() == 0) {
            if (Utilities.isOnline(ActionsActivity.this)) {
                ActionsThread actionsThread = new ActionsThread();
                actionsThread.execute();
            } else {
                // Offline with nothing cached: the empty panel carries the connectivity message
                // and its retry link.
                content_loading.setVisibility(View.GONE);
                content_empty.setVisibility(View.VISIBLE);
                content_list.setVisibility(View.GONE);

                internetErrorMessage(messageText);
            }
        } else {
            content_loading.setVisibility(View.GONE);
            content_empty.setVisibility(View.GONE);
            content_list.setVisibility(View.VISIBLE);

            // Stops a spinner that may still be showing from a pull made before the screen was
            // left.
            swipeRefreshLayout.setRefreshing(false);
            // Clearing filtered keeps tap positions in line with the full list that the new
            // adapter shows.
            filtered = null;
            adapter = new ActionsAdapter(ActionsActivity.this, MainActivity.responseFeedMeActions.getActions());

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(ActionsActivity.this);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
        }
    }

    void configSearchBar(SearchView searchView) {
        searchView.setLogoIcon(getResources().getDrawable(R.drawable.ic_search));
        searchView.setHint(getResources().getString(R.string.hint_search_feedme));
        searchView.setClearIcon(getResources().getDrawable(R.drawable.ic_close));

        // Only submit filters on arbitrary text; the change listener reacts only to an emptied
        // box.
        searchView.setOnQueryTextListener(new Search.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(CharSequence searchText) {
                // Filtering needs a non-empty shared list; otherwise only the message text is set,
                // and the panels stay as they are.
                if (MainActivity.responseFeedMeActions != null && MainActivity.responseFeedMeActions.getActions().size() > 0) {
                    List<Action> data = MainActivity.responseFeedMeActions.getActions();
                    Filter(searchText.toString(), data);
                } else emptyMessage(messageText);

                return false;
            }

            @Override
            public void onQueryTextChange(CharSequence newText) {
                // Clearing the box calls Filter with an empty string, which restores the whole
                // list; other keystrokes are ignored until submit.
                if (newText.toString().isEmpty()) {
                    if (MainActivity.responseFeedMeActions != null && MainActivity.responseFeedMeActions.getActions().size() > 0) {
                        List<Action> data = MainActivity.responseFeedMeActions.getActions();
                        Filter(newText.toString(), data);
                    } else emptyMessage(messageText);
                }
            }
        });
    }

    // search filter method
    void Filter(String text, List<Action> actionList) {
        // An empty query reuses the shared list object rather than a copy. Any other query keeps
        // items whose getTitre contains it, case-insensitively: the query "Paix" matches the title
        // "La paix intérieure" because "la paix intérieure" contains "paix".
        if (text.isEmpty()) {
            filtered = actionList;
        } else {
            List<Action> result = new ArrayList<>();
            for (Action item : actionList) {
                if (item.getTitre().toLowerCase().contains(text.toLowerCase())) {
                    result.add(item);
                }
            }

            filtered = result;
        }
        //updating recycler view
        if (filtered.size() > 0) {
            // With at least one match the adapter is rebuilt on filtered, so positions reported by
            // taps index filtered.
            content_loading.setVisibility(View.GONE);
            content_empty.setVisibility(View.GONE);
            content_list.setVisibility(View.VISIBLE);

            adapter = new ActionsAdapter(ActionsActivity.this, filtered);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(ActionsActivity.this);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
        } else {
            // No match shows the empty panel with the empty-action message; filtered is left as
            // the empty result list.
            content_loading.setVisibility(View.GONE);
            content_empty.setVisibility(View.VISIBLE);
            content_list.setVisibility(View.GONE);

            emptyMessage(messageText);
        }
        hideKeyboard(); // closing keyboard after filtering
    }

    void initializeComponents() {

        searchView = findViewById(R.id.searchView);

        recyclerView = findViewById(R.id.recycler_view);
        messageText = findViewById(R.id.text_message);
        content_loading = findViewById(R.id.content_loading);
        content_empty = findViewById(R.id.content_empty);
        content_list = findViewById(R.id.content_list);

        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        // Online, a pull starts a fetch and the spinner is stopped in onPostExecute. Offline, the
        // spinner is stopped here at once and the connectivity message is shown.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utilities.isOnline(ActionsActivity.this)) {
                    ActionsThread actionsThread = new ActionsThread();
                    actionsThread.execute();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    content_loading.setVisibility(View.GONE);
                    content_empty.setVisibility(View.VISIBLE);
                    content_list.setVisibility(View.GONE);

                    internetErrorMessage(messageText);
                }
            }
        });
        // RecyclerItemClickListener passes the MotionEvent, which is what lets the handler tell
        // whether the tap landed inside the row's lyt_right view.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, MotionEvent event) {
                // The position is taken from filtered when it holds items, and from the shared
                // list otherwise.
                if (filtered != null && filtered.size() > 0) {
                    selectedAction = filtered.get(position);
                } else
                    selectedAction = MainActivity.responseFeedMeActions.getActions().get(position);

                LinearLayout lyt_right = view.findViewById(R.id.lyt_right);
                // A tap inside lyt_right opens the options sheet; a tap anywhere else in the row
                // opens the item directly.
                if (RecyclerItemClickListener.isViewClicked(lyt_right, event)) {
                    showMenu(selectedAction);
                } else {
                    // The tapped action is passed to DBUtils.saveAction before any player or
                    // dialog opens.
                    DBUtils.saveAction(selectedAction);
                    // Type names are compared ignoring case, so "audio" and "AUDIO" both match.
                    // Any other type, including an unknown one, ends in the details dialog.
                    if (selectedAction.getType().equalsIgnoreCase("Audio")) {
                        Uri uri = Uri.parse(selectedAction.getUrl());
                        Intent myIntent = new Intent(Intent.ACTION_VIEW);
                        myIntent.setDataAndType(uri, "audio/*");
                        startActivity(myIntent);
                    } else if (selectedAction.getType().equalsIgnoreCase("Video")) {
                        // YoutubePlayerActivity receives the link and summary through static
                        // Constants fields, so both must be set before startActivity.
                        Constants.videoLink = selectedAction.getUrl();
                        Constants.videoSummary = selectedAction.getDescription();
                        startActivity(new Intent(ActionsActivity.this, YoutubePlayerActivity.class));
                    } else {
                        showDetailsDialog(ActionsActivity.this, selectedAction.getTitre(), selectedAction.getImage_url(), selectedAction.getDescription());
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    /**
     * Sets the connectivity text from HTML and replaces the text view's movement method. It does
     * not change panel visibility itself; callers do that.
     */
    void internetErrorMessage(CustomTextViewRegular messageText) {
        String message = getString(R.string.message_error_connectivity);
        messageText.setText(Html.fromHtml(message));
        TextViewClickMovement textViewClickMovement = new TextViewClickMovement(new TextViewClickMovement.OnTextViewClickMovementListener() {
            @Override
            public void onLinkClicked(String linkText, TextViewClickMovement.LinkType linkType, String link) {
                // Only a link whose target is "#retry", in any case, reacts: it shows the loading
                // panel and starts a fetch without checking connectivity first.
                if (link.equalsIgnoreCase("#retry")) {
                    content_loading.setVisibility(View.VISIBLE);
                    content_empty.setVisibility(View.GONE);
                    content_list.setVisibility(View.GONE);

                    ActionsThread actionsThread = new ActionsThread();
                    actionsThread.execute();
                }
            }

            @Override
            public void onLongClick(String linkText) {
            }
        }, this);
        messageText.setMovementMethod(textViewClickMovement);
    }

    /**
     * Uses the same retry wiring as internetErrorMessage with the empty-list string. Both replace
     * the movement method on the same text view, so the one that ran last decides the text.
     */
    void emptyMessage(CustomTextViewRegular messageText) {
        String message = getString(R.string.message_empty_action);
        messageText.setText(Html.fromHtml(message));
        TextViewClickMovement textViewClickMovement = new TextViewClickMovement(new TextViewClickMovement.OnTextViewClickMovementListener() {
            @Override
            public void onLinkClicked(String linkText, TextViewClickMovement.LinkType linkType, String link) {
                if (link.equalsIgnoreCase("#retry")) {
                    content_loading.setVisibility(View.VISIBLE);
                    content_empty.setVisibility(View.GONE);
                    content_list.setVisibility(View.GONE);

                    ActionsThread actionsThread = new ActionsThread();
                    actionsThread.execute();
                }
            }

            @Override
            public void onLongClick(String linkText) {
            }
        }, this);
        messageText.setMovementMethod(textViewClickMovement);
    }

    /**
     * The window token comes from the focused view; with nothing focused, the keyboard is left
     * alone.
     */
    void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Chooses the bottom-sheet layout by type using the same case-insensitive test as the tap
     * handler. The three branches differ only in the layout and the listener method.
     */
    private void showMenu(Action obj) {
        if (obj.getType().equalsIgnoreCase("Audio")) {
            DBUtils.saveAction(selectedAction);

            final View view = getLayoutInflater().inflate(R.layout.menu_audio, null);
            CustomTextViewBold item_title = view.findViewById(R.id.item_title);
            item_title.setText(obj.getTitre());

            final BottomSheetDialog dialog = new BottomSheetDialog(this);
            dialog.setContentView(view);

            // Listeners are attached before show. Each option dismisses the sheet first, then acts
            // on selectedAction.
            audioMenuListeners(view, dialog);
            dialog.show();
        } else if (obj.getType().equalsIgnoreCase("Video")) {
            DBUtils.saveAction(selectedAction);

            final View view = getLayoutInflater().inflate(R.layout.menu_video, null);
            CustomTextViewBold item_title = view.findViewById(R.id.item_title);
            item_title.setText(obj.getTitre());

            final BottomSheetDialog dialog = new BottomSheetDialog(this);
            dialog.setContentView(view);

            videoMenuListeners(view, dialog);
            dialog.show();
        } else {
            DBUtils.saveAction(selectedAction);

            final View view = getLayoutInflater().inflate(R.layout.menu_texte, null);
            CustomTextViewBold item_title = view.findViewById(R.id.item_title);
            item_title.setText(obj.getTitre());

            final BottomSheetDialog dialog = new BottomSheetDialog(this);
            dialog.setContentView(view);

            textMenuListeners(view, dialog);
            dialog.show();
        }
    }

    /**
     * Guards against a null dialog; dismissing an already closed sheet is harmless.
     */
    private void hideBottomSheetDialog(BottomSheetDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Wires play, download, share and read-more for an audio action; every option reads
     * selectedAction at the moment it is clicked.
     */
    private void audioMenuListeners(View view, final BottomSheetDialog dialog) {
        LinearLayout opt_audio_player = view.findViewById(R.id.opt_audio_player);
        opt_audio_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);

                Uri uri = Uri.parse(selectedAction.getUrl());
                Intent myIntent = new Intent(Intent.ACTION_VIEW);
                myIntent.setDataAndType(uri, "audio/*");
                startActivity(myIntent);
            }
        });

        LinearLayout opt_audio_download = view.findViewById(R.id.opt_audio_download);
        opt_audio_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);
                // Both conditions must hold. Because && short-circuits, the permission check is
                // skipped when offline, and in either failing case the sheet just closes.
                if (Utilities.isOnline(ActionsActivity.this) && PermissionCheck.readAndWriteExternalStorage(ActionsActivity.this)) {
                    Uri uri = Uri.parse(selectedAction.getUrl());
                    DownloadTask.DownloadData(ActionsActivity.this, uri, Utilities.DOWNLOAD_AUDIO, getResources().getString(R.string.app_name), selectedAction.getTitre());
                }
            }
        });

        LinearLayout opt_audio_share = view.findViewById(R.id.opt_audio_share);
        opt_audio_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);
                // Shares the title with a fixed French download line and the app link from
                // R.string.app_link.
                Sharing.TextWithUrl(ActionsActivity.this, selectedAction.getTitre(), "\nTélécharger l'application Fondateur Marc Lenoir " + getResources().getString(R.string.app_link), 0);
            }
        });

        LinearLayout opt_audio_read_more = view.findViewById(R.id.opt_audio_read_more);
        opt_audio_read_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);
                showDetailsDialog(ActionsActivity.this, selectedAction.getTitre(), selectedAction.getImage_url(), selectedAction.getDescription());
            }
        });
    }

    /**
     * Same pattern as the audio menu but without a download option; play goes through
     * YoutubePlayerActivity via Constants.
     */
    private void videoMenuListeners(View view, final BottomSheetDialog dialog) {
        LinearLayout opt_video_player = view.findViewById(R.id.opt_video_player);
        opt_video_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);

                Constants.videoLink = selectedAction.getUrl();
                Constants.videoSummary = selectedAction.getDescription();
                startActivity(new Intent(ActionsActivity.this, YoutubePlayerActivity.class));
            }
        });
        LinearLayout opt_video_share = view.findViewById(R.id.opt_video_share);
        opt_video_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);
                Sharing.TextWithUrl(ActionsActivity.this, selectedAction.getTitre(), "\nTélécharger l'application Fondateur Marc Lenoir " + getResources().getString(R.string.app_link), 0);
            }
        });

        LinearLayout opt_video_read_more = view.findViewById(R.id.opt_video_read_more);
        opt_video_read_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);
                showDetailsDialog(ActionsActivity.this, selectedAction.getTitre(), selectedAction.getImage_url(), selectedAction.getDescription());
            }
        });
    }

    /**
     * Text actions get only share and read-more, since there is nothing to play.
     */
    private void textMenuListeners(View view, final BottomSheetDialog dialog) {

        LinearLayout opt_text_share = view.findViewById(R.id.opt_text_share);
        opt_text_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);
                Sharing.TextWithUrl(ActionsActivity.this, selectedAction.getTitre(), "\nTélécharger l'application Fondateur Marc Lenoir " + getResources().getString(R.string.app_link), 0);
            }
        });

        LinearLayout opt_text_read_more = view.findViewById(R.id.opt_text_read_more);
        opt_text_read_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);
                showDetailsDialog(ActionsActivity.this, selectedAction.getTitre(), selectedAction.getImage_url(), selectedAction.getDescription());
            }
        });
    }

    /**
     * Builds a sheet from menu_share and wires its options through moreContentMenuListeners before
     * showing it.
     */
    private void showShareMenu() {
        final View view = getLayoutInflater().inflate(R.layout.menu_share, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);

        moreContentMenuListeners(view, dialog);

        dialog.show();
    }

    /**
     * The Facebook and Twitter options share the title plus description, while message and other
     * share only the title. The last argument to Sharing.TextWithUrl is 7 for the first three
     * options and 0 for the last.
     */
    private void moreContentMenuListeners(View view, final BottomSheetDialog dialog) {

        LinearLayout opt_facebook = view.findViewById(R.id.opt_facebook);
        opt_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);
                Sharing.TextWithUrl(ActionsActivity.this, selectedAction.getTitre() + "\n" + selectedAction.getDescription(), "\nTélécharger l'application Fondateur Marc Lenoir " + getResources().getString(R.string.app_link), 7);
            }
        });

        LinearLayout opt_twitter = view.findViewById(R.id.opt_twitter);
        opt_twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);
                Sharing.TextWithUrl(ActionsActivity.this, selectedAction.getTitre() + "\n" + selectedAction.getDescription(), "\nTélécharger l'application Fondateur Marc Lenoir " + getResources().getString(R.string.app_link), 7);
            }
        });

        LinearLayout opt_message = view.findViewById(R.id.opt_message);
        opt_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);
                Sharing.TextWithUrl(ActionsActivity.this, selectedAction.getTitre(), "\nTélécharger l'application Fondateur Marc Lenoir " + getResources().getString(R.string.app_link), 7);
            }
        });

        LinearLayout opt_other = view.findViewById(R.id.opt_other);
        opt_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);
                Sharing.TextWithUrl(ActionsActivity.this, selectedAction.getTitre(), "\nTélécharger l'application Fondateur Marc Lenoir " + getResources().getString(R.string.app_link), 0);
            }
        });
    }

    /**
     * The context argument feeds the dialog builder and Glide, while the layout is inflated with
     * this activity's inflater.
     */
    void showDetailsDialog(Context context, String title, String image_url, String details) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        View dialogView = getLayoutInflater().inflate(R.layout.dialog_for_details_with_image, null);
        builder.setView(dialogView);

        ImageView imageView = dialogView.findViewById(R.id.image);

        // The grey shape is shown while loading and again on failure. Both listener callbacks
        // return false, so Glide still sets the drawable on imageView itself and the listener only
        // adds logging.
        GlideApp.with(context)
                .load(image_url)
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

        CustomTextViewRegular textDetails = dialogView.findViewById(R.id.textDetails);
        // Title and details share one text view, separated by a blank line.
        textDetails.setText(title + "\n\n" + details);
        // Not cancelable, so back presses and taps outside cannot close it and the Fermer
        // handler's reset runs on every close.
        builder.setCancelable(false);
        builder.setPositiveButton("Fermer", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closing always rebuilds the adapter on the full shared list, so taps index that
                // list again.
                filtered = null;
                adapter = new ActionsAdapter(ActionsActivity.this, MainActivity.responseFeedMeActions.getActions());

                LinearLayoutManager mLayoutManager = new LinearLayoutManager(ActionsActivity.this);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Fetches actions off the main thread and stores them in the shared static field from
     * onPostExecute, on the main thread. The result string is always null. All outcomes are read
     * from MainActivity.responseFeedMeActions in onPostExecute.
     */
    class ActionsThread extends AsyncTask<String, String, String> {

        /**
         * Written on the background thread in doInBackground and read in onPostExecute on the main
         * thread; AsyncTask runs the second after the first finishes.
         */
        ResponseFeedMeActions response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // A fresh Proxy for each run; nothing else in the activity uses the proxy field.
                proxy = new Proxy();

                // The shared list stays as it is until onPostExecute, so taps meanwhile still
                // index the list on screen. If the fetch throws, response stays null.
                response = proxy.GetFeedMeActions();
            } catch (Exception ex) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String statutResult) {
            // Even a null response is stored, which clears the shared cache. After a failed fetch,
            // the next onResume sees null and fetches again when online.
            MainActivity.responseFeedMeActions = response;
            if (MainActivity.responseFeedMeActions != null) {
                // The list panel needs isError() false and at least one action. An error response
                // or zero actions falls to the empty panel.
                if (!MainActivity.responseFeedMeActions.isError() && MainActivity.responseFeedMeActions.getActions().size() > 0) {
                    content_loading.setVisibility(View.GONE);
                    content_empty.setVisibility(View.GONE);
                    content_list.setVisibility(View.VISIBLE);

                    // The spinner is stopped in every branch, whether or not a pull started this
                    // run.
                    swipeRefreshLayout.setRefreshing(false);
                    filtered = null;
                    adapter = new ActionsAdapter(ActionsActivity.this, MainActivity.responseFeedMeActions.getActions());

                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(ActionsActivity.this);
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
                // Reached when the fetch threw or returned null; it shows the same empty message
                // and retry link as an empty result.
                swipeRefreshLayout.setRefreshing(false);
                content_loading.setVisibility(View.GONE);
                content_empty.setVisibility(View.VISIBLE);
                content_list.setVisibility(View.GONE);

                emptyMessage(messageText);
            }
        }
    }
}
