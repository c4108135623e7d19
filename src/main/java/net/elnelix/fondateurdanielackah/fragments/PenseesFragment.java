/*
 * Shows a searchable list of "pensées" fetched through Proxy by the inner AsyncTask PenseesThread,
 * which stores the answer in the static MainActivity.responsePensees cache that the fragment, the
 * search filter and the click handler all read. Two category buttons set the static MainActivity
 * flags that decide which Proxy call the task makes, then start a new fetch. The search bar
 * narrows the list into the filtered field, and the item-click handler indexes either filtered or
 * the cache, so every place that swaps the adapter also sets or clears filtered. Tapping a row's
 * right area opens a bottom-sheet menu for the item's type; tapping elsewhere plays audio
 * externally, starts the video activity through static Constants fields, or opens a details
 * dialog.
 */
package net.elnelix.fondateurdanielackah.fragments;

import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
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
import net.elnelix.fondateurdanielackah.activities.MainActivity;
import net.elnelix.fondateurdanielackah.activities.YoutubePlayerActivity;
import net.elnelix.fondateurdanielackah.business.core.Proxy;
import net.elnelix.fondateurdanielackah.data.Pensee;
import net.elnelix.fondateurdanielackah.data.ResponsePensees;
import net.elnelix.fondateurdanielackah.glideModule.GlideApp;
import net.elnelix.fondateurdanielackah.listeners.RecyclerItemClickListener;
import net.elnelix.fondateurdanielackah.utilities.Constants;
import net.elnelix.fondateurdanielackah.utilities.DBUtils;
import net.elnelix.fondateurdanielackah.utilities.DownloadTask;
import net.elnelix.fondateurdanielackah.utilities.PermissionCheck;
import net.elnelix.fondateurdanielackah.utilities.Sharing;
import net.elnelix.fondateurdanielackah.utilities.TextViewClickMovement;
import net.elnelix.fondateurdanielackah.views.adapter.PenseesAdapter;
import net.elnelix.fondateurdanielackah.views.custom.CustomTextViewBold;
import net.elnelix.fondateurdanielackah.views.custom.CustomTextViewRegular;

/**
 * Fragment that switches among three panels (loading, empty with a message, list) by setting
 * exactly one to VISIBLE and the other two to GONE in each state change below.
 */
public class PenseesFragment extends Fragment {

    SearchView searchView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    PenseesAdapter adapter;
    LinearLayout content_loading;
    LinearLayout content_empty;
    LinearLayout content_list;
    CustomTextViewRegular messageText;
    CustomTextViewRegular choice_meditation;
    CustomTextViewRegular choice_saints;
    Proxy proxy;
    /**
     * Last tapped item, shared with the bottom-sheet and details listeners, which read it when an
     * option is pressed rather than capturing the item at menu creation.
     */
    Pensee selectedPensee;
    /**
     * Search result currently shown by the adapter; null means the adapter shows the full cached
     * list. The click handler treats an empty list the same as null.
     */
    private List<Pensee> filtered;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.layout_content_pensees, container, false);

        // Must run before configSearchBar and before onResume, both of which dereference the view
        // fields assigned here.
        initializeComponents(view);

        configSearchBar(searchView);


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty cached list counts as missing, so a previous empty answer triggers a new fetch
        // on every resume while online.
        if (MainActivity.responsePensees == null || MainActivity.responsePensees.getPensees().size() == 0) {
            if (Utilities.isOnline(getActivity())) {
                // The task fills the cache and switches panels in onPostExecute.
                new PenseesThread().execute();
            } else {
                content_loading.setVisibility(View.GONE);
                content_empty.setVisibility(View.VISIBLE);
                content_list.setVisibility(View.GONE);

                // Offline with no cache: the empty panel shows the connectivity message, whose
                // retry link starts a fetch.
                internetErrorMessage(messageText);
            }
        } else {
            content_loading.setVisibility(View.GONE);
            content_empty.setVisibility(View.GONE);
            content_list.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);

            // Clearing filtered keeps row positions in the click handler aligned with the full
            // cached list the new adapter displays.
            filtered = null;
            // A fresh adapter, layout manager and animator are attached each time rather than
            // notifying the old adapter.
            adapter = new PenseesAdapter(getActivity(), MainActivity.responsePensees.getPensees());
            RecyclerView.LayoutManager layoutmanager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutmanager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);


        }

        //##### STYLE SELECTED CATEGORY

        if (MainActivity.IS_PENSEES_MEDITATION_SELECTED) {
            // Restyles the category buttons from the static flags because the view is rebuilt on
            // each creation; if neither flag is set the buttons keep their layout styling.
            choice_meditation.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.background_button_red_with_left_round));
            choice_meditation.setTextColor(getActivity().getResources().getColor(R.color.White));

            choice_saints.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.background_button_grey_with_right_round));
            choice_saints.setTextColor(getActivity().getResources().getColor(R.color.md_blue_grey_400));
        } else if (MainActivity.IS_PENSEES_SAINTS_SELECTED) {
            choice_saints.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.background_button_red_with_right_round));
            choice_saints.setTextColor(getActivity().getResources().getColor(R.color.White));

            choice_meditation.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.background_button_grey_with_left_round));
            choice_meditation.setTextColor(getActivity().getResources().getColor(R.color.md_blue_grey_400));
        }

    }


    void configSearchBar(SearchView mSearchView) {
        //### SearchView Attributes
        mSearchView.setLogoIcon(getResources().getDrawable(R.drawable.ic_search));
        mSearchView.setHint(getResources().getString(R.string.hint_search_pensee));
        mSearchView.setClearIcon(getResources().getDrawable(R.drawable.ic_close));

        //### SEARCH
        mSearchView.setOnQueryTextListener(new Search.OnQueryTextListener() {
            @Override
            public void onQueryTextChange(CharSequence newText) {
                // Only a cleared query acts while typing: Filter with "" restores the whole list.
                // Non-empty text waits for submit.
                if (newText.toString().isEmpty()) {
                    if (MainActivity.responsePensees != null && MainActivity.responsePensees.getPensees().size() > 0) {
                        Filter(newText.toString(), MainActivity.responsePensees.getPensees());
                    } else {
                        // With no cache there is nothing to filter, so the empty message with its
                        // retry link is shown instead.
                        emptyMessage(messageText);
                    }
                }
            }

            @Override
            public boolean onQueryTextSubmit(CharSequence query) {
                if (MainActivity.responsePensees != null && MainActivity.responsePensees.getPensees().size() > 0) {
                    Filter(query.toString(), MainActivity.responsePensees.getPensees());
                } else {
                    emptyMessage(messageText);
                }
                // Returning false leaves the submit event unconsumed for the search widget.
                return false;
            }
        });
    }

    /**
     * Case-insensitive substring match on titles. Example: query "Paix" becomes "paix" and matches
     * the title "La paix du coeur", also lowercased. An empty query points filtered at the passed
     * list itself, without copying it; zero matches switch to the empty panel.
     */
    void Filter(String text, List<Pensee> penseeList) {

        if (text.isEmpty()) {
            filtered = penseeList;
        } else {
            List<Pensee> filteredList = new ArrayList<>();

            for (Pensee item : penseeList) {
                // change to upper or lowercase to avoid case sensitivity
                if ((item.getTitre().toLowerCase()).contains(text.toLowerCase())) {
                    filteredList.add(item);
                }
            }

            filtered = filteredList;
        }

        // Any match rebuilds the adapter over filtered so positions in the click handler line up
        // with the shown rows.
        if (filtered.size() > 0) {
            content_loading.setVisibility(View.GONE);
            content_empty.setVisibility(View.GONE);
            content_list.setVisibility(View.VISIBLE);

            adapter = new PenseesAdapter(getActivity(), filtered);
            RecyclerView.LayoutManager layoutmanager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutmanager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
        } else {
            content_loading.setVisibility(View.GONE);
            content_empty.setVisibility(View.VISIBLE);
            content_list.setVisibility(View.GONE);

            emptyMessage(messageText);
        }

        // Runs after both outcomes, including a cleared query.
        hideKeyboard();

    }


    /**
     * Looks up every view the fragment uses and attaches the category, swipe-refresh and row-click
     * listeners.
     */
    void initializeComponents(View view) {
        searchView = view.findViewById(R.id.searchView);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        recyclerView = view.findViewById(R.id.recycler_view);
        content_loading = view.findViewById(R.id.content_loading);
        content_empty = view.findViewById(R.id.content_empty);
        content_list = view.findViewById(R.id.content_list);
        messageText = view.findViewById(R.id.text_message);
        choice_meditation = view.findViewById(R.id.choice_meditation);
        choice_saints = view.findViewById(R.id.choice_saint);


        choice_meditation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Flags are set before the fetch starts because doInBackground reads them to pick
                // the Proxy call.
                MainActivity.IS_PENSEES_MEDITATION_SELECTED = true;
                MainActivity.IS_PENSEES_SAINTS_SELECTED = false;

                choice_meditation.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.background_button_red_with_left_round));
                choice_meditation.setTextColor(getActivity().getResources().getColor(R.color.White));

                choice_saints.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.background_button_grey_with_right_round));
                choice_saints.setTextColor(getActivity().getResources().getColor(R.color.md_blue_grey_400));

                if (Utilities.isOnline(getActivity())) {

                    // Starting the task before switching to the loading panel is harmless:
                    // onPostExecute runs on the UI thread, so it cannot run before this handler
                    // returns.
                    new PenseesThread().execute();

                    content_loading.setVisibility(View.VISIBLE);
                    content_empty.setVisibility(View.GONE);
                    content_list.setVisibility(View.GONE);

                } else {
                    // Stops any refresh spinner, since no task will run to stop it.
                    swipeRefreshLayout.setRefreshing(false);
                    content_loading.setVisibility(View.GONE);
                    content_empty.setVisibility(View.VISIBLE);
                    content_list.setVisibility(View.GONE);

                    internetErrorMessage(messageText);
                }
            }
        });

        choice_saints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Mirror of the meditation handler: the flags select the saints call in
                // doInBackground.
                MainActivity.IS_PENSEES_MEDITATION_SELECTED = false;
                MainActivity.IS_PENSEES_SAINTS_SELECTED = true;

                choice_saints.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.background_button_red_with_right_round));
                choice_saints.setTextColor(getActivity().getResources().getColor(R.color.White));

                choice_meditation.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.background_button_grey_with_left_round));
                choice_meditation.setTextColor(getActivity().getResources().getColor(R.color.md_blue_grey_400));

                if (Utilities.isOnline(getActivity())) {

                    content_loading.setVisibility(View.VISIBLE);
                    content_empty.setVisibility(View.GONE);
                    content_list.setVisibility(View.GONE);

                    new PenseesThread().execute();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    content_loading.setVisibility(View.GONE);
                    content_empty.setVisibility(View.VISIBLE);
                    content_list.setVisibility(View.GONE);

                    internetErrorMessage(messageText);
                }
            }
        });


        //### SWIPE TO REFRESH
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Re-fetches the currently selected category; onPostExecute stops the spinner in
                // each of its branches.
                if (Utilities.isOnline(getActivity())) {
                    new PenseesThread().execute();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    content_loading.setVisibility(View.GONE);
                    content_empty.setVisibility(View.VISIBLE);
                    content_list.setVisibility(View.GONE);

                    internetErrorMessage(messageText);
                }
            }
        });


        // Handles row taps through a touch listener, which passes the MotionEvent so the handler
        // can tell which area of the row was hit.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, MotionEvent event) {

                // Picks from whichever list the adapter was built on: filtered when it has items,
                // otherwise the cache. Example: with filtered holding 2 matches, position 1 is the
                // second match, not the second cached item.
                if (filtered != null && filtered.size() > 0) {
                    selectedPensee = filtered.get(position);
                } else {
                    selectedPensee = MainActivity.responsePensees.getPensees().get(position);
                }


                // A hit on the row's right area opens the options menu instead of opening the
                // item.
                if (RecyclerItemClickListener.isViewClicked(view.findViewById(R.id.lyt_right), event)) {

                    showMenu(selectedPensee);

                } else {

                    // The item goes to DBUtils.savePensee before any type-specific action.
                    DBUtils.savePensee(selectedPensee);

                    if (selectedPensee.getType().equalsIgnoreCase("Audio")) {
                        Uri audiouri = Uri.parse(selectedPensee.getUrl());

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(audiouri, "audio/*");
                        startActivity(intent);

                    } else if (selectedPensee.getType().equalsIgnoreCase("Video")) {

                        // The player activity is given its link and summary through static
                        // Constants fields, so they must be set before startActivity.
                        Constants.videoLink = selectedPensee.getUrl();
                        Constants.videoSummary = selectedPensee.getDescription();
                        startActivity(new Intent(getActivity(), YoutubePlayerActivity.class));

                    } else {

                        showDetailsDialog(getActivity(), selectedPensee.getTitre(), selectedPensee.getImage_url(), selectedPensee.getDescription());
                    }
                }

            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }


    /**
     * Shows the connectivity message as HTML and routes its links through TextViewClickMovement;
     * only an href equal to "#retry", ignoring case, reacts, by showing the loading panel and
     * starting a fetch.
     */
    void internetErrorMessage(CustomTextViewRegular messageText) {
        messageText.setText(Html.fromHtml(getString(R.string.message_error_connectivity)));
        messageText.setMovementMethod(new TextViewClickMovement(new TextViewClickMovement.OnTextViewClickMovementListener() {
            @Override
            public void onLinkClicked(String linkText, TextViewClickMovement.LinkType linkType, String href) {
                if (href.equalsIgnoreCase("#retry")) {

                    content_loading.setVisibility(View.VISIBLE);
                    content_empty.setVisibility(View.GONE);
                    content_list.setVisibility(View.GONE);

                    new PenseesThread().execute();
                }
            }

            @Override
            public void onLongClick(String text) {
            }
        }, getActivity()));
    }

    /**
     * Same retry wiring as internetErrorMessage but with the empty-list text; used for no results,
     * failed fetches and missing cache.
     */
    void emptyMessage(CustomTextViewRegular messageText) {

        messageText.setText(Html.fromHtml(getString(R.string.message_empty_pensee)));
        messageText.setMovementMethod(new TextViewClickMovement(new TextViewClickMovement.OnTextViewClickMovementListener() {
            @Override
            public void onLinkClicked(String linkText, TextViewClickMovement.LinkType linkType, String href) {
                if (href.equalsIgnoreCase("#retry")) {

                    content_loading.setVisibility(View.VISIBLE);
                    content_empty.setVisibility(View.GONE);
                    content_list.setVisibility(View.GONE);

                    new PenseesThread().execute();
                }
            }

            @Override
            public void onLongClick(String text) {
            }
        }, getActivity()));
    }

    void hideKeyboard() {
        // Only hide the keyboard when a view has focus
        View view = this.getActivity().getCurrentFocus();
        if (view != null) {
            // The window token of the focused view identifies which window's soft keyboard to
            // close.
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Builds a bottom sheet for the item's type from the same three-way type test as a row tap,
     * wiring its options before showing it. Each branch passes selectedPensee to DBUtils, which is
     * the same item here because the click handler passes selectedPensee.
     */
    private void showMenu(Pensee pensee) {

        if (pensee.getType().equalsIgnoreCase("Audio")) {

            DBUtils.savePensee(selectedPensee);
            View view = getActivity().getLayoutInflater().inflate(R.layout.menu_audio, null);

            CustomTextViewBold content_title = view.findViewById(R.id.item_title);
            content_title.setText(pensee.getTitre());


            BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
            dialog.setContentView(view);

            audioMenuListeners(view, dialog);

            dialog.show();
        } else if (pensee.getType().equalsIgnoreCase("Video")) {

            DBUtils.savePensee(selectedPensee);
            View view = getActivity().getLayoutInflater().inflate(R.layout.menu_video, null);

            CustomTextViewBold content_title = view.findViewById(R.id.item_title);
            content_title.setText(pensee.getTitre());


            BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
            dialog.setContentView(view);

            videoMenuListeners(view, dialog);

            dialog.show();
        } else {
            DBUtils.savePensee(selectedPensee);
            View view = getActivity().getLayoutInflater().inflate(R.layout.menu_texte, null);

            CustomTextViewBold content_title = view.findViewById(R.id.item_title);
            content_title.setText(pensee.getTitre());


            BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
            dialog.setContentView(view);

            textMenuListeners(view, dialog);

            dialog.show();
        }
    }

    private void hideBottomSheetDialog(BottomSheetDialog dialog) {
        // Null guard so a listener can call this without checking the dialog.
        if (dialog != null) dialog.dismiss();
    }

    //############################################## Menu Audio Listeners

    private void audioMenuListeners(View view, BottomSheetDialog dialog) {

        LinearLayout option_player = view.findViewById(R.id.opt_audio_player);
        option_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each option closes the sheet first, then acts on selectedPensee.
                hideBottomSheetDialog(dialog);


                Uri audiouri = Uri.parse(selectedPensee.getUrl());

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(audiouri, "audio/*");
                startActivity(intent);
            }
        });

        LinearLayout option_download = view.findViewById(R.id.opt_audio_download);
        option_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottomSheetDialog(dialog);

                // Downloads only when online and PermissionCheck returns true; otherwise the tap
                // does nothing beyond closing the sheet.
                if (Utilities.isOnline(getActivity()) && PermissionCheck.readAndWriteExternalStorage(getActivity())) {
                    Uri download_uri = Uri.parse(selectedPensee.getUrl());
                    DownloadTask.DownloadData(getActivity(), download_uri, Utilities.DOWNLOAD_AUDIO, getResources().getString(R.string.app_name), selectedPensee.getTitre());
                }
            }
        });

        LinearLayout opt_share = view.findViewById(R.id.opt_audio_share);
        opt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hideBottomSheetDialog(dialog);

                // Shares the title followed by the app link string; the last argument is passed to
                // Sharing unchanged.
                Sharing.TextWithUrl(getActivity(), selectedPensee.getTitre(), "\nTélécharger l'application Fondateur Daniel Ackah " + getResources().getString(R.string.app_link), 0);
            }
        });

        LinearLayout opt_readmore = view.findViewById(R.id.opt_audio_read_more);
        opt_readmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottomSheetDialog(dialog);

                // Text details are available for audio items through the same dialog used for
                // plain text items.
                showDetailsDialog(getActivity(), selectedPensee.getTitre(), selectedPensee.getImage_url(), selectedPensee.getDescription());
            }
        });
    }

    //############################################## Menu Video Listeners

    private void videoMenuListeners(View view, BottomSheetDialog dialog) {

        // Same playback path as tapping a video row: static Constants fields, then the player
        // activity.
        LinearLayout option_player = view.findViewById(R.id.opt_video_player);
        option_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottomSheetDialog(dialog);

                Constants.videoLink = selectedPensee.getUrl();
                Constants.videoSummary = selectedPensee.getDescription();
                startActivity(new Intent(getActivity(), YoutubePlayerActivity.class));
            }
        });

        LinearLayout opt_share = view.findViewById(R.id.opt_video_share);
        opt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hideBottomSheetDialog(dialog);

                Sharing.TextWithUrl(getActivity(), selectedPensee.getTitre(), "\nTélécharger l'application Fondateur Daniel Ackah " + getResources().getString(R.string.app_link), 0);
            }
        });

        LinearLayout opt_readmore = view.findViewById(R.id.opt_video_read_more);
        opt_readmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottomSheetDialog(dialog);

                showDetailsDialog(getActivity(), selectedPensee.getTitre(), selectedPensee.getImage_url(), selectedPensee.getDescription());
            }
        });
    }

    //############################################## Menu Texte Listeners

    private void textMenuListeners(View view, BottomSheetDialog dialog) {

        // Text items have only share and read-more options.
        LinearLayout opt_share = view.findViewById(R.id.opt_text_share);
        opt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hideBottomSheetDialog(dialog);
                Sharing.TextWithUrl(getActivity(), selectedPensee.getTitre(), "\nTélécharger l'application Fondateur Daniel Ackah " + getResources().getString(R.string.app_link), 0);
            }
        });

        LinearLayout opt_readmore = view.findViewById(R.id.opt_text_read_more);
        opt_readmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottomSheetDialog(dialog);

                showDetailsDialog(getActivity(), selectedPensee.getTitre(), selectedPensee.getImage_url(), selectedPensee.getDescription());
            }
        });
    }


    //############################################## Menu Share Listeners

    private void showShareMenu() {
        // Inflates the share-target sheet and wires its options through moreContentMenuListeners.
        View view = getActivity().getLayoutInflater().inflate(R.layout.menu_share, null);

        BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(view);

        moreContentMenuListeners(view, dialog);

        dialog.show();
    }

    /**
     * Four share options: the first two send the title and description joined by a newline, the
     * last two only the title. The first three pass 7 as Sharing's last argument and the last
     * passes 0.
     */
    private void moreContentMenuListeners(View view, BottomSheetDialog dialog) {
        LinearLayout opt_facebook = view.findViewById(R.id.opt_facebook);
        opt_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottomSheetDialog(dialog);

                Sharing.TextWithUrl(getActivity(), selectedPensee.getTitre() + "\n" + selectedPensee.getDescription(), "\nTélécharger l'application Fondateur Daniel Ackah " + getResources().getString(R.string.app_link), 7);
            }
        });

        LinearLayout opt_twitter = view.findViewById(R.id.opt_twitter);
        opt_twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottomSheetDialog(dialog);
                Sharing.TextWithUrl(getActivity(), selectedPensee.getTitre() + "\n" + selectedPensee.getDescription(), "\nTélécharger l'application Fondateur Daniel Ackah " + getResources().getString(R.string.app_link), 7);
            }
        });

        LinearLayout opt_message = view.findViewById(R.id.opt_message);
        opt_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottomSheetDialog(dialog);

                Sharing.TextWithUrl(getActivity(), selectedPensee.getTitre(), "\nTélécharger l'application Fondateur Daniel Ackah " + getResources().getString(R.string.app_link), 7);
            }
        });

        LinearLayout opt_other = view.findViewById(R.id.opt_other);
        opt_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottomSheetDialog(dialog);

                Sharing.TextWithUrl(getActivity(), selectedPensee.getTitre(), "\nTélécharger l'application Fondateur Daniel Ackah " + getResources().getString(R.string.app_link), 0);
            }
        });
    }


    /**
     * Shows a non-cancelable dialog with an image loaded by Glide and the title and description
     * separated by a blank line.
     */
    void showDetailsDialog(Context context, String title, String imageLink, String description) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_for_details_with_image, null);
        builder.setView(view);

        final ImageView imageView = view.findViewById(R.id.image);

        // The grey shape appears while the image loads and replaces it when loading fails,
        // including for a null link.
        GlideApp.with(context).load(imageLink)
                .placeholder(R.drawable.background_shape_grey)
                .error(R.drawable.background_shape_grey)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.e("TAG", "Error loading image", e);
                        // Returning false lets Glide go on to apply the error drawable after the
                        // failure is logged.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide set the loaded drawable into the ImageView as
                        // usual.
                        return false;
                    }
                })
                .into(imageView);

        CustomTextViewRegular message = view.findViewById(R.id.textDetails);
        message.setText(title + "\n\n" + description);

        // With cancel disabled, only the "Fermer" button closes the dialog, so its reset below
        // runs on each close.
        builder.setCancelable(false);
        builder.setPositiveButton("Fermer", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Closing rebuilds the list from the full cache and drops any active search, so
                // row positions match the cache again.
                filtered = null;
                adapter = new PenseesAdapter(getActivity(), MainActivity.responsePensees.getPensees());
                RecyclerView.LayoutManager layoutmanager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(layoutmanager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
            }
        });


        builder.create().show();
    }


    ////# PENSEES
    class PenseesThread extends AsyncTask<String, String, String> {

        /**
         * Stays null unless a selected category's Proxy call returns; written on the background
         * thread and read in onPostExecute.
         */
        ResponsePensees response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                // The Proxy instance is kept in the fragment field, replaced by each task run.
                proxy = new Proxy();
                // The shared cache is replaced in onPostExecute, on the UI thread. If neither
                // category flag is set, or the proxy call throws (the exception is swallowed),
                // response stays null and onPostExecute shows the empty message.

                if (MainActivity.IS_PENSEES_MEDITATION_SELECTED) {
                    response = proxy.GetPenseesDeSagesse();
                } else if (MainActivity.IS_PENSEES_SAINTS_SELECTED) {
                    response = proxy.GetPenseesDeSaints();
                }

            } catch (Exception e) {
            }

            // The String result is not used; the outcome travels through the response field.
            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            // The cache is overwritten even with null or an error answer, so a later onResume sees
            // no list and fetches again when online.
            MainActivity.responsePensees = response;
            // A tab left while the fetch ran has no activity to show the answer in.
            if (!isAdded()) {
                return;
            }

            if (MainActivity.responsePensees != null) {
                // A non-null answer flagged as an error is shown like a missing one: empty panel
                // with the retry link.
                if (!MainActivity.responsePensees.isError()) {

                    content_loading.setVisibility(View.GONE);
                    content_empty.setVisibility(View.GONE);
                    content_list.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(false);

                    // A fresh fetch invalidates any earlier search result, so filtered is cleared
                    // before the adapter is rebuilt over the new list.
                    filtered = null;
                    adapter = new PenseesAdapter(getActivity(), MainActivity.responsePensees.getPensees());
                    RecyclerView.LayoutManager layoutmanager = new LinearLayoutManager(getActivity());
                    recyclerView.setLayoutManager(layoutmanager);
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
                // Null covers an exception in the Proxy call and the case where neither category
                // flag was set.
                swipeRefreshLayout.setRefreshing(false);
                content_loading.setVisibility(View.GONE);
                content_empty.setVisibility(View.VISIBLE);
                content_list.setVisibility(View.GONE);

                emptyMessage(messageText);
            }
        }
    }
}
