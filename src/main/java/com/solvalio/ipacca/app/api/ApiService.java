package com.solvalio.ipacca.app.api;

import b.b.i;

import d.c.e;
import d.c.o;

/**
 * An interface to call the different IPACCA APIs
 */
public interface ApiService {
    /**
     * Calls the APIs to find information about a location on the map
     *
     * @param lat latitude of the location of interest
     * @param lng longitude of the location of interest
     * @param radius search radius around (lat, lng)
     * @param lang the language to use to return the information
     * @return information for the specified location in the JSON format
     */
    @o(a = "WhereAmI")
    @e
    i<String> findLocation(@d.c.c_2(a = "lat") double lat, @d.c.c_2(a = "lng") double lng, @d.c.c_2(a = "radius") float radius,
                           @d.c.c_2(a = "lang") String lang);

    /**
     * Calls the IPACCA APIs to submit some feedback from the app
     *
     * @param lat latitude of the location where the feedback was generated
     * @param lng longitude of the location where the feedback was generated
     * @param greeting greeting from the IPACCA web portal for the location where the feedback was
     *                 generated
     * @param name name of user submission the feedback
     * @param email email to use to get back to the user
     * @param comments the body of the message
     * @param appName the name of the application
     * @param appVersion the version of the application
     * @param osVersion the operating system version
     * @param deviceModel the device model
     * @return returns the operation status as a string
     */
    @o(a = "SubmitFeedback")
    @e
    i<String> submitFeedback(@d.c.c_2(a = "lat") double lat,
                             @d.c.c_2(a = "lng") double lng,
                             @d.c.c_2(a = "greeting") String greeting,
                             @d.c.c_2(a = "name") String name,
                             @d.c.c_2(a = "email") String email,
                             @d.c.c_2(a = "comments") String comments,
                             @d.c.c_2(a = "build-name") String appName,
                             @d.c.c_2(a = "build-version") String appVersion,
                             @d.c.c_2(a = "os-version") String osVersion,
                             @d.c.c_2(a = "device-model") String deviceModel);
}
