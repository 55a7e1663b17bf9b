/*
 * Immutable meter row as DataHelper.getMeterForApartment reads it from the meters table.
 */
package com.ixnerex.smartrhomes.models;

/**
 * A water meter of an apartment.
 */
public class Meter {
    /**
     * The server's meter id, the first part of every reading key.
     */
    private int id;
    /**
     * Where the meter sits, as the user named it (for example "Kitchen").
     */
    private String locationUser;
    /**
     * 1 when the meter has a valve the app can open and close.
     */
    private int hasValve;

    public Meter(int id, String locationUser, int hasValve) {
        this.id = id;
        this.locationUser = locationUser;
        this.hasValve = hasValve;
    }

    public int getId() {
        return id;
    }

    public String getLocationUser() {
        return locationUser;
    }

    public int getHasValve() {
        return hasValve;
    }
}
