/*
 * Stand-in for Firebase's instance-id service (com.google.firebase.iid.FirebaseInstanceId), the
 * push-messaging sign-in service that gives this device its push token. The real one registers
 * the device with Google's servers, which cannot be reached here; this stand-in never registers,
 * so, like the real one before the device has registered, it has no token.
 */
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        // Never throws, whereas the real getInstance() throws IllegalStateException when no
        // default FirebaseApp is initialized.
        return INSTANCE;
    }

    /**
     * The device's push token; null, as no registration ever happens.
     */
    public String getToken() {
        return null;
    }
}
