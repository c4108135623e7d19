/*
 * Hosts the main screen: a toolbar, a bottom navigation bar that swaps one of four fragments into
 * the content container, and a bottom-sheet menu that opens other activities, an email chooser or
 * a contact form. On creation it selects the news tab, may prompt for a newsletter subscription
 * based on a stored preference, requests storage permissions, and starts an online version check.
 * Both forms copy their fields into shared instance strings on the UI thread. An AsyncTask then
 * sends those strings through a new Proxy and reports the shared responseMessage in a dialog.
 * Leaving the screen with back takes two presses within two seconds.
 */
package net.elnelix.fondateurdanielackah.activities;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.rilixtech.CountryCodePicker;

import dev.yvessoro_toolkit.Utility.Utilities;

import net.elnelix.fondateurdanielackah.BuildConfig;
import net.elnelix.fondateurdanielackah.R;
import net.elnelix.fondateurdanielackah.business.core.ApplicationPreferenceManager;
import net.elnelix.fondateurdanielackah.business.core.Proxy;
import net.elnelix.fondateurdanielackah.data.AppVersion;
import net.elnelix.fondateurdanielackah.data.ResponseAppVersion;
import net.elnelix.fondateurdanielackah.data.ResponseBooks;
import net.elnelix.fondateurdanielackah.data.ResponseEvents;
import net.elnelix.fondateurdanielackah.data.ResponseFeedMeActions;
import net.elnelix.fondateurdanielackah.data.ResponseMessage;
import net.elnelix.fondateurdanielackah.data.ResponseNews;
import net.elnelix.fondateurdanielackah.data.ResponsePensees;
import net.elnelix.fondateurdanielackah.data.ResponsePenseesDeSaints;
import net.elnelix.fondateurdanielackah.data.ResponsePosters;
import net.elnelix.fondateurdanielackah.data.ResponseSermons;
import net.elnelix.fondateurdanielackah.data.ResponseSongs;
import net.elnelix.fondateurdanielackah.data.ResponseTestimonies;
import net.elnelix.fondateurdanielackah.fragments.NewsFragment;
import net.elnelix.fondateurdanielackah.fragments.PenseesFragment;
import net.elnelix.fondateurdanielackah.fragments.SermonsFragment;
import net.elnelix.fondateurdanielackah.fragments.TestimonyFragment;
import net.elnelix.fondateurdanielackah.utilities.Constants;
import net.elnelix.fondateurdanielackah.utilities.PermissionCheck;
import net.elnelix.fondateurdanielackah.views.custom.CustomEditText;
import net.elnelix.fondateurdanielackah.views.custom.CustomTextViewRegular;

public class MainActivity extends AppCompatActivity {

    /**
     * Public static, so these flags are shared across the process and keep their values when this
     * activity is recreated; meditation starts as the selected variant.
     */
    public static boolean IS_PENSEES_MEDITATION_SELECTED = true;
    public static boolean IS_PENSEES_SAINTS_SELECTED = false;
    ProgressDialog dialog;
    /**
     * Static and reassigned in onCreate and in the dialog callbacks, each time through getInstance
     * with this activity.
     */
    public static ApplicationPreferenceManager prefManager;
    /**
     * These public static response holders are declared here but never assigned anywhere in this
     * class.
     */
    public static ResponseNews responseNews;
    public static ResponsePensees responsePensees;
    public static ResponsePenseesDeSaints responsePenseesDeSaints;
    public static ResponseSermons responseSermons;
    public static ResponseEvents responseEvents;
    public static ResponseSongs responseSongs;
    public static ResponseTestimonies responseTestimonies;
    public static ResponseFeedMeActions responseFeedMeActions;
    public static ResponseBooks responseBooks;
    public static ResponsePosters responsePosters;


    /**
     * proxy is created fresh by each background task; responseMessage is written in doInBackground
     * and read in onPostExecute of the same task.
     */
    Proxy proxy;
    ResponseMessage responseMessage;
    /**
     * Reassigned every time a form dialog is built, so they always point at the views of the most
     * recently inflated form.
     */
    CustomEditText nom, prenom, telephone, email, message;
    CountryCodePicker countryCodePicker;
    /**
     * Snapshots of the form text taken on the UI thread, so the background task reads plain
     * strings instead of views.
     */
    String str_nom, str_prenom, str_telephone, str_email, str_message;
    String countryCode = "";

    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press always falls outside the two-second window. Being static, it survives
     * recreation.
     */
    public static long back_press;


    /**
     * Returning false tells BottomNavigationView not to mark the item itself, which is why
     * selectFragment calls setChecked explicitly.
     */
    private final BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            MainActivity.this.selectFragment(item);
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initializeToolbar();

        BottomNavigationView navView = findViewById(R.id.navigation);

        // The listener must be attached before setSelectedItemId, so that selecting news runs
        // selectFragment and the news fragment appears on first launch.
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        navView.setSelectedItemId(R.id.navigation_news);

        prefManager = ApplicationPreferenceManager.getInstance(this);
        // The newsletter prompt is non-cancelable and appears over the news tab whenever the
        // preference says to show it.
        if (prefManager.showNewsletterDialog()) {
            showNewsletterDialog(this, getResources().getString(R.string.title_newsletter_dialog), getResources().getString(R.string.description_newsletter_dialog));
        }

        PermissionCheck.readAndWriteExternalStorage(MainActivity.this);

        // Runs last; if the device is offline it does nothing, otherwise its dialog can appear
        // after the network reply.
        checkUpdates();

    }


    /**
     * Disables the up and home affordances because this is the root screen, sets the title from
     * app_name, and makes the custom menu icon open the bottom sheet.
     */
    private void initializeToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
        }

        CustomTextViewRegular tvToolbarTitle = findViewById(R.id.toolbar_title_main);
        tvToolbarTitle.setText(getResources().getString(R.string.app_name));

        ImageView menuIcon = findViewById(R.id.img_menu);
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMainMenu();
            }
        });

    }

    /**
     * Maps each navigation id to a newly constructed fragment, so the tab's content is rebuilt on
     * each selection; an id outside the switch only gets checked.
     */
    protected void selectFragment(MenuItem item) {

        item.setChecked(true);

        switch (item.getItemId()) {
            case R.id.navigation_news:
                pushFragment(new NewsFragment());
                break;
            case R.id.navigation_pensee:
                pushFragment(new PenseesFragment());
                break;
            case R.id.navigation_sermons:
                pushFragment(new SermonsFragment());
                break;
            case R.id.navigation_testimony: {
                pushFragment(new TestimonyFragment());
            }
            break;
        }
    }

    /**
     * Uses the framework FragmentManager. replace removes whatever fragment occupies R.id.content,
     * and because nothing is added to the back stack, back never returns to the previous tab. The
     * commit is applied asynchronously.
     */
    protected void pushFragment(Fragment fragment) {
        if (fragment == null)
            return;

        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (ft != null) {
                ft.replace(R.id.content, fragment);
                ft.commit();
            }
        }
    }


    private void showMainMenu() {

        // The sheet layout is inflated anew on each open, with a null parent because the dialog
        // takes ownership of the view.
        final View mainMenuView = getLayoutInflater().inflate(R.layout.menu_main, null);
        final BottomSheetDialog mainMenuDialog = new BottomSheetDialog(this);
        mainMenuDialog.setContentView(mainMenuView);

        moreContentMenuListeners(mainMenuView, mainMenuDialog);

        mainMenuDialog.show();
    }

    /**
     * Dismisses the sheet before moving on, so it is not left over the new screen.
     */
    private void hideBottomSheetDialog(final BottomSheetDialog dialog) {
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * Wires each row of the freshly inflated sheet. Most rows dismiss the sheet first and then
     * start an activity; the prayer row starts the email chooser and leaves the sheet open behind
     * it.
     */
    private void moreContentMenuListeners(final View mainMenuView, final BottomSheetDialog mainMenuDialog) {

        LinearLayout opt_songs = mainMenuView.findViewById(R.id.opt_songs);
        opt_songs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottomSheetDialog(mainMenuDialog);
                Intent intent = new Intent(MainActivity.this, SongsActivity.class);
                startActivity(intent);
            }
        });

        LinearLayout opt_feed_me = mainMenuView.findViewById(R.id.opt_social);
        opt_feed_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottomSheetDialog(mainMenuDialog);
                Intent intent = new Intent(MainActivity.this, ActionsActivity.class);
                startActivity(intent);
            }
        });

        LinearLayout opt_events = mainMenuView.findViewById(R.id.opt_events);
        opt_events.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottomSheetDialog(mainMenuDialog);
                Intent intent = new Intent(MainActivity.this, EventsActivity.class);
                startActivity(intent);
            }
        });

        LinearLayout opt_book = mainMenuView.findViewById(R.id.opt_book);
        opt_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottomSheetDialog(mainMenuDialog);
                Intent intent = new Intent(MainActivity.this, BooksActivity.class);
                startActivity(intent);
            }
        });

        LinearLayout opt_prayer = mainMenuView.findViewById(R.id.opt_prayer);
        opt_prayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEmail();
            }
        });

        LinearLayout opt_contact = mainMenuView.findViewById(R.id.opt_contact);
        opt_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottomSheetDialog(mainMenuDialog);
                showMessageDialog(MainActivity.this, "Contact", "Vous avez une préoccupation ? Ecrivez-nous");
            }
        });

        LinearLayout opt_about = mainMenuView.findViewById(R.id.opt_about);
        opt_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottomSheetDialog(mainMenuDialog);
                Intent intent = new Intent(MainActivity.this, AboutActivity.class);
                startActivity(intent);
            }
        });

    }


    /**
     * Envoyer une intention par mail
     */
    protected void sendEmail() {
        // ACTION_SENDTO with a mailto URI restricts handlers to email apps, and createChooser
        // shows the picker every time instead of a remembered default.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "intentions@priere.example", null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "FDA - Intentions de prière");
        startActivity(Intent.createChooser(emailIntent, "Envoyer mon intention..."));
    }

    /**
     * Builds the non-cancelable newsletter form, so only its three buttons close it. Each button
     * click also dismisses the dialog, including when the offline error is shown instead of
     * subscribing. "Plus tard" changes nothing, so the prompt returns the next time onCreate finds
     * the preference still set.
     */
    void showNewsletterDialog(final Context context, final String title, final String description) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        @SuppressLint("InflateParams") View formView = getLayoutInflater().inflate(R.layout.form_newsletter, null);

        builder.setView(formView);


        // These overwrite the shared field references, so the click listener below reads this
        // form's views.
        nom = formView.findViewById(R.id.lastname);
        prenom = formView.findViewById(R.id.firstname);
        countryCodePicker = formView.findViewById(R.id.ccp);
        telephone = formView.findViewById(R.id.telephone);
        email = formView.findViewById(R.id.email);

        builder.setTitle(title);

        builder.setMessage(description);
        builder.setCancelable(false);

        builder.setPositiveButton("S'abonner", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialog, int which) {

                str_nom = nom.getText().toString();
                str_prenom = prenom.getText().toString();
                str_telephone = telephone.getText().toString();
                str_email = email.getText().toString();

                if (Utilities.isOnline(context)) {
                    // The country code is read only on this path and prepended to the phone with
                    // no separator: code 33 and phone 600000000 are sent as 33600000000.
                    countryCode = countryCodePicker.getSelectedCountryCode();
                    new SubscribeThread().execute();
                } else
                    Utilities.Dialog(context, "Connexion", getResources().getString(R.string.error_connectivity),
                            "Fermer", R.mipmap.ic_launcher, null, getResources().getColor(R.color.colorPrimary));
            }
        });

        builder.setNegativeButton("Plus tard", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {


            }
        });

        // Fetches the manager afresh and stores false through showAgainNewsletterDialog, unlike
        // "Plus tard", which leaves the stored choice as it was.
        builder.setNeutralButton("Ne plus afficher", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                prefManager = ApplicationPreferenceManager.getInstance(MainActivity.this);

                prefManager.showAgainNewsletterDialog(false);
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Same pattern as the newsletter form, with a message field and no country picker, so the
     * phone number is sent exactly as typed.
     */
    void showMessageDialog(final Context context, final String title, final String description) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        @SuppressLint("InflateParams") View formView = getLayoutInflater().inflate(R.layout.form_faq, null);

        builder.setView(formView);


        nom = formView.findViewById(R.id.lastname);
        prenom = formView.findViewById(R.id.firstname);
        telephone = formView.findViewById(R.id.telephone);
        email = formView.findViewById(R.id.email);
        message = formView.findViewById(R.id.message);

        builder.setTitle(title);

        builder.setMessage(description);
        builder.setCancelable(false);

        builder.setPositiveButton("Envoyer", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialog, int which) {

                str_nom = nom.getText().toString();
                str_prenom = prenom.getText().toString();
                str_telephone = telephone.getText().toString();
                str_email = email.getText().toString();
                str_message = message.getText().toString();

                // The fields are copied before the connectivity check, so they hold the latest
                // input even when offline.
                if (Utilities.isOnline(context)) {
                    new SendMessageThread().execute();
                } else
                    Utilities.Dialog(context, "Connexion", getResources().getString(R.string.error_connectivity),
                            "Fermer", R.mipmap.ic_launcher, null, getResources().getColor(R.color.colorPrimary));
            }
        });

        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {


            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * onPreExecute shows a progress dialog through the shared dialog field. doInBackground calls
     * Subscribe with the snapshot strings. Any exception is swallowed and leaves responseMessage
     * null, which onPostExecute reports as a generic error. On success it also stores the
     * newsletter opt-out, so a completed subscription stops the prompt just like "Ne plus
     * afficher".
     */
    class SubscribeThread extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(MainActivity.this);
            dialog.setMessage("Envoi du message...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                proxy = new Proxy();
                // Clearing first means that if Subscribe throws, onPostExecute sees null instead
                // of a reply left over from an earlier task.
                responseMessage = null;
                responseMessage = proxy.Subscribe(str_nom, str_prenom, countryCode + str_telephone, str_email);

            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(final String content) {
            // onPostExecute already runs on the main thread, so this block runs there directly.
            MainActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // The progress dialog is dismissed before any result dialog, so the two never
                    // overlap.
                    dialog.dismiss();

                    if (responseMessage != null) {
                        // getError true means the server rejected the request; its message is
                        // shown under "Erreur" and the opt-out is not stored.
                        if (!responseMessage.getError()) {
                            prefManager = ApplicationPreferenceManager.getInstance(MainActivity.this);
                            prefManager.showAgainNewsletterDialog(false);
                            Utilities.Dialog(MainActivity.this, "Informations", responseMessage.getMessage(), "OK", R.mipmap.ic_launcher, null, getResources().getColor(R.color.colorPrimary));
                        } else
                            Utilities.Dialog(MainActivity.this, "Erreur", responseMessage.getMessage(), "OK", R.mipmap.ic_launcher, null, getResources().getColor(R.color.colorPrimary));
                    } else {
                        Utilities.Dialog(MainActivity.this, "Erreur", "Une erreur s'est produite", "OK", R.mipmap.ic_launcher, null, getResources().getColor(R.color.colorPrimary));

                    }
                }

            });
        }
    }

    /**
     * Mirrors SubscribeThread, but calls SendMessage with the message text and touches no
     * preference, so sending a contact message never affects the newsletter prompt.
     */
    class SendMessageThread extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(MainActivity.this);
            dialog.setMessage("Envoi du message...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                proxy = new Proxy();
                // Reset for the same reason as in SubscribeThread: a thrown exception must surface
                // as null, not as an older reply.
                responseMessage = null;
                responseMessage = proxy.SendMessage(str_nom, str_prenom, str_telephone, str_email, str_message);

            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(final String content) {
            MainActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    dialog.dismiss();

                    if (responseMessage != null) {
                        if (!responseMessage.getError())
                            Utilities.Dialog(MainActivity.this, "Informations", responseMessage.getMessage(), "OK", R.mipmap.ic_launcher, null, getResources().getColor(R.color.colorPrimary));
                        else
                            Utilities.Dialog(MainActivity.this, "Erreur", responseMessage.getMessage(), "OK", R.mipmap.ic_launcher, null, getResources().getColor(R.color.colorPrimary));
                    } else {
                        Utilities.Dialog(MainActivity.this, "Erreur", "Une erreur s'est produite", "OK", R.mipmap.ic_launcher, null, getResources().getColor(R.color.colorPrimary));

                    }
                }

            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared download reference collection on every destroy, including
        // configuration changes, not only on a final exit.
        Constants.downloadReferences.clear();
    }


    /**
     * The local version must be stored in Constants before the task starts, because
     * GetOnlineVersionAsyncTask compares against it in onPostExecute.
     */
    void checkUpdates() {

        Constants.localVersion = getApplicationVersionName();
        if (Utilities.isOnline(this))
            new GetOnlineVersionAsyncTask().execute();
    }


    /**
     * The update prompt is non-cancelable. Only a type equal to "mineure", ignoring case, adds
     * "Plus tard"; any other type leaves the update button as the only way to close it.
     */
    public void showAppUpdateNotificationDialog(Context context, String description, String type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setIcon(getResources().getDrawable(R.drawable.ic_playstore));
        builder.setTitle("Nouvelle mise à jour disponible sur Play Store");
        // The server description is rendered as HTML, so tags in it become formatting instead of
        // literal text.
        builder.setMessage(formatFromHtml(description));
        builder.setPositiveButton("Mettre à jour",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        redirectToPlayStore(context);
                    }
                });
        if (type.equalsIgnoreCase("mineure"))
            builder.setNegativeButton("Plus tard",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // do nothing
                        }
                    });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public static void redirectToPlayStore(Context context) {
        final String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
        Intent intent;
        try {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            context.startActivity(intent);
        }

    }

    /**
     * The flags overload exists from API 24; legacy mode keeps the spacing of the older
     * one-argument call used below that level.
     */
    @SuppressWarnings("deprecation")
    public static Spanned formatFromHtml(String texte) {
        Spanned finalRes;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            finalRes = Html.fromHtml(texte, Html.FROM_HTML_MODE_LEGACY);
        } else {
            finalRes = Html.fromHtml(texte);
        }
        return finalRes;
    }


    /**
     * The version comes from BuildConfig, not from the package manager. Its code, "17", is the
     * value compared against the server's list.
     */
    public static AppVersion getApplicationVersionName() {
        // The code is stored as a String so it can be compared directly with the server's string
        // codes.
        AppVersion app = new AppVersion();
        try {

            app.setName(BuildConfig.VERSION_NAME);
            app.setCode(String.valueOf(BuildConfig.VERSION_CODE));
            Log.i("MAJ", "----> local version code :" + app.getCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return app;
    }


    /**
     * Fetches the server's version list in the background and, on the main thread, shows the
     * update dialog only when the reply is present, has no error, contains at least one entry, and
     * the first entry's code differs from the local code ignoring case.
     */
    public class GetOnlineVersionAsyncTask extends AsyncTask<Void, Void, Void> {
        ResponseAppVersion responseAppVersion;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... voids) {
            proxy = new Proxy();
            responseAppVersion = proxy.getCurrentAppVersion();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            if (responseAppVersion != null && !responseAppVersion.isError() && responseAppVersion.getAppVersions() != null
                    && responseAppVersion.getAppVersions().size() > 0 && !Constants.localVersion.getCode().equalsIgnoreCase(responseAppVersion.getAppVersions().get(0).getCode())) {
                Log.i("MAJ", "----> new version code :" + responseAppVersion.getAppVersions().get(0).getCode());
                showAppUpdateNotificationDialog(MainActivity.this, responseAppVersion.getAppVersions().get(0).getDescription(), responseAppVersion.getAppVersions().get(0).getType());
            }
        }
    }


    /**
     * A press within 2000 ms of the recorded one exits. Pressing at t=10000 and again at 11500
     * passes, since 12000 > 11500; a second press at 12500 shows the toast again and restarts the
     * window.
     */
    @Override
    public void onBackPressed() {
        if (back_press + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Toast.makeText(getBaseContext(), getResources().getString(R.string.action_exit),
                    Toast.LENGTH_SHORT).show();
            back_press = System.currentTimeMillis();
        }
    }


}
