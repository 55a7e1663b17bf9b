package com.ixnerex.smartrhomes.models;

/**
 * EventBus event for a plain message; the dashboard subscribes to it.
 */
public class MessageEvent {
}
