/*
 * Holds all server data in plain maps and lists, built once from the seed JSON. The seed is read
 * from the backend.seed path when that file exists, else from the classpath, and every later
 * change lives only in memory while the process runs. Seed accounts lose their creditcards and
 * credits arrays, whose entries move into the shared cards map and credits list tagged with the
 * owner's id. The static JSON helpers read leniently, giving null, an empty array, false or the
 * given default instead of throwing, and pub strips the underscore keys the server keeps for
 * itself.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The server's state while it runs, seeded from seed.json; plus small JSON and date helpers. */
final class State {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
    private static final SecureRandom RANDOM = new SecureRandom();

    final Instant loadedAt = Instant.now().truncatedTo(ChronoUnit.HOURS);
    final AtomicLong seq = new AtomicLong(1000);
    final JsonObject config;
    final Map<String, JsonObject> agglomerations = new LinkedHashMap<>();
    final Map<String, JsonObject> parkings = new LinkedHashMap<>();
    final Map<String, String> parkingAgglomeration = new LinkedHashMap<>();
    final Map<String, JsonObject> models = new LinkedHashMap<>();
    final Map<String, JsonObject> rates = new LinkedHashMap<>();
    final List<JsonObject> fleet = new ArrayList<>();
    final List<JsonObject> options = new ArrayList<>();
    final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    final Map<String, JsonObject> sessions = new LinkedHashMap<>();
    final Map<String, JsonObject> devices = new LinkedHashMap<>();
    final Map<String, JsonObject> udids = new LinkedHashMap<>();
    final Map<String, JsonObject> challenges = new LinkedHashMap<>();
    final Map<String, String> resetTokens = new LinkedHashMap<>();
    final Map<String, JsonObject> bookings = new LinkedHashMap<>();
    final Map<String, JsonObject> modifications = new LinkedHashMap<>();
    final Map<String, JsonObject> snapshots = new LinkedHashMap<>();
    final Map<String, JsonObject> cards = new LinkedHashMap<>();
    final Map<String, JsonObject> invoices = new LinkedHashMap<>();
    final Map<String, JsonObject> vouchers = new LinkedHashMap<>();
    final Map<String, JsonObject> partners = new LinkedHashMap<>();
    final Map<String, JsonObject> invitations = new LinkedHashMap<>();
    final Map<String, JsonObject> images = new LinkedHashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final Map<String, JsonObject> subscriptions = new LinkedHashMap<>();
    final List<JsonObject> credits = new ArrayList<>();
    final List<JsonObject> claims = new ArrayList<>();
    final List<JsonObject> inspections = new ArrayList<>();
    final List<JsonObject> selfies = new ArrayList<>();
    final List<JsonObject> feedbacks = new ArrayList<>();
    final List<JsonObject> syntheses = new ArrayList<>();
    final List<JsonObject> keyRequests = new ArrayList<>();
    final List<JsonObject> keys = new ArrayList<>();
    final List<JsonObject> subscriptionBillings = new ArrayList<>();
    final List<JsonObject> termAcceptances = new ArrayList<>();
    final List<JsonObject> outbox = new ArrayList<>();
    final Map<String, int[]> questionVotes = new LinkedHashMap<>();
    final List<JsonObject> aiRatings = new ArrayList<>();
    final Map<String, JsonObject> sdk = new LinkedHashMap<>();
    final JsonArray seedBookings;

    State(JsonObject seed) {
        config = seed.getAsJsonObject("config");
        seedBookings = arr(seed, "bookings");
        for (JsonElement e : arr(seed, "agglomerations")) {
            JsonObject a = e.getAsJsonObject();
            agglomerations.put(str(a, "id"), a);
            for (JsonElement p : arr(a, "locations")) {
                parkings.put(str(p.getAsJsonObject(), "id"), p.getAsJsonObject());
                parkingAgglomeration.put(str(p.getAsJsonObject(), "id"), str(a, "id"));
            }
        }
        for (JsonElement e : arr(seed, "vehicles")) models.put(str(e.getAsJsonObject(), "code"), e.getAsJsonObject());
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("rates").entrySet()) rates.put(e.getKey(), e.getValue().getAsJsonObject());
        for (JsonElement e : arr(seed, "fleet")) fleet.add(e.getAsJsonObject());
        for (JsonElement e : arr(seed, "options")) options.add(e.getAsJsonObject());
        for (JsonElement e : arr(seed, "partners")) partners.put(str(e.getAsJsonObject(), "code"), e.getAsJsonObject());
        for (JsonElement e : arr(seed, "invitations")) invitations.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        for (JsonElement e : arr(seed, "accounts")) {
            JsonObject acc = e.getAsJsonObject();
            String uid = str(acc.getAsJsonObject("user"), "id");
            if (str(acc.getAsJsonObject("user"), "image_id") == null) acc.getAsJsonObject("user").addProperty("image_id", "img-avatar-" + uid);
            accounts.put(uid, acc);
            for (JsonElement c : arr(acc, "creditcards")) {
                JsonObject card = c.getAsJsonObject();
                card.addProperty("_user_id", uid);
                cards.put(str(card, "id"), card);
            }
            for (JsonElement c : arr(acc, "credits")) {
                JsonObject credit = c.getAsJsonObject();
                credit.addProperty("user_id", uid);
                if (!credit.has("issued_at")) credit.addProperty("issued_at", iso(loadedAt.minus(Duration.ofDays(30)), ZoneId.of("UTC")));
                credits.add(credit);
            }
            acc.remove("creditcards");
            acc.remove("credits");
        }
        for (JsonElement e : arr(seed, "vouchers")) vouchers.put(str(e.getAsJsonObject(), "code").toUpperCase(), e.getAsJsonObject());
    }

    static State load() throws IOException {
        String path = System.getProperty("backend.seed", "stubs/backend/seed.json");
        Path p = Path.of(path);
        String text;
        if (Files.exists(p)) {
            text = Files.readString(p, StandardCharsets.UTF_8);
        } else {
            try (InputStream in = State.class.getClassLoader().getResourceAsStream("stubs/backend/seed.json")) {
                if (in == null) throw new IOException("seed file not found: " + p.toAbsolutePath());
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        return new State(JsonParser.parseString(text).getAsJsonObject());
    }

    String newId(String prefix) {
        return prefix + Long.toString(seq.incrementAndGet(), 36) + Integer.toString(RANDOM.nextInt(36 * 36 * 36), 36);
    }

    static String token() {
        byte[] b = new byte[18];
        RANDOM.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    static int pin() {
        return 1000 + RANDOM.nextInt(9000);
    }

    static String sha1(byte[] data) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    void send(String channel, String to, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("channel", channel);
        m.addProperty("to", to);
        m.addProperty("text", text);
        m.addProperty("sent_at", iso(Instant.now(), ZoneId.of("UTC")));
        outbox.add(m);
        System.out.println("backend " + channel + " to " + to + ": " + text);
    }

    // ---- dates ----

    static String iso(Instant i, ZoneId zone) {
        return ISO.format(i.atZone(zone));
    }

    static Instant parseDate(String s) {
        if (s == null || s.isEmpty()) return null;
        s = s.trim().replace(' ', '+');
        try {
            return OffsetDateTime.parse(s).toInstant();
        } catch (Exception e) {
            try {
                return Instant.parse(s);
            } catch (Exception e2) {
                return java.time.LocalDateTime.parse(s).atZone(ZoneId.of("UTC")).toInstant();
            }
        }
    }

    private static final Pattern RELATIVE = Pattern.compile("now([+-]\\d+d)?([+-]\\d+h)?(@\\d+h)?");

    /** Seed dates may be written relative to the start, e.g. "now+2d+10h". */
    Instant seedDate(String s) {
        Matcher m = RELATIVE.matcher(s);
        if (!m.matches()) return parseDate(s);
        Instant t = loadedAt;
        if (m.group(1) != null) t = t.plus(Duration.ofDays(Long.parseLong(m.group(1).replace("d", "").replace("+", ""))));
        if (m.group(2) != null) t = t.plus(Duration.ofHours(Long.parseLong(m.group(2).replace("h", "").replace("+", ""))));
        // "@9h": at that hour (UTC) of the day reached, whatever the time of the run.
        if (m.group(3) != null) t = t.truncatedTo(ChronoUnit.DAYS).plus(Duration.ofHours(Long.parseLong(m.group(3).replace("@", "").replace("h", ""))));
        return t;
    }

    ZoneId zoneOfLocation(String locationId) {
        String agg = parkingAgglomeration.get(locationId);
        return zoneOfAgglomeration(agg);
    }

    ZoneId zoneOfAgglomeration(String aggId) {
        JsonObject a = aggId == null ? null : agglomerations.get(aggId);
        return a == null ? ZoneId.of("UTC") : ZoneId.of(str(a, "timezone"));
    }

    // ---- JSON helpers ----

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String k, int def) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return def;
        try {
            return (int) Math.round(e.getAsDouble());
        } catch (Exception ex) {
            return def;
        }
    }

    static double dbl(JsonObject o, String k, double def) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return def;
        try {
            return e.getAsDouble();
        } catch (Exception ex) {
            return def;
        }
    }

    static boolean bool(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : "true".equals(e.getAsString()));
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement j) return j;
        if (v instanceof String s) return new JsonPrimitive(s);
        if (v instanceof Number n) return new JsonPrimitive(n);
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        if (v instanceof Iterable<?> it) {
            JsonArray a = new JsonArray();
            for (Object x : it) a.add(el(x));
            return a;
        }
        return GSON.toJsonTree(v);
    }

    static JsonArray list(Iterable<?> items) {
        return (JsonArray) el(items);
    }

    /** A copy without the keys that start with '_' (the server's own bookkeeping). */
    static JsonObject pub(JsonObject o) {
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) if (!e.getKey().startsWith("_")) c.add(e.getKey(), e.getValue().deepCopy());
        return c;
    }

    static JsonObject ok(Object... kv) {
        JsonObject o = obj(kv);
        o.addProperty("status", "ok");
        return o;
    }
}
