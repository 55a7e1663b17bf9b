/*
 * An event object carrying one string flag, which can only be set, through its setter.
 */
package com.ixnerex.smartrhomes.models;

/**
 * EventBus event: whether the local database already holds data for the selected apartment.
 */
public class Account {
    /**
     * "true" or "false".
     */
    private String data_found;

    public void setData_found(String data_found) {
        this.data_found = data_found;
    }
}
