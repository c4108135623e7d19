/*
 * Client for the content REST API built on Retrofit 1. A RestAdapter configured with an endpoint,
 * fixed headers and logging creates the Service implementation. Each method makes one blocking
 * Service call, reads the raw body with Utilities.getBodyString, parses it with Gson into the
 * matching response type, logs the raw JSON and returns the result. Every exception in that chain
 * is caught silently, so callers get a null result (or, for the app version, an empty object)
 * instead of an error, and that includes Android refusing network access on the main thread.
 */
package net.elnelix.fondateurdanielackah.business.core;

import android.util.Log;

import com.google.gson.Gson;

import dev.yvessoro_toolkit.Utility.Utilities;

import net.elnelix.fondateurdanielackah.business.interfaces.IProxy;
import net.elnelix.fondateurdanielackah.data.ResponseAppVersion;
import net.elnelix.fondateurdanielackah.data.ResponseBooks;
import net.elnelix.fondateurdanielackah.data.ResponseEvents;
import net.elnelix.fondateurdanielackah.data.ResponseFeedMeActions;
import net.elnelix.fondateurdanielackah.data.ResponseMessage;
import net.elnelix.fondateurdanielackah.data.ResponseNews;
import net.elnelix.fondateurdanielackah.data.ResponsePensees;
import net.elnelix.fondateurdanielackah.data.ResponsePosters;
import net.elnelix.fondateurdanielackah.data.ResponseSermons;
import net.elnelix.fondateurdanielackah.data.ResponseSongs;
import net.elnelix.fondateurdanielackah.data.ResponseTestimonies;
import net.elnelix.fondateurdanielackah.service.Service;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Response;

public class Proxy implements IProxy {

    /**
     * System property naming the content API's endpoint; without it the published endpoint is
     * used.
     */
    public static final String ENDPOINT_SETTING = "fda.api.endpoint";

    /**
     * One Gson instance reused by every method for parsing.
     */
    Gson gson = new Gson();
    /**
     * Adds these two headers to every request the adapter sends, asking for French-language JSON.
     */
    RequestInterceptor requestInterceptor = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {
            request.addHeader("Accept-Language", "fr-FR,fr");
            request.addHeader("Accept", "application/json");
        }
    };
    /**
     * Field initializers run in textual order, so requestInterceptor must stay above this line and
     * service below it, or they would see null. The endpoint is read from the system property
     * once, when the Proxy is constructed.
     */
    RestAdapter restAdapter = new RestAdapter.Builder()
            .setEndpoint(System.getProperty(ENDPOINT_SETTING, "https://content-api.example/api/v1"))
            .setRequestInterceptor(requestInterceptor)
            .setLogLevel(RestAdapter.LogLevel.BASIC)
            .setLog(new RestAdapter.Log() {
                // Adapter log output goes to Logcat at info level under "FDA-Proxy"; the BASIC
                // level reports each request line and the response status.
                @Override
                public void log(String message) {
                    Log.i("FDA-Proxy", message);
                }
            })
            .build();

    /**
     * Retrofit generates the Service implementation; its methods return the raw Response, which is
     * why each call below is synchronous.
     */
    Service service = restAdapter.create(Service.class);


    @Override
    public ResponseAppVersion getCurrentAppVersion() {
        // Starts from an empty ResponseAppVersion, so a failed request returns that object instead
        // of null, unlike the other methods; a successful parse replaces it.
        ResponseAppVersion data = new ResponseAppVersion();
        String json = null;
        try {
            // Blocks until the server replies; any network, HTTP or parsing exception below jumps
            // straight to the empty catch.
            Response response = service.getCurrentAppVersion();
            json = Utilities.getBodyString(response);
            data = gson.fromJson(json, ResponseAppVersion.class);
        } catch (Exception e) {
        }
        // json stays null if the call threw before the body was read, so the log shows "null" for
        // network failures.
        Log.i("response", "Response json--------------->" + json);
        return data;
    }

    @Override
    public ResponsePosters GetPosters() {
        // Stays null unless both the request and the Gson parse succeed; callers must check for
        // null.
        ResponsePosters data = null;
        String json = null;

        try {
            Response response = service.GetPosters();
            json = Utilities.getBodyString(response);
            // If the body is not JSON that fits ResponsePosters, Gson throws and data stays null.
            data = gson.fromJson(json, ResponsePosters.class);
        } catch (Exception e) {
        }
        Log.i("response", "GetPosters response json--------------->" + json);
        return data;
    }

    @Override
    public ResponseNews GetNews() {
        ResponseNews data = null;
        String json = null;

        try {
            Response response = service.GetNews();
            json = Utilities.getBodyString(response);
            data = gson.fromJson(json, ResponseNews.class);
        } catch (Exception e) {
        }
        Log.i("response", "GetNews response json--------------->" + json);
        return data;
    }

    @Override
    public ResponseEvents GetEvents() {
        ResponseEvents data = null;
        String json = null;

        try {
            Response response = service.GetEvents();
            json = Utilities.getBodyString(response);
            data = gson.fromJson(json, ResponseEvents.class);
        } catch (Exception e) {
        }
        Log.i("response", "GetEvents response json--------------->" + json);
        return data;
    }

    @Override
    public ResponseSermons GetSermons() {
        ResponseSermons data = null;
        String json = null;

        try {
            Response response = service.GetSermons();
            json = Utilities.getBodyString(response);
            data = gson.fromJson(json, ResponseSermons.class);
        } catch (Exception e) {
        }
        Log.i("response", "GetSermons response json--------------->" + json);
        return data;
    }

    @Override
    public ResponseBooks GetBooks() {
        ResponseBooks data = null;
        String json = null;

        try {
            Response response = service.GetBooks();
            json = Utilities.getBodyString(response);
            data = gson.fromJson(json, ResponseBooks.class);
        } catch (Exception e) {
        }
        Log.i("response", "GetBooks response json--------------->" + json);
        return data;
    }

    @Override
    public ResponsePensees GetPenseesDeSagesse() {
        ResponsePensees data = null;
        String json = null;

        try {
            // Sagesse and Saints are separate endpoints that share the ResponsePensees type, so
            // both parse with the same class.
            Response response = service.GetPenseesDeSagesse();
            json = Utilities.getBodyString(response);
            data = gson.fromJson(json, ResponsePensees.class);
        } catch (Exception e) {
        }
        Log.i("response", "GetPenseesDeSagesse response json--------------->" + json);
        return data;
    }

    @Override
    public ResponsePensees GetPenseesDeSaints() {
        ResponsePensees data = null;
        String json = null;

        try {
            Response response = service.GetPenseesDeSaints();
            json = Utilities.getBodyString(response);
            data = gson.fromJson(json, ResponsePensees.class);
        } catch (Exception e) {
        }
        Log.i("response", "GetPenseesDeSaints response json--------------->" + json);
        return data;
    }

    @Override
    public ResponseFeedMeActions GetFeedMeActions() {
        ResponseFeedMeActions data = null;
        String json = null;

        try {
            Response response = service.GetFeedMeActions();
            json = Utilities.getBodyString(response);
            data = gson.fromJson(json, ResponseFeedMeActions.class);
        } catch (Exception e) {
        }
        Log.i("response", "GetFeedMeActions response json--------------->" + json);
        return data;
    }

    @Override
    public ResponseSongs GetSongs() {
        ResponseSongs data = null;
        String json = null;

        try {
            Response response = service.GetSongs();
            json = Utilities.getBodyString(response);
            data = gson.fromJson(json, ResponseSongs.class);
        } catch (Exception e) {
        }
        Log.i("response", "GetSongs response json--------------->" + json);
        return data;
    }

    @Override
    public ResponseTestimonies GetTestimonies() {
        ResponseTestimonies data = null;
        String json = null;

        try {
            Response response = service.GetTestimonies();
            json = Utilities.getBodyString(response);
            data = gson.fromJson(json, ResponseTestimonies.class);
        } catch (Exception e) {
        }
        Log.i("response", "GetTestimonies response json--------------->" + json);
        return data;
    }

    @Override
    public ResponseMessage SendMessage(String nom, String prenom, String telephone, String email, String message) {

        ResponseMessage data = null;
        String json = null;

        try {
            // Arguments are passed by position to Service.SendMessage, so reordering these five
            // strings here or there sends values under the wrong fields.
            Response response = service.SendMessage(nom, prenom, telephone, email, message);
            json = Utilities.getBodyString(response);
            data = gson.fromJson(json, ResponseMessage.class);
        } catch (Exception e) {
        }
        Log.i("response", "SendMessage response json--------------->" + json);
        return data;
    }

    @Override
    public ResponseMessage Subscribe(String nom, String prenom, String telephone, String email) {
        ResponseMessage data = null;
        String json = null;

        try {
            // Positional too: nom, prenom, telephone, email must line up with Service.Subscribe.
            Response response = service.Subscribe(nom,prenom,telephone,email);
            json = Utilities.getBodyString(response);
            data = gson.fromJson(json, ResponseMessage.class);
        } catch (Exception e) {
        }
        // The log label says Subscriber, so searches for this call's output should use that word.
        Log.i("response", "Subscriber response json--------------->" + json);
        return data;
    }
}
