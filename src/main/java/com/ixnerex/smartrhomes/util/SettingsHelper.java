/*
 * Sends the apartments request off the main thread and hands its result to a
 * SettingsHandlerInterface on the main thread. Each call starts its own worker, which posts the
 * mobile, password and auth token. It parses the list on status 200 and otherwise reports the
 * response body or the exception text. onMainThread is the only way back, so no handler method
 * ever runs on the worker.
 */
package com.ixnerex.smartrhomes.util;

import android.os.Handler;
import android.os.Looper;

import com.ixnerex.smartrhomes.services.NetworkService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * The settings' requests to the water-meter server. Each runs on a new worker thread and answers
 * through the handler on the main thread.
 */
public class SettingsHelper {

    /**
     * Reads the names and ids of the user's apartments: apartmentRetrievalSuccess(names, ids), or
     * apartmentRetrievalFailure with the server's error body (or the error when the server could
     * not be reached).
     */
    public static void getApartmentsDetails(final String password, final String mobile, final String authToken,
                                            final SettingsHandlerInterface handler, String fcmToken) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String failure;
                try {
                    NetworkService.Response response = NetworkService.post("api/apartments",
                            NetworkService.credentials(mobile, password), authToken);
                    // Taken before the status check so that any non-200 answer falls through to
                    // the failure post carrying the server's own body.
                    failure = response.body;
                    if (response.status == 200) {
                        JSONArray apartments = new JSONObject(response.body).getJSONArray("apartments");
                        final String[] names = new String[apartments.length()];
                        final String[] ids = new String[apartments.length()];
                        for (int i = 0; i < apartments.length(); i++) {
                            names[i] = apartments.getJSONObject(i).getString("name");
                            // Ids arrive as JSON numbers and are passed on as strings; a missing
                            // or non-numeric id throws JSONException and fails the whole request.
                            ids[i] = String.valueOf(apartments.getJSONObject(i).getInt("id"));
                        }
                        onMainThread(new Runnable() {
                            @Override
                            public void run() {
                                handler.apartmentRetrievalSuccess(names, ids);
                            }
                        });
                        // Skips the failure post, so exactly one callback fires per request.
                        return;
                    }
                } catch (IOException | JSONException e) {
                    // A parse error on a 200 answer also lands here, so a malformed body reports
                    // the exception text rather than the body.
                    failure = e.toString();
                }
                final String error = failure;
                onMainThread(new Runnable() {
                    @Override
                    public void run() {
                        handler.apartmentRetrievalFailure(error);
                    }
                });
            }
        }).start();
    }

    private static void onMainThread(Runnable runnable) {
        // A new Handler on the main looper for each post; the runnable runs on the UI thread after
        // the messages already queued there.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
