package stubs.backend;

import static stubs.backend.State.arr;
import static stubs.backend.State.bool;
import static stubs.backend.State.iso;
import static stubs.backend.State.num;
import static stubs.backend.State.obj;
import static stubs.backend.State.ok;
import static stubs.backend.State.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Accounts, log-in with the new-device PIN challenge, sessions, devices, identity, profile. */
final class AccountApi {
    private static final int MASK_CREDIT_CARD = 1 << 3, MASK_VALIDATE = 1 << 4, MASK_PHONE = 1 << 6,
            MASK_PENDING_ID = 1 << 7, MASK_COMPLETED_ID = 1 << 8, MASK_REJECTED = 1 << 10,
            MASK_BOOKED_ONCE = 1 << 12, MASK_UNPAID = 1 << 21;
    private final BackendServer s;
    private final State st;

    AccountApi(BackendServer s) {
        this.s = s;
        this.st = s.state;
    }

    void routes() {
        s.route("POST", "auth", this::auth);
        s.route("GET", "auth-challenge", this::resendChallenge);
        s.route("POST", "auth-challenge", this::answerChallenge);
        s.route("POST", "auth-googleid", this::google);
        s.route("POST", "password/forgotten", this::forgotPassword);
        s.route("POST", "password/forgotten/update", this::resetPassword);
        s.route("GET", "user", r -> userResult(s.account(r)));
        s.route("POST", "user", this::createUser);
        s.route("PUT", "user", this::updateUser);
        s.route("DELETE", "user", this::deleteUser);
        s.route("PUT", "user/fiscal-code", this::fiscalCode);
        s.route("POST", "user/dvla", this::dvla);
        s.route("DELETE", "user/image", this::deleteImage);
        s.route("POST", "pin/verify", this::verifyPin);
        s.route("POST", "user/contacts", this::contacts);
        s.route("GET", "identity/types", r -> ok("identitytypes", st.config.get("_identity_types")));
        s.route("POST", "identity/documents", this::documents);
        // The stand-in's own inspection for tests, like __outbox: the documents last sent for validation.
        s.route("GET", "__documents", r -> ok("documents", s.account(r).get("documents")));
        s.route("GET", "sessions", r -> sessions(s.userId(r), r));
        s.route("POST", "sessions/disconnect", this::disconnect);
        s.route("POST", "device", this::createDevice);
        s.route("PUT", "device", this::addProvider);
        s.route("POST", "udid", this::udid);
        s.route("POST", "term/rental/accept", this::acceptTerms);
        s.route("POST", "invitation/{id}/accept", this::invitation);
        s.route("POST", "invitation/{id}/accept/user", this::invitation);
    }

    // ---- views ----

    JsonObject userView(JsonObject acc) {
        JsonObject u = acc.getAsJsonObject("user").deepCopy();
        String uid = str(u, "id");
        int flags = 0;
        if (st.cards.values().stream().anyMatch(c -> uid.equals(str(c, "_user_id")))) flags |= MASK_CREDIT_CARD;
        String idStatus = str(acc, "identity_status");
        if ("validated".equals(idStatus)) flags |= MASK_VALIDATE | MASK_COMPLETED_ID;
        if ("pending".equals(idStatus)) flags |= MASK_PENDING_ID;
        if ("rejected".equals(idStatus)) flags |= MASK_REJECTED;
        if (bool(acc, "mobile_verified")) flags |= MASK_PHONE;
        if (st.bookings.values().stream().anyMatch(b -> uid.equals(str(b, "user_id")) && !"unconfirmed".equals(str(b, "status")))) flags |= MASK_BOOKED_ONCE;
        JsonArray unpaid = new JsonArray();
        for (JsonObject inv : st.invoices.values()) {
            if (!uid.equals(str(inv, "_user_id")) || bool(inv, "paid")) continue;
            unpaid.add(obj("currency_code", str(inv, "_currency"), "booking_id", str(inv, "_booking_id"), "url", str(inv, "url"),
                    "total", num(inv, "amount", 0), "amount_due", num(inv, "amount_due", 0), "legal_id", str(inv, "ref"), "debt_collection", false));
        }
        if (!unpaid.isEmpty()) flags |= MASK_UNPAID;
        u.addProperty("flags", flags);
        u.add("unpaid_invoices", unpaid);
        List<String> required = new ArrayList<>();
        if (!"validated".equals(idStatus) && !"pending".equals(idStatus)) {
            required.add("ID_CARD");
            required.add("DRIVING_LICENSE");
            required.add("SELFIE");
        }
        u.add("required_documents", State.list(required));
        int balance = 0;
        for (JsonObject c : st.credits) if (uid.equals(str(c, "user_id")) && !expired(c)) balance += num(c, "remaining", 0);
        u.addProperty("sponsorship_balance", balance);
        int termVersion = currentTermVersion();
        JsonObject accepted = acc.has("rental_term") ? acc.getAsJsonObject("rental_term") : null;
        boolean isAccepted = accepted != null && num(accepted, "version", 0) >= termVersion;
        u.add("rental_term", obj("accepted", isAccepted, "isAccepted", isAccepted, "version", accepted == null ? termVersion : num(accepted, "version", 0)));
        String imageId = str(u, "image_id");
        if (imageId != null && st.images.containsKey(imageId)) u.addProperty("thumb", str(st.images.get(imageId), "url"));
        return u;
    }

    boolean expired(JsonObject credit) {
        Instant exp = State.parseDate(str(credit, "expired_at"));
        return exp != null && exp.isBefore(Instant.now());
    }

    int currentTermVersion() {
        JsonObject terms = st.config.getAsJsonObject("terms");
        JsonObject rental = terms == null ? null : terms.getAsJsonObject("rental");
        return rental == null ? 1 : num(rental, "version", 1);
    }

    JsonObject userResult(JsonObject acc) {
        return obj("user", userView(acc), "bookings", s.bookingApi().bookingList(str(acc.getAsJsonObject("user"), "id"), null), "status", "ok");
    }

    // ---- log-in ----

    JsonObject findByEmail(String email) {
        if (email == null) return null;
        for (JsonObject acc : st.accounts.values()) {
            if (email.trim().equalsIgnoreCase(str(acc.getAsJsonObject("user"), "email"))) return acc;
        }
        return null;
    }

    private Object auth(Req r) {
        JsonObject acc = findByEmail(r.need("login"));
        if (acc == null || !r.need("password").equals(str(acc, "password"))) {
            throw new Req.ApiError(400, "The e-mail address or the password is wrong", "bad-credentials");
        }
        if (r.s("device_gcm_token") != null) acc.addProperty("device_gcm_token", r.s("device_gcm_token"));
        return signIn(r, acc, r.h("X-Country"));
    }

    /** Trusted device: opens a session. New device: sends a PIN and answers the challenge error with its token. */
    private Object signIn(Req r, JsonObject acc, String country) {
        if (bool(acc, "blocked")) throw new Req.ApiError(403, "This account is blocked: please contact support", "user-blocked");
        String udid = r.h("x-udid");
        JsonArray trusted = arr(acc, "trusted_udids");
        if (udid != null && !trusted.contains(new com.google.gson.JsonPrimitive(udid))) {
            String token = State.token();
            int pin = State.pin();
            st.challenges.put(token, obj("user_id", str(acc.getAsJsonObject("user"), "id"), "pin", pin, "udid", udid, "attempts", 0, "country", country));
            st.send("sms", str(acc.getAsJsonObject("user"), "mobile"), "Your verification code: " + pin);
            throw new Req.ApiError(403, "Please confirm this new device with the code sent by SMS", "challenge-required", Map.of("token", token));
        }
        openSession(r, acc, country);
        return userResult(acc);
    }

    void openSession(Req r, JsonObject acc, String country) {
        String token = State.token();
        String agent = r.h("User-Agent");
        st.sessions.put(token, obj("session_id", st.newId("ses_"), "user_id", str(acc.getAsJsonObject("user"), "id"), "user_agent", agent == null ? "unknown" : agent,
                "udid", r.h("x-udid"), "country", country, "login_at", iso(Instant.now(), ZoneId.of("UTC")), "revoked", false));
        r.responseHeaders.add("Set-Cookie", "session=" + token + "; Path=/; HttpOnly");
        r.account = acc;
    }

    private Object resendChallenge(Req r) {
        JsonObject ch = st.challenges.get(r.needQ("token"));
        if (ch == null) throw new Req.ApiError(400, "This code has expired, please log in again", "challenge-expired");
        int pin = State.pin();
        ch.addProperty("pin", pin);
        ch.addProperty("attempts", 0);
        st.send("sms", str(st.accounts.get(str(ch, "user_id")).getAsJsonObject("user"), "mobile"), "Your verification code: " + pin);
        return ok("notification", "A new code was sent");
    }

    private Object answerChallenge(Req r) {
        String token = r.need("token");
        JsonObject ch = st.challenges.get(token);
        if (ch == null) throw new Req.ApiError(400, "This code has expired, please log in again", "challenge-expired");
        if (num(ch, "pin", -1) != num(r.json(), "code", -2)) {
            int attempts = num(ch, "attempts", 0) + 1;
            ch.addProperty("attempts", attempts);
            if (attempts >= 3) st.challenges.remove(token);
            throw new Req.ApiError(400, "The code is wrong", "bad-pin", Map.of("remaining_attempts", String.valueOf(Math.max(0, 3 - attempts))));
        }
        st.challenges.remove(token);
        JsonObject acc = st.accounts.get(str(ch, "user_id"));
        acc.getAsJsonArray("trusted_udids").add(str(ch, "udid"));
        acceptInvitation(acc, r.s("invitation_id"));
        openSession(r, acc, str(ch, "country"));
        return userResult(acc);
    }

    private Object google(Req r) {
        JsonObject b = r.json();
        String googleId = str(b, "google_id");
        if (b.has("firstname") || b.has("lastname")) return createUser(r);
        JsonObject acc = null;
        for (JsonObject a : st.accounts.values()) if (googleId != null && googleId.equals(str(a, "google_id"))) acc = a;
        if (acc == null && str(b, "email") != null) {
            JsonObject byMail = findByEmail(str(b, "email"));
            if (byMail != null) {
                if (!String.valueOf(str(b, "password")).equals(str(byMail, "password"))) {
                    throw new Req.ApiError(409, "An account already uses this e-mail: give its password to link Google", "google-account-association-required", Map.of("email", str(b, "email")));
                }
                byMail.addProperty("google_id", googleId);
                acc = byMail;
            }
        }
        if (acc == null) throw new Req.ApiError(400, "No account uses this Google account yet: give your phone number to create one", "phone-number-required");
        return signIn(r, acc, r.h("X-Country"));
    }

    private Object forgotPassword(Req r) {
        JsonObject acc = findByEmail(r.need("email"));
        if (acc != null) {
            String token = State.token();
            st.resetTokens.put(token, str(acc.getAsJsonObject("user"), "id"));
            st.send("email", str(acc.getAsJsonObject("user"), "email"), "Reset your password: https://www.app.example/password/forgotten?password_token=" + token);
        }
        return ok("notification", "If an account uses this address, an e-mail was sent to it");
    }

    private Object resetPassword(Req r) {
        String uid = st.resetTokens.remove(r.need("password_token"));
        if (uid == null) throw new Req.ApiError(400, "This link has expired", "password-token-invalid");
        JsonObject acc = st.accounts.get(uid);
        acc.addProperty("password", checkPassword(r.need("password")));
        openSession(r, acc, str(acc.getAsJsonObject("user"), "country"));
        return ok("notification", "Your password was changed");
    }

    private String checkPassword(String p) {
        if (p.length() < 6) throw new Req.ApiError(400, "The password must have at least 6 characters", "password-too-short"); // the app asks for 6 too
        return p;
    }

    // ---- account ----

    private Object createUser(Req r) {
        JsonObject b = r.json();
        String email = r.need("email").trim();
        if (findByEmail(email) != null) throw new Req.ApiError(409, "An account already uses this e-mail address", "email-already-used");
        String uid = st.newId("usr_");
        String mobile = r.need("mobile");
        String country = r.h("X-Country") != null && !r.h("X-Country").isBlank() ? r.h("X-Country").toUpperCase(Locale.ROOT)
                : mobile.startsWith("+44") ? "GB" : mobile.startsWith("+39") ? "IT" : mobile.startsWith("+34") ? "ES" : "FR";
        JsonObject user = obj("id", uid, "firstname", r.need("firstname"), "lastname", r.need("lastname"), "email", email, "mobile", mobile,
                "country", country, "thumb", "", "language", "en", "image_id", st.newId("img_"), "address", null, "floor", null, "flat_number", null,
                "zip_code", null, "city", null, "documents_submission_date", null, "sponsorship_code", uid.substring(4).toUpperCase(Locale.ROOT),
                "sponsorship_amount", 2000, "sponsorship_currency", "GB".equals(country) ? "GBP" : "EUR", "company_name", null, "company_id", null, "company_payment", null,
                "company_payment_description", null, "is_pro", false, "is_perso", true, "company_business_booking_disabled", false,
                "company_travel_reason_mandatory", null, "company_travel_reason_enabled", null, "dvla", null,
                "driver_license", new JsonObject(), "business_address", null, "fiscalities", new JsonArray(), "on_hold", false,
                "on_hold_check_documents", new JsonArray(), "mobile_region", null, "plate", null);
        int pin = State.pin();
        JsonObject acc = obj("user", user, "password", str(b, "password") == null ? null : checkPassword(str(b, "password")), "google_id", str(b, "google_id"),
                "trusted_udids", State.list(r.h("x-udid") == null ? List.of() : List.of(r.h("x-udid"))),
                "mobile_verified", false, "phone_pin", pin, "identity_status", "none", "marketing_consent", bool(b, "marketing_consent"));
        st.accounts.put(uid, acc);
        st.send("sms", mobile, "Your verification code: " + pin);
        acceptInvitation(acc, str(b, "invitation_id"));
        openSession(r, acc, country);
        return userResult(acc);
    }

    /** Sensitive changes need the password again: the 499 that the app answers with its password screen. */
    void requirePassword(Req r, JsonObject acc) {
        String given = r.h("x-password-499");
        if (given == null) given = r.s("password_499");
        if (given == null) throw new Req.ApiError(499, "Please confirm your password", "password-required");
        if (!given.equals(str(acc, "password"))) throw new Req.ApiError(499, "bad-password", "bad-password");
    }

    private Object updateUser(Req r) {
        JsonObject acc = s.account(r);
        JsonObject u = acc.getAsJsonObject("user");
        JsonObject b = r.json();
        String email = str(b, "email"), mobile = str(b, "mobile");
        boolean emailChange = email != null && !email.equalsIgnoreCase(str(u, "email"));
        boolean mobileChange = mobile != null && !mobile.equals(str(u, "mobile"));
        if (str(b, "password") != null) {
            if (!String.valueOf(str(b, "old_password")).equals(str(acc, "password"))) throw new Req.ApiError(400, "The current password is wrong", "bad-password");
            acc.addProperty("password", checkPassword(str(b, "password")));
        }
        if (emailChange || (mobileChange && bool(acc, "mobile_verified"))) requirePassword(r, acc);
        if (emailChange) {
            if (findByEmail(email) != null) throw new Req.ApiError(409, "An account already uses this e-mail address", "email-already-used");
            u.addProperty("email", email);
        }
        if (mobileChange || mobile != null && !bool(acc, "mobile_verified")) {
            u.addProperty("mobile", mobile);
            int pin = State.pin();
            acc.addProperty("mobile_verified", false);
            acc.addProperty("phone_pin", pin);
            st.send("sms", mobile, "Your verification code: " + pin);
        }
        for (String k : new String[]{"address", "city", "zip_code", "floor", "flat_number", "country"}) {
            if (str(b, k) != null) u.addProperty(k, str(b, k));
        }
        if (b.has("is_perso") && !b.get("is_perso").isJsonNull()) u.addProperty("is_perso", bool(b, "is_perso"));
        if (str(b, "device_gcm_token") != null) acc.addProperty("device_gcm_token", str(b, "device_gcm_token"));
        if (b.has("business_address") && b.get("business_address").isJsonObject()) u.add("business_address", b.get("business_address"));
        if (b.has("driver_license") && b.get("driver_license").isJsonObject()) {
            JsonObject dl = u.has("driver_license") && u.get("driver_license").isJsonObject() ? u.getAsJsonObject("driver_license") : new JsonObject();
            JsonObject given = b.getAsJsonObject("driver_license");
            for (Map.Entry<String, JsonElement> e : given.entrySet()) dl.add(e.getKey(), e.getValue());
            String birth = str(given, "date_of_birth");
            if (birth != null && "ES".equals(str(u, "country"))) {
                Instant born = State.parseDate(birth);
                if (born != null && born.atZone(ZoneId.of("UTC")).plusYears(21).toInstant().isAfter(Instant.now())) {
                    throw new Req.ApiError(400, "Drivers in Spain must be at least 21", "young-driver-forbidden-spain");
                }
            }
            u.add("driver_license", dl);
        }
        if (b.has("codice_fiscale") || b.has("codice_fiscale_not_needed")) setFiscality(u, "codice_fiscale", str(b, "codice_fiscale"), bool(b, "codice_fiscale_not_needed"));
        return userResult(acc);
    }

    private Object deleteUser(Req r) {
        JsonObject acc = s.account(r);
        requirePassword(r, acc);
        String uid = s.userId(r);
        for (JsonObject b : st.bookings.values()) {
            if (!uid.equals(str(b, "user_id"))) continue;
            String status = str(b, "status");
            if ("started".equals(status)) throw new Req.ApiError(400, "You cannot delete your account during a rental", "account-deletion-in-rental", Map.of("booking_id", str(b, "id")));
            if ("confirmed".equals(status)) throw new Req.ApiError(400, "You have a booking to come", "account-deletion-future-booking", Map.of("booking_id", str(b, "id")));
        }
        for (JsonObject inv : st.invoices.values()) {
            if (uid.equals(str(inv, "_user_id")) && !bool(inv, "paid")) throw new Req.ApiError(400, "You have an unpaid invoice", "account-has-unpaid", Map.of("booking_id", str(inv, "_booking_id")));
        }
        st.accounts.remove(uid);
        st.sessions.values().removeIf(x -> uid.equals(str(x, "user_id")));
        st.cards.values().removeIf(c -> uid.equals(str(c, "_user_id")));
        return ok("notification", "Your account was deleted");
    }

    private static final java.util.regex.Pattern FISCAL = java.util.regex.Pattern.compile("[A-Z]{6}[0-9LMNPQRSTUV]{2}[A-Z][0-9LMNPQRSTUV]{2}[A-Z][0-9LMNPQRSTUV]{3}[A-Z]");

    private void setFiscality(JsonObject u, String name, String value, boolean notNeeded) {
        if (value != null && !FISCAL.matcher(value.toUpperCase(Locale.ROOT)).matches()) {
            throw new Req.ApiError(400, "This fiscal code is not valid", "1"); // the app tells a format error by codes "1" and "2"
        }
        JsonArray list = u.has("fiscalities") && u.get("fiscalities").isJsonArray() ? u.getAsJsonArray("fiscalities") : new JsonArray();
        JsonObject f = null;
        for (JsonElement e : list) if (name.equals(str(e.getAsJsonObject(), "name"))) f = e.getAsJsonObject();
        if (f == null) {
            f = obj("can_start_booking", new JsonArray(), "country", "IT", "declared_as_not_needed", false, "name", name, "status", "required", "title", "Codice fiscale", "value", null);
            list.add(f);
        }
        f.addProperty("value", value == null ? null : value.toUpperCase(Locale.ROOT));
        f.addProperty("declared_as_not_needed", notNeeded);
        f.addProperty("status", notNeeded ? "declared_as_not_needed" : value != null ? "filled" : "required");
        u.add("fiscalities", list);
    }

    private Object fiscalCode(Req r) {
        JsonObject acc = s.account(r);
        setFiscality(acc.getAsJsonObject("user"), r.need("name"), r.s("value"), bool(r.json(), "not_needed"));
        return userResult(acc);
    }

    private Object dvla(Req r) {
        JsonObject acc = s.account(r);
        String code = r.need("code").replace(" ", "");
        if (!code.matches("[A-Za-z0-9]{8}")) throw new Req.ApiError(400, "A DVLA check code has 8 letters and digits", "bad-dvla-code");
        acc.getAsJsonObject("user").add("dvla", obj("status", "pending", "expired_at", iso(Instant.now().plusSeconds(21 * 86400L), ZoneId.of("UTC"))));
        acc.addProperty("dvla_code", code);
        return ok("notification", "Your check code was sent");
    }

    private Object deleteImage(Req r) {
        JsonObject acc = s.account(r);
        JsonObject u = acc.getAsJsonObject("user");
        String id = str(u, "image_id");
        if (id != null) {
            st.images.remove(id);
            st.files.remove(id);
        }
        u.addProperty("image_id", st.newId("img_"));
        u.addProperty("thumb", "");
        return userResult(acc);
    }

    private Object verifyPin(Req r) {
        JsonObject acc = s.account(r);
        if (num(acc, "phone_pin", -1) != num(r.json(), "pin", -2)) throw new Req.ApiError(400, "The code is wrong", "bad-pin");
        acc.addProperty("mobile_verified", true);
        acc.remove("phone_pin");
        r.responseHeaders.add("Set-Cookie", "session=" + r.sessionToken() + "; Path=/; HttpOnly");
        return userResult(acc);
    }

    /** Tells which of the phone numbers (by SHA-1) belong to accounts, for the additional drivers. */
    private Object contacts(Req r) {
        s.account(r);
        JsonArray found = new JsonArray();
        for (JsonElement e : arr(r.json(), "sha1s")) {
            String sha = e.getAsString();
            for (JsonObject acc : st.accounts.values()) {
                JsonObject u = acc.getAsJsonObject("user");
                String mobile = str(u, "mobile");
                if (mobile == null || !sha.equalsIgnoreCase(State.sha1(mobile.getBytes(StandardCharsets.UTF_8)))) continue;
                boolean validated = "validated".equals(str(acc, "identity_status"));
                found.add(obj("id", str(u, "id"), "firstname", str(u, "firstname"), "lastname", str(u, "lastname"),
                        "name", str(u, "firstname") + " " + str(u, "lastname"), "mobile", mobile, "sha1", sha, "thumb", str(u, "thumb"),
                        "is_addable", validated, "is_confirmation_needed", !validated, "is_requesting_key", false,
                        "flags", obj("is_refused", "rejected".equals(str(acc, "identity_status")), "is_validated", validated, "is_very_young_driver", false, "is_young_driver", false)));
            }
        }
        return ok("contacts", found, "confirmation_message", found.isEmpty() ? null : found.size() + " of your contacts can drive with you");
    }

    private Object documents(Req r) {
        JsonObject acc = s.account(r);
        JsonArray docs = arr(r.json(), "documents");
        if (docs.isEmpty()) throw new Req.ApiError(400, "No document was sent", "missing-parameter", Map.of("parameter", "documents"));
        boolean allUploaded = true;
        for (JsonElement e : docs) {
            JsonObject d = e.getAsJsonObject();
            if (!st.images.containsKey(str(d, "front_image_id"))) allUploaded = false;
            if (str(d, "back_image_id") != null && !st.images.containsKey(str(d, "back_image_id"))) allUploaded = false;
            for (JsonElement f : arr(d, "faces")) if (!st.images.containsKey(str(f.getAsJsonObject(), "image_id"))) allUploaded = false;
        }
        if (!allUploaded) throw new Req.ApiError(400, "A picture of the documents was not received, please take it again", "document-image-missing");
        acc.add("documents", docs);
        acc.addProperty("identity_status", "validated");
        acc.getAsJsonObject("user").addProperty("documents_submission_date", iso(Instant.now(), ZoneId.of("UTC")));
        return userResult(acc);
    }

    // ---- sessions and devices ----

    private JsonObject sessions(String uid, Req r) {
        JsonArray list = new JsonArray();
        String current = r.sessionToken();
        for (Map.Entry<String, JsonObject> e : st.sessions.entrySet()) {
            JsonObject x = e.getValue();
            if (!uid.equals(str(x, "user_id")) || bool(x, "revoked")) continue;
            list.add(obj("session_id", str(x, "session_id"), "user_agent", str(x, "user_agent"), "is_current", e.getKey().equals(current)));
        }
        return ok("sessions", list);
    }

    private Object disconnect(Req r) {
        JsonObject acc = s.account(r);
        String uid = s.userId(r);
        if (!uid.equals(r.need("user_id"))) throw new Req.ApiError(403, "You can only end your own sessions", "forbidden");
        String model = r.h("User-Agent") == null ? "unknown" : r.h("User-Agent").replaceAll(".*\\) ?", "");
        for (JsonElement e : arr(r.json(), "session_ids")) {
            for (Map.Entry<String, JsonObject> x : st.sessions.entrySet()) {
                JsonObject sess = x.getValue();
                if (e.getAsString().equals(str(sess, "session_id")) && uid.equals(str(sess, "user_id")) && !x.getKey().equals(r.sessionToken())) {
                    sess.addProperty("revoked", true);
                    sess.addProperty("revoked_by_model", model.isBlank() ? "unknown" : model);
                    sess.addProperty("revoked_by_country", str(acc.getAsJsonObject("user"), "country"));
                    sess.addProperty("revoked_at", str(r.session, "login_at"));
                }
            }
        }
        return sessions(uid, r);
    }

    private Object createDevice(Req r) {
        String id = st.newId("dev_");
        st.devices.put(id, obj("id", id, "udid", r.h("x-udid"), "providers", new JsonArray(), "provider_token", null,
                "created_at", iso(Instant.now(), ZoneId.of("UTC"))));
        return ok("device", obj("id", id, "provider_token", null));
    }

    /** Registers the device with a key provider: the token that the provider's SDK then uses. */
    private Object addProvider(Req r) {
        String id = r.need("device_id");
        JsonObject dev = st.devices.get(id);
        if (dev == null) throw new Req.ApiError(404, "Unknown device", "device-not-found");
        String provider = r.need("provider");
        JsonArray providers = dev.getAsJsonArray("providers");
        if (!providers.contains(new com.google.gson.JsonPrimitive(provider))) providers.add(provider);
        String token = "accm".equals(provider) ? s.sdkApi.sessionToken(r.account == null ? null : s.userId(r), id, null)
                : State.sha1((id + ":" + provider + ":" + r.s("access_device_token")).getBytes(StandardCharsets.UTF_8));
        dev.addProperty("provider_token", token);
        dev.addProperty("access_device_token_" + provider, r.s("access_device_token"));
        return ok("device", obj("id", id, "provider_token", token));
    }

    private Object udid(Req r) {
        String udid = r.need("udid");
        st.udids.putIfAbsent(udid, obj("udid", udid, "first_seen", iso(Instant.now(), ZoneId.of("UTC")), "user_agent", r.h("User-Agent")));
        return ok();
    }

    private Object acceptTerms(Req r) {
        JsonObject acc = s.account(r);
        if (!bool(r.json(), "accepted")) throw new Req.ApiError(400, "The terms must be accepted", "terms-not-accepted");
        int version = num(r.json(), "version", 0);
        if (version < currentTermVersion()) throw new Req.ApiError(400, "These terms are out of date", "terms-outdated");
        acc.add("rental_term", obj("accepted", true, "version", version));
        st.termAcceptances.add(obj("user_id", s.userId(r), "version", version, "at", iso(Instant.now(), ZoneId.of("UTC"))));
        return ok();
    }

    private void acceptInvitation(JsonObject acc, String invitationId) {
        JsonObject inv = invitationId == null ? null : st.invitations.get(invitationId);
        if (inv == null) return;
        JsonObject u = acc.getAsJsonObject("user");
        u.addProperty("company_id", str(inv, "company_id"));
        u.addProperty("company_name", str(inv, "company_name"));
        u.addProperty("company_payment", str(inv, "company_payment"));
        u.addProperty("company_payment_description", str(inv, "company_payment_description"));
        u.addProperty("is_pro", true);
        inv.addProperty("accepted_by", str(u, "id"));
    }

    private Object invitation(Req r) {
        JsonObject inv = st.invitations.get(r.p(0));
        if (inv == null) throw new Req.ApiError(404, "This invitation does not exist", "invitation-not-found");
        if (str(inv, "accepted_by") != null && !str(inv, "accepted_by").equals(s.userId(r))) {
            throw new Req.ApiError(409, "This invitation was already used", "invitation-already-used");
        }
        acceptInvitation(s.account(r), r.p(0));
        return ok("notification", "You joined " + str(inv, "company_name"));
    }
}
