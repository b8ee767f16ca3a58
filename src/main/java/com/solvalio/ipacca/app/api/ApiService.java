package com.solvalio.ipacca.app.api;

import io.reactivex.Single;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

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
    @POST("WhereAmI")
    @FormUrlEncoded
    Single<String> findLocation(@retrofit2.http.Field("lat") double lat, @retrofit2.http.Field("lng") double lng, @retrofit2.http.Field("radius") float radius,
                           @retrofit2.http.Field("lang") String lang);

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
    @POST("SubmitFeedback")
    @FormUrlEncoded
    Single<String> submitFeedback(@retrofit2.http.Field("lat") double lat,
                             @retrofit2.http.Field("lng") double lng,
                             @retrofit2.http.Field("greeting") String greeting,
                             @retrofit2.http.Field("name") String name,
                             @retrofit2.http.Field("email") String email,
                             @retrofit2.http.Field("comments") String comments,
                             @retrofit2.http.Field("build-name") String appName,
                             @retrofit2.http.Field("build-version") String appVersion,
                             @retrofit2.http.Field("os-version") String osVersion,
                             @retrofit2.http.Field("device-model") String deviceModel);
}
