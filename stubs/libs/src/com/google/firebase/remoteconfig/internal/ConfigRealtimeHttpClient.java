// Stand-in for the unserved Firebase Remote Config SDK: the realtime update stream, at a local address it is given.
package com.google.firebase.remoteconfig.internal;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

public class ConfigRealtimeHttpClient {
    public int c = 8;
    public final ConfigMetadataClient o;
    private final URL endpoint;
    private boolean streaming;
    private Date backoffEnd;
    private FirebaseRemoteConfigException lastError;

    public ConfigRealtimeHttpClient(ConfigMetadataClient metadataClient, URL endpoint) {
        o = metadataClient;
        this.endpoint = endpoint;
    }

    public URL c() {
        return endpoint;
    }

    /**
     * Only the method, two headers and output mode are set here; Firebase also sends API-key and
     * package headers and writes a JSON request body.
     */
    public void j(HttpURLConnection connection, String installationId, String token) throws IOException {
        connection.setRequestMethod("POST");
        connection.setRequestProperty("X-Goog-Firebase-Installations-Auth", token);
        connection.setRequestProperty("X-Installation-Id", installationId);
        connection.setDoOutput(true);
    }

    public synchronized void i(boolean streaming) {
        this.streaming = streaming;
    }

    public Listener k(HttpURLConnection connection) {
        return new Listener(connection);
    }

    public static void b(HttpURLConnection connection) {
        if (connection != null) connection.disconnect();
    }

    public static boolean d(int httpStatus) {
        return httpStatus == 408 || httpStatus == 429 || httpStatus == 502 || httpStatus == 503 || httpStatus == 504;
    }

    public static String f(InputStream errorStream) {
        StringBuilder text = new StringBuilder();
        if (errorStream != null) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream))) {
                String line;
                while ((line = reader.readLine()) != null) text.append(line);
            } catch (IOException ignored) {
            }
        }
        return text.length() == 0 ? "Unable to connect to the server, access is forbidden. HTTP status code: 403" : text.toString();
    }

    public synchronized void l(Date now) {
        c = Math.max(0, c - 1);
        // This is a fixed 60-second wait here, unlike Firebase, which picks it from the
        // 2-to-256-minute steps by failure count and randomises it.
        backoffEnd = new Date(now.getTime() + 60_000L);
        o.e(8 - c, backoffEnd);
    }

    public synchronized void g(FirebaseRemoteConfigException error) {
        lastError = error;
    }

    public synchronized void h() {
        lastError = null;
    }

    /** Reads the update stream until the server closes it. */
    public static class Listener {
        private final HttpURLConnection connection;

        Listener(HttpURLConnection connection) {
            this.connection = connection;
        }

        public void c() throws IOException {
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[1024];
                while (in.read(buffer) != -1) {
                    // updates carry no config here: the values come from the local cache
                }
            }
        }
    }
}
