/*
 * Shows one video chosen by another screen. onCreate sets the toolbar with an up arrow and a fixed
 * title, writes the shared Constants.videoSummary into the summary view, and loads the embed page
 * for the id taken from Constants.videoLink into a WebView with JavaScript on. Constants.videoLink
 * must be set before this screen starts, since videoId parses it.
 */
package net.elnelix.fondateurdanielackah.activities;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import net.elnelix.fondateurdanielackah.R;
import net.elnelix.fondateurdanielackah.utilities.Constants;
import net.elnelix.fondateurdanielackah.views.custom.CustomTextViewRegular;

/**
 * Plays the YouTube video named by Constants.videoLink in YouTube's embedded player and shows
 * Constants.videoSummary under it.
 */
public class YoutubePlayerActivity extends AppCompatActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran just before;
        // the arrow it enables comes back as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        CustomTextViewRegular toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.title_watch));

        CustomTextViewRegular summary = findViewById(R.id.summary);
        summary.setText(Constants.videoSummary);

        WebView player = findViewById(R.id.player);
        player.getSettings().setJavaScriptEnabled(true);
        player.loadUrl("https://www.youtube.com/embed/" + videoId(Constants.videoLink) + "?autoplay=1");
    }

    /**
     * The video id of a watch link (youtube.com/watch?v=ID), a short link (youtu.be/ID) or an
     * embed link (youtube.com/embed/ID).
     */
    static String videoId(String link) {
        Uri uri = Uri.parse(link);
        String id = uri.getQueryParameter("v");
        return id != null ? id : uri.getLastPathSegment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like the back key; every item still falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
