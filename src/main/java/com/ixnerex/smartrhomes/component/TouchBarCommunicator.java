package com.ixnerex.smartrhomes.component;

/**
 * Receives what happens on a TouchBar. barIndex is 0 for the hour bar (slots 0-23) and 1 for the
 * day bar (slots 0-6, Sunday first); slot is the slot under the finger.
 */
public interface TouchBarCommunicator {

    /** The finger went down on a slot. */
    void barTouched(int barIndex, int slot);

    /** The finger slid onto another slot. */
    void barEntered(int barIndex, int slot);

    /** The finger was lifted; slot is the slot the selection ended on. */
    void barExited(int barIndex, int slot);
}
