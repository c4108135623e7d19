/*
 * Static about screen: it inflates its layout, installs a toolbar with a back arrow as the action
 * bar, and fills the toolbar's own title view from a string resource.
 */
package net.elnelix.fondateurdanielackah.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import net.elnelix.fondateurdanielackah.R;
import net.elnelix.fondateurdanielackah.views.custom.CustomTextViewRegular;

public class AboutActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private CustomTextViewRegular toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.title_about));

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar arrow arrives as android.R.id.home and is handled like the back key; the
        // item is still passed to the superclass afterwards.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);

    }

}
