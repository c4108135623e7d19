/*
 * Declares the calls the app makes to the content API: one for the list of app versions, one for
 * each content list, and two that post a form. Each returns an answer object whose error flag
 * tells whether the server reported a failure, so a caller checks it before reading the list or
 * message.
 */
package net.elnelix.fondateurdanielackah.business.interfaces;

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

/**
 * What the app asks of the content API.
 */
public interface IProxy {

    ResponseAppVersion getCurrentAppVersion();

    ResponsePosters GetPosters();

    ResponseNews GetNews();

    ResponseEvents GetEvents();

    ResponseSermons GetSermons();

    ResponseBooks GetBooks();

    ResponsePensees GetPenseesDeSagesse();

    /**
     * Saints' thoughts come back in the same ResponsePensees shape as the wisdom ones.
     */
    ResponsePensees GetPenseesDeSaints();

    ResponseFeedMeActions GetFeedMeActions();

    ResponseSongs GetSongs();

    ResponseTestimonies GetTestimonies();

    /**
     * Posts the four contact fields with a free message; the answer holds an error flag and a
     * message text.
     */
    ResponseMessage SendMessage(String nom, String prenom, String telephone, String email, String message);

    /**
     * Sends the same contact fields without a message.
     */
    ResponseMessage Subscribe(String nom, String prenom, String telephone, String email);
}
