/*
 * Maps each content request to an HTTP path under Proxy's endpoint through the retrofit package's
 * annotations. Every method returns the raw Response rather than a callback, so each call blocks
 * the calling thread until the server answers.
 */
package net.elnelix.fondateurdanielackah.service;

import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;

/**
 * Paths of the content API, relative to Proxy's endpoint. Bodies are read as text by Proxy and
 * parsed there.
 */
public interface Service {

    @GET("/app-versions")
    Response getCurrentAppVersion();

    @GET("/posters")
    Response GetPosters();

    @GET("/news")
    Response GetNews();

    @GET("/events")
    Response GetEvents();

    @GET("/sermons")
    Response GetSermons();

    @GET("/books")
    Response GetBooks();

    /**
     * The two kinds of thoughts share one resource under /pensees, told apart by the last path
     * segment.
     */
    @GET("/pensees/sagesse")
    Response GetPenseesDeSagesse();

    @GET("/pensees/saints")
    Response GetPenseesDeSaints();

    @GET("/actions")
    Response GetFeedMeActions();

    @GET("/songs")
    Response GetSongs();

    @GET("/testimonies")
    Response GetTestimonies();

    @FormUrlEncoded
    @POST("/messages")
    Response SendMessage(@Field("nom") String nom, @Field("prenom") String prenom, @Field("telephone") String telephone,
                         @Field("email") String email, @Field("message") String message);

    /**
     * Same form as /messages without the message field.
     */
    @FormUrlEncoded
    @POST("/subscribers")
    Response Subscribe(@Field("nom") String nom, @Field("prenom") String prenom, @Field("telephone") String telephone,
                       @Field("email") String email);
}
