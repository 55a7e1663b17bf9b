/*
 * Callbacks for the settings requests. SettingsHelper calls exactly one of the apartment pair per
 * request, always on the main thread. The PIN lookup, the PIN store and the target each have their
 * own success and failure method.
 */
package com.ixnerex.smartrhomes.util;

/**
 * Answers of the settings requests (SettingsHelper): the user's apartments, the PIN and the
 * daily target.
 */
public interface SettingsHandlerInterface {

    /**
     * Parallel arrays: apartmentIds[i] is the id of apartmentNames[i].
     */
    void apartmentRetrievalSuccess(String[] apartmentNames, String[] apartmentIds);

    /**
     * The server's error body (JSON with a "reason"), or the error when it could not be reached.
     */
    void apartmentRetrievalFailure(String error);

    void PinRetrievedSuccessfully(String apartmentDetails);

    void PinStoredSuccessfully(String apartmentId);

    void PinRetrievingFailure(String error);

    void PinStoreFailure(String error);

    void targetSetSuccessfully(String message);

    void tagetSetFailure(String error);
}
