/*
 * Callbacks for support-ticket results: a ticket found, a ticket resolved, or raw fetched data.
 */
package com.ixnerex.smartrhomes.util;

/**
 * Answers of the support-ticket requests.
 */
public interface TicketHandlerInteface {

    void TicketFoundSuccessfully(String ticketId);

    void TicketMarkedAsResolved(String ticketId, String ticket);

    void fetchData(String data);
}
