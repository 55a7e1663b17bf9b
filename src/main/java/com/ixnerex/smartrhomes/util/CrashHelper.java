/*
 * Builds a report map of the seven given strings under fixed snake_case keys and posts it to
 * "api/crash" through NetworkService.post without an auth token. The caller returns at once, and
 * the outcome only reaches the log.
 */
package com.ixnerex.smartrhomes.util;

import android.util.Log;

import com.ixnerex.smartrhomes.services.NetworkService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends crash and error reports to the water-meter server.
 */
public class CrashHelper {

    /**
     * Sends the report on a new worker thread; nothing answers, and a report that cannot be sent
     * is only logged.
     */
    public static void SendCrashMailer(String user, String appVersion, String statusCode, String details, String dateTime,
                                       String platform, String devToken) {
        // final so the anonymous Runnable can capture it; the map is not changed after the thread
        // starts.
        final Map<String, Object> report = new HashMap<>();
        report.put("user", user);
        report.put("app_version", appVersion);
        report.put("status_code", statusCode);
        report.put("details", details);
        report.put("date_time", dateTime);
        report.put("platform", platform);
        report.put("device_token", devToken);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any HTTP status, error statuses included, is logged as sent; only an
                    // unreachable server lands in the catch.
                    NetworkService.Response response = NetworkService.post("api/crash", report, null);
                    Log.d("CrashHelper", "report sent: " + response.status);
                } catch (IOException e) {
                    Log.d("CrashHelper", "report not sent", e);
                }
            }
        }).start();
    }
}
