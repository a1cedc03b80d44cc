/*
 * Builds the session request for the session server. createSessionRequest initializes the security
 * provider and turns a successful result into an empty SessionRequestBuilder. It then fills the
 * builder in order: the online public key, the offline public key if one was requested, and the
 * push token if push is enabled. Authentication and lock-screen errors in that chain go to
 * AuthRetryFunction, which can resubscribe the whole chain, and the filled builder serializes
 * itself into a versioned, Base64-encoded JSON token inside a SessionRequest.
 */
package com.solraria.kaas.library.d;

import android.os.Build;
import android.util.Base64;

import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.library.KaasSessionFactory;
import com.solraria.kaas.library.c.BoundedExecutor;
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

/**
 * Operation to configure and request the session token for a user.
 */
public class GetSessionTokenOperation extends Operation {

  private final PushController pushController;
  private final SecurityController securityController;
  private final UserAuthenticationController userAuthController;

  @Inject public GetSessionTokenOperation(
      BoundedExecutor executor,
      KaasSessionFactory kaasSessionFactory,
      PushController pushController,
      SecurityController securityController) {
    super(executor);
    this.pushController = pushController;
    this.securityController = securityController;
    // Read once from the shared KAAS instance rather than injected; if it is null,
    // AuthRetryFunction passes errors through without retrying.
    this.userAuthController =
        com.solraria.kaas.library.KAAS.shared.getUserAuthenticationController();
  }

  /** Requests the public key that is always part of the request and stores it in the builder. */
  public static SingleSource<SessionRequestBuilder> fetchPublicKeyUnchecked(
      SecurityController securityController,
      SessionRequestBuilder builder) throws Exception {
    // getPublicKey(true) supplies the online key. The builder is mutated in place, and the same
    // instance is passed on.
    return securityController.getPublicKey(true)
                             .map(publicKey -> withOnlinePublicKey(builder, publicKey));
  }

  /**
   * Creates a SessionRequest, ready for the Session Server.
   *
   * @param requestOfflineKey Whether an offline key should be included in the request
   *
   * The returned Single fails with a {@link KeyStoreException} if the keystore is not initialized.
   */
  public Single<SessionRequest> createSessionRequest(Boolean requestOfflineKey) {
    // initProvider receives the offline flag. A failed init makes createBuilder throw
    // KeyStoreException, which AuthRetryFunction does not handle, so it reaches the subscriber as
    // a failure.
    Single<SessionRequestBuilder> builderSingle =
        this.securityController.initProvider(requestOfflineKey).map(this::createBuilder);
    // Unboxing a null flag throws NullPointerException directly from this method, not through the
    // Single.
    final boolean offlineKeyRequested = requestOfflineKey;

    // @formatter:off
    return builderSingle.flatMap(builder -> fetchPublicKeyUnchecked(this.securityController, builder))
                        .flatMap(builder -> requestOfflinePublicKey(
                            offlineKeyRequested,
                            this.securityController,
                            (SessionRequestBuilder) builder))
                        .flatMap(builder -> attachPushToken((SessionRequestBuilder) builder))
                        .retryWhen(new AuthRetryFunction(this.userAuthController))
                        .map(builder -> ((SessionRequestBuilder) builder).toSessionRequest());
    // @formatter:on
  }

  /**
   * The argument is cast to Boolean, so a non-Boolean argument throws ClassCastException.
   */
  @Override public Single execute(Object obj) {
    return createSessionRequest((Boolean) obj);
  }

  @Override public String operationName() {
    return "GetSessionToken";
  }

  private static SingleSource<SessionRequestBuilder> requestOfflinePublicKey(
      boolean requestOfflineKey,
      SecurityController securityController,
      SessionRequestBuilder builder) throws Exception {
    // Without an offline key, the builder passes through untouched and offlinePublicKey keeps its
    // field default.
    if (!requestOfflineKey) {
      return Single.just(builder);
    }

    return securityController.getPublicKey(false)
                             .map(publicKey -> withOfflinePublicKey(builder, publicKey));
  }

  private SingleSource<SessionRequestBuilder> attachPushToken(SessionRequestBuilder builder)
      throws Exception {
    // When push is disabled the token stays null, and Gson's default settings leave null fields
    // out of the JSON.
    if(this.pushController.isEnabled()){
      return this.pushController.getPushToken()
                                .flatMap(pushToken -> withPushToken(builder, pushToken));
    }
    else{
      return Single.just(builder);
    }
  }

  private SessionRequestBuilder createBuilder(final SecurityController.InitResult initResult)
      throws Exception {
    // Throwing inside map turns this failure into an error of the Single rather than an exception
    // from createSessionRequest.
    if (!initResult.isSuccessful()) {
      throw new KeyStoreException("Keystore not initialized");
    }

    return new SessionRequestBuilder();
  }

  // Static bridges for the shared callback classes (ResultDispatcher, KaasStringFunction).
  static SingleSource<SessionRequestBuilder> requestPushToken(GetSessionTokenOperation operation, SessionRequestBuilder builder) throws Exception { return operation.attachPushToken(builder); }

  static SessionRequestBuilder createAsync(GetSessionTokenOperation operation, SecurityController.InitResult initResult) throws Exception { return operation.createBuilder(initResult); }

  static SingleSource<SessionRequestBuilder> applyPushToken(SessionRequestBuilder builder, String pushToken) { return withPushToken(builder, pushToken); }

  static SessionRequestBuilder applyOfflinePublicKey(SessionRequestBuilder builder, String offlinePublicKey) { return withOfflinePublicKey(builder, offlinePublicKey); }

  static SessionRequestBuilder applyOnlinePublicKey(SessionRequestBuilder builder, String onlinePublicKey) { return withOnlinePublicKey(builder, onlinePublicKey); }

  private static SessionRequestBuilder withOnlinePublicKey(
      SessionRequestBuilder builder,
      String onlinePublicKey) {
    builder.onlinePublicKey = onlinePublicKey;
    return builder;
  }

  private static SessionRequestBuilder withOfflinePublicKey(
      SessionRequestBuilder builder,
      String offlinePublicKey) {
    builder.offlinePublicKey = offlinePublicKey;
    return builder;
  }

  /**
   * Unlike the key setters, this returns a SingleSource, so it can be returned directly from the
   * flatMap after getPushToken.
   */
  private static SingleSource<SessionRequestBuilder> withPushToken(
      SessionRequestBuilder builder,
      String pushToken) {
    builder.pushToken = pushToken;
    return Single.just(builder);
  }

  /**
   * Collects the data of the session request.
   */
  public final class SessionRequestBuilder {

    /**
     * As a non-static inner class, each builder holds a reference to the operation that created
     * it, so only an instance method such as createBuilder can construct it.
     */
    private String onlinePublicKey;
    private String pushToken;
    private String offlinePublicKey = "";

    private SessionRequestBuilder() {}

    /**
     * toString does the real serialization, so logging or printing a builder produces the full
     * token.
     */
    @Override public String toString() {
      final SessionRequestTokenJson sessionRequestTokenJson = new SessionRequestTokenJson();
      sessionRequestTokenJson.version = 1;
      sessionRequestTokenJson.offlinePublicKey = this.offlinePublicKey;
      sessionRequestTokenJson.onlinePublicKey = this.onlinePublicKey;
      sessionRequestTokenJson.phoneBrand = Build.BRAND;
      sessionRequestTokenJson.phoneModel = Build.MODEL;
      sessionRequestTokenJson.phoneOS = "Android";
      sessionRequestTokenJson.phoneOSVersion = Integer.toString(Build.VERSION.SDK_INT);
      sessionRequestTokenJson.sdkVersion = "1.2.4";
      sessionRequestTokenJson.pushProviderToken = this.pushToken;

      // The token is "1", a "$" separator, then the Base64 of the UTF-8 JSON. Flag 0 is Android's
      // Base64.DEFAULT, which pads with '=' and breaks lines every 76 characters.
      final String token =
          String.format("%s%s%s", "1", "$",
              Base64.encodeToString(
                  new Gson().toJson(sessionRequestTokenJson).getBytes(StandardCharsets.UTF_8), 0));

      return token;
    }

    /**
     * Builds a fresh token string on every call, reading the Build values at that moment.
     */
    public SessionRequest toSessionRequest() {
      return new SessionRequest(this.toString());
    }
  }
}
