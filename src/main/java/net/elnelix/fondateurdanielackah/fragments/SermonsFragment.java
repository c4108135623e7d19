/*
 * Shows a list of sermons, kept in the static MainActivity.responseSermons, and fetches that list
 * in the background through Proxy when it is empty, on pull-to-refresh or on a retry link. Three
 * panels (loading, empty with a message, list) are switched so that one is visible and the other
 * two are gone. The search bar filters the cached list by theme into the filtered field, and item
 * taps index filtered when it holds entries, otherwise the full cached list, so filtered and the
 * current adapter must describe the same rows. A tap opens audio in an external player, video in
 * YoutubePlayerActivity through static Constants fields, or text in a details dialog, while a tap
 * on the row's right-hand area opens a bottom-sheet menu for that type. Each rebuild of the list
 * creates a new adapter and layout manager instead of updating the old ones.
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
import net.elnelix.fondateurdanielackah.data.ResponseSermons;
import net.elnelix.fondateurdanielackah.data.Sermon;
import net.elnelix.fondateurdanielackah.glideModule.GlideApp;
import net.elnelix.fondateurdanielackah.listeners.RecyclerItemClickListener;
import net.elnelix.fondateurdanielackah.utilities.Constants;
import net.elnelix.fondateurdanielackah.utilities.DBUtils;
import net.elnelix.fondateurdanielackah.utilities.DownloadTask;
import net.elnelix.fondateurdanielackah.utilities.PermissionCheck;
import net.elnelix.fondateurdanielackah.utilities.Sharing;
import net.elnelix.fondateurdanielackah.utilities.TextViewClickMovement;
import net.elnelix.fondateurdanielackah.views.adapter.SermonsAdapter;
import net.elnelix.fondateurdanielackah.views.custom.CustomTextViewBold;
import net.elnelix.fondateurdanielackah.views.custom.CustomTextViewRegular;

public class SermonsFragment extends Fragment
{
    /**
     * Assigned in initializeComponents and set up in configSearchBar. onResume clears its text
     * each time it shows the cached list.
     */
    SearchView searchView;
    private RecyclerView recyclerView;
    /**
     * Created anew on the background thread for every fetch.
     */
    Proxy proxy;
    /**
     * Replaced by a new instance on every rebuild of the list. It is never updated in place.
     */
    SermonsAdapter adapter;
    /**
     * The three panels below are switched together, and every path sets exactly one of them to
     * VISIBLE and the other two to GONE.
     */
    LinearLayout content_loading;
    LinearLayout content_empty;
    LinearLayout content_list;
    /**
     * Message inside the empty panel. internetErrorMessage or emptyMessage fill it with HTML that
     * carries a "#retry" link.
     */
    CustomTextViewRegular messageText;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Rows that item taps index into while it has entries. When it is null or empty, taps read the
     * full cached list instead. FilterSermons sets it, onResume resets it to an empty list, and
     * both a successful fetch and closing the details dialog set it to null.
     */
    private List<Sermon> filtered;
    /**
     * The last tapped sermon. The menu option listeners read this field at click time and not the
     * argument given to showMenu.
     */
    Sermon selectedSermon;
    
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflates the shared content layout that holds the search bar, the three panels and the
        // swipe-refresh list.
        View rootView = inflater.inflate(R.layout.layout_content_default, container, false);

        initializeComponents(rootView);

        // configSearchBar receives the field assigned by initializeComponents one line above, so
        // these two calls must stay in this order or a null view would be passed.
        configSearchBar(searchView);

        return rootView;
    }

    @Override
    public void onResume()
    {
        // Runs each time the fragment becomes visible. A non-empty cached list is reused with no
        // network call. Otherwise the fragment fetches when online and shows the connectivity
        // message when offline.
        super.onResume();

        if (MainActivity.responseSermons != null && MainActivity.responseSermons.getSermons().size() != 0)
        {

            searchView.getText().clear();
            // An empty filtered list makes taps fall back to the full cached list, which is what
            // the adapter built below displays.
            filtered = new ArrayList<>();

            content_loading.setVisibility(View.GONE);
            content_empty.setVisibility(View.GONE);
            content_list.setVisibility(View.VISIBLE);

            // Stops any refresh spinner left running from an earlier pull.
            swipeRefreshLayout.setRefreshing(false);
            adapter = new SermonsAdapter(getActivity(), MainActivity.responseSermons.getSermons());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
        }
        else
        {
            if(Utilities.isOnline(getActivity()))
            {
                // onPostExecute of the fetch decides whether the list or the empty panel is shown.
                new SermonsThread().execute();
            }
            else
            {
                content_loading.setVisibility(View.GONE);
                content_empty.setVisibility(View.VISIBLE);
                content_list.setVisibility(View.GONE);
                internetErrorMessage(messageText);
            }
        }
    }
    
    /**
     * Sets the icons and hint, then reacts to queries. Typing only matters when the text becomes
     * empty, which restores the full list. Any other text is filtered only when submitted. For
     * example, typing "foi" changes nothing until it is submitted, and clearing the box shows
     * every sermon again.
     */
    void configSearchBar(SearchView searchView)
    {
        searchView.setLogoIcon(getResources().getDrawable(R.drawable.ic_search));
        searchView.setHint(getResources().getString(R.string.hint_search_sermon));
        searchView.setClearIcon(getResources().getDrawable(R.drawable.ic_close));
        searchView.setOnQueryTextListener(new Search.OnQueryTextListener()
        {
            @Override
            public void onQueryTextChange(CharSequence newText)
            {
                // Non-empty text is ignored here, so the list does not change with each keystroke.
                if(newText.toString().isEmpty())
                {
                    if(MainActivity.responseSermons != null && MainActivity.responseSermons.getSermons().size() > 0)
                    {
                        FilterSermons(newText.toString(), MainActivity.responseSermons.getSermons());
                    }
                    else
                    {
                        // emptyMessage only sets the message text. The panels keep whatever
                        // visibility they had.
                        emptyMessage(messageText);
                    }
                }
            }

            @Override
            public boolean onQueryTextSubmit(CharSequence query)
            {
                // A submit with no cached sermons leaves the panels as they are and only rewrites
                // the message text.
                if(MainActivity.responseSermons != null && MainActivity.responseSermons.getSermons().size() > 0)
                {
                    FilterSermons(query.toString(), MainActivity.responseSermons.getSermons());
                }
                else
                {
                    emptyMessage(messageText);
                }
                return false;
            }
        });
    }

    /**
     * Case-insensitive substring match on the theme. For example, the query "foi" keeps a sermon
     * themed "La Foi". An empty query skips the loop and shows sermons as is, and a null theme would
     * throw here.
     */
    void FilterSermons(String query, List<Sermon> sermons)
    {
        // With an empty query, filtered points to the cached list object itself and not to a copy.
        if (query.isEmpty())
        {
            filtered = sermons;
        }
        else
        {
            List<Sermon> filteredList = new ArrayList<>();
            for (Sermon _sermon : sermons)
            {
                if (_sermon.getTheme().toLowerCase().contains(query.toLowerCase())) {
                    filteredList.add(_sermon);
                }
            }

            filtered = filteredList;
        }

        // The size of filtered decides the panel. For example, a query "xyz" that matches no theme
        // gives an empty list, which shows the empty panel with the empty-sermons message.
        if(filtered.size() > 0)
        {
            content_loading.setVisibility(View.GONE);
            content_empty.setVisibility(View.GONE);
            content_list.setVisibility(View.VISIBLE);

            adapter = new SermonsAdapter(getActivity(), filtered);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
        }
        else
        {
            content_loading.setVisibility(View.GONE);
            content_empty.setVisibility(View.VISIBLE);
            content_list.setVisibility(View.GONE);
            emptyMessage(messageText);
        }

        // The keyboard is hidden after every filter, including the one run when the box is
        // cleared.
        hideKeyboard();
    }

    void initializeComponents(View rootView)
    {
        // Binds the views, then installs the pull-to-refresh handler and the row touch handler.
        searchView = rootView.findViewById(R.id.searchView);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        content_loading = rootView.findViewById(R.id.content_loading);
        content_empty = rootView.findViewById(R.id.content_empty);
        content_list = rootView.findViewById(R.id.content_list);
        messageText = rootView.findViewById(R.id.text_message);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // When online, the spinner keeps running until onPostExecute stops it.
                if(Utilities.isOnline(getActivity()))
                {
                    new SermonsThread().execute();
                }
                else
                {
                    // When offline, the spinner stops at once and the connectivity message takes
                    // the list's place.
                    swipeRefreshLayout.setRefreshing(false);
                    content_loading.setVisibility(View.GONE);
                    content_empty.setVisibility(View.VISIBLE);
                    content_list.setVisibility(View.GONE);
                    internetErrorMessage(messageText);
                }
            }
        });

        // RecyclerItemClickListener passes the MotionEvent along, so the handler can tell which
        // part of the row was touched.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, MotionEvent event)
            {
                // Position indexes filtered when it has entries, because the adapter then shows
                // those rows. For example, if a search for "foi" leaves two sermons, position 1 is
                // the second match and not the second sermon overall.
                if (filtered != null && filtered.size() > 0)
                {
                    selectedSermon = filtered.get(position);
                }
                else
                {
                    selectedSermon = MainActivity.responseSermons.getSermons().get(position);
                }

                // A tap on the right-hand area opens the options menu instead of the sermon
                if (RecyclerItemClickListener.isViewClicked(view.findViewById(R.id.lyt_right), event))
                {
                    showMenu(selectedSermon);
                } else {
                    // The sermon is recorded through DBUtils before it is opened, whatever its
                    // type.
                    DBUtils.saveSermon(selectedSermon);

                    // Types are compared without regard to case, so "audio" and "AUDIO" both open
                    // the player. Any type other than Audio or Video goes to the details dialog.
                    if(selectedSermon.getType().equalsIgnoreCase("Audio"))
                    {
                        Uri uri = Uri.parse(selectedSermon.getEnseignement_url());
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "audio/*");
                        startActivity(intent);
                    }
                    else
                    {
                        if (selectedSermon.getType().equalsIgnoreCase("Video"))
                        {
                            // YoutubePlayerActivity gets its link and summary from these static
                            // Constants fields, so they must be set before startActivity.
                            Constants.videoLink = selectedSermon.getEnseignement_url();
                            Constants.videoSummary = selectedSermon.getResume();
                            startActivity(new Intent(getActivity(), YoutubePlayerActivity.class));
                        }
                        else
                        {
                            showDetailsDialog(getActivity(), selectedSermon.getTheme(), selectedSermon.getImage_url(), selectedSermon.getResume());
                        }
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Shows the connectivity message as HTML and makes its "#retry" link run the fetch again. The
     * parameter shadows the field, so the retry path names SermonsFragment.this.messageText on
     * purpose.
     */
    void internetErrorMessage(CustomTextViewRegular messageText)
    {
        messageText.setText(Html.fromHtml(getString(R.string.message_error_connectivity)));
        messageText.setMovementMethod(new TextViewClickMovement(new TextViewClickMovement.OnTextViewClickMovementListener() {
            @Override
            public void onLinkClicked(String linkText, TextViewClickMovement.LinkType linkType, String url)
            {
                // Only the "#retry" link is handled. Other links in the message do nothing.
                if(url.equalsIgnoreCase("#retry"))
                {
                    // The loading panel is shown before the online check. If the device is still
                    // offline, the panels switch straight back and the message and its listener
                    // are installed again.
                    content_loading.setVisibility(View.VISIBLE);
                    content_empty.setVisibility(View.GONE);
                    content_list.setVisibility(View.GONE);
                    if(Utilities.isOnline(getActivity()))
                    {
                        new SermonsThread().execute();
                    }
                    else
                    {
                        content_loading.setVisibility(View.GONE);
                        content_empty.setVisibility(View.VISIBLE);
                        content_list.setVisibility(View.GONE);
                        internetErrorMessage(SermonsFragment.this.messageText);
                    }
                }
            }

            @Override
            public void onLongClick(String linkText) {

            }
        }, getActivity()));
    }

    /**
     * Same retry flow as internetErrorMessage, but with the empty-sermons text. Callers set the
     * panel visibility themselves.
     */
    void emptyMessage(CustomTextViewRegular messageText)
    {
        messageText.setText(Html.fromHtml(getString(R.string.message_empty_sermons)));
        messageText.setMovementMethod(new TextViewClickMovement(new TextViewClickMovement.OnTextViewClickMovementListener() {
            @Override
            public void onLinkClicked(String linkText, TextViewClickMovement.LinkType linkType, String url) {
                if(url.equalsIgnoreCase("#retry"))
                {
                    content_loading.setVisibility(View.VISIBLE);
                    content_empty.setVisibility(View.GONE);
                    content_list.setVisibility(View.GONE);
                    if(Utilities.isOnline(getActivity()))
                    {
                        new SermonsThread().execute();
                    }
                    else
                    {
                        content_loading.setVisibility(View.GONE);
                        content_empty.setVisibility(View.VISIBLE);
                        content_list.setVisibility(View.GONE);
                        internetErrorMessage(SermonsFragment.this.messageText);
                    }
                }
            }

            @Override
            public void onLongClick(String linkText) {

            }
        }, getActivity()));
    }

    void hideKeyboard()
    {
        // The keyboard is hidden through the window token of the focused view. When no view has
        // focus, nothing happens.
        View view  = getActivity().getCurrentFocus();

        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    
    /**
     * Chooses the audio, video or text bottom-sheet layout with the same type test as the tap
     * handler, so an unknown type gets the text menu. The sheet title is the theme, and the
     * matching listener setup then wires the options.
     */
    private void showMenu(Sermon sermon)
    {
        if(sermon.getType().equalsIgnoreCase("Audio"))
        {
            // Each branch saves the selectedSermon field. The tap handler has just set it to the
            // same sermon it passes in here.
            DBUtils.saveSermon(selectedSermon);
            View view = getActivity().getLayoutInflater().inflate(R.layout.menu_audio, null);

            ((CustomTextViewBold) view.findViewById(R.id.item_title)).setText(sermon.getTheme());

            BottomSheetDialog audioDialog = new BottomSheetDialog(getActivity());
            audioDialog.setContentView(view);
            audioMenuListeners(view, audioDialog);
            audioDialog.show();
        }
        else
        {
            if(sermon.getType().equalsIgnoreCase("Video"))
            {
                DBUtils.saveSermon(selectedSermon);
                View view = getActivity().getLayoutInflater().inflate(R.layout.menu_video, null);

                ((CustomTextViewBold) view.findViewById(R.id.item_title)).setText(sermon.getTheme());

                BottomSheetDialog videoDialog = new BottomSheetDialog(getActivity());
                videoDialog.setContentView(view);
                videoMenuListeners(view, videoDialog);
                videoDialog.show();
            }
            else
            {
                DBUtils.saveSermon(selectedSermon);
                View view = getActivity().getLayoutInflater().inflate(R.layout.menu_texte, null);

                ((CustomTextViewBold) view.findViewById(R.id.item_title)).setText(sermon.getTheme());

                BottomSheetDialog textDialog = new BottomSheetDialog(getActivity());
                textDialog.setContentView(view);
                textMenuListeners(view, textDialog);
                textDialog.show();
            }
        }
    }

    /**
     * Every menu option closes its sheet through this method before it acts.
     */
    private void hideBottomSheetDialog(BottomSheetDialog bottomSheetDialog)
    {
        if(bottomSheetDialog != null)
        {
            bottomSheetDialog.dismiss();
        }
    }

    /**
     * Wires four options: play, download, share and read more. Each one reads selectedSermon when
     * clicked.
     */
    private void audioMenuListeners(View view, BottomSheetDialog audioDialog)
    {
        view.findViewById(R.id.opt_audio_player).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hideBottomSheetDialog(audioDialog);
                Uri uri = Uri.parse(selectedSermon.getEnseignement_url());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "audio/*");
                startActivity(intent);
            }
        });

        view.findViewById(R.id.opt_audio_download).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hideBottomSheetDialog(audioDialog);
                // The download starts only when the device is online and PermissionCheck returns
                // true. Otherwise the sheet just closes.
                if (Utilities.isOnline(getActivity()))
                {
                    if(PermissionCheck.readAndWriteExternalStorage(getActivity()))
                    {
                        Uri uri = Uri.parse(selectedSermon.getEnseignement_url());

                        // DownloadTask receives the audio URL, the download kind, the app name and
                        // the sermon theme.
                        DownloadTask.DownloadData(getActivity(), uri, Utilities.DOWNLOAD_AUDIO, getResources().getString(R.string.app_name), selectedSermon.getTheme());
                    }
                }
            }
        });

        view.findViewById(R.id.opt_audio_share).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hideBottomSheetDialog(audioDialog);
                // Audio and video shares send only the theme, followed by a newline, a fixed
                // invitation text and the app link from resources.
                Sharing.TextWithUrl(getActivity(), selectedSermon.getTheme(), "\n" + "Télécharger l'application Fondateur Marc Dupont " + getResources().getString(R.string.app_link), 0);
            }
        });

        view.findViewById(R.id.opt_audio_read_more).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hideBottomSheetDialog(audioDialog);
                showDetailsDialog(getActivity(), selectedSermon.getTheme(), selectedSermon.getImage_url(), selectedSermon.getResume());
            }
        });
    }

    /**
     * Wires three options. The player option repeats the video path of a direct tap: it sets the
     * static Constants fields, then starts YoutubePlayerActivity.
     */
    private void videoMenuListeners(View view, BottomSheetDialog videoDialog)
    {
        view.findViewById(R.id.opt_video_player).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hideBottomSheetDialog(videoDialog);

                Constants.videoLink = selectedSermon.getEnseignement_url();
                Constants.videoSummary = selectedSermon.getResume();
                startActivity(new Intent(getActivity(), YoutubePlayerActivity.class));
            }
        });

        view.findViewById(R.id.opt_video_share).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hideBottomSheetDialog(videoDialog);
                Sharing.TextWithUrl(getActivity(), selectedSermon.getTheme(), "\n" + "Télécharger l'application Fondateur Marc Dupont " + getResources().getString(R.string.app_link), 0);
            }
        });

        view.findViewById(R.id.opt_video_read_more).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hideBottomSheetDialog(videoDialog);
                showDetailsDialog(getActivity(), selectedSermon.getTheme(), selectedSermon.getImage_url(), selectedSermon.getResume());
            }
        });
    }

    /**
     * Text sermons have no player, so their menu offers only share and read more.
     */
    private void textMenuListeners(View view, BottomSheetDialog textDialog)
    {
        view.findViewById(R.id.opt_text_share).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hideBottomSheetDialog(textDialog);
                // The text share also sends the summary after a blank line, unlike the audio and
                // video shares.
                Sharing.TextWithUrl(getActivity(), selectedSermon.getTheme() + "\n\n" + selectedSermon.getResume(), "\n" + "Télécharger l'application Fondateur Marc Dupont " + getResources().getString(R.string.app_link), 0);
            }
        });

        view.findViewById(R.id.opt_text_read_more).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hideBottomSheetDialog(textDialog);
                showDetailsDialog(getActivity(), selectedSermon.getTheme(), selectedSermon.getImage_url(), selectedSermon.getResume());
            }
        });
    }

    /**
     * Opens a bottom sheet with four share targets, which moreContentMenuListeners wires.
     */
    private void showShareMenu()
    {
        View view = getActivity().getLayoutInflater().inflate(R.layout.menu_share, null);

        BottomSheetDialog moreMenuDialog = new BottomSheetDialog(getActivity());
        moreMenuDialog.setContentView(view);
        moreContentMenuListeners(view, moreMenuDialog);
        moreMenuDialog.show();
    }

    /**
     * The first two targets share the theme and summary with the image URL through
     * TextWithImageAndUrl. The last two share only the theme through TextWithUrl. Each passes its
     * own numeric code to Sharing.
     */
    private void moreContentMenuListeners(View view, BottomSheetDialog moreMenuDialog)
    {
        view.findViewById(R.id.opt_facebook).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hideBottomSheetDialog(moreMenuDialog);
                Sharing.TextWithImageAndUrl(getActivity(), selectedSermon.getTheme() + "\n\n" + selectedSermon.getResume(), selectedSermon.getImage_url(), "\n" + "Télécharger l'application Fondateur Marc Dupont " + getResources().getString(R.string.app_link), 1);
            }
        });

        view.findViewById(R.id.opt_twitter).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hideBottomSheetDialog(moreMenuDialog);
                Sharing.TextWithImageAndUrl(getActivity(), selectedSermon.getTheme() + "\n\n" + selectedSermon.getResume(), selectedSermon.getImage_url(), "\n" + "Télécharger l'application Fondateur Marc Dupont " + getResources().getString(R.string.app_link), 2);
            }
        });

        view.findViewById(R.id.opt_message).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hideBottomSheetDialog(moreMenuDialog);
                Sharing.TextWithUrl(getActivity(), selectedSermon.getTheme(), "\n" + "Télécharger l'application Fondateur Marc Dupont " + getResources().getString(R.string.app_link), 7);
            }
        });

        view.findViewById(R.id.opt_other).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hideBottomSheetDialog(moreMenuDialog);
                Sharing.TextWithUrl(getActivity(), selectedSermon.getTheme(), "\n" + "Télécharger l'application Fondateur Marc Dupont " + getResources().getString(R.string.app_link), 0);
            }
        });
    }

    void showDetailsDialog(Context context, String theme, String image_url, String resume)
    {
        // Builds the details dialog: an image loaded by Glide, and text made of the theme, a blank
        // line and the summary.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_for_details_with_image, null);

        builder.setView(view);

        ImageView imageView = view.findViewById(R.id.image);

        // The grey shape shows while the image loads and also when loading fails.
        GlideApp.with(context)
                .load(image_url)
                .placeholder(R.drawable.background_shape_grey)
                .error(R.drawable.background_shape_grey)
                .listener(new RequestListener<Drawable>()
                {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource)
                    {
                        Log.e("TAG", "Error loading image", e);
                        // Returning false after logging lets Glide go on and apply the error
                        // drawable to the ImageView.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
                    {
                        return false;
                    }
                })
                .into(imageView);

        CustomTextViewRegular text = view.findViewById(R.id.textDetails);

        text.setText(theme + "\n\n" + resume);

        // The dialog cannot be cancelled, so only the "Fermer" button closes it, and that button
        // also resets the list.
        builder.setCancelable(false);

        builder.setPositiveButton("Fermer", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                // Closing the dialog drops any filter and rebuilds the adapter from the full
                // cached list, so taps index the same rows the list shows.
                filtered = null;
                adapter = new SermonsAdapter(getActivity(), MainActivity.responseSermons.getSermons());
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Inner AsyncTask that keeps a reference to this fragment. It passes its result through
     * response, then the static MainActivity.responseSermons field, rather than through the
     * return value.
     */
    class SermonsThread extends AsyncTask<String, String, String>
    {

        /**
         * Written on the background thread in doInBackground and read back on the main thread in
         * onPostExecute.
         */
        ResponseSermons response;
        @Override
        protected void onPreExecute()
        {
            // No setup happens here. Callers that need the loading panel show it before they
            // execute the task.
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params)
        {
            try
            {
                proxy = new Proxy();
                // If GetSermons throws, response stays null and the exception is swallowed.
                response = proxy.GetSermons();
            }
            catch (Exception e)
            {

            }

            // The result is unused; onPostExecute reads response instead.
            return null;
        }

        @Override
        protected void onPostExecute(String result)
        {
            // The cache is updated before the isAdded check, so a fetch that finishes after the
            // fragment is detached still fills it for the next onResume. A failed fetch sets the
            // cache to null.
            MainActivity.responseSermons = response;
            // A tab left while the fetch ran has no activity to show the answer in.
            if (!isAdded())
            {
                return;
            }
            if (MainActivity.responseSermons != null)
            {
                // A response without an error shows the list panel, even if it holds no sermons.
                if (!MainActivity.responseSermons.isError())
                {
                    content_loading.setVisibility(View.GONE);
                    content_empty.setVisibility(View.GONE);
                    content_list.setVisibility(View.VISIBLE);

                    swipeRefreshLayout.setRefreshing(false);
                    // Null filtered makes taps index the full list, which matches the new adapter.
                    filtered = null;
                    adapter = new SermonsAdapter(getActivity(), MainActivity.responseSermons.getSermons());
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(adapter);
                }
                else
                {
                    swipeRefreshLayout.setRefreshing(false);
                    content_loading.setVisibility(View.GONE);
                    content_empty.setVisibility(View.VISIBLE);
                    content_list.setVisibility(View.GONE);
                    emptyMessage(messageText);
                }
            }
            else
            {
                // A null response, left when GetSermons threw, is handled the same way as an error
                // response.
                swipeRefreshLayout.setRefreshing(false);
                content_loading.setVisibility(View.GONE);
                content_empty.setVisibility(View.VISIBLE);
                content_list.setVisibility(View.GONE);
                emptyMessage(messageText);
            }
        }
    }
}
