package com.facebook;

/** Stand-in for the Facebook SDK: a share that failed. */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
