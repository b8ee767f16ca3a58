package com.solvalio.ipacca.app.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Representation of an exception thrown either by the IPACCA web server or by a call to an IPACCA API
 */
public class ApiException extends Exception {
    /**
     * The code for the exception. Can either be an HTTP error code or an IPACCA code number
     */
    private int code;

    /**
     * The IPACCA error message
     */
    private String message;

    /**
     * Creates a new ApiException with the passed-in values
     *
     * @param code the error code
     * @param message the error message
     */
    public ApiException(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Creates a new ApiException from the passed-in JSONObject
     *
     * @param jsonError the JSONObject representing the error to raise
     * @return the error to raise, or null if there is no error or the JSON content can't be parsed
     */
    public static ApiException fromJson(JSONObject jsonError) {
        ApiException error = null;
        // Without an "error" key the result is null, so callers must check for null before
        // throwing.
        if (jsonError.has("error")) {
            // A missing or mistyped "code" or "message" throws JSONException, which is caught
            // here, so the method returns null instead of a partial error.
            try {
                JSONObject errorObject = jsonError.getJSONObject("error");
                int code = errorObject.getInt("code");
                String message = errorObject.getString("message");

                error = new ApiException(code, message);
            }
            catch (JSONException jsonException) {
                // this shouldn't happen! If it does, we're gonna return null
            }
        }
        return error;
    }

    /**
     * Gets the error code for this exception
     *
     * @return the error code
     */
    public int getCode() {
        return code;
    }

    /**
     * Gets an error message that describes this object
     *
     * @return the error message
     */
    @Override
    public String getMessage() {
        return message;
    }
}
