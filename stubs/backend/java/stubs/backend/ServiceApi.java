/*
 * Serves the app's start-up data, image uploads and the files sent back, PDF documents,
 * inspections, selfies, feedback, claims, help answers, update checks and charging points from the
 * shared in-memory State, and imitates the Google Maps directions, place autocomplete, place
 * details and geocoding web services. Those Maps answers cover only the addresses and coordinates
 * in the seed configuration. routes() registers each handler on the server, and the handlers read
 * and change State directly.
 */
package stubs.backend;

import static stubs.backend.State.arr;
import static stubs.backend.State.bool;
import static stubs.backend.State.dbl;
import static stubs.backend.State.iso;
import static stubs.backend.State.num;
import static stubs.backend.State.obj;
import static stubs.backend.State.ok;
import static stubs.backend.State.pub;
import static stubs.backend.State.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** Start-up configuration, help content, uploads and the files served back, inspections, claims, chargers, app update. */
final class ServiceApi {
    private final BackendServer s;
    private final State st;

    ServiceApi(BackendServer s) {
        this.s = s;
        this.st = s.state;
    }

    void routes() {
        s.route("GET", "init", this::init);
        s.route("POST", "image", this::upload);
        s.route("GET", "images", this::listImages);
        s.route("GET", "files/{id}", this::image);
        s.route("GET", "files/{kind}/{name}", r -> pdf(r, r.p(0), r.p(1), null));
        s.route("GET", "files/{kind}/{id}/{name}", r -> pdf(r, r.p(0), r.p(1), r.p(2)));
        s.route("POST", "inspection", this::inspection);
        s.route("POST", "selfie", this::selfie);
        s.route("POST", "vehiclefeedback", this::feedback);
        s.route("POST", "claim", this::claim);
        s.route("POST", "question/{code}", this::rateQuestion);
        s.route("POST", "help-center/answers", this::answer);
        s.route("POST", "help-center/usefulness", this::rateAnswer);
        s.route("GET", "app-update", this::appUpdate);
        s.route("GET", "charging-points/around", this::chargers);
        s.route("GET", "charging-equipments/by-charging-point/{id}", this::equipments);
        s.route("GET", "maps/api/directions/json", this::directions);
        s.route("GET", "maps/api/place/autocomplete/json", this::placePredictions);
        s.route("GET", "maps/api/place/details/json", this::placeDetails);
        s.route("GET", "maps/api/geocode/json", this::geocode);
        s.route("GET", "__outbox", r -> ok("messages", State.list(st.outbox)));
    }

    // ---- init ----

    private Object init(Req r) {
        JsonObject init = pub(st.config);
        JsonArray aggs = new JsonArray();
        for (JsonObject a : st.agglomerations.values()) {
            JsonObject c = pub(a);
            JsonArray locs = new JsonArray();
            for (JsonElement p : arr(a, "locations")) locs.add(pub(p.getAsJsonObject()));
            c.add("locations", locs);
            aggs.add(c);
        }
        init.add("agglomerations", aggs);
        JsonArray vehicles = new JsonArray();
        for (JsonObject v : st.models.values()) {
            JsonObject c = pub(v);
            JsonArray prices = new JsonArray();
            Set<String> countries = new HashSet<>();
            for (JsonObject car : st.fleet) {
                if (str(car, "vehicle_code").equals(str(v, "code"))) countries.add(s.bookingApi().country(st.parkingAgglomeration.get(str(car, "location_id"))));
            }
            for (String country : countries) prices.add(obj("country", country, "amount", num(s.bookingApi().rate(str(v, "code")), "day", 0)));
            c.add("indicative_day_price", prices);
            c.add("available_countries", State.list(countries));
            vehicles.add(c);
        }
        init.add("vehicles", vehicles);
        init.addProperty("status", "ok");
        return JsonParser.parseString(State.GSON.toJson(init).replace("{base}/", s.baseUrl()));
    }

    // ---- uploads ----

    private Object upload(Req r) {
        Map<String, Req.Part> parts = r.parts();
        Req.Part file = null;
        for (Req.Part p : parts.values()) if (p.filename() != null) file = p;
        if (file == null) throw new Req.ApiError(400, "No file was sent", "missing-parameter", Map.of("parameter", "file"));
        String id = parts.containsKey("image_id") ? parts.get("image_id").text().trim() : st.newId("img_");
        String sha1 = State.sha1(file.data());
        st.files.put(id, file.data());
        JsonObject img = obj("id", id, "sha1", sha1, "url", s.baseUrl() + "files/" + id, "name", parts.containsKey("name") ? parts.get("name").text() : file.filename(),
                "content_type", file.contentType(), "size", file.data().length, "user_id", r.account == null ? null : s.userId(r), "uploaded_at", iso(Instant.now(), ZoneId.of("UTC")));
        st.images.put(id, img);
        return ok("url", str(img, "url"), "id", id);
    }

    private Object listImages(Req r) {
        String uid = s.userId(r);
        JsonArray out = new JsonArray();
        for (JsonObject img : st.images.values()) if (uid.equals(str(img, "user_id"))) out.add(img.deepCopy());
        return ok("images", out);
    }

    private Object image(Req r) {
        byte[] data = st.files.get(r.p(0));
        if (data == null) throw new Req.ApiError(404, "Unknown file", "not-found");
        JsonObject img = st.images.get(r.p(0));
        r.contentType = img != null && str(img, "content_type") != null ? str(img, "content_type") : "application/octet-stream";
        return data;
    }

    /** The image of this SHA-1, or one reserved for it: reports name their pictures first, and the app uploads them under the ids answered. */
    JsonObject imageFor(Req r, String sha1) {
        JsonObject img = imageBySha1(sha1);
        if (img != null || sha1 == null) return img;
        img = obj("id", st.newId("img_"), "sha1", sha1, "user_id", s.userId(r));
        st.images.put(str(img, "id"), img);
        return img;
    }

    JsonObject imageBySha1(String sha1) {
        for (JsonObject img : st.images.values()) if (sha1 != null && sha1.equalsIgnoreCase(str(img, "sha1"))) return img;
        return null;
    }

    /** Invoices, contracts, car papers and terms as PDF documents written from the state. */
    private Object pdf(Req r, String kind, String a, String b) {
        List<String> lines = new ArrayList<>();
        switch (kind) {
            case "invoice" -> {
                String id = a.replace(".pdf", "");
                JsonObject inv = st.invoices.get(id);
                JsonObject bill = null;
                for (JsonObject x : st.subscriptionBillings) if (id.equals(str(x, "invoice_id"))) bill = x;
                if (inv == null && bill == null) throw new Req.ApiError(404, "Unknown invoice", "invoice-not-found");
                if (inv != null) {
                    lines.addAll(List.of("Invoice " + str(inv, "ref"), "Date: " + str(inv, "created_at"), "Booking: " + str(inv, "_booking_id"), str(inv, "label"),
                            String.format(Locale.ROOT, "Amount: %.2f %s", num(inv, "amount", 0) / 100.0, str(inv, "_currency")), bool(inv, "paid") ? "Paid" : "Due: " + num(inv, "amount_due", 0) / 100.0));
                } else {
                    lines.addAll(List.of("Membership invoice " + str(bill, "invoice_id"), "From " + str(bill, "start_date") + " to " + str(bill, "end_date"),
                            String.format(Locale.ROOT, "Amount: %.2f %s", num(bill, "total", 0) / 100.0, str(bill, "currency_code"))));
                }
            }
            case "contract" -> {
                JsonObject rec = st.bookings.get(a.replace(".pdf", ""));
                if (rec == null) throw new Req.ApiError(404, "Unknown booking", "booking-not-found");
                JsonObject v = s.bookingApi().view(rec);
                lines.addAll(List.of("Rental contract " + str(rec, "id"), "Driver: " + str(v, "user_name"), "Car: " + str(v, "vehicle_code") + " " + str(v, "plate"),
                        "From " + str(rec, "from"), "To " + str(rec, "to"), "Station: " + str(rec, "location_id"), "Package: " + num(v, "package_distance", 0) + " km",
                        String.format(Locale.ROOT, "Total: %.2f %s", num(v, "total", 0) / 100.0, str(v, "currency_code"))));
            }
            case "car" -> {
                JsonObject car = null;
                for (JsonObject c : st.fleet) if (str(c, "id").equals(a)) car = c;
                if (car == null || b == null) throw new Req.ApiError(404, "Unknown car", "vehicle-not-found");
                lines.addAll(List.of((b.startsWith("insurance") ? "Insurance certificate" : "Registration certificate"), "Plate: " + str(car, "plate"),
                        "Model: " + str(st.models.get(str(car, "vehicle_code")), "brand") + " " + str(st.models.get(str(car, "vehicle_code")), "model")));
            }
            case "terms" -> {
                JsonObject doc = st.config.getAsJsonObject("_documents");
                JsonArray text = doc == null ? null : doc.getAsJsonArray(a.replace(".pdf", ""));
                if (text == null) throw new Req.ApiError(404, "Unknown document", "not-found");
                for (JsonElement e : text) lines.add(e.getAsString());
            }
            default -> throw new Req.ApiError(404, "Unknown file", "not-found");
        }
        r.contentType = "application/pdf";
        return pdfBytes(lines);
    }

    static byte[] pdfBytes(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 790 Td 16 TL\n");
        for (String l : lines) text.append('(').append(String.valueOf(l).replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        text.append("ET");
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.toString().getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + text + "\nendstream"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        out.writeBytes("%PDF-1.4\n".getBytes(StandardCharsets.ISO_8859_1));
        for (int i = 0; i < objs.length; i++) {
            offsets.add(out.size());
            out.writeBytes(((i + 1) + " 0 obj\n" + objs[i] + "\nendobj\n").getBytes(StandardCharsets.ISO_8859_1));
        }
        int xref = out.size();
        StringBuilder x = new StringBuilder("xref\n0 " + (objs.length + 1) + "\n0000000000 65535 f \n");
        for (int o : offsets) x.append(String.format("%010d 00000 n \n", o));
        x.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        out.writeBytes(x.toString().getBytes(StandardCharsets.ISO_8859_1));
        return out.toByteArray();
    }

    // ---- inspections, selfies, feedback, claims ----

    private Object inspection(Req r) {
        JsonObject b = r.json();
        JsonObject rec = s.bookingApi().own(r, r.need("booking_id"));
        String stage = r.need("stage");
        JsonObject car = s.bookingApi().car(rec);
        JsonArray images = new JsonArray();
        JsonArray carDamages = arr(car, "damages");
        for (JsonElement e : arr(b, "damages")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject img = imageFor(r, str(d, "image_sha1"));
            if (img == null) throw new Req.ApiError(400, "A damage picture was not received", "image-not-found", Map.of("image_sha1", String.valueOf(str(d, "image_sha1"))));
            images.add(obj("id", str(img, "id"), "sha1", str(img, "sha1")));
            carDamages.add(obj("image_url", str(img, "url"), "image_id", str(img, "id"), "zone_id", str(d, "zone_id"), "type_id", str(d, "type_id"),
                    "preparator_status", "pending", "is_reported_by_user", true, "created_at", str(d, "created_at") != null ? str(d, "created_at") : iso(Instant.now(), ZoneId.of("UTC"))));
        }
        car.add("damages", carDamages);
        for (JsonElement e : arr(b, "dropoffreports")) {
            JsonObject img = imageFor(r, str(e.getAsJsonObject(), "image_sha1"));
            if (img != null) images.add(obj("id", str(img, "id"), "sha1", str(img, "sha1")));
        }
        if (b.has("vehicle_position_details") && b.get("vehicle_position_details").isJsonObject()) car.add("position_details", b.get("vehicle_position_details"));
        if (b.has("collect_address") && b.get("collect_address").isJsonObject()) rec.add("collect_address", b.get("collect_address"));
        switch (stage) {
            case "checkin" -> {
                if ("confirmed".equals(str(rec, "status")) || "warranty_held".equals(str(rec, "status"))) s.bookingApi().start(rec, str(b, "event_at"));
            }
            case "checkout" -> {
                if ("started".equals(str(rec, "status"))) s.bookingApi().end(rec, str(b, "event_at"), str(b, "mileage"), str(b, "energy"));
            }
            case "in-rental", "accident-in-rental" -> {
                if (!"started".equals(str(rec, "status"))) throw new Req.ApiError(400, "This rental has not started", "booking-not-started");
            }
            default -> throw new Req.ApiError(400, "Unknown stage " + stage, "bad-stage");
        }
        st.inspections.add(obj("booking_id", str(rec, "id"), "stage", stage, "request", b, "received_at", iso(Instant.now(), ZoneId.of("UTC"))));
        return ok("images", images);
    }

    private Object selfie(Req r) {
        JsonObject rec = s.bookingApi().own(r, r.need("booking_id"));
        JsonObject img = imageFor(r, r.need("image_sha1"));
        st.selfies.add(obj("booking_id", str(rec, "id"), "image_id", str(img, "id"), "liveness_detection_skipped", bool(r.json(), "liveness_detection_skipped")));
        return ok("selfie", obj("image", obj("image_id", str(img, "id"), "image_sha1", str(img, "sha1"))));
    }

    private Object feedback(Req r) {
        JsonObject rec = s.bookingApi().own(r, r.need("booking_id"));
        int value = num(r.json(), "value", -1);
        if (value < 0) throw new Req.ApiError(400, "Missing parameter: value", "missing-parameter", Map.of("parameter", "value"));
        JsonArray pics = new JsonArray();
        for (JsonElement e : arr(r.json(), "pictures")) {
            JsonObject img = st.images.get(String.valueOf(str(e.getAsJsonObject(), "image_id")));
            if (img == null) img = imageFor(r, str(e.getAsJsonObject(), "image_sha1"));
            if (img == null) throw new Req.ApiError(400, "A picture was not received", "image-not-found");
            pics.add(obj("image_id", str(img, "id"), "image_sha1", str(img, "sha1")));
        }
        st.feedbacks.add(obj("booking_id", str(rec, "id"), "category", r.s("category"), "value", value, "message", r.s("message"), "pictures", pics));
        if ("cleanliness".equals(r.s("category"))) s.bookingApi().car(rec).addProperty("cleanliness", value);
        return ok("vehicle_feedback", obj("pictures", pics));
    }

    private Object claim(Req r) {
        String uid = s.userId(r);
        String code = r.need("code");
        JsonObject type = null;
        for (JsonElement c : arr(st.config, "claims")) if (code.equals(str(c.getAsJsonObject(), "code"))) type = c.getAsJsonObject();
        if (type == null) throw new Req.ApiError(400, "Unknown claim type", "claim-type-not-found");
        if (bool(type, "content_required") && (r.s("content") == null || r.s("content").isBlank())) throw new Req.ApiError(400, "Please describe your request", "claim-content-required");
        if (bool(type, "pictures_required") && arr(r.json(), "pictures").isEmpty()) throw new Req.ApiError(400, "Please add a picture", "claim-pictures-required");
        if (bool(type, "amount_required") && num(r.json(), "amount", 0) <= 0) throw new Req.ApiError(400, "Please give the amount", "claim-amount-required");
        if (r.s("booking_id") != null) s.bookingApi().own(r, r.s("booking_id"));
        JsonArray pictures = new JsonArray(), images = new JsonArray();
        for (JsonElement e : arr(r.json(), "pictures")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject img = str(p, "image_id") != null ? st.images.get(str(p, "image_id")) : imageBySha1(str(p, "image_sha1"));
            if (img == null) throw new Req.ApiError(400, "A picture was not received", "image-not-found");
            pictures.add(obj("code", str(p, "code"), "image_sha1", str(img, "sha1"), "image_id", str(img, "id"), "created_at", str(p, "created_at")));
            images.add(obj("id", str(img, "id"), "sha1", str(img, "sha1")));
        }
        String now = iso(Instant.now(), ZoneId.of("UTC"));
        JsonObject claim = obj("booking_id", r.s("booking_id"), "code", code, "content", r.s("content"), "created_at", now, "id", st.newId("clm_"),
                "pictures", pictures, "updated_at", now, "user_id", uid, "amount", r.json().get("amount"));
        st.claims.add(claim);
        return ok("claim", claim, "images", images);
    }

    // ---- help ----

    private Object rateQuestion(Req r) {
        boolean found = false;
        for (JsonElement q : arr(st.config, "questions")) if (r.p(0).equals(str(q.getAsJsonObject(), "code"))) found = true;
        if (!found) throw new Req.ApiError(404, "Unknown question", "question-not-found");
        int[] votes = st.questionVotes.computeIfAbsent(r.p(0), k -> new int[2]);
        votes[bool(r.json(), "helpful") ? 0 : 1]++;
        return ok();
    }

    static Set<String> words(String text) {
        Set<String> out = new HashSet<>();
        for (String w : String.valueOf(text).toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) if (w.length() > 2) out.add(w);
        return out;
    }

    /** The help article that shares the most words with the question, as the answer. */
    private Object answer(Req r) {
        Set<String> asked = words(r.need("question"));
        JsonObject best = null;
        int bestScore = 0;
        for (JsonElement e : arr(st.config, "questions")) {
            JsonObject q = e.getAsJsonObject();
            Set<String> w = words(str(q, "label") + " " + str(q, "keywords"));
            w.retainAll(asked);
            int score = w.size() * 2 + (int) words(str(q, "content")).stream().filter(asked::contains).count();
            if (score > bestScore) {
                bestScore = score;
                best = q;
            }
        }
        String answer = best == null ? "I could not find an answer to this question. Please contact our support team from the help screen."
                : str(best, "label") + "\n\n" + str(best, "content").replaceAll("<[^>]+>", "");
        return ok("answer", answer);
    }

    private Object rateAnswer(Req r) {
        st.aiRatings.add(obj("question", r.need("question"), "answer", r.s("answer"), "locale", r.s("locale"), "useful", bool(r.json(), "useful")));
        return ok();
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0, q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private Object appUpdate(Req r) {
        String version = r.needQ("app_version");
        boolean required = compareVersions(version, String.valueOf(str(st.config, "minimum_version"))) < 0;
        String latest = str(st.config, "_latest_version");
        String bookingId = r.q("booking_id");
        if (bookingId != null && r.account != null) {
            JsonObject rec = s.bookingApi().own(r, bookingId);
            String carMin = str(st.models.get(str(rec, "vehicle_code")), "_min_app_version");
            if (carMin != null && compareVersions(version, carMin) < 0) required = true;
        }
        return ok("is_update_required", required, "should_update", required || latest != null && compareVersions(version, latest) < 0);
    }

    // ---- chargers ----

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    JsonArray connectors(String vehicleCode) {
        return arr(st.models.get(vehicleCode), "_connectors");
    }

    private Object chargers(Req r) {
        String vehicle = r.needQ("vehicle_code");
        double lat = Double.parseDouble(r.needQ("latitude")), lon = Double.parseDouble(r.needQ("longitude"));
        int distance = r.qInt("distance", 10);
        String type = r.q("type");
        JsonArray plugs = connectors(vehicle);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : arr(st.config, "_chargers")) {
            JsonObject c = e.getAsJsonObject();
            double d = km(lat, lon, dbl(c, "latitude", 0), dbl(c, "longitude", 0));
            if (d > distance) continue;
            JsonArray products = new JsonArray();
            for (JsonElement p : arr(c, "products")) {
                JsonObject prod = p.getAsJsonObject().deepCopy();
                if (type != null && !type.equalsIgnoreCase("all") && !type.equalsIgnoreCase(str(prod, "category"))) continue;
                prod.addProperty("allowed", plugs.isEmpty() || plugs.contains(prod.get("code")));
                products.add(prod);
            }
            if (products.isEmpty()) continue;
            JsonObject point = pub(c);
            point.add("products", products);
            point.addProperty("distance", Math.round(d * 1000) / 1000.0);
            found.add(point);
        }
        found.sort(java.util.Comparator.comparingDouble(p -> dbl(p, "distance", 0)));
        return ok("charging_points", State.list(found));
    }

    private Object equipments(Req r) {
        JsonArray plugs = connectors(r.needQ("vehicle_code"));
        for (JsonElement e : arr(st.config, "_chargers")) {
            JsonObject c = e.getAsJsonObject();
            if (!r.p(0).equals(str(c, "placeId"))) continue;
            JsonArray out = new JsonArray();
            for (JsonElement q : arr(c, "_equipments")) {
                JsonObject eq = q.getAsJsonObject().deepCopy();
                eq.addProperty("isAllowed", plugs.isEmpty() || plugs.contains(eq.get("productCode")));
                out.add(eq);
            }
            return ok("charging_equipments", out);
        }
        throw new Req.ApiError(404, "Unknown charging point", "charging-point-not-found");
    }

    // ---- directions (for the directions library stand-in) ----

    static double[] point(String s) {
        if (s == null) return null;
        String[] p = s.split(",");
        try {
            return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** One leg per stop, great-circle distance at the speed of the travel mode. */
    private Object directions(Req r) {
        double[] origin = point(r.q("origin")), destination = point(r.q("destination"));
        if (origin == null || destination == null) return obj("status", "ZERO_RESULTS", "routes", new JsonArray(), "geocoded_waypoints", new JsonArray());
        List<double[]> stops = new ArrayList<>();
        stops.add(origin);
        if (r.q("waypoints") != null) for (String w : r.q("waypoints").split("\\|")) if (point(w.replace("via:", "")) != null) stops.add(point(w.replace("via:", "")));
        stops.add(destination);
        String mode = r.q("mode") == null ? "driving" : r.q("mode");
        // Durations come from a fixed speed per mode rather than from road or transit data. For
        // example, 2000 m driving at 50 km/h is 2000 / 13.89 ≈ 144 s, shown as "2 mins".
        double kmh = switch (mode) { case "walking" -> 5; case "bicycling" -> 15; case "transit" -> 30; default -> 50; };
        JsonArray legs = new JsonArray();
        for (int i = 0; i + 1 < stops.size(); i++) {
            double[] a = stops.get(i), b = stops.get(i + 1);
            // Each leg is the straight great-circle distance between two stops, so it is usually
            // shorter than the road route Google would return.
            int meters = (int) Math.round(km(a[0], a[1], b[0], b[1]) * 1000);
            int seconds = (int) Math.round(meters / (kmh / 3.6));
            legs.add(obj("distance", obj("text", meters >= 1000 ? Math.round(meters / 100.0) / 10.0 + " km" : meters + " m", "value", meters),
                    "duration", obj("text", Math.max(1, Math.round(seconds / 60.0)) + " mins", "value", seconds),
                    "duration_in_traffic", obj("text", Math.max(1, Math.round(seconds * 1.1 / 60.0)) + " mins", "value", (int) Math.round(seconds * 1.1)),
                    "start_location", obj("lat", a[0], "lng", a[1]), "end_location", obj("lat", b[0], "lng", b[1]),
                    "start_address", r.q("origin"), "end_address", r.q("destination"), "steps", new JsonArray()));
        }
        // The overview polyline joins the stops with straight segments. waypoint_order and
        // geocoded_waypoints are always empty, even when Google would fill them, for example when
        // waypoint optimisation is asked.
        JsonObject route = obj("legs", legs, "overview_polyline", obj("points", polyline(stops)), "summary", mode, "warnings", new JsonArray(), "waypoint_order", new JsonArray());
        return obj("status", "OK", "routes", State.list(List.of(route)), "geocoded_waypoints", new JsonArray());
    }

    /** The encoded-polyline form of the points. */
    static String polyline(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            for (long v : new long[]{lat - lastLat, lng - lastLng}) {
                long e = v < 0 ? ~(v << 1) : v << 1;
                while (e >= 0x20) {
                    out.append((char) ((0x20 | (e & 0x1f)) + 63));
                    e >>= 5;
                }
                out.append((char) (e + 63));
            }
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    // ---- places and geocoding (for the Places client and geocoder stand-ins): the addresses of the seed's config._places ----

    /** A word form for matching: lower case, accents dropped. */
    static String fold(String s) {
        return java.text.Normalizer.normalize(s == null ? "" : s, java.text.Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    /** The long name (or short name) of the place's component of that type, "" when it has none. */
    static String component(JsonObject place, String type, String name) {
        for (JsonElement c : arr(place, "address_components")) {
            if (c.getAsJsonObject().getAsJsonArray("types").contains(new com.google.gson.JsonPrimitive(type))) return str(c.getAsJsonObject(), name);
        }
        return "";
    }

    /** The addresses whose words begin with every word typed, in any order. */
    private List<JsonObject> placesMatching(String text) {
        List<JsonObject> out = new ArrayList<>();
        String[] typed = fold(text).split("[^\\p{Alnum}]+");
        for (JsonElement e : arr(st.config, "_places")) {
            JsonObject place = e.getAsJsonObject();
            List<String> words = List.of(fold(str(place, "formatted_address")).split("[^\\p{Alnum}]+"));
            boolean all = typed.length > 0;
            for (String t : typed) if (!t.isEmpty() && words.stream().noneMatch(w -> w.startsWith(t))) all = false;
            if (all) out.add(place);
        }
        return out;
    }

    /** The predictions for the text typed: the matching addresses in the countries asked (addresses with a street when asked), at most five. */
    private Object placePredictions(Req r) {
        String countries = r.q("components") == null ? "" : fold(r.q("components"));
        boolean addressOnly = "address".equals(r.q("types"));
        JsonArray out = new JsonArray();
        // A missing or empty input leaves no typed word to test, so every seed place matches and
        // the first five that pass the filters are returned. Google answers INVALID_REQUEST when
        // input is missing.
        for (JsonObject place : placesMatching(r.q("input"))) {
            String number = component(place, "street_number", "long_name"), route = component(place, "route", "long_name");
            if (!countries.isEmpty() && !countries.contains("country:" + fold(component(place, "country", "short_name")))) continue;
            if (addressOnly && route.isEmpty() || out.size() == 5) continue;
            String full = str(place, "formatted_address");
            String main = route.isEmpty() ? full.split(",")[0] : (number.isEmpty() ? route : number + " " + route);
            String rest = full.contains(",") ? full.substring(full.indexOf(',') + 1).trim() : "";
            out.add(obj("place_id", str(place, "place_id"), "description", full, "types", place.get("types"),
                    "structured_formatting", obj("main_text", main, "secondary_text", rest)));
        }
        return obj("status", out.isEmpty() ? "ZERO_RESULTS" : "OK", "predictions", out);
    }

    /** One address by its id, with the fields asked (all when none are named). */
    private Object placeDetails(Req r) {
        String id = r.q("place_id");
        for (JsonElement e : arr(st.config, "_places")) {
            JsonObject place = e.getAsJsonObject();
            if (!str(place, "place_id").equals(id)) continue;
            if (r.q("fields") == null) return obj("status", "OK", "result", place);
            JsonObject result = new JsonObject();
            for (String f : r.q("fields").split(",")) if (place.has(f.trim())) result.add(f.trim(), place.get(f.trim()));
            return obj("status", "OK", "result", result);
        }
        return obj("status", "NOT_FOUND", "error_message", "No place has the id " + id);
    }

    /** Geocoding: the addresses matching `address`, or those within 300 m of `latlng`, nearest first. */
    private Object geocode(Req r) {
        List<JsonObject> found = new ArrayList<>();
        double[] at = point(r.q("latlng"));
        if (at != null) {
            for (JsonElement e : arr(st.config, "_places")) {
                JsonObject place = e.getAsJsonObject(), loc = place.getAsJsonObject("geometry").getAsJsonObject("location");
                if (km(at[0], at[1], dbl(loc, "lat", 0), dbl(loc, "lng", 0)) <= 0.3) found.add(place);
            }
            found.sort(java.util.Comparator.comparingDouble(p -> km(at[0], at[1], dbl(p.getAsJsonObject("geometry").getAsJsonObject("location"), "lat", 0),
                    dbl(p.getAsJsonObject("geometry").getAsJsonObject("location"), "lng", 0))));
        } else {
            // Forward geocoding uses the same word-prefix match as autocomplete and ignores
            // Google's components, bounds and region parameters. A request with neither address
            // nor latlng therefore matches every seed place, where Google answers INVALID_REQUEST.
            found.addAll(placesMatching(r.q("address")));
        }
        return obj("status", found.isEmpty() ? "ZERO_RESULTS" : "OK", "results", State.list(found));
    }
}
