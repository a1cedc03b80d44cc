/*
 * Wraps the SDK's web-service calls so that each result reaches a ResultCallback on the main
 * thread. Every operation except getServerTime follows the same path. It reports HTTP_NO_NETWORK
 * at once when no network is active. While the shared static serverTimeOffset is still zero, it
 * fetches the server time and then calls itself again. Otherwise it enqueues its request with a
 * response handler. Successes go through one dispatch overload and failures through another; for
 * every operation but generateTokens, that overload turns ERROR_INVALID_AUTH_TIME_DELAY into a
 * time refresh and a new attempt instead of reporting it.
 */
package com.callebex.sdk.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import com.callebex.sdk.api.dto.request.SdkKeyRequest;
import com.callebex.sdk.api.dto.request.SdkLogRequest;
import com.callebex.sdk.api.dto.request.SdkSendSynthesisRequest;
import com.callebex.sdk.api.dto.request.SdkSessionRequest;
import com.callebex.sdk.api.dto.request.SdkVehicleRequest;
import com.callebex.sdk.api.dto.response.SdkAuthenticateResponse;
import com.callebex.sdk.api.dto.response.SdkCommonResponse;
import com.callebex.sdk.api.dto.response.SdkCreateKeyResponse;
import com.callebex.sdk.api.dto.response.SdkEnableKeyResponse;
import com.callebex.sdk.api.dto.response.SdkEndKeyResponse;
import com.callebex.sdk.api.dto.response.SdkGetKeyResponse;
import com.callebex.sdk.api.dto.response.SdkGetKeysResponse;
import com.callebex.sdk.api.dto.response.SdkGetPrivateModeResponse;
import com.callebex.sdk.api.dto.response.SdkGetTokensResponse;
import com.callebex.sdk.api.dto.response.SdkGetVehiclesResponse;
import com.callebex.sdk.api.dto.response.SdkLogResponse;
import com.callebex.sdk.api.dto.response.SdkRtcTimeResponse;
import com.callebex.sdk.api.dto.response.SdkSendSynthesisResponse;
import com.callebex.sdk.api.dto.response.SdkSetPrivateModeResponse;
import com.callebex.sdk.api.dto.response.SdkUpdateKeyResponse;
import com.callebex.sdk.api.dto.rest.RestKey;
import com.callebex.sdk.api.dto.rest.RestVehicle;
import com.callebex.sdk.api.handler.AuthenticateHandler;
import com.callebex.sdk.api.handler.CreateKeyHandler;
import com.callebex.sdk.api.handler.EnableKeyHandler;
import com.callebex.sdk.api.handler.EndKeyHandler;
import com.callebex.sdk.api.handler.GetKeyHandler;
import com.callebex.sdk.api.handler.GetKeysHandler;
import com.callebex.sdk.api.handler.GetPrivateModeHandler;
import com.callebex.sdk.api.handler.GetTokensHandler;
import com.callebex.sdk.api.handler.GetVehiclesHandler;
import com.callebex.sdk.api.handler.LogHandler;
import com.callebex.sdk.api.handler.RtcTimeHandler;
import com.callebex.sdk.api.handler.SendSynthesisHandler;
import com.callebex.sdk.api.handler.ServerTimeHandler;
import com.callebex.sdk.api.handler.SetPrivateModeHandler;
import com.callebex.sdk.api.handler.UpdateKeyHandler;
import com.callebex.sdk.core.tool.OtaLogger;
import com.callebex.sdk.service.KeycoreService;
import com.callebex.sdk.service.api.enumerator.ApiCode;
import com.callebex.sdk.service.api.enumerator.HttpStatus;
import com.callebex.sdk.service.api.enumerator.Url;

import java.util.Calendar;
import java.util.List;

/**
 * <p>
 * Access to WEB-service calls, with results dispatched on the main thread.
 * <p>
 * This class is not meant to be used directly: it must be created with a
 * {@link com.callebex.sdk.service.KeycoreService} context.
 */
public final class Api extends AbstractApi
{
    /**
     * Log tag used only when the silent time-delay retry is logged.
     */
    private static final String TAG = "KeycoreApi";


    /**
     * Receives the outcome of getServerTime. On success the status and code are null and
     * serverTimeOffset has already been updated; on failure they carry what the time handler
     * reported and the offset is left as it was.
     */
    public interface ServerTimeCallback
    {
            void onTimeUpdated(final boolean isSuccess, final HttpStatus failureStatus,
                    final ApiCode apiCode);
    }

    /**
     * Re-runs one operation with its original arguments once the server time has been fetched
     * again. Each failure handler builds one that calls the same public method with the same
     * request and callback.
     */
    public interface RetryTimeCallback
    {
            void onTimeUpdated();
    }


    /**
     * Handler used to post msg in Main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    /**
     * Default delay for connect timeout.
     */
    public static final long TIMEOUT_CONNECT_DEFAULT = 10;

    /**
     * Minimum delay for connect timeout.
     */
    public static final long TIMEOUT_CONNECT_MIN = 8;

    /**
     * Maximum delay for connect timeout.
     */
    public static final long TIMEOUT_CONNECT_MAX = 60;

    /**
     * Default delay for read timeout.
     */
    public static final long TIMEOUT_READ_DEFAULT = 20;

    /**
     * Minimum delay for read timeout.
     */
    public static final long TIMEOUT_READ_MIN = 8;

    /**
     * Maximum delay for read timeout.
     */
    public static final long TIMEOUT_READ_MAX = 60;


    /**
     * Creates a new Keycore API object.
     * 
     * @param appContext App context of the client (must be an instance of {@link KeycoreService}.
     * @param url Url to access to a specific WEB-service.
     * @throws IllegalArgumentException if the context is null or not a {@link KeycoreService}.
     */
    public Api(final Context appContext, final Url url)
    {
        // Java requires the superclass constructor to run first, so it already receives the
        // context and the default timeouts of 10 for connect and 20 for read before the context
        // type is checked below.
        super( appContext, url, TIMEOUT_CONNECT_DEFAULT, TIMEOUT_READ_DEFAULT );

        // Check that the context is the SDK service
        if ( appContext == null || !( appContext instanceof KeycoreService ) )
        {
            // instanceof is false for null, so a null context also ends up here. Construction
            // never completes, so the caller gets no instance.
            throw new IllegalArgumentException(
                    "Trying to access internal method from OTA keys SDK, please use CalleBexService class as central point" );
        }
    }


    /**
     * Sends a successful result to the main thread.
     * 
     * @param listener Listener to callback operation result.
     * @param result Result of the operation or null.
     */
    private <T> void dispatchInMainThread(final ResultCallback<T> listener, final T result)
    {
        // A null listener means nobody is waiting for the result, so nothing is posted.
        if ( listener == null )
        {
            return;
        }
        // Posting to the handler bound to the main looper runs the listener on the main thread.
        // Because the post only queues a message, the listener runs after this call returns, even
        // when called from the main thread.
        handler.post( new Runnable() {

            @Override
            public void run()
            {
                listener.success( result );
            }
        } );
    }


    /**
     * Whether a network connection is available or being established.
     */
    private boolean isThereInternetConnection()
    {
        // Uses the context kept by the superclass, which the constructor has required to be the
        // SDK service.
        final ConnectivityManager conxMgr = (ConnectivityManager) this.context.getSystemService(
                Context.CONNECTIVITY_SERVICE );
        // getActiveNetworkInfo returns null when no default network is active; the null check
        // below turns that into false.
        final NetworkInfo info = conxMgr.getActiveNetworkInfo();

        // A network that is still connecting also counts, so a request may be enqueued before the
        // link carries traffic. Such a request then fails through its handler's onFailure rather
        // than being stopped here.
        return ( info != null && info.isConnectedOrConnecting() );
    }


    /*
     * (non-Javadoc)
     * 
     * @see com.callebex.sdk.api.AbstractApi#createKey(com.callebex.sdk.api.dto.request.SdkKeyRequest,
     * com.callebex.sdk.api.ResultCallback)
     */
    @Override
    public void createKey(final SdkKeyRequest sdkKeyRequest, final ResultCallback<RestKey> callback)
    {
        // The network is checked before the offset, so no time fetch is attempted offline. The
        // failure carries no retry callback, so it is always posted to the caller as is.
        if ( !isThereInternetConnection() )
        {
            dispatchInMainThread( callback, HttpStatus.HTTP_NO_NETWORK, ApiCode.UNKNOWN_ERROR, null );
            return;
        }

        // Zero means no server time has been fetched yet. After a successful fetch the method
        // calls itself again so the request goes out with the offset in place. A failed fetch is
        // passed to the caller with no retry callback. Once the offset is nonzero, only the
        // time-delay retry fetches the time again, so a measured offset of exactly 0 makes every
        // later call fetch the time first.
        if (serverTimeOffset == 0)
        {
            getServerTime(new ServerTimeCallback()
            {
                @Override
                public void onTimeUpdated(final boolean isSuccess,
                        final HttpStatus failureStatus, final ApiCode apiCode)
                {
                    // A failed time fetch ends the operation. The status and code seen by the
                    // caller are those of the time request, not of createKey.
                    if ( !isSuccess )
                    {
                        dispatchInMainThread( callback, failureStatus, apiCode, null );
                    }
                    else
                    {
                        // Re-entry repeats the network check, then normally takes the request
                        // branch because the offset has just been set.
                        createKey(sdkKeyRequest, callback);
                    }
                }
            });
        }
        else
        {
            // The caller's SdkKeyRequest is sent as the body. The handler turns the response into
            // either onFailure with a status and code, or onKeyCreated with the parsed key.
            this.getCalleBexApi().createKey( sdkKeyRequest ).enqueue(
                    new CreateKeyHandler<SdkCommonResponse<SdkCreateKeyResponse>>() {

                        @Override
                        public void onFailure(final HttpStatus failureStatus, final ApiCode apiCode)
                        {
                            // Passing a retry callback lets the failure overload re-run createKey
                            // with the same request and callback when the code is
                            // ERROR_INVALID_AUTH_TIME_DELAY. Any other code is posted to the
                            // caller.
                            dispatchInMainThread( callback, failureStatus, apiCode, new RetryTimeCallback()
                            {

                                @Override
                                public void onTimeUpdated()
                                {
                                    createKey(sdkKeyRequest, callback );
                                }
                            } );
                        }


                        @Override
                        public void onKeyCreated(final RestKey restKey)
                        {
                            // The RestKey from the handler is posted to the caller unchanged.
                            dispatchInMainThread( callback, restKey );
                        }
                    } );
        }
    }






    /*
     * (non-Javadoc)
     * 
     * @see com.callebex.sdk.api.AbstractApi#enableKey(com.callebex.sdk.api.dto.request.SdkKeyRequest,
     * com.callebex.sdk.api.ResultCallback)
     */
    @Override
    public void enableKey(final SdkKeyRequest sdkKeyRequest, final ResultCallback<RestKey> callback)
    {
        // Same sequence as createKey: network check first, then the offset check, then the enable
        // request.
        if ( !isThereInternetConnection() )
        {
            dispatchInMainThread( callback, HttpStatus.HTTP_NO_NETWORK, ApiCode.UNKNOWN_ERROR, null );
            return;
        }

        if (serverTimeOffset == 0)
        {
            getServerTime(new ServerTimeCallback()
            {
                @Override
                public void onTimeUpdated(final boolean isSuccess,
                        final HttpStatus failureStatus, final ApiCode apiCode)
                {
                    if ( !isSuccess )
                    {
                        dispatchInMainThread( callback, failureStatus, apiCode, null );
                    }
                    else
                    {
                        // Runs enableKey again with the same arguments now that the offset is set.
                        enableKey(sdkKeyRequest, callback);
                    }
                }
            });
        }
        else
        {
            // The whole SdkKeyRequest is the body of the enable request.
            this.getCalleBexApi().enableKey( sdkKeyRequest ).enqueue(
                    new EnableKeyHandler<SdkCommonResponse<SdkEnableKeyResponse>>() {

                        @Override
                        public void onFailure(final HttpStatus failureStatus, final ApiCode apiCode)
                        {
                            // A time-delay failure re-runs enableKey after a fresh time fetch;
                            // other failures are posted to the caller.
                            dispatchInMainThread( callback, failureStatus, apiCode, new RetryTimeCallback()
                            {

                                @Override
                                public void onTimeUpdated()
                                {
                                    enableKey(sdkKeyRequest, callback );
                                }
                            } );
                        }


                        @Override
                        public void onKeyEnabled(final RestKey restKey)
                        {
                            // The enabled key from the handler is passed through unchanged.
                            dispatchInMainThread( callback, restKey );
                        }
                    } );
        }
    }


    /*
     * (non-Javadoc)
     * 
     * @see com.callebex.sdk.api.AbstractApi#endKey(com.callebex.sdk.api.dto.request.SdkKeyRequest,
     * com.callebex.sdk.api.ResultCallback)
     */
    @Override
    public void endKey(final SdkKeyRequest sdkKeyRequest, final ResultCallback<RestKey> callback)
    {
        // Same sequence as createKey, ending in the end-key request.
        if ( !isThereInternetConnection() )
        {
            dispatchInMainThread( callback, HttpStatus.HTTP_NO_NETWORK, ApiCode.UNKNOWN_ERROR, null );
            return;
        }

        if (serverTimeOffset == 0)
        {
            getServerTime(new ServerTimeCallback()
            {
                @Override
                public void onTimeUpdated(final boolean isSuccess,
                        final HttpStatus failureStatus, final ApiCode apiCode)
                {
                    if ( !isSuccess )
                    {
                        dispatchInMainThread( callback, failureStatus, apiCode, null );
                    }
                    else
                    {
                        // Re-entry after the first time fetch, with the same request and callback.
                        endKey(sdkKeyRequest, callback);
                    }
                }
            });
        }
        else
        {
            // The whole SdkKeyRequest is sent to end the key.
            this.getCalleBexApi().endKey( sdkKeyRequest ).enqueue(
                    new EndKeyHandler<SdkCommonResponse<SdkEndKeyResponse>>() {

                        @Override
                        public void onFailure(final HttpStatus failureStatus, final ApiCode apiCode)
                        {
                            // A time-delay failure leads to a new time fetch and a second endKey
                            // call; any other failure is posted.
                            dispatchInMainThread( callback, failureStatus, apiCode, new RetryTimeCallback()
                            {

                                @Override
                                public void onTimeUpdated()
                                {
                                    endKey(sdkKeyRequest, callback );
                                }
                            } );
                        }


                        @Override
                        public void onKeyEnded(final RestKey restKey)
                        {
                            // The ended key from the handler is posted unchanged.
                            dispatchInMainThread( callback, restKey );
                        }
                    } );
        }
    }


    /*
     * (non-Javadoc)
     * 
     * @see com.callebex.sdk.api.AbstractApi#generateTokens(com.callebex.sdk.api.dto.request.SdkKeyRequest,
     * com.callebex.sdk.api.ResultCallback)
     */
    @Override
    public void generateTokens(final SdkKeyRequest sdkKeyRequest, final ResultCallback<RestKey> resultCallback)
    {
        // Offline, the tokens call is never sent and the caller gets HTTP_NO_NETWORK with
        // UNKNOWN_ERROR.
        if ( !isThereInternetConnection() )
        {
            dispatchInMainThread( resultCallback, HttpStatus.HTTP_NO_NETWORK, ApiCode.UNKNOWN_ERROR, null );
            return;
        }

        if (serverTimeOffset == 0)
        {
            getServerTime(new ServerTimeCallback()
            {
                @Override
                public void onTimeUpdated(final boolean isSuccess,
                        final HttpStatus failureStatus, final ApiCode apiCode)
                {
                    if ( !isSuccess )
                    {
                        dispatchInMainThread( resultCallback, failureStatus, apiCode, null );
                    }
                    else
                    {
                        // Re-enters generateTokens once the offset is set.
                        generateTokens(sdkKeyRequest, resultCallback);
                    }
                }
            });
        }
        else
        {
            // Calls generateToken with the whole request; the result comes back as a RestKey.
            this.getCalleBexApi().generateToken( sdkKeyRequest ).enqueue(
                    new GetTokensHandler<SdkCommonResponse<SdkGetTokensResponse>>() {

                        @Override
                        public void onFailure(final HttpStatus failureStatus, final ApiCode apiCode)
                        {
                            // Unlike the other operations, no retry callback is passed here. An
                            // ERROR_INVALID_AUTH_TIME_DELAY from the token call therefore reaches
                            // the caller instead of causing a time refresh and a new attempt.
                            dispatchInMainThread( resultCallback, failureStatus, apiCode, null );
                        }


                        @Override
                        public void onGetTokens(final RestKey restKey)
                        {
                            // The key returned with its tokens is posted unchanged.
                            dispatchInMainThread( resultCallback, restKey );
                        }
                    } );
        }
    }


    /*
     * (non-Javadoc)
     * 
     * @see com.callebex.sdk.api.AbstractApi#getKey(com.callebex.sdk.api.dto.request.SdkKeyRequest,
     * com.callebex.sdk.api.ResultCallback)
     */
    @Override
    public void getKey(final SdkKeyRequest sdkKeyRequest, final ResultCallback<RestKey> callback)
    {
        // Same network and offset checks as the other operations before the key is read.
        if ( !isThereInternetConnection() )
        {
            dispatchInMainThread( callback, HttpStatus.HTTP_NO_NETWORK, ApiCode.UNKNOWN_ERROR, null );
            return;
        }

        if (serverTimeOffset == 0)
        {
            getServerTime(new ServerTimeCallback()
            {
                @Override
                public void onTimeUpdated(final boolean isSuccess,
                        final HttpStatus failureStatus, final ApiCode apiCode)
                {
                    if ( !isSuccess )
                    {
                        dispatchInMainThread( callback, failureStatus, apiCode, null );
                    }
                    else
                    {
                        getKey(sdkKeyRequest, callback);
                    }
                }
            });
        }
        else
        {
            // Only the OTA id and the external id of the request are sent; no other field of the
            // SdkKeyRequest is read in this method.
            this.getCalleBexApi().getKey( sdkKeyRequest.getOtaId(), sdkKeyRequest.getOtaExtId()).enqueue(
                    new GetKeyHandler<SdkCommonResponse<SdkGetKeyResponse>>() {

                        @Override
                        public void onFailure(final HttpStatus failureStatus, final ApiCode apiCode)
                        {
                            // A time-delay failure re-runs getKey, which reads the same two ids
                            // again from the same request object.
                            dispatchInMainThread( callback, failureStatus, apiCode, new RetryTimeCallback()
                            {

                                @Override
                                public void onTimeUpdated()
                                {
                                    getKey(sdkKeyRequest, callback );
                                }
                            } );
                        }


                        @Override
                        public void onGetKey(final RestKey restKey)
                        {
                            // The key from the handler goes to the caller unchanged.
                            dispatchInMainThread( callback, restKey );
                        }
                    } );
        }
    }


    /*
     * (non-Javadoc)
     * 
     * @see com.callebex.sdk.api.AbstractApi#getKeys(com.callebex.sdk.api.ResultCallback)
     */
    @Override
    public void getKeys(final ResultCallback<List<RestKey>> callback)
    {
        // Takes no request, so only the network and the offset decide whether the list call is
        // sent.
        if ( !isThereInternetConnection() )
        {
            dispatchInMainThread( callback, HttpStatus.HTTP_NO_NETWORK, ApiCode.UNKNOWN_ERROR, null );
            return;
        }

        if (serverTimeOffset == 0)
        {
            getServerTime(new ServerTimeCallback()
            {
                @Override
                public void onTimeUpdated(final boolean isSuccess,
                        final HttpStatus failureStatus, final ApiCode apiCode)
                {
                    if ( !isSuccess )
                    {
                        dispatchInMainThread( callback, failureStatus, apiCode, null );
                    }
                    else
                    {
                        // Re-entry after the first successful time fetch.
                        getKeys(callback);
                    }
                }
            });
        }
        else
        {
            // The list call takes no arguments.
            this.getCalleBexApi().getKeys().enqueue(
                    new GetKeysHandler<SdkCommonResponse<SdkGetKeysResponse>>() {

                        @Override
                        public void onFailure(final HttpStatus failureStatus, final ApiCode apiCode)
                        {
                            // On a time-delay failure the whole list call is repeated after a
                            // fresh time fetch.
                            dispatchInMainThread( callback, failureStatus, apiCode, new RetryTimeCallback()
                            {

                                @Override
                                public void onTimeUpdated()
                                {
                                    getKeys(callback );
                                }
                            } );
                        }


                        @Override
                        public void onGetKeys(final List<RestKey> keys)
                        {
                            // The list from the handler is posted as is.
                            dispatchInMainThread( callback, keys );
                        }
                    } );
        }
    }


    /*
     * (non-Javadoc)
     * 
     * @see com.callebex.sdk.api.AbstractApi#getPrivateModeStatus(com.callebex.sdk.api.dto.request.SdkKeyRequest,
     * com.callebex.sdk.api.ResultCallback)
     */
    @Override
    public void getPrivateModeStatus(final SdkKeyRequest sdkKeyRequest, final ResultCallback<SdkGetPrivateModeResponse> callback)
    {
        // Same checks as the other operations before the private mode is read.
        if ( !isThereInternetConnection() )
        {
            dispatchInMainThread( callback, HttpStatus.HTTP_NO_NETWORK, ApiCode.UNKNOWN_ERROR, null );
            return;
        }

        if (serverTimeOffset == 0)
        {
            getServerTime(new ServerTimeCallback()
            {
                @Override
                public void onTimeUpdated(final boolean isSuccess,
                        final HttpStatus failureStatus, final ApiCode apiCode)
                {
                    if ( !isSuccess )
                    {
                        dispatchInMainThread( callback, failureStatus, apiCode, null );
                    }
                    else
                    {
                        getPrivateModeStatus(sdkKeyRequest, callback);
                    }
                }
            });
        }
        else
        {
            // Only the key id from the request is sent.
            this.getCalleBexApi().getPrivateMode( sdkKeyRequest.getKeyId() ).enqueue(
                    new GetPrivateModeHandler<SdkCommonResponse<SdkGetPrivateModeResponse>>() {

                        @Override
                        public void onFailure(final HttpStatus failureStatus, final ApiCode apiCode)
                        {
                            // A time-delay failure re-runs getPrivateModeStatus with the same
                            // request.
                            dispatchInMainThread( callback, failureStatus, apiCode, new RetryTimeCallback()
                            {

                                @Override
                                public void onTimeUpdated()
                                {
                                    getPrivateModeStatus(sdkKeyRequest, callback );
                                }
                            } );
                        }


                        @Override
                        public void onGetPrivateMode(final SdkGetPrivateModeResponse sdkGetPrivateModeResponse)
                        {
                            // The caller receives the whole SdkGetPrivateModeResponse rather than
                            // a RestKey, unlike setPrivateMode.
                            dispatchInMainThread( callback, sdkGetPrivateModeResponse );
                        }
                    } );
        }
    }


    /*
     * (non-Javadoc)
     * 
     * @see com.callebex.sdk.api.AbstractApi#getSecuredRtcTime(java.lang.Long, java.lang.String,
     * com.callebex.sdk.api.ResultCallback)
     */
    @Override
    public void getSecuredRtcTime(final Long otaVehicleId, final String moduleRandom, final ResultCallback<String> callback)
    {
        // Offline, the RTC time request is never sent.
        if ( !isThereInternetConnection() )
        {
            dispatchInMainThread( callback, HttpStatus.HTTP_NO_NETWORK, ApiCode.UNKNOWN_ERROR, null );
            return;
        }

        if (serverTimeOffset == 0)
        {
            getServerTime(new ServerTimeCallback()
            {
                @Override
                public void onTimeUpdated(final boolean isSuccess,
                        final HttpStatus failureStatus, final ApiCode apiCode)
                {
                    if ( !isSuccess )
                    {
                        dispatchInMainThread( callback, failureStatus, apiCode, null );
                    }
                    else
                    {
                        // Both arguments are passed again unchanged on re-entry.
                        getSecuredRtcTime(otaVehicleId, moduleRandom, callback);
                    }
                }
            });
        }
        else
        {
            // The vehicle id and module random go to the server unchanged; the handler is built
            // with false as its constructor argument.
            this.getCalleBexApi().getRtcTime(otaVehicleId, moduleRandom).enqueue(
                    new RtcTimeHandler<SdkCommonResponse<SdkRtcTimeResponse>>(false) {

                        @Override
                        public void onFailure(final HttpStatus failureStatus, final ApiCode apiCode)
                        {
                            // A time-delay failure re-runs getSecuredRtcTime with the same vehicle
                            // id and random.
                            dispatchInMainThread( callback, failureStatus, apiCode, new RetryTimeCallback()
                            {

                                @Override
                                public void onTimeUpdated()
                                {
                                    getSecuredRtcTime(otaVehicleId, moduleRandom, callback );
                                }
                            } );
                        }


                        @Override
                        public void onRtcTime(final String rtcTime)
                        {
                            // The RTC time string from the handler is posted to the caller.
                            dispatchInMainThread( callback, rtcTime );
                        }
                    } );
        }
    }


    /**
     * Fetches the server time and stores its offset to the local clock.
     */
    public void getServerTime(final ServerTimeCallback serverTimeCallback)
    {
        // There is no network or offset check here, so it can run while the offset is still zero.
        // The callback is called directly from the handler, not posted to the main thread.
        this.getCalleBexApi().getTime().enqueue(
                new ServerTimeHandler() {

                    @Override
                    public void onFailure(final HttpStatus failureStatus, final ApiCode apiCode)
                    {
                        // On failure the previous offset is kept; it is zero only when no fetch
                        // has succeeded yet.
                        serverTimeCallback.onTimeUpdated( false, failureStatus, apiCode );
                    }


                    @Override
                    public void onGetServerTime(final Long serverTime)
                    {
                        // The offset is server time minus local time in milliseconds: a server
                        // time of 1,000,500 against a local clock of 1,000,000 stores 500, and a
                        // local clock ahead of the server gives a negative value. It is written
                        // through the class, so every Api instance sees the same offset.
                        Api.serverTimeOffset = serverTime - Calendar.getInstance().getTimeInMillis();
                        // The offset is set before the callback, so an operation re-entered from
                        // the callback takes its request branch.
                        serverTimeCallback.onTimeUpdated( true, null, null );
                    }
                } );
    }


    /*
     * (non-Javadoc)
     * 
     * @see com.callebex.sdk.api.AbstractApi#getVehicles(com.callebex.sdk.api.dto.request.SdkVehicleRequest,
     * com.callebex.sdk.api.ResultCallback)
     */
    @Override
    public void getVehicles(final SdkVehicleRequest sdkVehicleRequest,
                                                                                 final ResultCallback<Pair<List<RestVehicle>, List<Long>>> callback)
    {
        // Same network check and first-time fetch as the other operations.
        if ( !isThereInternetConnection() )
        {
            dispatchInMainThread( callback, HttpStatus.HTTP_NO_NETWORK, ApiCode.UNKNOWN_ERROR, null );
            return;
        }

        if (serverTimeOffset == 0)
        {
            getServerTime(new ServerTimeCallback()
            {
                @Override
                public void onTimeUpdated(final boolean isSuccess,
                        final HttpStatus failureStatus, final ApiCode apiCode)
                {
                    if ( !isSuccess )
                    {
                        dispatchInMainThread( callback, failureStatus, apiCode, null );
                    }
                    else
                    {
                        // Re-entry with the same paging request.
                        getVehicles(sdkVehicleRequest, callback);
                    }
                }
            });
        }
        else
        {
            // Page and size come from the request, so each call fetches one page; a caller walks
            // pages by calling again with another page number.
            this.getCalleBexApi().getVehicles(sdkVehicleRequest.getPage(), sdkVehicleRequest.getSize()).enqueue(
                    new GetVehiclesHandler<SdkCommonResponse<SdkGetVehiclesResponse>>() {

                        @Override
                        public void onFailure(final HttpStatus failureStatus, final ApiCode apiCode)
                        {
                            // A time-delay failure repeats the same page request after a fresh
                            // time fetch.
                            dispatchInMainThread( callback, failureStatus, apiCode, new RetryTimeCallback()
                            {

                                @Override
                                public void onTimeUpdated()
                                {
                                    getVehicles(sdkVehicleRequest, callback );
                                }
                            } );
                        }

                        @Override
                        public void onGetVehicles(final List<RestVehicle> restVehicles, final List<Long> totalPages)
                        {
                            // ResultCallback takes a single value, so the vehicles become the
                            // first element of a Pair and the Long list named totalPages the
                            // second.
                            dispatchInMainThread( callback, new Pair<>(restVehicles, totalPages));
                        }
                    } );
        }
    }


    /*
     * (non-Javadoc)
     * 
     * @see com.callebex.sdk.api.AbstractApi#openSession(com.callebex.sdk.api.dto.request.SdkSessionRequest,
     * com.callebex.sdk.api.ResultCallback)
     */
    @Override
    public void openSession(final SdkSessionRequest sdkSessionRequest, final ResultCallback<Void> callback)
    {
        // Offline, authentication is not attempted and the stored token is left as it was.
        if ( !isThereInternetConnection() )
        {
            dispatchInMainThread( callback, HttpStatus.HTTP_NO_NETWORK, ApiCode.UNKNOWN_ERROR, null );
            return;
        }

        if (serverTimeOffset == 0)
        {
            getServerTime(new ServerTimeCallback()
            {
                @Override
                public void onTimeUpdated(final boolean isSuccess,
                        final HttpStatus failureStatus, final ApiCode apiCode)
                {
                    if ( !isSuccess )
                    {
                        dispatchInMainThread( callback, failureStatus, apiCode, null );
                    }
                    else
                    {
                        // Re-entry with the same session request once the offset is set.
                        openSession(sdkSessionRequest, callback);
                    }
                }
            });
        }
        else
        {
            // The session request is sent as an authentication call together with a fixed string
            // argument.
            this.getCalleBexApi().authenticate(sdkSessionRequest, "accessDevice" ).enqueue(
                    new AuthenticateHandler<SdkCommonResponse<SdkAuthenticateResponse>>() {

                    @Override
                    public void onAuthenticate(final String token)
                    {
                        // The token and the authenticated flag are stored before the success is
                        // posted, so the caller's callback, which runs later on the main thread,
                        // already finds the session set.
                        getOtaSecurityManager().setTokenApi( token );
                        getOtaSecurityManager().setAuthenticated( true );

                        // The result type is Void, so null is the only value passed on success.
                        dispatchInMainThread( callback, null );
                    }

                    @Override
                    public void onFailure(final HttpStatus failureStatus, final ApiCode apiCode)
                    {
                        // A time-delay failure re-runs openSession after a fresh time fetch; other
                        // failures are posted, and the stored token is not changed.
                        dispatchInMainThread( callback, failureStatus, apiCode, new RetryTimeCallback()
                        {

                            @Override
                            public void onTimeUpdated()
                            {
                                openSession(sdkSessionRequest, callback );
                            }
                        } );
                    }
                } );
        }
    }


    @Override
    public void sendLogActions(SdkLogRequest sdkLogRequest, ResultCallback<Void> callback)
    {
        // Same checks as the other operations before the log is sent.
        if ( !isThereInternetConnection() )
        {
            dispatchInMainThread( callback, HttpStatus.HTTP_NO_NETWORK, ApiCode.UNKNOWN_ERROR, null );
            return;
        }

        if (serverTimeOffset == 0)
        {
            getServerTime(new ServerTimeCallback()
            {
                @Override
                public void onTimeUpdated(final boolean isSuccess,
                        final HttpStatus failureStatus, final ApiCode apiCode)
                {
                    if ( !isSuccess )
                    {
                        dispatchInMainThread( callback, failureStatus, apiCode, null );
                    }
                    else
                    {
                        // Re-entry with the same log request after the first time fetch.
                        sendLogActions(sdkLogRequest, callback);
                    }
                }
            });
        }
        else
        {
            // The log request is sent whole.
            this.getCalleBexApi().log( sdkLogRequest ).enqueue(
                    new LogHandler<SdkCommonResponse<SdkLogResponse>>() {

                        @Override
                        public void onFailure(final HttpStatus failureStatus, final ApiCode apiCode)
                        {
                            // A time-delay failure sends the same log request again after a fresh
                            // time fetch.
                            dispatchInMainThread( callback, failureStatus, apiCode, new RetryTimeCallback()
                            {

                                @Override
                                public void onTimeUpdated()
                                {
                                    sendLogActions(sdkLogRequest, callback );
                                }
                            } );
                        }


                        @Override
                        public void onLogSent()
                        {
                            // Success carries no value, so the caller gets null.
                            dispatchInMainThread( callback, null );
                        }
                    } );
        }
    }


    @Override
    public void sendSynthesis(SdkSendSynthesisRequest sdkSendSynthesisRequest, ResultCallback<Void> callback)
    {
        // Offline, the synthesis is not sent and the caller gets HTTP_NO_NETWORK.
        if ( !isThereInternetConnection() )
        {
            dispatchInMainThread( callback, HttpStatus.HTTP_NO_NETWORK, ApiCode.UNKNOWN_ERROR, null );
            return;
        }

        if (serverTimeOffset == 0)
        {
            getServerTime(new ServerTimeCallback()
            {
                @Override
                public void onTimeUpdated(final boolean isSuccess,
                        final HttpStatus failureStatus, final ApiCode apiCode)
                {
                    if ( !isSuccess )
                    {
                        dispatchInMainThread( callback, failureStatus, apiCode, null );
                    }
                    else
                    {
                        // Re-entry with the same synthesis request once the offset is set.
                        sendSynthesis(sdkSendSynthesisRequest, callback);
                    }
                }
            });
        }
        else
        {
            // The synthesis request is sent whole.
            this.getCalleBexApi().sendSynthesis( sdkSendSynthesisRequest ).enqueue(
                    new SendSynthesisHandler<SdkCommonResponse<SdkSendSynthesisResponse>>() {

                        @Override
                        public void onFailure(final HttpStatus failureStatus, final ApiCode apiCode)
                        {
                            // A time-delay failure re-sends the same synthesis after a fresh time
                            // fetch.
                            dispatchInMainThread( callback, failureStatus, apiCode, new RetryTimeCallback()
                            {

                                @Override
                                public void onTimeUpdated()
                                {
                                    sendSynthesis(sdkSendSynthesisRequest, callback );
                                }
                            } );
                        }


                        @Override
                        public void onSynthesisSent()
                        {
                            // Success carries no value, so null is posted.
                            dispatchInMainThread( callback, null );
                        }
                    } );
        }
    }


    @Override
    public void setPrivateMode(final SdkKeyRequest sdkKeyRequest, final ResultCallback<RestKey> callback)
    {
        // Same network and offset checks before the private mode is changed.
        if ( !isThereInternetConnection() )
        {
            dispatchInMainThread( callback, HttpStatus.HTTP_NO_NETWORK, ApiCode.UNKNOWN_ERROR, null );
            return;
        }

        if (serverTimeOffset == 0)
        {
            getServerTime(new ServerTimeCallback()
            {
                @Override
                public void onTimeUpdated(final boolean isSuccess,
                        final HttpStatus failureStatus, final ApiCode apiCode)
                {
                    if ( !isSuccess )
                    {
                        dispatchInMainThread( callback, failureStatus, apiCode, null );
                    }
                    else
                    {
                        // Re-entry with the same request after the first time fetch.
                        setPrivateMode(sdkKeyRequest, callback);
                    }
                }
            });
        }
        else
        {
            // The whole SdkKeyRequest is sent, unlike getPrivateModeStatus, which sends only the
            // key id.
            this.getCalleBexApi().setPrivateMode( sdkKeyRequest ).enqueue(
                    new SetPrivateModeHandler<SdkCommonResponse<SdkSetPrivateModeResponse>>() {

                        @Override
                        public void onFailure(final HttpStatus failureStatus, final ApiCode apiCode)
                        {
                            // A time-delay failure re-sends the same private-mode change after a
                            // fresh time fetch.
                            dispatchInMainThread( callback, failureStatus, apiCode, new RetryTimeCallback()
                            {

                                @Override
                                public void onTimeUpdated()
                                {
                                    setPrivateMode(sdkKeyRequest, callback );
                                }
                            } );
                        }

                        @Override
                        public void onSetPrivateMode(final RestKey restKey)
                        {
                            // The caller receives the updated key, not a private-mode response
                            // object.
                            dispatchInMainThread( callback, restKey );
                        }
                    } );
        }

    }


    @Override
    public void updateKey(final SdkKeyRequest sdkKeyRequest, final ResultCallback<RestKey> callback)
    {
        // Same checks as the other operations before the key update.
        if ( !isThereInternetConnection() )
        {
            dispatchInMainThread( callback, HttpStatus.HTTP_NO_NETWORK, ApiCode.UNKNOWN_ERROR, null );
            return;
        }

        if (serverTimeOffset == 0)
        {
            getServerTime(new ServerTimeCallback()
            {
                @Override
                public void onTimeUpdated(final boolean isSuccess,
                        final HttpStatus failureStatus, final ApiCode apiCode)
                {
                    if ( !isSuccess )
                    {
                        dispatchInMainThread( callback, failureStatus, apiCode, null );
                    }
                    else
                    {
                        // Re-entry with the same request once the offset is set.
                        updateKey(sdkKeyRequest, callback);
                    }
                }
            });
        }
        else
        {
            // The whole SdkKeyRequest is sent as the update.
            this.getCalleBexApi().updateKey( sdkKeyRequest ).enqueue(
                    new UpdateKeyHandler<SdkCommonResponse<SdkUpdateKeyResponse>>() {

                        @Override
                        public void onFailure(final HttpStatus failureStatus, final ApiCode apiCode)
                        {
                            // A time-delay failure re-sends the same update after a fresh time
                            // fetch; other failures are posted.
                            dispatchInMainThread( callback, failureStatus, apiCode, new RetryTimeCallback()
                            {

                                @Override
                                public void onTimeUpdated()
                                {
                                    updateKey(sdkKeyRequest, callback );
                                }
                            } );
                        }


                        @Override
                        public void onKeyUpdated(final RestKey restKey)
                        {
                            // The updated key from the handler is posted unchanged.
                            dispatchInMainThread( callback, restKey );
                        }
                    } );
        }

    }


    /**
     * This overload reports failures. When a retry callback is given and the code is
     * ERROR_INVALID_AUTH_TIME_DELAY, the caller is never told about this failure: the server time
     * is fetched again and the operation then runs again, so the caller only hears about that next
     * attempt, or about the time fetch if it fails. The retry is not posted to the main thread; it
     * runs on whatever thread delivered the time. It repeats the network check and sends the same
     * request with the new offset.
     */
    private void dispatchInMainThread(final ResultCallback callback, final HttpStatus failureStatus, final ApiCode apiCode,
            final RetryTimeCallback retryTimeCallback)
    {
        //Silently retry any auth with invalid time delay
        if (retryTimeCallback != null && apiCode != null && (apiCode == ApiCode.ERROR_INVALID_AUTH_TIME_DELAY))
        {
            // The retry needs both a retry callback and a non-null code equal to
            // ERROR_INVALID_AUTH_TIME_DELAY. A null code or a null retry callback falls through to
            // a plain posted failure.
            OtaLogger.log( Log.WARN, TAG, "Invalid auth time delay raised, retry !" );
            // This re-enters the public method with the same request and callback once the time
            // is fetched again, so a failure there comes back through this overload again.
            getServerTime(new ServerTimeCallback()
            {
                @Override
                public void onTimeUpdated(final boolean isSuccess,
                        final HttpStatus timeFailureStatus, final ApiCode timeApiCode)
                {
                    if ( !isSuccess )
                    {
                        // Passing null as the retry callback keeps a failed time fetch from
                        // starting another fetch; it is reported to the original callback as a
                        // plain failure, with the status and code of the time request.
                        dispatchInMainThread( callback, timeFailureStatus, timeApiCode, null );
                    }
                    else
                    {
                        // No count of attempts is kept, so each new ERROR_INVALID_AUTH_TIME_DELAY
                        // that follows a successful time fetch starts another fetch and another
                        // attempt.
                        retryTimeCallback.onTimeUpdated();
                    }
                }
            });
            // Returning here means the original time-delay failure itself is never posted to the
            // caller.
            return;
        }

        // Checked after the retry branch, so the time refresh and the new attempt still happen
        // when the callback is null.
        if ( callback == null )
        {
            return;
        }
        // Posted like successes, so failures also reach the caller on the main thread and after
        // this method returns.
        handler.post( new Runnable() {

            @Override
            public void run()
            {
                // The status and code arrive as given, which includes the HTTP_NO_NETWORK and
                // UNKNOWN_ERROR pair sent by the network checks.
                callback.failure( failureStatus, apiCode );
            }
        } );
    }

}
