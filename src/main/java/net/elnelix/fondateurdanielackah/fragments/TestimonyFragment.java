/*
 * Shows a searchable list of testimonies fetched through Proxy, and caches the answer in the
 * static MainActivity.responseTestimonies so a later resume rebuilds the list without a network
 * call. onCreateView binds the views and wires the refresh, item-click and search listeners;
 * onResume then either renders the cache or starts a TestimoniesThread, whose onPostExecute fills
 * the cache and the list. The fields filtered and selectedTestimony hold the current search result
 * and the tapped item, and the click handler and menu listeners read them later. Tapping a row
 * opens audio, video or text by its type, while tapping its right-hand area opens a bottom-sheet
 * menu to play, download, share or read details. Three layouts (loading, empty, list) stand for
 * the screen states.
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
import net.elnelix.fondateurdanielackah.data.ResponseTestimonies;
import net.elnelix.fondateurdanielackah.data.Testimony;
import net.elnelix.fondateurdanielackah.glideModule.GlideApp;
import net.elnelix.fondateurdanielackah.listeners.RecyclerItemClickListener;
import net.elnelix.fondateurdanielackah.utilities.Constants;
import net.elnelix.fondateurdanielackah.utilities.DBUtils;
import net.elnelix.fondateurdanielackah.utilities.DownloadTask;
import net.elnelix.fondateurdanielackah.utilities.PermissionCheck;
import net.elnelix.fondateurdanielackah.utilities.Sharing;
import net.elnelix.fondateurdanielackah.utilities.TextViewClickMovement;
import net.elnelix.fondateurdanielackah.views.adapter.TestimoniesAdapter;
import net.elnelix.fondateurdanielackah.views.custom.CustomTextViewBold;
import net.elnelix.fondateurdanielackah.views.custom.CustomTextViewRegular;

public class TestimonyFragment extends Fragment {

    SearchView searchView;
    /**
     * Created anew by each TestimoniesThread inside doInBackground, so it is assigned on a
     * background thread.
     */
    Proxy proxy;

    private RecyclerView recyclerView;
    TestimoniesAdapter adapter;
    /**
     * Set by the item click handler before any menu or dialog opens; the menu listeners read this
     * field rather than a parameter, so it must hold the tapped row when their buttons fire.
     */
    Testimony selectedTestimony;
    // Search result currently shown; null when the full list is shown
    private List<Testimony> filtered;

    /**
     * The three panels are mutually exclusive screen states; the branches in this class that
     * switch state set all three at once so only one stays visible.
     */
    LinearLayout content_loading;
    LinearLayout content_empty;
    LinearLayout content_list;
    /**
     * Shared text view inside the empty panel; internetErrorMessage and emptyMessage each replace
     * both its text and its link handler.
     */
    CustomTextViewRegular messageText;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.layout_content_default, container, false);
        searchView = view.findViewById(R.id.searchView);
        // Binds the panel, list and refresh fields that onResume, which runs after this, relies
        // on.
        initializeComponents(view);
        configSearchBar(searchView);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cache hit: a non-null cache holding at least one testimony is shown without a network
        // call; a null cache or an empty list goes to the fetch or offline path.
        if(MainActivity.responseTestimonies != null && MainActivity.responseTestimonies.getTestimonies().size() != 0){
            content_loading.setVisibility(View.GONE);
            content_empty.setVisibility(View.GONE);
            content_list.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
            // Cleared so click positions index into the full cached list, matching the adapter
            // built next.
            filtered = null;
            adapter = new TestimoniesAdapter(getActivity(), MainActivity.responseTestimonies.getTestimonies());
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
        }
        else{
            if (Utilities.isOnline(getActivity())){
                // A fresh task is created for each fetch, since an AsyncTask instance can be
                // executed only once.
                new TestimoniesThread().execute();
            }
            else{
                // Offline with no usable cache: the empty panel shows the connectivity message,
                // whose retry link restarts the fetch.
                content_loading.setVisibility(View.GONE);
                content_empty.setVisibility(View.VISIBLE);
                content_list.setVisibility(View.GONE);
                internetErrorMessage(messageText);
            }
        }
    }

    void configSearchBar(SearchView searchView) {
        searchView.setLogoIcon(getResources().getDrawable(R.drawable.ic_search));
        searchView.setHint(getResources().getString(R.string.hint_search_testimony));
        searchView.setClearIcon(getResources().getDrawable(R.drawable.ic_close));
        searchView.setOnQueryTextListener(new Search.OnQueryTextListener() {
            @Override
            public void onQueryTextChange(CharSequence newText) {
                // Only a cleared query acts here; typed letters do nothing until submit. Clearing
                // calls Filter with an empty string, which shows the whole list again.
                if(newText.toString().isEmpty()){
                    if (MainActivity.responseTestimonies != null && MainActivity.responseTestimonies.getTestimonies().size() > 0){
                        Filter(newText.toString(), MainActivity.responseTestimonies.getTestimonies());
                    }
                    else{
                        // Only the message text changes here; the panels stay as they were.
                        emptyMessage(messageText);
                    }
                }
            }
            @Override
            public boolean onQueryTextSubmit(CharSequence query) {
                if(MainActivity.responseTestimonies != null && MainActivity.responseTestimonies.getTestimonies().size() > 0){
                    Filter(query.toString(), MainActivity.responseTestimonies.getTestimonies());
                }
                else{
                    emptyMessage(messageText);
                }
                return false;
            }
        });
    }

    /**
     * Case-insensitive substring match on titles. Example: query "HEAL" against titles "Healing
     * story" and "Family" lowercases both sides to "heal", matches only the first, so filtered
     * holds one entry and a later click at position 0 maps to filtered.get(0). An empty query sets
     * filtered to the passed list itself rather than a new list.
     */
    void Filter(String item, List<Testimony> testimonies){
        if(item.isEmpty()) {
            filtered = testimonies;
        }
        else{
            List<Testimony> result = new ArrayList<>();
            for(Testimony testimony : testimonies){
                // toLowerCase on a null title would throw here, so each testimony needs a title.
                if(testimony.getTitre().toLowerCase().contains(item.toLowerCase())){
                    result.add(testimony);
                }
            }
            filtered = result;
        }
        // Zero matches shows the empty panel with the empty-list message instead of a blank list.
        if (filtered.size() > 0){
            content_loading.setVisibility(View.GONE);
            content_empty.setVisibility(View.GONE);
            content_list.setVisibility(View.VISIBLE);
            adapter = new TestimoniesAdapter(getActivity(), filtered);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
        }
        else{
            content_loading.setVisibility(View.GONE);
            content_empty.setVisibility(View.VISIBLE);
            content_list.setVisibility(View.GONE);
            emptyMessage(messageText);
        }
        // Runs after both outcomes so the soft keyboard closes after any search.
        hideKeyboard();
    }

    void initializeComponents(View view){

        //Setting searchView
        searchView = view.findViewById(R.id.searchView);

        recyclerView = view.findViewById(R.id.recycler_view);

        //Fetching layout components
        content_loading = view.findViewById(R.id.content_loading);
        content_empty = view.findViewById(R.id.content_empty);
        content_list = view.findViewById(R.id.content_list);
        messageText = view.findViewById(R.id.text_message);

        //Setting swiperefreshlayout
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener( new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Online: the spinner keeps turning until TestimoniesThread.onPostExecute switches
                // it off, which each of its branches does.
                if (Utilities.isOnline(getActivity())){
                    new TestimoniesThread().execute();
                }
                else{

                    // Offline: the spinner is stopped at once because no task will stop it.
                    swipeRefreshLayout.setRefreshing(false);
                    content_loading.setVisibility(View.GONE);
                    content_empty.setVisibility(View.VISIBLE);
                    content_list.setVisibility(View.GONE);
                    internetErrorMessage(messageText);
                }

            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View v, int position, MotionEvent e) {
                // Row positions map to filtered while a search result is shown and to the full
                // cache otherwise; this holds because each adapter rebuild either sets filtered to
                // the list it shows or resets it to null alongside the full list.
                if (filtered != null && filtered.size() > 0){
                    selectedTestimony = filtered.get(position);
                }
                else{
                    // The list is only built from the cache or from filtered, so when rows exist
                    // here the cache is non-null.
                    selectedTestimony = MainActivity.responseTestimonies.getTestimonies().get(position);
                }
                // The touch event e is tested against the row's right-hand area to choose between
                // the menu and opening the item directly.
                LinearLayout moreLayout = v.findViewById(R.id.lyt_right);
                if (RecyclerItemClickListener.isViewClicked(moreLayout,e)) {
                    showMenu(selectedTestimony);
                }
                else{

                    // The tapped testimony goes to DBUtils.saveTestimony before any of the three
                    // open paths below.
                    DBUtils.saveTestimony(selectedTestimony);

                    if (selectedTestimony.getType().equalsIgnoreCase("Audio")){
                        Uri uri = Uri.parse(selectedTestimony.getTemoignage_url());
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "audio/*");
                        startActivity(intent);
                    }
                    else if (selectedTestimony.getType().equalsIgnoreCase("Video")){
                        // The link and description reach YoutubePlayerActivity only through these
                        // static Constants fields, so they must be set before startActivity.
                        Constants.videoLink = selectedTestimony.getTemoignage_url();
                        Constants.videoSummary = selectedTestimony.getDescription();
                        startActivity(new Intent(getActivity(), YoutubePlayerActivity.class));
                    }
                    else{
                        // Any type other than audio or video, text included, opens the details
                        // dialog.
                        showDetailsDialog(getActivity(), selectedTestimony.getTitre(), selectedTestimony.getImage_url(), selectedTestimony.getDescription());
                    }

                }
            }

            @Override public void onLongClick(View view, int position) {
            }
        }));

    }

    /**
     * Fetches testimonies off the UI thread. onPostExecute then replaces the static cache and
     * rebuilds the list on the UI thread from whatever the cache holds.
     */
    class TestimoniesThread extends AsyncTask<String, String, String > {

        ResponseTestimonies response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            try{
                proxy = new Proxy();
                // If GetTestimonies throws, the exception is dropped and response stays null.
                response = proxy.GetTestimonies();
            } catch (Exception e) {

            }
            return null;
        }

        protected void onPostExecute(String result) {
            // The cache is replaced before the isAdded check, so even if this fragment has gone,
            // the next onResume reads the new result. A failed fetch stores null, which makes that
            // next resume try again.
            MainActivity.responseTestimonies = response;
            // A tab left while the fetch ran has no activity to show the answer in.
            if (!isAdded()) {
                return;
            }
            //Check the responses of search
            if(MainActivity.responseTestimonies != null){
                //Check the error of responses
                if(!MainActivity.responseTestimonies.isError()){
                    content_loading.setVisibility(View.GONE);
                    content_empty.setVisibility(View.GONE);
                    content_list.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(false);
                    //set adapter to recycler view
                    filtered = null;
                    adapter = new TestimoniesAdapter(getActivity(), MainActivity.responseTestimonies.getTestimonies());
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(adapter);
                }
                else{
                    // An error response leaves nothing to list; the empty panel offers the retry
                    // link.
                    swipeRefreshLayout.setRefreshing(false);
                    content_loading.setVisibility(View.GONE);
                    content_empty.setVisibility(View.VISIBLE);
                    content_list.setVisibility(View.GONE);
                    emptyMessage(messageText);
                }
            }
            else{
                // Null means the Proxy call threw or returned nothing.
                swipeRefreshLayout.setRefreshing(false);
                content_loading.setVisibility(View.GONE);
                content_empty.setVisibility(View.VISIBLE);
                content_list.setVisibility(View.GONE);
                emptyMessage(messageText);
            }
        }

    }

    /**
     * The string resource is HTML; TextViewClickMovement handles the taps on its links and reports
     * each link target to onLinkClicked.
     */
    void internetErrorMessage(CustomTextViewRegular messageText){
        messageText.setText(Html.fromHtml(getString(R.string.message_error_connectivity)));
        //Configure the text view click
        messageText.setMovementMethod(new TextViewClickMovement(new TextViewClickMovement.OnTextViewClickMovementListener() {
            @Override
            public void onLinkClicked(String linkText, TextViewClickMovement.LinkType linkType, String link) {
                // Only a link whose target is #retry restarts the fetch. Other links in the message
                // are ignored.
                if (link.equalsIgnoreCase("#retry")){
                    //if user truly want to retry the connection
                    content_loading.setVisibility(View.VISIBLE);
                    content_empty.setVisibility(View.GONE);
                    content_list.setVisibility(View.GONE);
                    // The loading panel stays up until onPostExecute replaces it with the list or
                    // the empty panel.
                    new TestimoniesThread().execute();
                }
            }

            @Override
            public void onLongClick(String linkText) {

            }
        }, getActivity()));
    }

    /**
     * Same retry handling as internetErrorMessage but with the empty-list text; it is shown for
     * zero search matches, an error response and a null response, so retry refetches in each of
     * those cases.
     */
    void emptyMessage(CustomTextViewRegular messageText){
        messageText.setText(Html.fromHtml(getString(R.string.message_empty_testimonies)));
        //Configure the text view click
        messageText.setMovementMethod(new TextViewClickMovement(new TextViewClickMovement.OnTextViewClickMovementListener() {
            @Override
            public void onLinkClicked(String linkText, TextViewClickMovement.LinkType linkType, String link) {
                // Showing the loading panel before the fetch hides the message, so its link can't
                // be tapped again while the fetch runs.
                if (link.equalsIgnoreCase("#retry")){
                    //if user truly want to retry the connection
                    content_loading.setVisibility(View.VISIBLE);
                    content_empty.setVisibility(View.GONE);
                    content_list.setVisibility(View.GONE);
                    new TestimoniesThread().execute();
                }
            }

            @Override
            public void onLongClick(String linkText) {

            }
        }, getActivity()));
    }

    /**
     * Works on whichever view holds focus in the activity; with nothing focused there is no window
     * token to pass, so nothing is done.
     */
    void hideKeyboard(){
        // Check if a view has focus:
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Chooses one of three bottom-sheet layouts by type, with the same case-insensitive rule as
     * the click handler; each branch saves the item, puts the title in the sheet, wires that
     * layout's buttons and shows it. The caller passes selectedTestimony, so the listeners and
     * this parameter refer to the same testimony.
     */
    private void showMenu(Testimony testimony) {

        if (testimony.getType().equalsIgnoreCase("Audio")){//Show audio menu

            DBUtils.saveTestimony(selectedTestimony);

            // Inflated with no parent because the BottomSheetDialog supplies the container through
            // setContentView.
            View view = getActivity().getLayoutInflater().inflate(R.layout.menu_audio, null);

            ((CustomTextViewBold) view.findViewById(R.id.item_title)).setText(testimony.getTitre());

            final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
            dialog.setContentView(view);

            audioMenuListeners(view, dialog);

            dialog.show();
        }
        else if (testimony.getType().equalsIgnoreCase("Video")){//Show video menu

            DBUtils.saveTestimony(selectedTestimony);

            View view = getActivity().getLayoutInflater().inflate(R.layout.menu_video, null);

            ((CustomTextViewBold) view.findViewById(R.id.item_title)).setText(testimony.getTitre());

            final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
            dialog.setContentView(view);

            videoMenuListeners(view, dialog);

            dialog.show();
        }
        else{//Show text menu

            DBUtils.saveTestimony(selectedTestimony);

            View view = getActivity().getLayoutInflater().inflate(R.layout.menu_texte, null);

            ((CustomTextViewBold) view.findViewById(R.id.item_title)).setText(testimony.getTitre());

            final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
            dialog.setContentView(view);

            textMenuListeners(view, dialog);

            dialog.show();
        }
    }

    /**
     * The null check lets callers pass the dialog reference without checking it first.
     */
    private void hideBottomSheetDialog(BottomSheetDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void audioMenuListeners(View view, final BottomSheetDialog dialog) {
        view.findViewById(R.id.opt_audio_player).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option dismisses the sheet first, then acts on selectedTestimony.
                hideBottomSheetDialog(dialog);
                Uri uri = Uri.parse(selectedTestimony.getTemoignage_url());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "audio/*");
                startActivity(intent);
            }
        });
        view.findViewById(R.id.opt_audio_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);
                // The download needs both connectivity and a true result from the storage
                // permission check; if either fails, this tap does nothing further.
                if (Utilities.isOnline(getActivity())){

                    if(PermissionCheck.readAndWriteExternalStorage(getActivity())){
                        Uri uri = Uri.parse(selectedTestimony.getTemoignage_url());
                        DownloadTask.DownloadData(getActivity(), uri, Utilities.DOWNLOAD_AUDIO, getResources().getString(R.string.app_name), selectedTestimony.getTitre());
                    }

                }

            }
        });
        view.findViewById(R.id.opt_audio_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);
                // The audio share sends only the title and the app link line, not the description.
                Sharing.TextWithUrl(getActivity(), selectedTestimony.getTitre(), "\n"+"Télécharger l'application Fondateur Paul Exemple " + getResources().getString(R.string.app_link), 0);
            }
        });
        view.findViewById(R.id.opt_audio_read_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);
                showDetailsDialog(getActivity(), selectedTestimony.getTitre(), selectedTestimony.getImage_url(), selectedTestimony.getDescription());
            }
        });
    }

    private void textMenuListeners(View view, final BottomSheetDialog dialog) {
        view.findViewById(R.id.opt_text_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);
                // Text share sends the title and the description separated by a blank line,
                // followed by the app link line.
                Sharing.TextWithUrl(getActivity(), selectedTestimony.getTitre() + "\n\n" + selectedTestimony.getDescription(), "\n"+"Télécharger l'application Fondateur Paul Exemple " + getResources().getString(R.string.app_link), 0);
            }
        });
        view.findViewById(R.id.opt_text_read_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);
                showDetailsDialog(getActivity(), selectedTestimony.getTitre(), selectedTestimony.getImage_url(), selectedTestimony.getDescription());
            }
        });
    }

    private void videoMenuListeners(View view, final BottomSheetDialog dialog) {
        view.findViewById(R.id.opt_video_player).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);
                // Same static hand-off to YoutubePlayerActivity as the row click uses.
                Constants.videoLink = selectedTestimony.getTemoignage_url();
                Constants.videoSummary = selectedTestimony.getDescription();
                startActivity(new Intent(getActivity(), YoutubePlayerActivity.class));
            }
        });
        view.findViewById(R.id.opt_video_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);
                Sharing.TextWithUrl(getActivity(), selectedTestimony.getTitre() + "\n\n" + selectedTestimony.getDescription(), "\n"+"Télécharger l'application Fondateur Paul Exemple " + getResources().getString(R.string.app_link), 0);
            }
        });
        view.findViewById(R.id.opt_video_read_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);
                showDetailsDialog(getActivity(), selectedTestimony.getTitre(), selectedTestimony.getImage_url(), selectedTestimony.getDescription());
            }
        });
    }

    /**
     * Bottom sheet of share targets; its buttons act on selectedTestimony, so that field must be
     * set before this opens.
     */
    private void showShareMenu() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.menu_share, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(view);

        moreContentMenuListeners(view, dialog);

        dialog.show();
    }

    private void moreContentMenuListeners(View view, final BottomSheetDialog dialog) {
        view.findViewById(R.id.opt_facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);
                // The Facebook and Twitter options also pass the image URL and the description,
                // while the message and other options send only the title with the app link line.
                Sharing.TextWithImageAndUrl(getActivity(),selectedTestimony.getTitre() + "\n\n" + selectedTestimony.getDescription(), selectedTestimony.getImage_url(), "\n"+"Télécharger l'application Fondateur Paul Exemple " + getResources().getString(R.string.app_link), 1);
            }
        });
        view.findViewById(R.id.opt_twitter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);
                Sharing.TextWithImageAndUrl(getActivity(),selectedTestimony.getTitre() + "\n\n" + selectedTestimony.getDescription(), selectedTestimony.getImage_url(), "\n"+"Télécharger l'application Fondateur Paul Exemple " + getResources().getString(R.string.app_link), 2);
            }
        });
        view.findViewById(R.id.opt_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);
                Sharing.TextWithUrl(getActivity(), selectedTestimony.getTitre(), "\n"+"Télécharger l'application Fondateur Paul Exemple " + getResources().getString(R.string.app_link), 7);
            }
        });
        view.findViewById(R.id.opt_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);
                Sharing.TextWithUrl(getActivity(), selectedTestimony.getTitre(), "\n"+"Télécharger l'application Fondateur Paul Exemple " + getResources().getString(R.string.app_link), 0);
            }
        });
    }

    /**
     * Builds a modal dialog with the image loaded by Glide and the title and description separated
     * by a blank line. The context parameter drives the builder and Glide, while the layout is
     * inflated through getActivity().
     */
    void showDetailsDialog(Context context, String title, String imageUrl, String description){
        //Inflate the xml file
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View detailsView = getActivity().getLayoutInflater().inflate(R.layout.dialog_for_details_with_image, null);
        builder.setView(detailsView);

        //Configuring imageView
        final ImageView imageView  = detailsView.findViewById(R.id.image);
        // Glide shows the grey shape while the image loads and keeps it if the load fails.
        GlideApp.with(context)
                .load(imageUrl)
                .placeholder(R.drawable.background_shape_grey)
                .error(R.drawable.background_shape_grey)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // log exception
                        Log.e("TAG", "Error loading image", e);
                        return false; // important to return false so the error placeholder can be placed
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageView);

        ((CustomTextViewRegular) detailsView.findViewById(R.id.textDetails)).setText(title + "\n\n" + description);

        // Not cancelable, so back presses and taps outside don't close it; only the Fermer button
        // does.
        builder.setCancelable(false);
        builder.setPositiveButton("Fermer", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Closing also drops any search result and rebuilds the full list from the cache,
                // so a search does not survive viewing details; this step needs the cache to be
                // non-null.
                filtered = null;
                adapter = new TestimoniesAdapter(getActivity(), MainActivity.responseTestimonies.getTestimonies());
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }
}
