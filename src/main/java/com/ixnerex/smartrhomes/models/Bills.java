/*
 * Serializable so the payment screen can receive it as an Intent extra. It is built only through
 * the constructor; block_app is the one public field.
 */
package com.ixnerex.smartrhomes.models;

import java.io.Serializable;

/**
 * The bill status of an apartment as the server answered it. Kept in Constants.billsMap, posted
 * on EventBus by NetworkService.getBillStatus and handed to the payment screen in an Intent.
 */
public class Bills implements Serializable {
    /**
     * 200 when the status was read; otherwise the HTTP status of the failed request, or 0 when the
     * server could not be reached.
     */
    private int status_code;
    /**
     * On success this is the server's "message". On an HTTP failure it is the error's "reason" or
     * the raw body. When the server cannot be reached it starts with "Could not get the bill
     * status:".
     */
    private String message;
    /**
     * 1 when the bill can be paid in the app.
     */
    private int online_bill;
    /**
     * True when the app must be blocked until the bill is paid.
     */
    public boolean block_app;

    public Bills(int status_code, String message, int online_bill, boolean block_app) {
        this.status_code = status_code;
        this.message = message;
        this.online_bill = online_bill;
        this.block_app = block_app;
    }

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public int getOnline_bill() {
        return online_bill;
    }
}
