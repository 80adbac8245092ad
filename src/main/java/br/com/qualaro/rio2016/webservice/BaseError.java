/*
 * Gson's view of an error response; getError is null when the body has no error object.
 */
package br.com.qualaro.rio2016.webservice;

import com.google.gson.annotations.SerializedName;

/**
 * The error body of a failing call: {"error": {"full_message": "..."}}.
 */
public class BaseError {

    @SerializedName("error")
    private Error error;

    public Error getError() {
        return error;
    }

    public static class Error {

        /**
         * Null when the error object has no full_message key.
         */
        @SerializedName("full_message")
        private String fullMessage;

        public String getFullMessage() {
            return fullMessage;
        }
    }
}
