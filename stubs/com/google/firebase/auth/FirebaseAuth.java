package com.google.firebase.auth;

/** Stand-in for the Firebase sign-in service: one player is signed in. */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public String getUid() {
        return "player";
    }
}
