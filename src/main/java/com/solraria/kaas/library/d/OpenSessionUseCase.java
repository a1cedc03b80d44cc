/*
 * Opens the SDK session from a backend-issued token: if the stored session flag is already set it
 * reports success at once, otherwise it parses the token into a result code plus decoded JSON and
 * then applies that JSON. Parsing reports each expected failure as a result code through onSuccess
 * rather than as an error, and configureSession returns any non-successful code unchanged. Only a
 * successful parse stores the API and secret keys, points the REST client at the backend URL,
 * saves the backend public key and finally marks the session open.
 */
package com.solraria.kaas.library.d;

import android.util.Base64;
import android.util.Pair;

import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.library.KaasSessionFactory;
import com.solraria.kaas.library.c.BoundedExecutor;
import com.solraria.kaas.library.external.OpenSessionResult;
import com.solraria.kaas.library.internal.session.SessionResponseTokenJson;
import com.solraria.kaas.library.preferences.SecuredKaasPreferences;
import com.solraria.kaas.library.preferences.KaasPreferences;
import com.solraria.kaas.logging.Plop;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;
import io.reactivex.internal.operators.single.SingleCreate;

import javax.inject.Inject;

@SuppressWarnings("squid:S1192")
public class OpenSessionUseCase extends UseCase {

    private final RestApi             restApi;
    private final KaasPreferences sessionState;
    private final SecuredKaasPreferences keyStore;

    @Inject
    public OpenSessionUseCase(final BoundedExecutor  executor,
                          final KaasSessionFactory                              sessionFactory,
                          final KaasPreferences                             sessionState,
                          final SecuredKaasPreferences                                 keyStore,
                          final RestApi                                          restApi) {
        super(executor);
        this.sessionState = sessionState;
        this.keyStore = keyStore;
        this.restApi = restApi;
    }

    @Override
    public final String getName() {
        return "OpenSession";
    }

    @Override
    public final Single buildSingle(final Object o) {
        final OpenSessionUseCase.Params params = (OpenSessionUseCase.Params) o;
        if (sessionState.isSessionOpen(KaasPreferences.PrefKey.SESSION_OPEN)) {
            Plop.w("Session already open, nothing to do here!");

            // The token is ignored in this branch, so a new token cannot replace the settings of a
            // session that is already open.
            return Single.just(OpenSessionResult.SUCCESSFUL);
        } else {
            // SingleCreate runs parseSessionToken on each subscription, so nothing is parsed until
            // subscribe, and flatMap then feeds the resulting pair into configureSession.
            return new SingleCreate<Pair<OpenSessionResult, SessionResponseTokenJson>>(emitter -> OpenSessionUseCase.parseSessionToken(params, emitter))
                    .flatMap(this::configureSession);
        }
    }

    // The token has the form "<version>$<base64 encoded JSON>"
    private static void parseSessionToken(final OpenSessionUseCase.Params                                     params,
                                          final SingleEmitter<? super Pair<OpenSessionResult, SessionResponseTokenJson>> emitter) {

        final String sessionResponseToken = OpenSessionUseCase.Params.getToken(params);

        // Splits on a literal dollar sign, so a token of the form 1$<data> gives the fields 1 and
        // <data>; a null token throws here, and SingleCreate reports that as an error.
        final String[] fields = sessionResponseToken.split("\\$");
        // The version is checked before the length, so a token starting with 2$ gives
        // UNKNOWN_ERROR, while a bare 1 with no dollar sign gives INVALID_SESSION_RESPONSE_TOKEN.
        if (!"1".equals(fields[0])) {
            Plop.e("Unsupported SessionResponseToken version! Check that you are using latest SDK version!");
            emitter.onSuccess(new Pair<>(OpenSessionResult.UNKNOWN_ERROR, null));
        } else if (fields.length < 2) {
            Plop.e("Invalid SessionResponseToken! Please provide SessionResponseToken from the backend.");
            emitter.onSuccess(new Pair<>(OpenSessionResult.INVALID_SESSION_RESPONSE_TOKEN, null));
        } else {
            Gson gson = new Gson();
            try {
                byte[] clearTxtMsg = Base64.decode(fields[1], Base64.DEFAULT);
                String clearTxtMsgJsonStr = new String(clearTxtMsg);
                final SessionResponseTokenJson tokenJson = gson.fromJson(clearTxtMsgJsonStr, SessionResponseTokenJson.class);

                // Gson may return null instead of throwing, and JSON without clearTextMessage
                // cannot be configured, so both count as an invalid token.
                if (tokenJson == null || tokenJson.clearTextMessage == null) {
                    Plop.e("Invalid SessionResponseToken! Please provide SessionResponseToken from the backend.");
                    emitter.onSuccess(new Pair<>(OpenSessionResult.INVALID_SESSION_RESPONSE_TOKEN, null));
                } else {
                    emitter.onSuccess(new Pair<>(OpenSessionResult.SUCCESSFUL, tokenJson));
                }
            } catch (JsonSyntaxException | IllegalArgumentException e) {
                // Malformed base64 raises IllegalArgumentException and malformed JSON raises
                // JsonSyntaxException; both become the invalid-token code instead of an error.
                Plop.e(e, "Could not parse the SessionResponseToken!");
                emitter.onSuccess(new Pair<>(OpenSessionResult.INVALID_SESSION_RESPONSE_TOKEN, null));
            }
        }
    }

    // Static bridge for the shared DispatchFunction (kind 6).
    static SingleSource<? extends OpenSessionResult> runConfigure(OpenSessionUseCase useCase, Pair resultTuple) { return useCase.configureSession(resultTuple); }

    private SingleSource<? extends OpenSessionResult> configureSession(final Pair<OpenSessionResult, SessionResponseTokenJson> resultTuple) {
        // Only a successful parse carries JSON; every other code arrives with a null second
        // element and is passed through as is.
        if (resultTuple.first.isSuccessful()) {
            SessionResponseTokenJson sessionResponseTokenJson = resultTuple.second;
            if (sessionResponseTokenJson.clearTextMessage == null) {
                return Single.just(OpenSessionResult.INVALID_SESSION_RESPONSE_TOKEN);
            }
            // A URL beginning with the loopback address gets http and every other URL gets https;
            // a scheme is always prepended, so the URL in the token is expected without one.
            String baseUrl = String.format("%s%s", sessionResponseTokenJson.clearTextMessage.url.startsWith("127.0.0.1") ? "http://" : "https://", sessionResponseTokenJson.clearTextMessage.url);

            // The credentials and URL are written before the session flag at the end, so if any of
            // these writes throws, flatMap turns that into an error and SESSION_OPEN stays unset.
            keyStore.writeKey(SecuredKaasPreferences.Key.API_KEY, sessionResponseTokenJson.clearTextMessage.apiKey);
            keyStore.writeKey(SecuredKaasPreferences.Key.SECRET_KEY, sessionResponseTokenJson.clearTextMessage.secretKey);
            restApi.setAuthentication(sessionResponseTokenJson.clearTextMessage.apiKey, sessionResponseTokenJson.clearTextMessage.secretKey);

            sessionState.setString(KaasPreferences.PrefKey.BASE_URL, baseUrl);
            restApi.baseUrl(baseUrl);
            Plop.d("SDK session configured with backend: %s", baseUrl);

            // The public key is read from the top level of the token JSON, not from
            // clearTextMessage.
            sessionState.setString(KaasPreferences.PrefKey.MIDDLEWARE_PUBLIC, sessionResponseTokenJson.backendPublicKey);
            sessionState.setSessionOpen(KaasPreferences.PrefKey.SESSION_OPEN);
            return Single.just(OpenSessionResult.SUCCESSFUL);
        } else {
            return Single.just(resultTuple.first);
        }
    }

    /**
     * Wraps the raw session token; instances come only from fromString because the constructor is
     * private.
     */
    public static final class Params {
        private final String token;

        private Params(final String token) {
            this.token = token;
        }

        public static Params fromString(final String token) {
            return new Params(token);
        }

        public static String getToken(final Params params) {
            return params.token;
        }

        @Override
        public String toString() {
            return "Params{" +
                    "sessionResponseToken='" + token + '\'' +
                    '}';
        }
    }
}
