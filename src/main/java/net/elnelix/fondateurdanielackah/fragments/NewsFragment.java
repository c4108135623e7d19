/*
 * Shows a news list under an auto-advancing slider of poster images. On each resume, news and
 * posters cached in MainActivity's static fields are shown at once, and when the device is online
 * NewsThread and PostersThread fetch fresh data through Proxy in the background. Their results are
 * written back to those static fields and decide which of three panels (loading, empty, list) is
 * visible. Tapping a row either opens an action sheet for its type or opens the item directly:
 * external audio viewer, video player activity, or a details dialog.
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
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.viewpagerindicator.CirclePageIndicator;

import dev.yvessoro_toolkit.Utility.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.elnelix.fondateurdanielackah.R;
import net.elnelix.fondateurdanielackah.activities.MainActivity;
import net.elnelix.fondateurdanielackah.activities.YoutubePlayerActivity;
import net.elnelix.fondateurdanielackah.business.core.Proxy;
import net.elnelix.fondateurdanielackah.data.News;
import net.elnelix.fondateurdanielackah.data.Poster;
import net.elnelix.fondateurdanielackah.data.ResponseNews;
import net.elnelix.fondateurdanielackah.data.ResponsePosters;
import net.elnelix.fondateurdanielackah.glideModule.GlideApp;
import net.elnelix.fondateurdanielackah.listeners.RecyclerItemClickListener;
import net.elnelix.fondateurdanielackah.utilities.Constants;
import net.elnelix.fondateurdanielackah.utilities.DBUtils;
import net.elnelix.fondateurdanielackah.utilities.DownloadTask;
import net.elnelix.fondateurdanielackah.utilities.PermissionCheck;
import net.elnelix.fondateurdanielackah.utilities.Sharing;
import net.elnelix.fondateurdanielackah.utilities.TextViewClickMovement;
import net.elnelix.fondateurdanielackah.views.adapter.NewsAdapter;
import net.elnelix.fondateurdanielackah.views.adapter.SlidingImageAdapter;
import net.elnelix.fondateurdanielackah.views.custom.CustomTextViewBold;
import net.elnelix.fondateurdanielackah.views.custom.CustomTextViewRegular;

public class NewsFragment extends Fragment {

    /**
     * Three panels that fill the same space. Every branch that changes one sets all three, so
     * exactly one ends up VISIBLE.
     */
    LinearLayout content_loading, content_empty, content_list;
    CustomTextViewRegular messageText;

    NewsAdapter adapter;
    Proxy proxy;
    /**
     * Set on each row tap before any menu opens. The sheet listeners read this field when their
     * option is clicked, not when the sheet was built.
     */
    News selectedNews;

    /**
     * Static, so these values are shared by every instance of the fragment and survive a new view
     * being created. currentPage is the index the next timer tick moves to.
     */
    private static ViewPager mPager;
    private static int currentPage = 0;
    /**
     * Set from the slider's data size in showSlider. The tick wraps currentPage back to 0 when it
     * reaches this value.
     */
    private static int NUM_PAGES = 0;

    CirclePageIndicator indicator;

    /**
     * Advances the slider. Only the latest one runs: showSlider cancels the one before it, and
     * onPause cancels it until onResume shows the slider again.
     */
    private Timer swipeTimer;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout is inflated without being attached, and initializeComponents must bind every
        // view field here because onResume uses them right after.
        View view = inflater.inflate(R.layout.layout_content_with_slider, container, false);
        initializeComponents(view);
        return view;
    }



    @Override
    public void onResume() {
        super.onResume();

        // Every poster branch fetches when online. Only a cached, non-empty poster list is also
        // shown at once, so the slider has content before the network answers.
        if(MainActivity.responsePosters != null) {
            if(MainActivity.responsePosters.getPosters().size() > 0) {
                showPosters(MainActivity.responsePosters.getPosters());
                if (Utilities.isOnline(getActivity())) {
                    new PostersThread().execute();
                }
            } else {
                if (Utilities.isOnline(getActivity())) {
                    new PostersThread().execute();
                }
            }
        } else {
            if (Utilities.isOnline(getActivity())) {
                new PostersThread().execute();
            }
        }

        // A cached news list that has items is shown without a network call and rebuilt on every
        // resume. A null or zero-item cache triggers a fetch when online. Offline, it shows the
        // connectivity message with its retry link.
        if (MainActivity.responseNews != null && MainActivity.responseNews.getNews().size() != 0) {
            content_loading.setVisibility(View.GONE);
            content_empty.setVisibility(View.GONE);
            content_list.setVisibility(View.VISIBLE);
            // Clears any pull-to-refresh spinner left running, because this branch shows the list
            // without going through NewsThread.
            swipeRefreshLayout.setRefreshing(false);
            adapter = new NewsAdapter(getActivity(), MainActivity.responseNews.getNews());
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
        } else {
            if (Utilities.isOnline(getActivity())) {
                new NewsThread().execute();
            } else {
                content_loading.setVisibility(View.GONE);
                content_empty.setVisibility(View.VISIBLE);
                content_list.setVisibility(View.GONE);
                internetErrorMessage(messageText);
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // A cancelled java.util.Timer cannot be scheduled again, which is why showSlider always
        // builds a new one instead of reusing this instance.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
    }

    /**
     * Binds the given image URLs to the pager and indicator, then starts the auto-advance timer.
     * It is reached only through showPosters, whose callers pass a non-empty list.
     */
    private void showSlider(final List<String> data) {

        SlidingImageAdapter adapter = new SlidingImageAdapter(getActivity(), data);

        mPager.setAdapter(adapter);
        indicator.setViewPager(mPager);

        // The indicator radius is given in pixels, so 5 dp is converted with the screen density.
        // For example, a density of 2.0 gives a 10 px dot.
        final float density = getResources().getDisplayMetrics().density;

        indicator.setRadius(5 * density);

        NUM_PAGES = data.size();

        // Created on the caller's thread. Both callers run on the main thread (onResume and
        // onPostExecute), so the pager is only touched there.
        final Handler handler = new Handler();
        final Runnable update = new Runnable() {
            public void run() {
                // The wrap is checked before the move. With 3 posters, a currentPage of 3 becomes
                // 0, so the pager is never asked for index 3.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                mPager.setCurrentItem(currentPage++, true);
            }
        };
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        swipeTimer = new Timer();
        // TimerTask runs on the Timer's own thread, so the page change is posted through the
        // Handler to the thread that called showSlider. The first tick comes after 5000 ms and
        // then every 5000 ms. Each call to showSlider replaces the timer before it.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(update);
            }
        }, 5000, 5000);
        // The listener is attached to the indicator, which was given the pager just above.
        // onPageSelected writes the shown position back, so a manual swipe changes where the next
        // tick starts.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {}
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }


    /**
     * Called once per view creation from onCreateView. It looks up every view field and wires
     * pull-to-refresh and row taps.
     */
    void initializeComponents(View view) {

        mPager = view.findViewById(R.id.pager);
        indicator = view.findViewById(R.id.indicator);

        recyclerView = view.findViewById(R.id.recycler_view);
        content_loading = view.findViewById(R.id.content_loading);
        content_empty = view.findViewById(R.id.content_empty);
        content_list = view.findViewById(R.id.content_list);
        messageText = view.findViewById(R.id.text_message);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);

        // When online, the spinner stays on until NewsThread's onPostExecute turns it off.
        // Offline, it is turned off at once and the connectivity message is shown.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utilities.isOnline(getActivity())) {
                    new NewsThread().execute();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    content_loading.setVisibility(View.GONE);
                    content_empty.setVisibility(View.VISIBLE);
                    content_list.setVisibility(View.GONE);
                    internetErrorMessage(messageText);
                }
            }
        });

        // The listener is told where the touch landed, which lets one tap be split between the
        // row's right-hand area and the rest of the row.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, MotionEvent event) {

                // Position indexes the cached list directly. Each branch that builds an adapter
                // builds it from this same list, so row positions line up with its items.
                selectedNews = MainActivity.responseNews.getNews().get(position);

                LinearLayout lyt_right = view.findViewById(R.id.lyt_right);
                // A touch inside lyt_right opens the action sheet. Anywhere else opens the item
                // straight away.
                if (RecyclerItemClickListener.isViewClicked(lyt_right, event)) {
                    showMenu(selectedNews);
                } else {
                    // The item is recorded before it is opened, so a failing open still leaves it
                    // saved.
                    DBUtils.saveNews(selectedNews);

                    // Types are compared ignoring case, so "audio" and "AUDIO" both match. Any
                    // other type, or none of these two, falls to the details dialog.
                    if(selectedNews.getType().equalsIgnoreCase("Audio")) {
                        Uri uri = Uri.parse(selectedNews.getUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "audio/*");
                        startActivity(intent);
                    } else if(selectedNews.getType().equalsIgnoreCase("Video")) {
                        // The link and summary are handed to the player activity through static
                        // fields in Constants, not Intent extras, so they must be set before
                        // startActivity.
                        Constants.videoLink = selectedNews.getUrl();
                        Constants.videoSummary = selectedNews.getDescription();
                        startActivity(new Intent(getActivity(), YoutubePlayerActivity.class));
                    } else {
                        showDetailsDialog(getActivity(), selectedNews.getLibelle(), selectedNews.getImage_url(), selectedNews.getDescription());
                    }
                }
            }

            @Override
            public void onLongClick(View v, int position) {}
        }));
    }

    /**
     * Keeps the posters' order, so slide i shows poster i's image URL.
     */
    void showPosters(List<Poster> postersList) {
        List<String> data = new ArrayList<>();
        for(int i=0; i<postersList.size();i++) {
            data.add(postersList.get(i).getImage_url());
        }
        showSlider(data);
    }

    /**
     * Renders the HTML connectivity message and handles clicks on its links. Only a link whose URL
     * is "#retry", in any case, does anything. It shows the loading panel and fetches again, or
     * shows this same message again if still offline.
     */
    void internetErrorMessage(CustomTextViewRegular msg) {
        msg.setText(Html.fromHtml(getString(R.string.message_error_connectivity)));
        msg.setMovementMethod(new TextViewClickMovement(new TextViewClickMovement.OnTextViewClickMovementListener() {
            @Override
            public void onLinkClicked(String linkText, TextViewClickMovement.LinkType linkType, String url) {
                if (url.equalsIgnoreCase("#retry")) {
                    content_loading.setVisibility(View.VISIBLE);
                    content_empty.setVisibility(View.GONE);
                    content_list.setVisibility(View.GONE);
                    if (Utilities.isOnline(getActivity())) {
                        new NewsThread().execute();
                    } else {
                        content_loading.setVisibility(View.GONE);
                        content_empty.setVisibility(View.VISIBLE);
                        content_list.setVisibility(View.GONE);
                        internetErrorMessage(messageText);
                    }
                }
            }

            @Override
            public void onLongClick(String url) {}
        }, getActivity()));
    }

    /**
     * Same retry handling as internetErrorMessage, but with the empty-news text. NewsThread shows
     * it when a fetch returns nothing or reports an error.
     */
    void emptyMessage(CustomTextViewRegular msg) {
        msg.setText(Html.fromHtml(getString(R.string.message_empty_news)));

        msg.setMovementMethod(new TextViewClickMovement(new TextViewClickMovement.OnTextViewClickMovementListener() {
            @Override
            public void onLinkClicked(String linkText, TextViewClickMovement.LinkType linkType, String url) {
                if (url.equalsIgnoreCase("#retry")) {
                    content_loading.setVisibility(View.VISIBLE);
                    content_empty.setVisibility(View.GONE);
                    content_list.setVisibility(View.GONE);
                    if (Utilities.isOnline(getActivity())) {
                        new NewsThread().execute();
                    } else {
                        content_loading.setVisibility(View.GONE);
                        content_empty.setVisibility(View.VISIBLE);
                        content_list.setVisibility(View.GONE);
                        internetErrorMessage(messageText);
                    }
                }
            }
            @Override
            public void onLongClick(String url) {}
        }, getActivity()));
    }

    /**
     * Builds a modal dialog with the item's image above its title and details, separated by a
     * blank line. Closing it rebuilds the list from the cached news.
     */
    void showDetailsDialog(Context context, String title, String url, String details) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_for_details_with_image, null);
        builder.setView(view);

        ImageView imageView = view.findViewById(R.id.image);
        // The grey shape is shown while the image loads and stays in place if the load fails, for
        // example on a null or unreachable URL.
        GlideApp.with(context).load(url)
                .placeholder(R.drawable.background_shape_grey)
                .error(R.drawable.background_shape_grey)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Handle the error state
                        Log.e("TAG", "Error loading image", e);
                        return false; // Return false to let Glide handle the error drawable
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide put the loaded drawable into the ImageView
                        // itself.
                        return false;
                    }
                })
                .into(imageView);
        CustomTextViewRegular txt = view.findViewById(R.id.textDetails);
        txt.setText(title + "\n\n" + details);

        // Back presses and taps outside are ignored, so the dialog only closes through its button,
        // which runs the list rebuild below.
        builder.setCancelable(false);

        builder.setPositiveButton("Fermer",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Replaces the adapter and layout manager with new ones built from the
                        // cached news, the same steps onResume uses.
                        adapter = new NewsAdapter(getActivity(), MainActivity.responseNews.getNews());
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(adapter);
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }


    //********************MENU CHOIX*********************//
    private void showMenu(News selectedNews) {

        // The parameter shadows the field. The saves below use the field, which is the same object
        // because the only caller passes the field. The layout and listeners are chosen by type:
        // audio, video, or any other type as text.
        if(selectedNews.getType().equalsIgnoreCase("Audio")) {
            DBUtils.saveNews(this.selectedNews);

            View view = getActivity().getLayoutInflater().inflate(R.layout.menu_audio, null);
            CustomTextViewBold item_title = view.findViewById(R.id.item_title);
            item_title.setText(selectedNews.getLibelle());
            // create a bottom sheet dialog
            BottomSheetDialog dialog = new BottomSheetDialog(getActivity());

            // set content view
            dialog.setContentView(view);
            // Listeners are attached before show, so the sheet is never on screen without working
            // options.
            audioMenuListeners(view, dialog);
            dialog.show();
        } else if(selectedNews.getType().equalsIgnoreCase("Video")) {
            DBUtils.saveNews(this.selectedNews);

            View view = getActivity().getLayoutInflater().inflate(R.layout.menu_video, null);
            CustomTextViewBold item_title = view.findViewById(R.id.item_title);
            item_title.setText(selectedNews.getLibelle());
            // create a bottom sheet dialog
            BottomSheetDialog dialog = new BottomSheetDialog(getActivity());

            // set content view
            dialog.setContentView(view);
            videoMenuListeners(view, dialog);
            dialog.show();
        } else {
            DBUtils.saveNews(this.selectedNews);

            View view = getActivity().getLayoutInflater().inflate(R.layout.menu_texte, null);
            CustomTextViewBold item_title = view.findViewById(R.id.item_title);
            item_title.setText(selectedNews.getLibelle());
            // create a bottom sheet dialog
            BottomSheetDialog dialog = new BottomSheetDialog(getActivity());

            // set content view
            dialog.setContentView(view);
            textMenuListeners(view, dialog);
            dialog.show();
        }

    }

    /**
     * Options call this before acting, so the sheet is gone before another screen or dialog opens.
     */
    private void hideBottomSheetDialog(BottomSheetDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Wires the audio sheet's play, download, share and read-more options. Each one dismisses the
     * sheet, then acts on the selectedNews field.
     */
    private void audioMenuListeners(View view, BottomSheetDialog dialog) {

        LinearLayout opt_audio_player = view.findViewById(R.id.opt_audio_player);
        opt_audio_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);
                Uri uri = Uri.parse(selectedNews.getUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "audio/*");
                startActivity(intent);
            }
        });

        LinearLayout opt_audio_download = view.findViewById(R.id.opt_audio_download);
        opt_audio_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);

                // The download starts only when the device is online and the permission check
                // returns true. Otherwise the tap just closes the sheet, with no message.
                if (Utilities.isOnline(getActivity()) && PermissionCheck.readAndWriteExternalStorage(getActivity())) {

                    Uri uri = Uri.parse(selectedNews.getUrl());

                    // Passes the parsed URL, the audio download kind from Utilities, the app name
                    // and the item title.
                    DownloadTask.DownloadData(getActivity(), uri, Utilities.DOWNLOAD_AUDIO, getResources().getString(R.string.app_name), selectedNews.getLibelle());
                }
            }
        });

        LinearLayout opt_audio_share = view.findViewById(R.id.opt_audio_share);
        opt_audio_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);
                // Shares the title, followed by a line with the app invitation and the app_link
                // string.
                Sharing.TextWithUrl(getActivity(), selectedNews.getLibelle(),
                        "\n" + "Télécharger l'application Fondateur Paul Martin " + getResources().getString(R.string.app_link), 0);
            }
        });

        LinearLayout opt_audio_read_more = view.findViewById(R.id.opt_audio_read_more);
        opt_audio_read_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);
                showDetailsDialog(getActivity(), selectedNews.getLibelle(), selectedNews.getImage_url(), selectedNews.getDescription());
            }
        });
    }

    /**
     * Same pattern as the audio sheet, without a download option. Play hands the link and summary
     * through Constants, as a direct tap does.
     */
    private void videoMenuListeners(View view, BottomSheetDialog dialog) {

        LinearLayout opt_video_player = view.findViewById(R.id.opt_video_player);
        opt_video_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);
                Constants.videoLink = selectedNews.getUrl();
                Constants.videoSummary = selectedNews.getDescription();
                startActivity(new Intent(getActivity(), YoutubePlayerActivity.class));
            }
        });

        LinearLayout opt_video_share = view.findViewById(R.id.opt_video_share);
        opt_video_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);
                Sharing.TextWithUrl(getActivity(), selectedNews.getLibelle(),
                        "\n" + "Télécharger l'application Fondateur Paul Martin " + getResources().getString(R.string.app_link), 0);
            }
        });

        LinearLayout opt_video_read_more = view.findViewById(R.id.opt_video_read_more);
        opt_video_read_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);
                showDetailsDialog(getActivity(), selectedNews.getLibelle(), selectedNews.getImage_url(), selectedNews.getDescription());
            }
        });
    }

    /**
     * The text sheet has no player. Its share puts the title and description together, separated
     * by a blank line, unlike the audio and video shares, which send only the title.
     */
    private void textMenuListeners(View view, BottomSheetDialog dialog) {

        LinearLayout opt_text_share = view.findViewById(R.id.opt_text_share);
        opt_text_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);
                Sharing.TextWithUrl(getActivity(), selectedNews.getLibelle() + "\n\n" + selectedNews.getDescription(),
                        "\n" + "Télécharger l'application Fondateur Paul Martin " + getResources().getString(R.string.app_link), 0);
            }
        });

        LinearLayout opt_text_read_more = view.findViewById(R.id.opt_text_read_more);
        opt_text_read_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);
                showDetailsDialog(getActivity(), selectedNews.getLibelle(), selectedNews.getImage_url(), selectedNews.getDescription());
            }
        });
    }

    /**
     * Inflates the share sheet and wires its four options before showing it.
     */
    private void showShareMenu() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.menu_share, null);

        // create a bottom sheet dialog
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity());

        // set content view
        dialog.setContentView(view);
        moreContentMenuListeners(view, dialog);
        dialog.show();
    }

    /**
     * Each option dismisses the sheet and then shares. The first two send title, description and
     * image URL through TextWithImageAndUrl. The last two send only the title through TextWithUrl.
     * Each option passes a different final number: 1, 2, 7 or 0.
     */
    private void moreContentMenuListeners(View view, BottomSheetDialog dialog) {

        LinearLayout facebook = view.findViewById(R.id.opt_facebook);
        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);
                Sharing.TextWithImageAndUrl(getActivity(), selectedNews.getLibelle() + "\n\n" + selectedNews.getDescription(), selectedNews.getImage_url(),
                        "\n" + "Télécharger l'application Fondateur Paul Martin " + getResources().getString(R.string.app_link), 1);
            }
        });

        LinearLayout twitter = view.findViewById(R.id.opt_twitter);
        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);
                Sharing.TextWithImageAndUrl(getActivity(), selectedNews.getLibelle() + "\n\n" + selectedNews.getDescription(), selectedNews.getImage_url(),
                        "\n" + "Télécharger l'application Fondateur Paul Martin " + getResources().getString(R.string.app_link), 2);
            }
        });

        LinearLayout message = view.findViewById(R.id.opt_message);
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);
                Sharing.TextWithUrl(getActivity(), selectedNews.getLibelle(),
                        "\n" + "Télécharger l'application Fondateur Paul Martin " + getResources().getString(R.string.app_link), 7);
            }
        });

        LinearLayout other = view.findViewById(R.id.opt_other);
        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomSheetDialog(dialog);
                Sharing.TextWithUrl(getActivity(), selectedNews.getLibelle(),
                        "\n" + "Télécharger l'application Fondateur Paul Martin " + getResources().getString(R.string.app_link), 0);
            }
        });
    }


    //***************************THREAD FOR NEWS**********************************//

    class NewsThread extends AsyncTask<String, String, String> {

        /**
         * Written on the background thread in doInBackground and read in onPostExecute on the main
         * thread. AsyncTask runs the two in that order.
         */
        ResponseNews response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {

            try {
                // The proxy field is replaced on each fetch and is shared with PostersThread.
                proxy = new Proxy();
                // If GetNews throws, the exception is swallowed and response stays null.
                // onPostExecute then shows the empty message.
                response = proxy.GetNews();
            } catch (Exception e) {
            }
            // The return value is unused. The result travels through the response field instead.
            return null;
        }

        protected void onPostExecute(String res) {
            // Written before the isAdded check, so even a detached fragment updates the cache. A
            // null result also clears the cache, which makes the next onResume fetch again when
            // online.
            MainActivity.responseNews = response;
            // A tab left while the fetch ran has no activity to show the answer in.
            if (!isAdded()) {
                return;
            }

            // A null result and a response flagged as an error both end on the empty panel with
            // its retry link. Only a non-error response builds the list.
            if (MainActivity.responseNews != null) {
                if (!MainActivity.responseNews.isError()) {
                    content_loading.setVisibility(View.GONE);
                    content_empty.setVisibility(View.GONE);
                    content_list.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(false);
                    adapter = new NewsAdapter(getActivity(), MainActivity.responseNews.getNews());
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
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


    //***************************THREAD FOR POSTERS**********************************//

    class PostersThread extends AsyncTask<String, String, String> {

        /**
         * Filled in doInBackground and read in onPostExecute, like NewsThread's response.
         */
        ResponsePosters posters;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {

            try {
                proxy = new Proxy();
                // Any exception leaves posters null, and onPostExecute then keeps the current
                // slider.
                posters = proxy.GetPosters();
            } catch (Exception e) {
            }
            return null;
        }

        protected void onPostExecute(String res) {

            // Only a non-empty poster result replaces the cached posters and redraws the slider. A
            // null result, an empty result or an exception keeps whatever the slider already
            // shows. A tab left meanwhile has no activity to show them in.
            if (posters != null && isAdded()) {
                // Writing the cache only on a non-empty result keeps onResume's cached-poster
                // branch from ever holding an empty list that came from this task.
                if (posters.getPosters().size() > 0) {
                    MainActivity.responsePosters = posters;
                    showPosters(MainActivity.responsePosters.getPosters());
                }
            }

        }
    }
}
