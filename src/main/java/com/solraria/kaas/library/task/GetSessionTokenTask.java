/*
 * Builds the SessionRequest for a session token as an RxJava Single. The security provider is
 * initialized, the online public key is always fetched, the offline key only when requested, and
 * the push token only when push is enabled. Each step fills one field of a SessionTokenBuilder.
 * Authentication and lock-screen errors from any of these steps go through AuthRetryFunction,
 * which prompts the user and resubscribes the chain from initProvider. The filled builder
 * serializes to JSON, is Base64-encoded and is wrapped in a SessionRequest.
 */
package com.solraria.kaas.library.task;

import android.os.Build;
import android.util.Base64;

import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.library.KAAS;
import com.solraria.kaas.library.TaskHandle;
import com.solraria.kaas.library.b.ClientConfig;
import com.solraria.kaas.library.config.SyncConfig;
import com.solraria.kaas.library.external.SessionRequest;
import com.solraria.kaas.library.external.UserAuthenticationController;
import com.solraria.kaas.library.internal.session.SessionRequestTokenJson;
import com.solraria.kaas.library.push.PushController;
import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.nio.charset.StandardCharsets;
import java.security.KeyStoreException;

import javax.inject.Inject;

public class GetSessionTokenTask extends BaseTask {
    private final PushController pushController;
    private final UserAuthenticationController userAuthenticationController;
    private final SecurityController securityController;

    @Inject
    public GetSessionTokenTask(

            ClientConfig clientApiConfig,
            SyncConfig syncConfig,
            PushController pushController,
            SecurityController securityController
    ) {
        super(clientApiConfig, syncConfig);

        this.pushController = pushController;
        this.securityController = securityController;
        // The controller is read once from the shared KAAS instance when the task is built. If it
        // is null then, authentication errors are not prompted and fail the request.
        this.userAuthenticationController = KAAS.shared.getUserAuthenticationController();
    }

    @Override
    public final Single buildSingle(Object input) {
        // The input is cast to Boolean, so any other type fails here with ClassCastException.
        return createSessionRequest((Boolean) input);
    }

    public final Single<SessionRequest> createSessionRequest(Boolean useOfflineKey) {
        // verifyKeystore turns a failed init into a KeyStoreException and otherwise starts a fresh
        // builder, so every subscription, including each retry, fills its own builder.
        Single<SessionTokenBuilder> builderWithOnlineKey = securityController
                .initProvider(useOfflineKey)
                .map(this::verifyKeystore)
                .flatMap(builder -> requestOnlinePublicKey(securityController, builder));
        // The flag is unboxed while the chain is assembled, so a null input throws
        // NullPointerException directly instead of arriving as a Single error.
        boolean offlineKeyRequested = useOfflineKey;
        // retryWhen sits after the push step, so errors from every earlier step are retried. It
        // sits before the final map, so a failure while encoding the builder is not retried.
        return builderWithOnlineKey
                .flatMap(builder -> requestOfflinePublicKey(offlineKeyRequested, securityController, builder))
                .flatMap(this::bindPushToken)
                .retryWhen(new AuthRetryFunction(userAuthenticationController))
                .map(SessionTokenBuilder::toSessionRequest);
    }

    private static SingleSource<SessionTokenBuilder> requestOfflinePublicKey(boolean useOfflineKey, SecurityController securityController, SessionTokenBuilder builder) throws Exception {
        // This method asks for the key with false and stores the result as the offline key. When
        // no offline key is requested, offlinePublicKey keeps its empty default.
        if (useOfflineKey) {
            return securityController
                    .getPublicKey(false)
                    .map(publicKey -> storeOfflinePublicKey(builder, publicKey));
        } else {
            return Single.just(builder);
        }
    }

    private static SingleSource<SessionTokenBuilder> requestOnlinePublicKey(SecurityController securityController, SessionTokenBuilder builder) throws Exception {
        return securityController
                .getPublicKey(true)
                .map(publicKey -> storeOnlinePublicKey(builder, publicKey));
    }

    private SessionTokenBuilder verifyKeystore(SecurityController.InitResult result) throws Exception {
        if (!result.isSuccessful()) {
            throw new KeyStoreException("Keystore not initialized");
        }
        return new SessionTokenBuilder();
    }

    @Override
    public final String getName() {
        return "GetSessionToken";
    }

    @Override
    public final TaskHandle run(Object arg1) {
        return super.run(arg1);
    }

    @Override
    public final TaskHandle execute(Object arg1) {
        return super.execute(arg1);
    }



    private SingleSource<SessionTokenBuilder> bindPushToken(SessionTokenBuilder sessionTokenBuilder) throws Exception {
        // With push disabled the builder passes through unchanged and pushToken stays null, and
        // Gson leaves null fields out of the JSON by default.
        if (pushController.isEnabled()) {
            return pushController
                    .getPushToken()
                    .flatMap(pushToken -> storePushToken(sessionTokenBuilder, pushToken));
        }

        return Single.just(sessionTokenBuilder);
    }

    private static SingleSource<SessionTokenBuilder> storePushToken(SessionTokenBuilder builder, String pushToken) throws Exception {
        builder.pushToken = pushToken;
        return Single.just(builder);
    }

    private static SessionTokenBuilder storeOnlinePublicKey(SessionTokenBuilder builder, String publicKey) throws Exception {
        builder.onlinePublicKey = publicKey;
        return builder;
    }

    private static SessionTokenBuilder storeOfflinePublicKey(SessionTokenBuilder builder, String publicKey) throws Exception {
        builder.offlinePublicKey = publicKey;
        return builder;
    }

    /**
     * Mutable holder filled step by step by the enclosing task's chain. Because its constructor is
     * private, only GetSessionTokenTask can create one, which it does in verifyKeystore.
     */
    public final class SessionTokenBuilder {

        private String pushToken;
        /**
         * Starts as an empty string rather than null, so this field still appears in the JSON when
         * no offline key is fetched.
         */
        private String offlinePublicKey = "";
        private String onlinePublicKey;

        private SessionTokenBuilder() {
        }

        @Override
        public final String toString() {
            // Holds the builder's fields plus device details read from android.os.Build at the
            // moment of the call, so two calls can differ only if those inputs change.
            SessionRequestTokenJson sessionToken = new SessionRequestTokenJson();
            sessionToken.version = 2;
            sessionToken.offlinePublicKey = offlinePublicKey;
            sessionToken.onlinePublicKey = onlinePublicKey;
            sessionToken.phoneBrand = Build.BRAND;
            sessionToken.phoneModel = Build.MODEL;
            sessionToken.phoneOS = "Android";
            // The API level is sent as decimal text; for example, SDK_INT 33 becomes "33".
            sessionToken.phoneOSVersion = Integer.toString(Build.VERSION.SDK_INT);
            sessionToken.sdkVersion = "1.3.0";
            sessionToken.pushProviderToken = pushToken;

            String jsonSession = new Gson().toJson(sessionToken);
            // Base64.DEFAULT inserts a line break every 76 output characters and ends with a
            // newline, so the token can contain newline characters.
            String base64OfflineToken = Base64.encodeToString(jsonSession.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);

            // The result is the literal prefix "1$" followed by the Base64 text.
            return "1$"+base64OfflineToken;

        }

        public final SessionRequest toSessionRequest() {
            // Builds the request from toString, so the request carries the encoded token string
            // and not the builder.
            return new SessionRequest(this.toString());
        }
    }
}
