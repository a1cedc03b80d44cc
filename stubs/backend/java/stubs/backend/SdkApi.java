/*
 * Serves the stub backend's digital-key routes, which routes() registers on the BackendServer,
 * using the shared State maps and a middleware EC key pair made once per instance. ACCM
 * registration stores a KAAS account under "kaas:" plus its API key. Later calls find that account
 * by the x-kaas-apikey header and, when a signature header is sent, check an HMAC-SHA512 over the
 * key, method, host, path and body. Virtual keys are built from the user's current ACCM booking
 * and signed with the middleware key. ECU commands and messages pass between the phone routes and
 * the box routes through queues kept in st.sdk. OTA handlers mostly wrap their results in ota()'s
 * envelope, and otaRoute turns any ApiError into the same envelope with a serverError. Their key
 * state comes from bookings plus the "ota-key:" and "private:" entries.
 */
package stubs.backend;

import static stubs.backend.State.arr;
import static stubs.backend.State.iso;
import static stubs.backend.State.num;
import static stubs.backend.State.obj;
import static stubs.backend.State.ok;
import static stubs.backend.State.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.util.Base64;
import java.util.List;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The digital-key SDKs' HTTP APIs: the ACCM virtual-key API and sync gateway (under kaas/ and /1/syncgateway),
 * and the OTA key service (under keycore/rest/sdk/v3/). Keys come from the app's own bookings.
 */
final class SdkApi {
    private static final String OTA = "keycore/rest/sdk/v3/";
    private static final ZoneId UTC = ZoneId.of("UTC");
    private final BackendServer s;
    private final State st;
    private final KeyPair middleware;

    SdkApi(BackendServer s) {
        this.s = s;
        this.st = s.state;
        s.sdkApi = this;
        try {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("EC");
            gen.initialize(256);
            middleware = gen.generateKeyPair();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    void routes() {
        s.route("POST", "kaas/registration", this::register);
        s.route("GET", "kaas/mobilevkapi/1/servertime", r -> ok("timestamp", iso(Instant.now(), UTC)));
        s.route("GET", "kaas/mobilevkapi/1/middlewarepublickey", r -> ok("public_key", b64(middleware.getPublic().getEncoded()), "public_key_signature", sign(middleware.getPublic().getEncoded())));
        s.route("GET", "kaas/mobilevkapi/1/virtualkeys", this::listVirtualKeys);
        s.route("POST", "kaas/mobilevkapi/1/virtualkeys", this::createVirtualKey);
        s.route("PUT", "kaas/mobilevkapi/1/virtualkeys/{id}", this::updateVirtualKey);
        s.route("POST", "kaas/mobilevkapi/1/virtualkeys/{id}/revoke", this::revokeVirtualKey);
        s.route("PUT", "kaas/mobilevkapi/1/clientdevices", r -> {
            kaasAccount(r).addProperty("push_id", r.s("pushId"));
            return ok();
        });
        s.route("GET", "kaas/syncgateway/v1/syncgateway/ecumessages/shareddevice/{id}", r -> ok("ecu_message", messages(kaasAccount(r), List.of(r.p(0)))));
        s.route("GET", "1/syncgateway/ecumessages/mobile", r -> ok("ecu_message", messages(kaasAccount(r), List.of(String.valueOf(r.q("sharedDevices")).split(",")))));
        s.route("POST", "1/syncgateway/ecumessages/mobile", this::sendCommands);
        s.route("GET", "1/syncgateway/ecumessages/rtc/sync", this::rtcSync);
        // the car box stand-in's side of the sync gateway
        s.route("GET", "1/syncgateway/ecucommands/box/{sharedDevice}", this::boxCommands);
        s.route("POST", "1/syncgateway/ecumessages/box/{sharedDevice}", this::boxMessage);
        s.route("GET", "1/syncgateway/box/{sharedDevice}/identity", r -> {
            JsonObject car = boxIdentity(r.p(0));
            return ok("shared_device_id", r.p(0), "public_key", str(car, "box_public_key"), "private_key", str(car, "_box_private_key"),
                    "middleware_public_key", b64(middleware.getPublic().getEncoded()), "plate", str(car, "plate"));
        });

        otaRoute("POST", "authenticate/{userType}", this::otaAuthenticate);
        otaRoute("GET", "authenticate/time", r -> State.el(System.currentTimeMillis()));
        otaRoute("GET", "time", r -> ota(obj("vehicleId", r.qInt("vehicleId", 0), "moduleRandom", r.q("moduleRandom"), "serverTime", System.currentTimeMillis())));
        otaRoute("POST", "key/create", r -> ota(obj("key", otaKey(r, r.json()))));
        otaRoute("GET", "key", r -> ota(obj("key", otaKey(r, obj("id", r.q("id"), "extId", r.q("extId"))))));
        otaRoute("POST", "key/update", r -> ota(obj("key", otaKey(r, r.json()))));
        otaRoute("POST", "key/enable", r -> ota(obj("key", otaEnable(r, true))));
        otaRoute("POST", "key/restitute", r -> ota(obj("key", otaEnable(r, false))));
        otaRoute("POST", "key/generateToken", this::otaTokens);
        otaRoute("GET", "keys", this::otaKeys);
        otaRoute("GET", "vehicle/list", this::otaVehicles);
        otaRoute("GET", "key/privateMode", r -> {
            JsonObject k = otaKey(r, obj("id", r.q("keyId")));
            return ota(obj("currentPrivateMode", k.get("privateMode"), "editable", true));
        });
        otaRoute("POST", "key/privateMode", r -> {
            JsonObject k = otaKey(r, r.json());
            st.sdk.computeIfAbsent("private:" + str(k, "extId"), x -> new JsonObject()).addProperty("on", State.bool(r.json(), "privateMode"));
            return ota(obj("key", otaKey(r, r.json())));
        });
        otaRoute("POST", "synthesis", this::otaSynthesis);
        otaRoute("POST", "report/log", r -> {
            st.sdk.computeIfAbsent("ota-log", x -> obj("entries", new JsonArray())).getAsJsonArray("entries").add(r.jsonElement());
            return ota(obj("logged", true));
        });
    }

    /** OTA routes answer errors inside the service's envelope (serverError), with the HTTP status and the SDK's numeric code
     *  (110 invalid API key, 2621 unknown key, 999 other). */
    void otaRoute(String method, String path, BackendServer.Handler h) {
        s.route(method, OTA + path, r -> {
            try {
                return h.handle(r);
            } catch (Req.ApiError e) {
                r.status = e.http;
                return obj("result", null, "serverError", obj("authenticated", e.http != 401, "disconnectDevice", e.http == 401,
                                "error", e.http == 401 ? 110 : e.http == 404 ? 2621 : 999, "message", e.getMessage()),
                        "serverInformation", obj("serverTime", System.currentTimeMillis()));
            }
        });
    }

    /** The box's key pair, made on first use: the public half goes into virtual keys, both halves to the box stand-in. */
    JsonObject boxIdentity(String boxId) {
        for (JsonObject car : st.fleet) {
            if (!boxId.equals(str(car, "box_id"))) continue;
            if (str(car, "box_public_key") == null) {
                try {
                    KeyPairGenerator gen = KeyPairGenerator.getInstance("EC");
                    gen.initialize(256);
                    KeyPair pair = gen.generateKeyPair();
                    car.addProperty("box_public_key", b64(pair.getPublic().getEncoded()));
                    car.addProperty("_box_private_key", b64(pair.getPrivate().getEncoded()));
                } catch (java.security.GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            }
            return car;
        }
        throw new Req.ApiError(404, "Unknown box", "box-not-found");
    }

    static String b64(byte[] b) {
        return Base64.getEncoder().encodeToString(b);
    }

    String sign(byte[] data) {
        try {
            Signature sig = Signature.getInstance("SHA256withECDSA");
            sig.initSign(middleware.getPrivate());
            sig.update(data);
            return b64(sig.sign());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- ACCM (virtual keys) ----

    /** The app registers the phone for a car: the answer carries the SDK's session token ("1$" + base64 JSON). */
    private Object register(Req r) {
        String uid = s.userId(r);
        // The app registers its device without a key ("") when the backend asks it to (device-not-registered).
        String key = r.s("key"), deviceId = r.s("device_id") != null ? r.s("device_id") : st.newId("dev_");
        JsonObject booking = key == null || key.isBlank() ? null : s.bookingApi().keyBooking(r, key);
        if (booking != null && !"accm".equals(str(s.bookingApi().car(booking), "box_provider"))) throw new Req.ApiError(400, "This car's box is not ACCM", "wrong-key-provider");
        JsonObject dev = st.devices.get(deviceId);
        if (dev != null && !dev.getAsJsonArray("providers").contains(new com.google.gson.JsonPrimitive("accm"))) dev.getAsJsonArray("providers").add("accm");
        String sessionToken = sessionToken(uid, deviceId, booking == null ? null : str(booking, "id"));
        return ok("virtualKey", obj("virtualKeyId", sessionToken, "vehicle_id", booking == null ? null : str(s.bookingApi().car(booking), "box_id")));
    }

    /** A KAAS session for the user's phone: API key and secret, and the token the SDK opens its session with. */
    String sessionToken(String uid, String deviceId, String bookingId) {
        String apiKey = "ak_" + State.token().substring(0, 20), secret = State.token();
        st.sdk.put("kaas:" + apiKey, obj("api_key", apiKey, "secret", secret, "user_id", uid, "device_id", deviceId, "booking_id", bookingId, "virtual_keys", new JsonArray()));
        JsonObject token = obj("version", 1, "clearTextMessage", obj("apiKey", apiKey, "secretKey", secret, "url", "127.0.0.1:" + s.port() + "/kaas/"),
                "backendPublicKey", b64(middleware.getPublic().getEncoded()), "backendPublicKeySignature", sign(middleware.getPublic().getEncoded()),
                "accountId", uid, "clientDeviceId", deviceId);
        return "1$" + b64(State.GSON.toJson(token).getBytes(StandardCharsets.UTF_8));
    }

    /** The API key of the request, its HMAC-SHA512 signature checked as the SDK's interceptor computes it. */
    JsonObject kaasAccount(Req r) {
        String apiKey = r.h("x-kaas-apikey");
        JsonObject acc = apiKey == null ? null : st.sdk.get("kaas:" + apiKey);
        if (acc == null) throw new Req.ApiError(401, "Unknown API key", "unauthorized");
        String given = r.h("x-kaas-signature");
        if (given != null) {
            String path = r.path.replace("/mobilevkapi", "").replace("/1/syncgateway", "");
            String expected = hmac(str(acc, "secret"), apiKey + "+" + r.method + "+127.0.0.1+" + path + "+" + new String(r.body, StandardCharsets.UTF_8));
            if (!expected.equals(given)) throw new Req.ApiError(401, "Bad signature", "bad-signature");
        }
        return acc;
    }

    static String hmac(String secret, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA512");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA512"));
            return b64(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    JsonObject virtualKey(JsonObject acc, JsonObject b, JsonObject previous) {
        JsonObject booking = str(acc, "booking_id") == null ? null : st.bookings.get(str(acc, "booking_id"));
        for (JsonObject x : st.bookings.values()) {
            if (booking != null) break;
            if (String.valueOf(str(acc, "user_id")).equals(str(x, "user_id")) && BookingApi.HOLDING.contains(str(x, "status")) && "accm".equals(str(s.bookingApi().car(x), "box_provider"))
                    && (str(b, "shared_device_id") == null || str(b, "shared_device_id").equals(str(s.bookingApi().car(x), "box_id")))) booking = x;
        }
        if (booking == null) throw new Req.ApiError(404, "No current booking uses this car", "booking-not-found");
        JsonObject car = s.bookingApi().car(booking);
        Instant start = State.parseDate(str(b, "validity_start_date")), end = State.parseDate(str(b, "validity_end_date"));
        if (start == null) start = State.parseDate(str(booking, "from")).minus(Duration.ofHours(1));
        if (end == null) end = State.parseDate(str(booking, "to")).plus(Duration.ofHours(1));
        if (end.isAfter(State.parseDate(str(booking, "to")).plus(Duration.ofHours(2)))) throw new Req.ApiError(400, "The key cannot outlast the booking", "validity-out-of-booking");
        String id = previous != null ? str(previous, "id") : st.newId("vk_");
        JsonObject vk = obj("id", id, "serial_number", previous != null ? num(previous, "serial_number", 1) : st.seq.incrementAndGet(),
                "version", previous != null ? num(previous, "version", 0) + 1 : 1, "shared_device_id", str(car, "box_id"), "shared_device_module_type", "RABBIT",
                "shared_device_public_key", str(boxIdentity(str(car, "box_id")), "box_public_key"), "validity_start_date", start.getEpochSecond(), "validity_end_date", end.getEpochSecond(),
                "device_filter_key", str(car, "box_id"), "ecu_message_version", 1,
                "client_device_number_of_actions_allowed", b.has("client_device_number_of_actions_allowed") ? num(b, "client_device_number_of_actions_allowed", 0) : 0,
                "client_device_actions_allowed", str(b, "client_device_actions_allowed") != null ? str(b, "client_device_actions_allowed") : "ALL",
                "client_device_public_key_online_flag", State.bool(b, "client_device_public_key_online_flag"),
                "service_uuid", "0000fff0-0000-1000-8000-00805f9b34fb", "bluetooth_name", str(car, "box_id"),
                "interval_start_date", start.getEpochSecond(), "interval_end_date", end.getEpochSecond(), "revoked", false);
        // Signed as the SDK rebuilds it: id, serial (4 bytes), interval start and end (seconds, 4 bytes each), shared device id,
        // Bluetooth name, the box public key, ECU message version (1 byte), online flag (1 byte), actions allowed, their number (4 bytes).
        java.io.ByteArrayOutputStream signed = new java.io.ByteArrayOutputStream();
        signed.writeBytes(id.getBytes(StandardCharsets.UTF_8));
        signed.writeBytes(java.nio.ByteBuffer.allocate(12).putInt(num(vk, "serial_number", 0)).putInt((int) start.getEpochSecond()).putInt((int) end.getEpochSecond()).array());
        signed.writeBytes((str(vk, "shared_device_id") + str(vk, "bluetooth_name")).getBytes(StandardCharsets.UTF_8));
        signed.writeBytes(java.util.Base64.getDecoder().decode(str(vk, "shared_device_public_key")));
        signed.writeBytes(new byte[] {(byte) num(vk, "ecu_message_version", 0), (byte) (State.bool(vk, "client_device_public_key_online_flag") ? 1 : 0)});
        signed.writeBytes(str(vk, "client_device_actions_allowed").getBytes(StandardCharsets.UTF_8));
        signed.writeBytes(java.nio.ByteBuffer.allocate(4).putInt(num(vk, "client_device_number_of_actions_allowed", 0)).array());
        vk.addProperty("signature_middleware", sign(signed.toByteArray()));
        return vk;
    }

    private Object createVirtualKey(Req r) {
        JsonObject acc = kaasAccount(r);
        JsonObject vk = virtualKey(acc, r.json(), null);
        acc.getAsJsonArray("virtual_keys").add(vk);
        return ok("virtualKey", vk);
    }

    JsonObject findVk(JsonObject acc, String id) {
        for (JsonElement e : arr(acc, "virtual_keys")) if (id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        throw new Req.ApiError(404, "Unknown virtual key", "virtual-key-not-found");
    }

    private Object listVirtualKeys(Req r) {
        JsonObject acc = kaasAccount(r);
        // Each current ACCM rental of the account's user has its virtual key, named by the rental's key, for the phone's online key.
        for (JsonObject x : st.bookings.values()) {
            if (!String.valueOf(str(acc, "user_id")).equals(str(x, "user_id")) || !BookingApi.HOLDING.contains(str(x, "status")) || str(x, "key") == null
                    || !"accm".equals(str(s.bookingApi().car(x), "box_provider")) || arr(acc, "virtual_keys").toString().contains("\"id\":\"" + str(x, "key") + "\"")) continue;
            acc.getAsJsonArray("virtual_keys").add(virtualKey(acc, obj("shared_device_id", str(s.bookingApi().car(x), "box_id"), "client_device_public_key_online_flag", true), obj("id", str(x, "key"), "serial_number", st.seq.incrementAndGet(), "version", 0)));
        }
        JsonArray live = new JsonArray();
        for (JsonElement e : arr(acc, "virtual_keys")) if (!State.bool(e.getAsJsonObject(), "revoked")) live.add(e);
        return ok("virtualKeys", live);
    }

    private Object updateVirtualKey(Req r) {
        JsonObject acc = kaasAccount(r);
        JsonObject old = findVk(acc, r.p(0));
        if (State.bool(old, "revoked")) throw new Req.ApiError(400, "This virtual key was revoked", "virtual-key-revoked");
        JsonObject vk = virtualKey(acc, r.json(), old);
        JsonArray keys = acc.getAsJsonArray("virtual_keys");
        keys.remove(old);
        keys.add(vk);
        return ok("virtualKey", vk);
    }

    private Object revokeVirtualKey(Req r) {
        JsonObject vk = findVk(kaasAccount(r), r.p(0));
        vk.addProperty("revoked", true);
        return ok("virtualKey", vk);
    }

    JsonArray queue(String name) {
        return st.sdk.computeIfAbsent(name, x -> obj("items", new JsonArray())).getAsJsonArray("items");
    }

    JsonArray messages(JsonObject acc, List<String> sharedDevices) {
        JsonArray out = new JsonArray();
        for (String dev : sharedDevices) for (JsonElement m : queue("ecu-messages:" + dev.trim())) out.add(m);
        return out;
    }

    private Object sendCommands(Req r) {
        kaasAccount(r);
        for (JsonElement e : arr(r.json(), "ecuCommands")) {
            JsonObject c = e.getAsJsonObject();
            queue("ecu-commands:" + str(c, "shared_device_id")).add(obj("id", st.seq.incrementAndGet(), "encoded_message", str(c, "encoded_message"), "received_at", iso(Instant.now(), UTC)));
        }
        return ok();
    }

    private Object boxCommands(Req r) {
        JsonArray q = queue("ecu-commands:" + r.p(0));
        JsonArray out = q.deepCopy();
        while (!q.isEmpty()) q.remove(0);
        return ok("ecuCommands", out);
    }

    private Object boxMessage(Req r) {
        JsonArray q = queue("ecu-messages:" + r.p(0));
        JsonObject m = obj("id", st.seq.incrementAndGet(), "serial_number", q.size() + 1, "shared_device_id", r.p(0), "encoded_message", r.need("encoded_message"));
        q.add(m);
        return ok("ecu_message", m);
    }

    private Object rtcSync(Req r) {
        kaasAccount(r);
        String dev = r.needQ("sharedDeviceId");
        String payload = State.GSON.toJson(obj("requestId", r.q("requestId"), "functionCode", r.q("functionCode") == null ? null : r.qInt("functionCode", 0), "time", System.currentTimeMillis() / 1000));
        JsonObject m = obj("id", st.seq.incrementAndGet(), "serial_number", 0, "shared_device_id", dev, "encoded_message", b64(payload.getBytes(StandardCharsets.UTF_8)));
        return ok("ecu_message", m);
    }

    // ---- OTA key service ----

    static JsonObject ota(Object result) {
        // The SDK reads every answer's serverError: error 0 is NO_ERROR.
        return obj("result", result, "serverError", obj("authenticated", true, "disconnectDevice", false, "error", 0, "message", ""),
                "serverInformation", obj("serverTime", System.currentTimeMillis()));
    }

    private Object otaAuthenticate(Req r) {
        JsonObject b = r.json();
        if (r.h("auth-appId") == null && str(b, "appId") == null) throw new Req.ApiError(401, "Missing application id", "unauthorized");
        String device = str(b, "deviceUuid") != null ? str(b, "deviceUuid") : st.newId("dev_");
        String token = State.token();
        JsonObject session = obj("device", device, "user_ext_id", str(b, "userExtId"), "token", token, "app_id", str(b, "appId"), "public_key", str(b, "deviceRsaPublicKey"));
        st.sdk.put("ota-session:" + device, session);
        return ota(obj("accessDevice", obj("uuid", device), "applicationKey", State.token().substring(0, 16), "secretApplicationKey", State.token(),
                "secretQuestion", State.token().substring(0, 12), "serverRsaPublicKey", b64(middleware.getPublic().getEncoded()), "token", token));
    }

    /** The OTA key of a booking, found by the booking's key (extId) or the number the service gave it. */
    JsonObject otaKey(Req r, JsonObject b) {
        String ext = str(b, "extId");
        long id = str(b, "id") == null ? -1 : Long.parseLong(str(b, "id"));
        for (JsonObject booking : st.bookings.values()) {
            String key = str(booking, "key");
            if (key == null || !"ota".equals(str(s.bookingApi().car(booking), "box_provider"))) continue;
            long otaId = key.matches("\\d+") ? Long.parseLong(key) : Math.abs((long) key.hashCode());
            if (!key.equals(ext) && otaId != id) continue;
            JsonObject car = s.bookingApi().car(booking);
            JsonObject model = st.models.get(str(car, "vehicle_code"));
            JsonObject state = st.sdk.get("ota-key:" + key);
            boolean enabled = state != null && State.bool(state, "enabled");
            JsonObject priv = st.sdk.get("private:" + key);
            return obj("id", otaId, "extId", key, "beginDate", iso(State.parseDate(str(booking, "from")).minus(Duration.ofHours(1)), UTC),
                    "endDate", iso(State.parseDate(str(booking, "to")).plus(Duration.ofHours(1)), UTC), "keyArgs", null, "keySensitiveArgs", null,
                    "mileageLimit", 0, "privateMode", priv != null && State.bool(priv, "on"), "singleShotSecurity", false,
                    "vehicle", vehicle(car, model), "vehicleSynthesis", synthesis(car),
                    "virtualKey", enabled ? obj("bluetoothMacAddress", null, "bluetoothName", str(car, "box_id"), "index", num(state, "index", 0),
                            "random", str(state, "random"), "t2", str(state, "t2"), "tokenPart1", str(state, "token1"), "tokenPart2", str(state, "token2")) : null,
                    "virtualKeys", null, "enabled", enabled);
        }
        throw new Req.ApiError(404, "Unknown key", "key-not-found");
    }

    /** The car's last known state as the key service keeps it: mileage and energy, and when they were read. */
    JsonObject synthesis(JsonObject car) {
        String at = str(car, "state_at") != null ? str(car, "state_at") : iso(st.loadedAt, UTC);
        return obj("lastCaptureDate", at, "lastMileageCaptureDate", at, "lastEnergyCaptureDate", at, "mileage", num(car, "mileage", 0),
                "energyLevel", Math.round(State.dbl(car, "energy", 1) * 100), "engineRunning", false, "activeDtcNumber", 0);
    }

    JsonObject vehicle(JsonObject car, JsonObject model) {
        return obj("id", Math.abs((long) str(car, "id").hashCode()), "extId", str(car, "id"), "plate", str(car, "plate"), "brand", str(model, "brand"),
                "model", str(model, "model"), "vin", "VIN" + str(car, "box_id").replaceAll("\\W", "").toUpperCase(), "enabled", true, "vehicleSynthesis", null);
    }

    private JsonObject otaEnable(Req r, boolean enable) {
        JsonObject k = otaKey(r, r.json());
        String ext = str(k, "extId");
        if (enable) {
            JsonObject booking = null;
            for (JsonObject b : st.bookings.values()) if (ext.equals(str(b, "key"))) booking = b;
            if (Instant.now().isBefore(State.parseDate(str(booking, "from")).minus(Duration.ofHours(1)))) throw new Req.ApiError(400, "The key is available one hour before the rental", "key-not-yet-available");
            st.sdk.put("ota-key:" + ext, obj("enabled", true, "index", 1, "random", State.token().substring(0, 16), "t2", State.token().substring(0, 16),
                    "token1", State.token(), "token2", State.token(), "enabled_at", iso(Instant.now(), UTC)));
        } else {
            st.sdk.put("ota-key:" + ext, obj("enabled", false, "restituted_at", iso(Instant.now(), UTC)));
        }
        return otaKey(r, r.json());
    }

    private Object otaTokens(Req r) {
        JsonObject k = otaKey(r, r.json());
        int n = Math.max(1, num(r.json(), "tokenNbr", 1));
        JsonArray tokens = new JsonArray();
        String box = null;
        for (JsonObject c : st.fleet) if (str(c, "id").equals(str(k.getAsJsonObject("vehicle"), "extId"))) box = str(c, "box_id");
        for (int i = 0; i < n; i++) {
            tokens.add(obj("bluetoothName", box, "index", i + 1, "random", State.token().substring(0, 16),
                    "t2", State.token().substring(0, 16), "tokenPart1", State.token(), "tokenPart2", State.token(), "bluetoothMacAddress", null));
        }
        k.add("virtualKeys", tokens);
        return ota(obj("key", k, "virtualKeys", tokens));
    }

    private Object otaKeys(Req r) {
        JsonArray keys = new JsonArray();
        for (JsonObject b : st.bookings.values()) {
            if (str(b, "key") != null && BookingApi.HOLDING.contains(str(b, "status")) && "ota".equals(str(s.bookingApi().car(b), "box_provider"))) {
                keys.add(otaKey(r, obj("extId", str(b, "key"))));
            }
        }
        return ota(obj("keys", keys));
    }

    private Object otaVehicles(Req r) {
        JsonArray list = new JsonArray(), used = new JsonArray();
        int page = r.qInt("page", 0), size = Math.max(1, r.qInt("size", 20)), i = 0;
        for (JsonObject car : st.fleet) {
            if (!"ota".equals(str(car, "box_provider"))) continue;
            if (i >= page * size && i < page * size + size) list.add(vehicle(car, st.models.get(str(car, "vehicle_code"))));
            i++;
        }
        for (JsonObject b : st.bookings.values()) {
            if ("started".equals(str(b, "status")) && "ota".equals(str(s.bookingApi().car(b), "box_provider"))) used.add(Math.abs((long) str(b, "car_id").hashCode()));
        }
        return ota(obj("vehicleList", list, "usedVehicleList", used));
    }

    private Object otaSynthesis(Req r) {
        JsonObject k = otaKey(r, r.json());
        for (JsonElement e : arr(r.json(), "syntheses")) {
            JsonObject syn = e.getAsJsonObject();
            queue("ota-syntheses:" + str(k, "extId")).add(syn);
            String action = String.valueOf(str(syn, "action")).toLowerCase();
            for (JsonObject car : st.fleet) {
                if (!str(car, "id").equals(str(k.getAsJsonObject("vehicle"), "extId"))) continue;
                if (action.contains("unlock")) car.addProperty("locked", false);
                else if (action.contains("lock")) car.addProperty("locked", true);
                car.addProperty("state_at", iso(Instant.now(), UTC));
            }
        }
        return ota(obj("received", arr(r.json(), "syntheses").size()));
    }
}
