/*
 * Reports whether the device can reach the internet by combining two checks. The first asks the
 * system whether the active network advertises internet capability; the second is an HTTP probe
 * whose URL, timeout and accepted status come from a Spec. One-shot checks are returned as Singles
 * that run on the io scheduler. getInternetConnectionObservable instead registers a
 * ConnectivityManager callback, emits a new state each time a network is gained or lost, and drops
 * repeated states. Only the probe can produce CONNECTED; an IOException or a rejected status gives
 * NOT_CONNECTED, and UNKNOWN is never produced here.
 */
package com.solraria.kaas.core.repository.net.internet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.solraria.kaas.logging.Plop;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class InternetConnectionChecker {

    /**
     * Describes the probe: the URL to request, a single timeout used for both connecting and
     * reading, and checkResponse, which decides which HTTP status counts as reachable. Subclasses
     * supply only that check.
     */
    public abstract static class Spec {

        private final String url;
        private final int timeout;

        public Spec(@NonNull final String url, final int timeout) {
            this.url = url;
            this.timeout = timeout;
        }

        public int getTimeout() {
            return timeout;
        }

        @NonNull
        public String getUrl() {
            return url;
        }

        /**
         * Receives the code from getResponseCode; returning true is the only path to CONNECTED.
         */
        public abstract boolean checkResponse(int response);
    }

    /**
     * In milliseconds, passed to both setConnectTimeout and setReadTimeout: 10 * 1000 = 10000 ms
     * for each phase, so a stalled probe can take roughly 20 s.
     */
    private static final int DEFAULT_TIMEOUT = 10 * 1000;

    // Local check address (no real server is called); the SDK normally checks its own base URL setting instead.
    private static final String DEFAULT_CHECK_URL = "http://127.0.0.1:18080/generate_204";

    /**
     * Accepts only 204. Any other code fails, including 200, and so does a 3xx, because redirects
     * are not followed.
     */
    public static final Spec DEFAULT_SPEC = new Spec(DEFAULT_CHECK_URL, DEFAULT_TIMEOUT) {
        @Override
        public boolean checkResponse(final int response) {
            return response == HttpURLConnection.HTTP_NO_CONTENT;
        }
    };

    private final ConnectivityManager connectivityManager;
    private final Spec spec;

    public InternetConnectionChecker(@NonNull final Context context) {
        this(context, DEFAULT_SPEC);
    }

    /**
     * ContextCompat.getSystemService can return null, so the methods below check
     * connectivityManager for null rather than this constructor failing.
     */
    public InternetConnectionChecker(@NonNull final Context context, @NonNull final Spec spec) {
        //noinspection ConstantConditions
        this.connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager.class);
        this.spec = spec;
    }

    @NonNull
    public static Single<InternetConnectionState> getInternetConnectionState(@NonNull final Spec spec) {
        // The static variant skips the capability check and always runs the HTTP probe.
        // fromCallable delays the blocking call until subscription, and subscribeOn moves it off
        // the caller's thread.
        return Single.fromCallable(() -> checkInternetConnection(spec)).subscribeOn(Schedulers.io());
    }

    @NonNull
    public Single<InternetConnectionState> getInternetConnectionState() {
        return Single.fromCallable(this::getCurrentInternetConnectionState).subscribeOn(Schedulers.io());
    }

    @NonNull
    private InternetConnectionState getCurrentInternetConnectionState() {
        if (connectivityManager == null) {
            Plop.w("connectivityManager is null");
            return InternetConnectionState.NOT_CONNECTED;
        }
        if (isConnectedToNetwork()) {
            return checkInternetConnection(this.spec);
        } else {
            return InternetConnectionState.NOT_CONNECTED;
        }
    }

    @SuppressLint("MissingPermission")
    private boolean isConnectedToNetwork() {
        final Network activeNetwork = connectivityManager.getActiveNetwork();
        final NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
        // A null capabilities result counts as not connected.
        return networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    @NonNull
    public static InternetConnectionState checkInternetConnection(@NonNull final Spec spec) {
        // Starts as NOT_CONNECTED so that every failure path, whether an exception or a rejected
        // status, falls through to that result.
        InternetConnectionState internetConnectionState = InternetConnectionState.NOT_CONNECTED;
        Plop.d("Checking Internet connection using %s with a timeout of %d ms", spec.getUrl(), spec.getTimeout());
        HttpURLConnection urlConnection = null;
        try {
            final URL url = new URL(spec.getUrl());
            // url.openConnection only prepares the connection; the request is not sent until
            // getResponseCode, so the settings below must come before that call.
            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            // With redirects off, checkResponse sees the 3xx code itself rather than the status of
            // the redirect target.
            urlConnection.setInstanceFollowRedirects(false);
            urlConnection.setConnectTimeout(spec.getTimeout());
            urlConnection.setReadTimeout(spec.getTimeout());
            // Caching is disabled so that each check reaches the server instead of reusing a
            // stored response.
            urlConnection.setUseCaches(false);
            if (spec.checkResponse(urlConnection.getResponseCode())) {
                internetConnectionState = InternetConnectionState.CONNECTED;
            }
        } catch (IOException e) {
            // A timeout, an unreachable host or a malformed URL (MalformedURLException is an
            // IOException) all end up here and leave the result NOT_CONNECTED.
            Plop.w("Error while checking internet connection", e);
        } finally {
            // urlConnection is still null if the URL could not be parsed or opened; otherwise it
            // is disconnected on success and on failure alike.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return internetConnectionState;
    }

    @SuppressLint("MissingPermission")
    @NonNull
    private ObservableOnSubscribe<InternetConnectionState> registerNetworkCallback(@NonNull final NetworkRequest request) {
        // Runs once per subscription, so each subscriber gets its own callback, which is
        // registered here and unregistered on dispose.
        return emitter -> {
            if (connectivityManager == null) {
                Plop.e("connectivityManager is null");
                // Signals an error instead of emitting a state, so subscribers learn that the
                // observable cannot track changes.
                emitter.onError(new IllegalStateException("connectivityManager is null"));
                return;
            }
            // While no network with internet capability exists, no callback fires until one
            // appears, so NOT_CONNECTED is emitted up front to give subscribers a first value.
            if (!isConnectedToNetwork()) {
                emitter.onNext(InternetConnectionState.NOT_CONNECTED);
            }
            final NetworkStateCallback command = new NetworkStateCallback(emitter);
            connectivityManager.registerNetworkCallback(request, command);
            // Unregistering on dispose stops the system from keeping the callback and its emitter
            // after the subscriber is gone.
            emitter.setCancellable(() -> connectivityManager.unregisterNetworkCallback(command));
        };
    }

    /**
     * Observes changes of network connectivity.
     */
    @NonNull
    public Observable<InternetConnectionState> getInternetConnectionObservable() {
        // distinctUntilChanged drops repeats: if two networks each trigger onAvailable and both
        // probes return CONNECTED, only one CONNECTED is emitted. subscribeOn(io) covers the
        // registration and the first capability check, while the callbacks, and the probes inside
        // them, run on the thread ConnectivityManager delivers them on.
        return Observable
            .create(registerNetworkCallback(new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()))
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io());
    }

    /**
     * An inner class so that it can reach the outer connectivityManager; checker refers to the
     * same outer instance and is used for its spec.
     */
    public class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

        private final ObservableEmitter<InternetConnectionState> emitter;
        private InternetConnectionChecker checker;

        public NetworkStateCallback(@NonNull final ObservableEmitter<InternetConnectionState> emitter) {
            this.emitter = emitter;
            this.checker = InternetConnectionChecker.this;
        }

        @Override
        public void onAvailable(@NonNull final Network network) {
            // Every newly available network triggers a full HTTP probe, because internet
            // capability alone does not show that the spec URL answers.
            emitter.onNext(checkInternetConnection(checker.spec));
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onLost(@NonNull final Network network) {
            // Emits NOT_CONNECTED without any HTTP check unless another network with internet
            // capability is still up, in which case that connection is checked.
            boolean otherNetworkUp = false;
            // Example: Wi-Fi is lost while mobile data still has internet capability, so the loop
            // stops at the mobile network and a probe decides whether CONNECTED is emitted.
            for (final Network other : connectivityManager.getAllNetworks()) {
                if (!other.equals(network)) {
                    final NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(other);
                    if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                        otherNetworkUp = true;
                        break;
                    }
                }
            }
            emitter.onNext(otherNetworkUp ? checkInternetConnection(checker.spec) : InternetConnectionState.NOT_CONNECTED);
        }
    }
}
