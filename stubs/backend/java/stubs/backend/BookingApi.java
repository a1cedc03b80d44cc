/*
 * Handles search, pricing, the life of a booking and its modifications, vouchers, digital keys,
 * vehicle state and carbon offsets. Every booking is a JsonObject in State, moving from
 * unconfirmed to confirmed or warranty_held, then started and ended, or else canceled. price()
 * rebuilds the charges from the rate, options, delivery fee, promo code, voucher and credit on
 * every call, and view() shapes a record for the app. Changes charge or refund the difference
 * through PaymentApi. The handlers run under the State lock that BackendServer.dispatch takes, and
 * search() keeps the caller in the searcher field only while it runs.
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
import com.google.gson.JsonPrimitive;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Search, pricing, bookings and their modifications, vouchers, keys, vehicle state, carbon offset. */
final class BookingApi {
    static final Set<String> HOLDING = Set.of("confirmed", "warranty_held", "started");
    private static final long SNAPSHOT_TTL_MIN = 30;
    private final BackendServer s;
    private final State st;

    BookingApi(BackendServer s) {
        this.s = s;
        this.st = s.state;
        s.bookingApi = this;
    }

    void routes() {
        s.route("GET", "search", r -> search(r, false));
        s.route("GET", "search/dnc", r -> search(r, true));
        s.route("GET", "search/voucher", this::searchVoucher);
        s.route("POST", "search/flight", this::searchFlight);
        s.route("POST", "booking", r -> ok("booking", view(create(r, s.account(r), r.json()))));
        s.route("PUT", "booking", this::update);
        s.route("DELETE", "booking", this::delete);
        s.route("POST", "booking/warranty", this::retryWarranty);
        s.route("POST", "booking/modification", this::createModification);
        s.route("PUT", "booking/modification", this::confirmModification);
        s.route("GET", "booking/available-modifications", this::availableModifications);
        s.route("GET", "booking/quotation", this::quotation);
        s.route("GET", "booking/extension-date", r -> ok("maximum_extension_date", iso(maxExtension(own(r, r.needQ("booking_id"))), zone(own(r, r.needQ("booking_id"))))));
        s.route("GET", "booking/documents", this::documents);
        s.route("GET", "booking/vehicle-current-state", r -> ok("current_state", carState(car(own(r, r.needQ("booking_id"))))));
        s.route("POST", "mobile/syntheses", this::syntheses);
        s.route("GET", "bookings/current", this::current);
        s.route("GET", "bookings", this::bookings);
        s.route("POST", "voucher/{code}", this::retrieveVoucher);
        s.route("POST", "voucher/{code}/burn", this::burnVoucher);
        s.route("POST", "key/dunasys/{key}/enable", r -> keyEnable(r, "dunasys"));
        s.route("POST", "key/invers/{key}/enable", r -> keyEnable(r, "invers"));
        s.route("PUT", "key/downloaded", this::keyDownloaded);
        s.route("POST", "keyrequest", this::keyRequest);
        s.route("GET", "keyrequests", this::keyRequests);
        s.route("POST", "vehicle/{id}/command/reboot", this::reboot);
        s.route("GET", "sollalor/projects/{country}", this::projects);
        s.route("POST", "sollalor/paid/{booking}/{project}", this::payOffset);
        // The stand-in's own inspection for tests, like __outbox: a booking as stored, with its invoices.
        s.route("GET", "__bookings/{id}", r -> ok("booking", st.bookings.get(r.p(0)), "invoices", State.list(st.invoices.values().stream().filter(i -> r.p(0).equals(str(i, "_booking_id"))).toList())));
    }

    // ---- places, cars, dates ----

    ZoneId zone(JsonObject rec) {
        String loc = str(rec, "location_id");
        return loc != null ? st.zoneOfLocation(loc) : st.zoneOfAgglomeration(str(rec, "agglomeration_id"));
    }

    JsonObject car(JsonObject rec) {
        for (JsonObject c : st.fleet) if (str(c, "id").equals(str(rec, "car_id"))) return c;
        throw new Req.ApiError(404, "This booking has no car", "vehicle-not-found");
    }

    static int days(Instant from, Instant to) {
        long hours = Math.max(1, (Duration.between(from, to).toMinutes() + 59) / 60);
        return (int) Math.max(1, (hours + 23) / 24);
    }

    JsonObject rate(String model) {
        JsonObject r = st.rates.get(model);
        if (r == null) throw new Req.ApiError(400, "Unknown car model " + model, "vehicle-not-found");
        return r;
    }

    String currency(String aggId) {
        JsonObject a = st.agglomerations.get(aggId);
        return a == null ? "EUR" : str(a, "currency_code");
    }

    String country(String aggId) {
        JsonObject a = st.agglomerations.get(aggId);
        return a == null ? "FR" : str(a, "country");
    }

    JsonObject zoneById(String id) {
        for (JsonElement z : arr(st.config, "deliveryzones")) if (id.equals(str(z.getAsJsonObject(), "id"))) return z.getAsJsonObject();
        return null;
    }

    /** Whether the address (lat, lng) lies in the zone's GeoJSON polygon (ray casting). */
    static boolean inZone(JsonObject zone, double lat, double lng) {
        try {
            JsonObject geo = com.google.gson.JsonParser.parseString(str(zone, "zone")).getAsJsonObject();
            JsonArray ring = geo.getAsJsonArray("coordinates").get(0).getAsJsonArray();
            boolean inside = false;
            for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
                double xi = ring.get(i).getAsJsonArray().get(0).getAsDouble(), yi = ring.get(i).getAsJsonArray().get(1).getAsDouble();
                double xj = ring.get(j).getAsJsonArray().get(0).getAsDouble(), yj = ring.get(j).getAsJsonArray().get(1).getAsDouble();
                if ((yi > lat) != (yj > lat) && lng < (xj - xi) * (lat - yi) / (yj - yi) + xi) inside = !inside;
            }
            return inside;
        } catch (RuntimeException e) {
            return true;
        }
    }

    /** Delivery at an address: inside the zone, at least a day long, starting within the zone's delivery hours. */
    void checkDelivery(String zoneId, Map<String, String> q, JsonObject address, Instant from, Instant to) {
        checkAddress(zoneId, q, address);
        JsonObject zone = zoneById(zoneId);
        if (Duration.between(from, to).toHours() < 24) throw new Req.ApiError(400, "A delivered rental lasts at least one day", "dnc-rental-duration-too-short");
        JsonArray hours = arr(zone, "delivery_hours");
        if (!hours.isEmpty()) {
            java.time.ZonedDateTime start = from.atZone(st.zoneOfAgglomeration(str(zone, "agglomeration_id")));
            int minute = start.getHour() * 60 + start.getMinute();
            boolean open = false;
            for (JsonElement h : hours) {
                JsonObject f = h.getAsJsonObject().getAsJsonObject("from"), t = h.getAsJsonObject().getAsJsonObject("to");
                if (minute >= num(f, "hours", 0) * 60 + num(f, "minutes", 0) && minute <= num(t, "hours", 24) * 60 + num(t, "minutes", 0)) open = true;
            }
            if (!open) throw new Req.ApiError(400, "We do not deliver at this time", "dnc-start-too-late");
        }
    }

    void checkAddress(String zoneId, Map<String, String> q, JsonObject address) {
        JsonObject zone = zoneById(zoneId);
        if (zone == null) throw new Req.ApiError(400, "This address is not served", "deliveryzone-is-not-served");
        String lat = address != null ? str(address, "latitude") : q.get("delivery_address[latitude]");
        String lng = address != null ? str(address, "longitude") : q.get("delivery_address[longitude]");
        if (lat != null && lng != null && !inZone(zone, Double.parseDouble(lat), Double.parseDouble(lng))) {
            throw new Req.ApiError(400, "We do not deliver to this address", "deliveryzone-is-not-served");
        }
    }

    /** The stations a search covers: the one asked, or those that serve the delivery zone. */
    List<String> stationsOf(String locationId, String zoneId) {
        if (locationId != null) return List.of(locationId);
        JsonObject z = zoneById(zoneId);
        if (z == null) throw new Req.ApiError(400, "This address is not served", "deliveryzone-is-not-served");
        List<String> out = new ArrayList<>();
        for (JsonElement e : arr(z, "location_ids")) out.add(e.getAsString());
        return out;
    }

    boolean overlaps(JsonObject b, Instant from, Instant to) {
        Instant bf = State.parseDate(str(b, "from")), bt = State.parseDate(str(b, "to"));
        Duration turnaround = Duration.ofHours(1);
        return bf.isBefore(to.plus(turnaround)) && from.isBefore(bt.plus(turnaround));
    }

    /** Cars of the model at those stations with no holding booking over the dates. */
    List<JsonObject> freeCars(List<String> stations, String model, Instant from, Instant to, String ignoreBookingId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.fleet) {
            if (model != null && !model.equals(str(c, "vehicle_code"))) continue;
            if (!stations.contains(str(c, "location_id")) || bool(c, "under_repair")) continue;
            boolean busy = false;
            for (JsonObject b : st.bookings.values()) {
                if (b == null || str(b, "id").equals(ignoreBookingId)) continue;
                if (str(c, "id").equals(str(b, "car_id")) && HOLDING.contains(str(b, "status")) && overlaps(b, from, to)) busy = true;
            }
            if (!busy) out.add(c);
        }
        return out;
    }

    void checkDates(String locationId, String aggId, Instant from, Instant to) {
        if (!from.isBefore(to)) throw new Req.ApiError(400, "The return must come after the start", "invalid-dates");
        if (from.isBefore(Instant.now().minus(Duration.ofMinutes(15)))) throw new Req.ApiError(400, "The start date is in the past", "rental-not-allowed");
        if (Duration.between(from, to).toHours() < 4) throw new Req.ApiError(400, "A rental lasts at least 4 hours", "rental-duration-too-short");
        int maxDays = 30;
        for (JsonElement c : arr(st.config, "countries")) if (country(aggId).equals(str(c.getAsJsonObject(), "code"))) maxDays = num(c.getAsJsonObject(), "maximum_rental_period", 30);
        if (Duration.between(from, to).toDays() > maxDays) throw new Req.ApiError(400, "A rental lasts at most " + maxDays + " days", "rental-not-allowed");
        JsonObject p = locationId == null ? null : st.parkings.get(locationId);
        if (p != null && p.has("_hours")) {
            ZoneId z = st.zoneOfLocation(locationId);
            int open = p.getAsJsonArray("_hours").get(0).getAsInt(), close = p.getAsJsonArray("_hours").get(1).getAsInt();
            int h1 = from.atZone(z).getHour(), h2 = to.atZone(z).getHour();
            if (h1 < open || h1 >= close || h2 < open || h2 >= close) {
                throw new Req.ApiError(400, "This station is open from " + open + ":00 to " + close + ":00", "location-is-closed");
            }
        }
    }

    // ---- pricing ----

    JsonObject option(String id) {
        for (JsonObject o : st.options) if (str(o, "id").equals(id)) return o;
        return null;
    }

    boolean optionFits(JsonObject o, String model, String country) {
        JsonArray models = arr(o, "_models"), countries = arr(o, "_countries");
        return (models.isEmpty() || models.contains(new JsonPrimitive(model))) && (countries.isEmpty() || countries.contains(new JsonPrimitive(country)));
    }

    int optionPrice(JsonObject o, int days) {
        return o.has("_fixed") ? num(o, "_fixed", 0) : num(o, "_day", 0) * days;
    }

    /** The options offered for a car and dates, each priced for them. */
    JsonArray offeredOptions(String model, String aggId, int days) {
        JsonArray out = new JsonArray();
        for (JsonObject o : st.options) {
            if (!optionFits(o, model, country(aggId))) continue;
            JsonObject p = pub(o);
            p.add("price", obj("total", optionPrice(o, days), "day", o.has("_fixed") ? 0 : num(o, "_day", 0), "diff", 0, "amount", num(o, "_day", num(o, "_fixed", 0))));
            out.add(p);
        }
        return out;
    }

    /** Charges (quantity × unit price) and total of a booking record, from its car's rate, days, mileage, options, protection, delivery and discounts. */
    JsonObject price(JsonObject rec) {
        Instant from = State.parseDate(str(rec, "from")), to = State.parseDate(str(rec, "to"));
        int days = days(from, to);
        String model = str(rec, "vehicle_code");
        JsonObject rate = rate(model);
        JsonArray charges = new JsonArray();
        charges.add(obj("label", days + (days > 1 ? " days" : " day"), "code", "day", "quantity", days, "price", num(rate, "day", 0)));
        int included = num(rate, "km_per_day", 200) * days;
        int pkg = Math.max(included, num(rec, "package_distance", included));
        charges.add(obj("label", included + " km included", "code", "default-mileage", "quantity", included, "price", 0));
        if (pkg > included) charges.add(obj("label", (pkg - included) + " extra km", "code", "additional-mileage", "quantity", pkg - included, "price", num(rate, "price_per_km", 0)));
        boolean hasProtection = false;
        for (JsonElement e : arr(rec, "option_ids")) {
            JsonObject o = option(e.getAsString());
            if (o == null) continue;
            if ("insurance".equals(str(o, "code"))) hasProtection = true;
            charges.add(obj("label", str(o, "label"), "code", str(o, "code"), "quantity", o.has("_fixed") ? 1 : days, "price", optionPrice(o, 1)));
        }
        if (!hasProtection) {
            for (JsonObject o : st.options) {
                if ("insurance".equals(str(o, "code")) && bool(o, "mandatory") && optionFits(o, model, country(str(rec, "agglomeration_id")))) {
                    charges.add(obj("label", str(o, "label"), "code", "insurance", "quantity", days, "price", optionPrice(o, 1)));
                    break;
                }
            }
        }
        JsonObject yd = young(str(rec, "user_id")) ? youngDriverOption(model, str(rec, "agglomeration_id")) : null;
        if (yd != null && !arr(rec, "option_ids").contains(new JsonPrimitive(str(yd, "id")))) {
            charges.add(obj("label", str(yd, "label"), "code", "young-driver", "quantity", yd.has("_fixed") ? 1 : days, "price", optionPrice(yd, 1)));
        }
        JsonObject zone = str(rec, "deliveryzone_id") == null ? null : zoneById(str(rec, "deliveryzone_id"));
        if (zone != null && zone.has("additional_fee") && zone.get("additional_fee").isJsonObject()) {
            int fee = num(zone.getAsJsonObject("additional_fee"), "amount", 0);
            charges.add(obj("label", "Delivery", "code", "delivery", "quantity", 1, "price", fee));
            charges.add(obj("label", "Collection", "code", "collect", "quantity", 1, "price", fee));
        }
        int subtotal = 0;
        for (JsonElement c : charges) subtotal += num(c.getAsJsonObject(), "quantity", 0) * num(c.getAsJsonObject(), "price", 0);
        String promo = str(rec, "promo_code");
        JsonObject voucher = promo == null ? null : st.vouchers.get(promo.toUpperCase());
        if (voucher != null && num(voucher, "_percent_off", 0) > 0) {
            int off = subtotal * num(voucher, "_percent_off", 0) / 100;
            charges.add(obj("label", "Promo code " + promo, "code", "coupon-" + promo.toLowerCase(), "quantity", 1, "price", -off));
            subtotal -= off;
        }
        if (bool(rec, "from_voucher")) {
            charges.add(obj("label", "Paid by your voucher", "code", "voucher", "quantity", 1, "price", -subtotal));
            subtotal = 0;
        }
        int credit = num(rec, "credit_used", -1);
        if (credit < 0 && !bool(rec, "user_declined_credit") && "unconfirmed".equals(str(rec, "status"))) credit = Math.min(subtotal, s.paymentApi().creditBalance(str(rec, "user_id"), currency(str(rec, "agglomeration_id"))));
        if (credit > 0) {
            charges.add(obj("label", "Credit", "code", "credit", "quantity", 1, "price", -credit));
            subtotal -= credit;
        }
        return obj("charges", charges, "total", subtotal, "days", days, "package_distance", pkg, "included", included);
    }

    // ---- young drivers ----

    private JsonObject searcher;

    /** A driver under 25 (from the licence's date of birth) pays the young-driver option and cannot take some models. */
    boolean young(String uid) {
        JsonObject acc = uid == null ? null : st.accounts.get(uid);
        JsonObject dl = acc == null ? null : acc.getAsJsonObject("user").get("driver_license") instanceof JsonObject o ? o : null;
        Instant born = dl == null ? null : State.parseDate(str(dl, "date_of_birth"));
        return born != null && born.atZone(ZoneId.of("UTC")).plusYears(25).toInstant().isAfter(Instant.now());
    }

    JsonObject youngDriverOption(String model, String aggId) {
        for (JsonObject o : st.options) if ("young-driver".equals(str(o, "code")) && optionFits(o, model, country(aggId))) return o;
        return null;
    }

    // ---- search ----

    JsonObject result(String model, String aggId, String locationId, Instant from, Instant to, int count) {
        int days = days(from, to);
        JsonObject rate = rate(model);
        int total = num(rate, "day", 0) * days;
        int included = num(rate, "km_per_day", 200) * days;
        boolean young = searcher != null && young(str(searcher.getAsJsonObject("user"), "id"));
        boolean restricted = young && bool(st.models.get(model), "_young_driver_forbidden");
        JsonArray options = offeredOptions(model, aggId, days);
        for (JsonElement o : options) if (young && "young-driver".equals(str(o.getAsJsonObject(), "code"))) o.getAsJsonObject().addProperty("mandatory", true);
        return obj("vehicle_code", model, "currency_code", currency(aggId), "max_distance", num(rate, "max_distance_per_day", 600) * days,
                "price_per_km", num(rate, "price_per_km", 0), "price_per_extra_km", num(rate, "price_per_extra_km", 0), "package_distance", included,
                "options", options, "price", obj("total", total, "day", num(rate, "day", 0), "diff", 0),
                "max_distance_per_day", num(rate, "max_distance_per_day", 600), "location_id", locationId, "has_yd_restriction", restricted,
                "yd_restriction_message", restricted ? "Drivers under 25 cannot book this model" : null, "available_vehicle_count", count, "display_available_vehicle_warning", count == 1,
                "additional_price_per_km", num(rate, "price_per_km", 0));
    }

    JsonArray resultsAt(List<String> stations, String aggId, String reportedLocation, Instant from, Instant to, String onlyModel, String ignoreBooking) {
        JsonArray out = new JsonArray();
        for (String model : st.models.keySet()) {
            if (onlyModel != null && !onlyModel.equals(model)) continue;
            int count = freeCars(stations, model, from, to, ignoreBooking).size();
            if (count > 0) out.add(result(model, aggId, reportedLocation, from, to, count));
        }
        return out;
    }

    JsonObject runSearch(Map<String, String> q, String ignoreBooking, String onlyModel, boolean dnc) {
        String locationId = q.get("location_id"), zoneId = q.get("deliveryzone_id");
        if (dnc && zoneId == null) throw new Req.ApiError(400, "This address is not served", "deliveryzone-is-not-served");
        if (!dnc && locationId == null) throw new Req.ApiError(400, "Missing parameter: location_id", "missing-parameter", Map.of("parameter", "location_id"));
        if (locationId != null && !st.parkings.containsKey(locationId)) throw new Req.ApiError(404, "Unknown station", "location-not-found");
        String aggId = locationId != null ? st.parkingAgglomeration.get(locationId) : q.get("agglomeration_id");
        if (aggId == null && zoneId != null && zoneById(zoneId) != null) aggId = str(zoneById(zoneId), "agglomeration_id");
        Instant from = State.parseDate(q.get("from")), to = State.parseDate(q.get("to"));
        if (from == null || to == null) throw new Req.ApiError(400, "Missing dates", "invalid-dates");
        checkDates(locationId, aggId, from, to);
        if (dnc) checkDelivery(zoneId, q, null, from, to);
        List<String> stations = stationsOf(locationId, zoneId);
        String reported = locationId != null ? locationId : stations.get(0);
        JsonArray results = resultsAt(stations, aggId, reported, from, to, onlyModel, ignoreBooking);
        JsonArray nearestLocations = new JsonArray();
        JsonArray nearestDates = new JsonArray();
        String snapshot = st.newId("snap_");
        if (locationId != null && results.size() < st.models.size()) {
            for (JsonElement p : arr(st.agglomerations.get(aggId), "locations")) {
                String other = str(p.getAsJsonObject(), "id");
                if (other.equals(locationId) || bool(p.getAsJsonObject(), "hidden")) continue;
                JsonArray there = resultsAt(List.of(other), aggId, other, from, to, onlyModel, ignoreBooking);
                if (!there.isEmpty()) nearestLocations.add(obj("id", other, "name", str(p.getAsJsonObject(), "name"), "search_snapshot_id", snapshot, "results", there));
            }
        }
        if (results.isEmpty()) {
            for (int shift = 1; shift <= 3; shift++) {
                Instant f = from.plus(Duration.ofDays(shift)), t = to.plus(Duration.ofDays(shift));
                JsonArray later = resultsAt(stations, aggId, reported, f, t, onlyModel, ignoreBooking);
                if (!later.isEmpty()) {
                    ZoneId z = st.zoneOfAgglomeration(aggId);
                    nearestDates.add(obj("from", iso(f, z), "to", iso(t, z), "location_id", reported, "results", later, "search_snapshot_id", snapshot));
                    break;
                }
            }
        }
        if (results.isEmpty() && nearestLocations.isEmpty() && nearestDates.isEmpty()) {
            throw new Req.ApiError(400, "No car is free at this place and these dates", "no-vehicle-available");
        }
        JsonObject snap = obj("id", snapshot, "created_at", iso(Instant.now(), ZoneId.of("UTC")), "query", State.GSON.toJsonTree(q));
        st.snapshots.put(snapshot, snap);
        return ok("results", results, "nearest_locations", nearestLocations, "nearest_dates", nearestDates, "search_snapshot_id", snapshot);
    }

    private Object search(Req r, boolean dnc) {
        searcher = r.account;
        try {
            return runSearch(r.query, r.q("booking_id"), null, dnc);
        } finally {
            searcher = null;
        }
    }

    private Object searchVoucher(Req r) {
        JsonObject v = voucher(r.needQ("voucher_code"));
        return runSearch(Map.of("location_id", str(v, "location_id"), "from", r.needQ("from"), "to", r.needQ("to")), null, str(v, "carmodel_code"), false);
    }

    private Object searchFlight(Req r) {
        JsonObject p = st.parkings.get(r.need("location_id"));
        if (p == null) throw new Req.ApiError(404, "Unknown station", "location-not-found");
        if (!"airport".equals(str(p, "type"))) throw new Req.ApiError(400, "This station is not at an airport", "location-not-airport");
        if (!bool(r.json(), "comes_by_train") && !r.need("flight_number").replace(" ", "").toUpperCase().matches("[A-Z0-9]{2}[0-9]{1,4}")) {
            throw new Req.ApiError(400, "This flight number is not valid", "flight-not-found");
        }
        return ok();
    }

    // ---- bookings ----

    /** Seed bookings, each priced and confirmed like a new one. */
    void seedBookings() {
        for (JsonElement e : st.seedBookings) {
            JsonObject sb = e.getAsJsonObject();
            JsonObject car = null;
            for (JsonObject c : st.fleet) if (str(c, "id").equals(str(sb, "car_id"))) car = c;
            String loc = str(car, "location_id");
            ZoneId z = st.zoneOfLocation(loc);
            JsonObject rec = obj("id", str(sb, "id"), "user_id", str(sb, "user_id"), "status", "unconfirmed", "vehicle_code", str(car, "vehicle_code"),
                    "car_id", str(car, "id"), "location_id", loc, "deliveryzone_id", null, "agglomeration_id", st.parkingAgglomeration.get(loc),
                    "from", iso(st.seedDate(str(sb, "from")), z), "to", iso(st.seedDate(str(sb, "to")), z), "option_ids", arr(sb, "option_ids"),
                    "package_distance", sb.get("package_distance"), "creditcard_id", str(sb, "creditcard_id"), "created_at", iso(st.loadedAt.minus(Duration.ofDays(10)), z));
            st.bookings.put(str(rec, "id"), rec);
            String status = str(sb, "status");
            if ("unconfirmed".equals(status)) continue;
            rec.addProperty("credit_used", 0);
            rec.addProperty("status", "confirmed");
            rec.addProperty("confirmed_at", str(rec, "created_at"));
            rec.addProperty("paid_total", num(price(rec), "total", 0));
            if (str(car, "box_provider") != null) rec.addProperty("key", newKey(rec, str(car, "box_provider")));
            s.paymentApi().invoice(rec, "Rental " + str(rec, "id"), num(rec, "paid_total", 0), true);
            if ("started".equals(status) || "ended".equals(status)) {
                rec.addProperty("status", "started");
                rec.addProperty("started_at", str(rec, "from"));
                rec.addProperty("mileage_start", num(car, "mileage", 0) - num(sb, "driven_km", 0));
                rec.addProperty("energy_start", dbl(car, "energy", 1));
            }
            if ("warranty_held".equals(status)) rec.addProperty("status", status); // the deposit held, the car due soon
            if ("ended".equals(status)) end(rec, str(rec, "to"), null, null);
            // a seed rental whose offset was settled before (paid, or its time to pay passed)
            if (sb.has("carbon_offset_status")) rec.getAsJsonObject("carbon_offset").addProperty("status", str(sb, "carbon_offset_status"));
            if ("canceled".equals(status)) cancel(rec);
            if (sb.has("unpaid_amount")) s.paymentApi().invoice(rec, str(sb, "unpaid_label"), num(sb, "unpaid_amount", 0), false);
            if (sb.has("rating")) rec.addProperty("rating", num(sb, "rating", 0));
        }
    }

    JsonObject snapshotCheck(String id) {
        if (id == null) return null;
        JsonObject snap = st.snapshots.get(id);
        if (snap == null || State.parseDate(str(snap, "created_at")).plus(Duration.ofMinutes(SNAPSHOT_TTL_MIN)).isBefore(Instant.now())) {
            throw new Req.ApiError(409, "The prices have changed, please search again", "search-snapshot-expired");
        }
        return snap;
    }

    /** A new booking (status unconfirmed) from a booking request. */
    JsonObject create(Req r, JsonObject acc, JsonObject b) {
        String uid = str(acc.getAsJsonObject("user"), "id");
        s.paymentApi().checkNoUnpaid(uid, "account-has-unpaid");
        snapshotCheck(str(b, "search_snapshot_id"));
        String locationId = str(b, "location_id"), zoneId = str(b, "deliveryzone_id");
        String aggId = locationId != null ? st.parkingAgglomeration.get(locationId) : str(b, "agglomeration_id");
        Instant from = State.parseDate(str(b, "from")), to = State.parseDate(str(b, "to"));
        if (from == null || to == null) throw new Req.ApiError(400, "Missing dates", "invalid-dates");
        checkDates(locationId, aggId, from, to);
        if (zoneId != null) checkDelivery(zoneId, Map.of(), b.has("delivery_address") && b.get("delivery_address").isJsonObject() ? b.getAsJsonObject("delivery_address") : new JsonObject(), from, to);
        String model = str(b, "vehicle_code");
        if (model == null) throw new Req.ApiError(400, "Missing parameter: vehicle_code", "missing-parameter", Map.of("parameter", "vehicle_code"));
        if (young(uid) && bool(st.models.get(model), "_young_driver_forbidden")) throw new Req.ApiError(400, "Drivers under 25 cannot book this model", "young-driver-forbidden");
        List<JsonObject> cars = freeCars(stationsOf(locationId, zoneId), model, from, to, null);
        if (cars.isEmpty()) throw new Req.ApiError(409, "This car is no longer free at these dates", "no-vehicle-available");
        JsonObject car = cars.get(0);
        JsonObject rec = obj("id", st.newId("bk_"), "user_id", uid, "status", "unconfirmed", "vehicle_code", model, "car_id", str(car, "id"),
                "location_id", locationId != null ? locationId : str(car, "location_id"), "deliveryzone_id", zoneId, "agglomeration_id", aggId,
                "delivery_address", b.get("delivery_address"), "from", iso(from, st.zoneOfAgglomeration(aggId)), "to", iso(to, st.zoneOfAgglomeration(aggId)),
                "option_ids", optionIds(b), "package_distance", b.get("package_distance"), "company_id", str(b, "company_id"),
                "mode", str(b, "mode"), "search_snapshot_id", str(b, "search_snapshot_id"), "created_at", iso(Instant.now(), ZoneId.of("UTC")));
        if (str(b, "flight_number") != null || b.has("comes_by_train")) {
            rec.add("flight_informations", obj("flight_terminal", str(b, "flight_terminal"), "flight_number", str(b, "flight_number"),
                    "flight_origin", str(b, "flight_origin"), "flight_company", str(b, "flight_company"), "flight_train", bool(b, "comes_by_train") ? "train" : null));
        }
        // The user's latest card pays by default, as in confirm() when no card is chosen.
        for (JsonObject c : st.cards.values()) if (uid.equals(str(c, "_user_id"))) rec.addProperty("creditcard_id", str(c, "id"));
        st.bookings.put(str(rec, "id"), rec);
        return rec;
    }

    static JsonArray optionIds(JsonObject b) {
        JsonArray ids = new JsonArray();
        for (String k : new String[]{"options", "option_ids"}) for (JsonElement e : arr(b, k)) ids.add(e.getAsString());
        return ids;
    }

    JsonObject own(Req r, String id) {
        JsonObject b = st.bookings.get(id);
        String uid = s.userId(r);
        if (b == null || !(uid.equals(str(b, "user_id")) || isDriver(b, uid))) throw new Req.ApiError(404, "Unknown booking", "booking-not-found");
        return b;
    }

    boolean isDriver(JsonObject b, String uid) {
        for (JsonElement e : arr(b, "drivers")) if (uid.equals(str(e.getAsJsonObject(), "id"))) return true;
        return false;
    }

    /** The booking as the app's Booking model reads it. */
    JsonObject view(JsonObject rec) {
        JsonObject price = price(rec);
        JsonObject car = car(rec);
        JsonObject parking = st.parkings.get(str(rec, "location_id"));
        String status = str(rec, "status");
        JsonObject v = new JsonObject();
        for (String k : new String[]{"id", "from", "to", "location_id", "deliveryzone_id", "delivery_address", "status", "status_description", "rating",
                "badge_code", "company_id", "partner_id", "flight_informations", "search_snapshot_id", "user_id", "key", "started_at", "returned_at"}) {
            v.add(k, rec.has(k) ? rec.get(k) : null);
        }
        v.add("collect_address", rec.has("collect_address") ? rec.get("collect_address") : rec.get("delivery_address"));
        v.add("original_delivery_address", rec.get("delivery_address"));
        v.addProperty("delivery_status", str(rec, "deliveryzone_id") == null ? null : "started".equals(status) || "ended".equals(status) ? "delivered" : "pending");
        v.addProperty("updated_at", str(rec, "updated_at") != null ? str(rec, "updated_at") : str(rec, "created_at"));
        v.addProperty("key_start_at", iso(State.parseDate(str(rec, "from")).minus(Duration.ofHours(1)), zone(rec)));
        v.addProperty("country", country(str(rec, "agglomeration_id")));
        v.add("charges", price.get("charges"));
        v.addProperty("total", num(price, "total", 0));
        v.addProperty("currency_code", currency(str(rec, "agglomeration_id")));
        JsonObject card = str(rec, "creditcard_id") == null ? null : st.cards.get(str(rec, "creditcard_id"));
        v.add("creditcard", card == null ? null : pub(card));
        v.addProperty("package_distance", num(price, "package_distance", 0));
        v.addProperty("inspection_free", false);
        v.addProperty("vehicle_position", str(car, "position"));
        v.add("vehicle_position_details", car.get("position_details"));
        v.addProperty("vehicle_energy_type", str(st.models.get(str(rec, "vehicle_code")), "energy_type"));
        v.add("min_battery_level", rate(str(rec, "vehicle_code")).get("min_battery_level"));
        JsonArray stages = new JsonArray();
        boolean authorized = HOLDING.contains(status) || "ended".equals(status);
        stages.add(obj("code", "authorization", "status", authorized ? "succeeded" : "warranty_rejected".equals(str(rec, "status_description")) ? "failed" : "idle",
                "title", "Deposit", "label", "Deposit authorised", "proceed_at", str(rec, "confirmed_at"), "required_action", false, "error_code", str(rec, "decline_error"), "decline_code", str(rec, "decline_code")));
        stages.add(obj("code", "key-available", "status", str(rec, "key") != null ? "succeeded" : "idle", "title", "Key", "label", "Digital key",
                "proceed_at", null, "required_action", false, "error_code", null, "decline_code", null));
        v.add("stages", stages);
        JsonArray invoices = new JsonArray();
        boolean unpaid = false;
        for (JsonObject inv : st.invoices.values()) {
            if (!str(rec, "id").equals(str(inv, "_booking_id"))) continue;
            invoices.add(pub(inv));
            unpaid |= !bool(inv, "paid");
        }
        v.add("invoices", invoices);
        v.add("threedsecure", rec.get("threedsecure"));
        JsonObject access = parking == null ? null : obj("pedestrian", parking.get("pedestrian_access"), "motorized", parking.get("motorized_access"));
        v.add("digicodes", access == null ? null : obj("from", access, "to", access));
        String base = s.baseUrl();
        v.addProperty("contract_pdf_url", authorized ? base + "files/contract/" + str(rec, "id") + ".pdf" : null);
        v.add("contract_pdf_urls", authorized ? State.list(List.of(obj("contract_url", base + "files/contract/" + str(rec, "id") + ".pdf", "contract_title", "Rental contract"))) : new JsonArray());
        JsonArray actives = new JsonArray(), pendings = new JsonArray();
        for (JsonElement d : arr(rec, "drivers")) (bool(d.getAsJsonObject(), "_active") ? actives : pendings).add(pub(d.getAsJsonObject()));
        v.add("additional_drivers", obj("pendings", pendings, "actives", actives));
        v.addProperty("has_unpaid_invoices", unpaid);
        v.addProperty("under_repair", bool(car, "under_repair"));
        JsonArray opts = new JsonArray();
        int days = num(price, "days", 1);
        for (JsonElement e : arr(rec, "option_ids")) {
            JsonObject o = option(e.getAsString());
            if (o == null) continue;
            JsonObject p = pub(o);
            p.add("price", obj("total", optionPrice(o, days), "day", num(o, "_day", 0), "diff", 0, "amount", num(o, "_day", num(o, "_fixed", 0))));
            opts.add(p);
        }
        v.add("options", opts);
        JsonObject rate = rate(str(rec, "vehicle_code"));
        v.addProperty("price_per_km", num(rate, "price_per_km", 0));
        v.addProperty("price_per_extra_km", num(rate, "price_per_extra_km", 0));
        v.addProperty("dvla_pending_validation", false);
        v.addProperty("vehicle_code", str(rec, "vehicle_code"));
        v.addProperty("vehicle_id", str(st.models.get(str(rec, "vehicle_code")), "id"));
        v.addProperty("plate", str(car, "plate"));
        v.add("damages", rec.has("damages") ? rec.get("damages") : car.has("damages") ? car.get("damages") : new JsonArray());
        v.addProperty("from_voucher", bool(rec, "from_voucher"));
        v.addProperty("location_access_directions", parking == null ? null : str(parking, "description"));
        v.addProperty("vehicle_box_provider", str(car, "box_provider"));
        v.addProperty("mileage", "ended".equals(str(rec, "status")) ? num(car, "mileage", 0) : 0); // the odometer once returned; none before
        v.addProperty("mileage_start", num(rec, "mileage_start", num(car, "mileage", 0)));
        v.addProperty("energy", dbl(car, "energy", 1));
        v.addProperty("energy_start", dbl(rec, "energy_start", dbl(car, "energy", 1)));
        JsonObject owner = st.accounts.get(str(rec, "user_id"));
        JsonObject ou = owner == null ? null : owner.getAsJsonObject("user");
        v.addProperty("key_user_id", str(rec, "key_user_id") != null ? str(rec, "key_user_id") : str(rec, "user_id"));
        v.addProperty("user_name", ou == null ? null : str(ou, "firstname") + " " + str(ou, "lastname"));
        v.addProperty("user_thumb", ou == null ? null : str(ou, "thumb"));
        v.addProperty("user_declined_credit", bool(rec, "user_declined_credit"));
        v.addProperty("location_type", parking == null ? null : str(parking, "type"));
        v.addProperty("on_hold", false);
        v.add("carbon_offset", rec.get("carbon_offset"));
        return v;
    }

    // ---- changes ----

    JsonObject confirm(JsonObject rec, Req r, JsonObject acc) {
        String uid = str(rec, "user_id");
        s.paymentApi().checkNoUnpaid(uid, "account-has-unpaid");
        if (!freeCars(List.of(str(car(rec), "location_id")), str(rec, "vehicle_code"), State.parseDate(str(rec, "from")), State.parseDate(str(rec, "to")), str(rec, "id"))
                .stream().anyMatch(c -> str(c, "id").equals(str(rec, "car_id")))) {
            List<JsonObject> others = freeCars(stationsOf(str(rec, "location_id"), str(rec, "deliveryzone_id")), str(rec, "vehicle_code"),
                    State.parseDate(str(rec, "from")), State.parseDate(str(rec, "to")), str(rec, "id"));
            if (others.isEmpty()) throw new Req.ApiError(409, "This car is no longer free at these dates", "no-vehicle-available");
            rec.addProperty("car_id", str(others.get(0), "id"));
        }
        if (!bool(rec, "from_voucher") || str(rec, "creditcard_id") != null) {
            JsonObject card = s.paymentApi().cardOf(uid, str(rec, "creditcard_id"));
            s.paymentApi().authorize(card, rec);
            rec.addProperty("creditcard_id", str(card, "id"));
        }
        if (num(rec, "credit_used", -1) < 0) {
            rec.addProperty("credit_used", 0);
            int credit = bool(rec, "user_declined_credit") ? 0 : Math.min(num(price(rec), "total", 0), s.paymentApi().creditBalance(uid, currency(str(rec, "agglomeration_id"))));
            if (credit > 0) s.paymentApi().burnCredit(uid, credit, str(rec, "id"));
            rec.addProperty("credit_used", credit);
        }
        rec.addProperty("status", "confirmed");
        rec.add("status_description", null);
        rec.addProperty("confirmed_at", iso(Instant.now(), ZoneId.of("UTC")));
        rec.addProperty("paid_total", num(price(rec), "total", 0));
        String provider = str(car(rec), "box_provider");
        if (provider != null) rec.addProperty("key", newKey(rec, provider));
        s.paymentApi().invoice(rec, "Rental " + str(rec, "id"), num(price(rec), "total", 0), true);
        return rec;
    }

    void cancel(JsonObject rec) {
        String status = str(rec, "status");
        if ("started".equals(status) || "ended".equals(status) || "canceled".equals(status)) {
            throw new Req.ApiError(400, "This booking can no longer be cancelled", "booking-not-cancellable");
        }
        JsonObject parking = st.parkings.get(str(rec, "location_id"));
        int offsetHours = parking == null ? 48 : num(parking, "cancel_offset", 48);
        boolean late = "confirmed".equals(status) && State.parseDate(str(rec, "from")).minus(Duration.ofHours(offsetHours)).isBefore(Instant.now());
        rec.addProperty("status", "canceled");
        rec.addProperty("status_description", late ? "canceled_late" : null);
        if ("confirmed".equals(status)) {
            int paid = num(rec, "paid_total", 0);
            int fee = late ? Math.min(paid, num(rate(str(rec, "vehicle_code")), "day", 0)) : 0;
            if (paid - fee > 0) s.paymentApi().invoice(rec, "Refund " + str(rec, "id"), -(paid - fee), true);
            if (num(rec, "credit_used", 0) > 0 && !late) s.paymentApi().refundCredit(str(rec, "user_id"), num(rec, "credit_used", 0), str(rec, "id"));
        }
    }

    /** Applies a new state of a booking (dates, car, options, mileage) and charges or refunds the difference. */
    void applyChange(JsonObject rec, JsonObject changed) {
        int before = num(rec, "paid_total", num(price(rec), "total", 0));
        for (String k : new String[]{"from", "to", "vehicle_code", "car_id", "location_id", "option_ids", "package_distance", "flight_informations", "promo_code"}) {
            if (changed.has(k)) rec.add(k, changed.get(k));
        }
        rec.addProperty("updated_at", iso(Instant.now(), ZoneId.of("UTC")));
        if (!HOLDING.contains(str(rec, "status"))) return;
        int after = num(price(rec), "total", 0);
        if (after != before) {
            if (after > before && !bool(rec, "from_voucher")) s.paymentApi().authorize(s.paymentApi().cardOf(str(rec, "user_id"), str(rec, "creditcard_id")), rec);
            s.paymentApi().invoice(rec, (after > before ? "Change " : "Refund ") + str(rec, "id"), after - before, true);
        }
        rec.addProperty("paid_total", after);
    }

    /** A draft of the booking with the requested changes, checked against the fleet. */
    JsonObject draft(JsonObject rec, Map<String, String> q, JsonObject body) {
        JsonObject d = rec.deepCopy();
        String from = q.get("from"), to = q.get("to");
        if (from != null) d.addProperty("from", iso(State.parseDate(from), zone(rec)));
        if (to != null) d.addProperty("to", iso(State.parseDate(to), zone(rec)));
        if (q.get("vehicle_code") != null) d.addProperty("vehicle_code", q.get("vehicle_code"));
        if (q.get("location_id") != null) d.addProperty("location_id", q.get("location_id"));
        if (q.get("package_distance") != null) d.addProperty("package_distance", Integer.parseInt(q.get("package_distance")));
        if (body != null && (body.has("options") || body.has("option_ids"))) d.add("option_ids", optionIds(body));
        Instant f = State.parseDate(str(d, "from")), t = State.parseDate(str(d, "to"));
        if ("started".equals(str(rec, "status"))) {
            if (!f.equals(State.parseDate(str(rec, "from")))) throw new Req.ApiError(400, "The rental has started: only its end can change", "booking-modification-not-allowed");
            if (t.isAfter(maxExtension(rec))) throw new Req.ApiError(400, "The car is not free that long", "booking-extension-not-possible");
        } else {
            checkDates(str(d, "location_id"), str(d, "agglomeration_id"), f, t);
        }
        List<JsonObject> cars = freeCars(stationsOf(str(d, "location_id"), str(d, "deliveryzone_id")), str(d, "vehicle_code"), f, t, str(rec, "id"));
        if (cars.isEmpty()) throw new Req.ApiError(409, "No car is free for this change", "no-vehicle-available");
        if (cars.stream().noneMatch(c -> str(c, "id").equals(str(rec, "car_id")))) d.addProperty("car_id", str(cars.get(0), "id"));
        return d;
    }

    void checkModifiable(JsonObject rec) {
        String status = str(rec, "status");
        if (!HOLDING.contains(status) && !"unconfirmed".equals(status)) throw new Req.ApiError(400, "This booking can no longer be changed", "booking-modification-not-allowed");
        if (bool(rec, "from_voucher")) {
            JsonObject v = st.vouchers.get(String.valueOf(str(rec, "voucher_code")).toUpperCase());
            JsonObject rules = v == null ? null : v.getAsJsonObject("partner_rules");
            if (rules != null && !bool(rules, "booking_modification_allowed")) throw new Req.ApiError(400, "Your partner does not allow changes to this booking", "booking-modification-not-allowed");
        }
    }

    private Object createModification(Req r) {
        JsonObject acc = s.account(r);
        JsonObject b = r.json();
        String bookingId = str(b, "booking_id");
        if (bookingId == null) return ok("bookingmodification", view(create(r, acc, b)));
        JsonObject rec = own(r, bookingId);
        checkModifiable(rec);
        Map<String, String> q = new java.util.HashMap<>();
        for (String k : new String[]{"from", "to", "vehicle_code", "location_id", "package_distance"}) if (str(b, k) != null) q.put(k, str(b, k));
        if ("unconfirmed".equals(str(rec, "status"))) {
            applyChange(rec, draft(rec, q, b));
            return ok("bookingmodification", view(rec));
        }
        JsonObject d = draft(rec, q, b);
        String id = st.newId("bm_");
        d.addProperty("_booking_id", bookingId);
        st.modifications.put(id, d);
        JsonObject v = view(d);
        v.addProperty("id", id);
        return ok("bookingmodification", v);
    }

    private Object confirmModification(Req r) {
        JsonObject acc = s.account(r);
        JsonObject b = r.json();
        String modId = str(b, "booking_modification_id");
        JsonObject rec;
        if (modId != null) {
            JsonObject d = st.modifications.get(modId);
            if (d == null) throw new Req.ApiError(404, "This change has expired, please start again", "booking-modification-not-found");
            rec = own(r, str(d, "_booking_id"));
            checkModifiable(rec);
            if (str(b, "promotional_code") != null) d.addProperty("promo_code", s.paymentApi().promo(str(b, "promotional_code"), rec));
            if (str(b, "status") == null && str(b, "promotional_code") != null) {
                JsonObject v = view(d);
                v.addProperty("id", modId);
                return ok("bookingmodification", v);
            }
            applyChange(rec, d);
            st.modifications.remove(modId);
        } else {
            rec = str(b, "booking_id") != null ? own(r, str(b, "booking_id")) : pendingOf(s.userId(r));
            if (str(b, "promotional_code") != null) rec.addProperty("promo_code", s.paymentApi().promo(str(b, "promotional_code"), rec));
            if (str(b, "creditcard_id") != null) rec.addProperty("creditcard_id", str(s.paymentApi().cardOf(s.userId(r), str(b, "creditcard_id")), "id"));
            if ("confirmed".equals(str(b, "status")) && "unconfirmed".equals(str(rec, "status"))) confirm(rec, r, acc);
        }
        return ok("bookingmodification", view(rec));
    }

    JsonObject pendingOf(String uid) {
        return st.bookings.values().stream().filter(x -> uid.equals(str(x, "user_id")) && "unconfirmed".equals(str(x, "status")))
                .max(Comparator.comparing(x -> str(x, "created_at"))).orElseThrow(() -> new Req.ApiError(404, "No booking is waiting for confirmation", "booking-not-found"));
    }

    private Object update(Req r) {
        JsonObject acc = s.account(r);
        JsonObject b = r.json();
        JsonObject rec = own(r, r.need("booking_id"));
        if (b.has("rating")) {
            if (!"ended".equals(str(rec, "status"))) throw new Req.ApiError(400, "Only a finished rental can be rated", "booking-not-ended");
            int rating = num(b, "rating", 0);
            if (rating < 1 || rating > 5) throw new Req.ApiError(400, "A rating goes from 1 to 5", "bad-rating");
            rec.addProperty("rating", rating);
            rec.add("review", b.get("review"));
            rec.add("reviewitems", b.get("reviewitems"));
        }
        if (b.has("additional_drivers")) setDrivers(rec, arr(b, "additional_drivers"));
        if (str(b, "creditcard_id") != null) {
            JsonObject card = s.paymentApi().cardOf(s.userId(r), str(b, "creditcard_id"));
            if (HOLDING.contains(str(rec, "status"))) s.paymentApi().authorize(card, rec);
            rec.addProperty("creditcard_id", str(card, "id"));
        }
        if (str(b, "promotional_code") != null) rec.addProperty("promo_code", s.paymentApi().promo(str(b, "promotional_code"), rec));
        if (b.has("user_declined_credit") && !b.get("user_declined_credit").isJsonNull()) rec.addProperty("user_declined_credit", bool(b, "user_declined_credit"));
        if (str(b, "badge_code") != null) transferBadge(rec, str(b, "badge_code"));
        if (str(b, "travel_reason") != null) rec.addProperty("travel_reason", str(b, "travel_reason"));
        if (str(b, "to") != null || b.has("package_distance") && !b.get("package_distance").isJsonNull() && str(b, "status") == null) {
            checkModifiable(rec);
            Map<String, String> q = new java.util.HashMap<>();
            if (str(b, "to") != null) q.put("to", str(b, "to"));
            if (str(b, "package_distance") != null) q.put("package_distance", str(b, "package_distance"));
            applyChange(rec, draft(rec, q, null));
        }
        if (b.has("option_ids") && b.get("option_ids").isJsonArray()) {
            checkModifiable(rec);
            JsonObject d = rec.deepCopy();
            JsonArray ids = optionIds(rec);
            Set<String> codes = new LinkedHashSet<>();
            for (JsonElement e : ids) if (option(e.getAsString()) != null) codes.add(str(option(e.getAsString()), "code"));
            for (JsonElement e : arr(b, "option_ids")) if (option(e.getAsString()) != null && codes.add(str(option(e.getAsString()), "code"))) ids.add(e.getAsString());
            d.add("option_ids", ids);
            applyChange(rec, d);
        }
        String status = str(b, "status");
        if (status != null && !status.equals(str(rec, "status"))) {
            switch (status) {
                case "confirmed" -> {
                    if (!"unconfirmed".equals(str(rec, "status")) && !"warranty_held".equals(str(rec, "status"))) throw new Req.ApiError(400, "This booking is already confirmed", "booking-already-confirmed");
                    confirm(rec, r, acc);
                }
                case "canceled" -> cancel(rec);
                case "started" -> start(rec, str(b, "event_at"));
                case "ended" -> end(rec, str(b, "event_at"), null, null);
                default -> throw new Req.ApiError(400, "Unknown status " + status, "bad-status");
            }
        }
        rec.addProperty("updated_at", iso(Instant.now(), ZoneId.of("UTC")));
        return ok("booking", view(rec));
    }

    void setDrivers(JsonObject rec, JsonArray requested) {
        JsonArray drivers = new JsonArray();
        int max = num(st.models.get(str(rec, "vehicle_code")), "max_additional_drivers", 3);
        if (requested.size() > max) throw new Req.ApiError(400, "This car takes at most " + max + " additional drivers", "too-many-drivers");
        for (JsonElement e : requested) {
            JsonObject d = e.getAsJsonObject();
            JsonObject user = null;
            for (JsonObject acc : st.accounts.values()) {
                String mobile = str(acc.getAsJsonObject("user"), "mobile");
                if (mobile != null && (mobile.equals(str(d, "mobile")) || State.sha1(mobile.getBytes(java.nio.charset.StandardCharsets.UTF_8)).equalsIgnoreCase(String.valueOf(str(d, "sha1"))))) user = acc;
            }
            boolean validated = user != null && "validated".equals(str(user, "identity_status"));
            String name = str(d, "name");
            JsonObject u = user == null ? null : user.getAsJsonObject("user");
            drivers.add(obj("id", u == null ? null : str(u, "id"), "name", name != null ? name : u == null ? null : str(u, "firstname") + " " + str(u, "lastname"),
                    "firstname", u == null ? name : str(u, "firstname"), "lastname", u == null ? null : str(u, "lastname"), "mobile", str(d, "mobile"),
                    "sha1", str(d, "sha1"), "thumb", u == null ? null : str(u, "thumb"), "is_addable", true, "is_confirmation_needed", !validated,
                    "is_requesting_key", false, "flags", obj("is_refused", false, "is_validated", validated, "is_very_young_driver", false, "is_young_driver", false), "_active", validated));
            if (user == null && str(d, "mobile") != null) st.send("sms", str(d, "mobile"), "You were added as a driver: create your account to drive");
        }
        rec.add("drivers", drivers);
    }

    void transferBadge(JsonObject rec, String code) {
        if (!"started".equals(str(rec, "status")) && !"confirmed".equals(str(rec, "status"))) throw new Req.ApiError(400, "The badge can only move during a rental", "badge-transfer-not-allowed");
        String expected = str(car(rec), "badge_code");
        if (expected != null && !expected.equals(code)) throw new Req.ApiError(400, "This code does not match the badge of the car", "bad-badge-code");
        rec.addProperty("badge_code", code);
    }

    void start(JsonObject rec, String eventAt) {
        if (!"confirmed".equals(str(rec, "status")) && !"warranty_held".equals(str(rec, "status"))) throw new Req.ApiError(400, "This booking cannot start", "booking-not-startable");
        Instant at = eventAt == null ? Instant.now() : State.parseDate(eventAt);
        if (at.isBefore(State.parseDate(str(rec, "from")).minus(Duration.ofHours(1)))) throw new Req.ApiError(400, "The rental has not begun yet", "booking-too-early");
        JsonObject car = car(rec);
        rec.addProperty("status", "started");
        rec.addProperty("started_at", iso(at, zone(rec)));
        rec.addProperty("mileage_start", num(car, "mileage", 0));
        rec.addProperty("energy_start", dbl(car, "energy", 1));
    }

    /** Ends a rental: final mileage and energy, extra km and refuelling billed, the car back at the station. */
    void end(JsonObject rec, String eventAt, String mileage, String energy) {
        if (!"started".equals(str(rec, "status"))) throw new Req.ApiError(400, "This rental has not started", "booking-not-started");
        JsonObject car = car(rec);
        double km = mileage == null ? 0 : Double.parseDouble(mileage.replace("f", ""));
        if (km > num(car, "mileage", 0)) car.addProperty("mileage", (int) km);
        double level = energy == null ? -1 : Double.parseDouble(energy.replace("f", ""));
        if (level > 0) car.addProperty("energy", level > 1 ? level / 100.0 : level);
        Instant at = eventAt == null ? Instant.now() : State.parseDate(eventAt);
        rec.addProperty("status", "ended");
        rec.addProperty("returned_at", iso(at, zone(rec)));
        car.addProperty("location_id", str(rec, "location_id"));
        int driven = num(car, "mileage", 0) - num(rec, "mileage_start", num(car, "mileage", 0));
        JsonObject price = price(rec);
        int over = driven - num(price, "package_distance", 0);
        JsonObject rate = rate(str(rec, "vehicle_code"));
        if (over > 0) s.paymentApi().invoice(rec, over + " km over the package", over * num(rate, "price_per_extra_km", 0), false);
        double missing = dbl(rec, "energy_start", 1) - dbl(car, "energy", 1);
        if (missing > 0.05) s.paymentApi().invoice(rec, "Refuelling", (int) Math.round(missing * num(st.models.get(str(rec, "vehicle_code")), "tank_capacity", 50) * num(rate, "fuel_per_litre", 250)), false);
        int gramsPerKm = num(st.models.get(str(rec, "vehicle_code")), "_co2_g_per_km", 120);
        double grams = Math.max(0, driven) * (double) gramsPerKm;
        rec.add("carbon_offset", obj("estimated_co2_emissions_in_grams", grams, "price", (int) Math.max(100, Math.round(grams / 1000.0 * 3)), "status", "offset-pending", "project_title", null, "project_id", null));
    }

    private Object delete(Req r) {
        JsonObject rec = own(r, r.needQ("booking_id"));
        if (!"unconfirmed".equals(str(rec, "status"))) throw new Req.ApiError(400, "Only a booking not yet confirmed can be deleted", "booking-not-deletable");
        st.bookings.remove(str(rec, "id"));
        return ok();
    }

    private Object retryWarranty(Req r) {
        JsonObject rec = own(r, r.need("booking_id"));
        if (!"warranty_held".equals(str(rec, "status")) && !"warranty_rejected".equals(str(rec, "status_description"))) throw new Req.ApiError(400, "The deposit of this booking is fine", "warranty-not-needed");
        JsonObject card = s.paymentApi().cardOf(s.userId(r), r.s("creditcard_id") != null ? r.s("creditcard_id") : str(rec, "creditcard_id"));
        rec.addProperty("creditcard_id", str(card, "id"));
        if ("unconfirmed".equals(str(rec, "status"))) {
            confirm(rec, r, s.account(r));
        } else {
            s.paymentApi().authorize(card, rec);
            rec.addProperty("status", "confirmed");
            rec.add("status_description", null);
        }
        return ok("booking", view(rec));
    }

    private Object availableModifications(Req r) {
        JsonObject rec = own(r, r.needQ("booking_id"));
        String status = str(rec, "status");
        List<String> types = new ArrayList<>();
        String context;
        if ("started".equals(status)) {
            types.addAll(List.of("end-date", "mileage-package"));
            context = State.parseDate(str(rec, "to")).minus(Duration.ofHours(2)).isBefore(Instant.now()) ? "late-quotation" : "quotation";
        } else if (HOLDING.contains(status) || "unconfirmed".equals(status)) {
            boolean partnerLocked = bool(rec, "from_voucher");
            if (!partnerLocked) types.addAll(List.of("start-date", "end-date", "carmodel", "options", "insurances", "mileage-package", "station"));
            JsonObject parking = st.parkings.get(str(rec, "location_id"));
            int offset = parking == null ? 48 : num(parking, "cancel_offset", 48);
            context = State.parseDate(str(rec, "from")).minus(Duration.ofHours(offset)).isBefore(Instant.now()) ? "late-modification" : "modification";
        } else {
            context = "unknown";
        }
        Instant max = maxExtension(rec);
        int days = days(State.parseDate(str(rec, "from")), max);
        JsonObject rate = rate(str(rec, "vehicle_code"));
        JsonObject rules = obj("end_date", obj("max", iso(max, zone(rec))), "mileage_package", obj("max", num(rate, "max_distance_per_day", 600) * days));
        JsonObject search = null;
        if (HOLDING.contains(status) && !"started".equals(status)) {
            try {
                search = runSearch(Map.of("location_id", str(rec, "location_id"), "from", str(rec, "from"), "to", str(rec, "to")), str(rec, "id"), null, false);
            } catch (Req.ApiError e) {
                search = null;
            }
        }
        return ok("result", obj("available_modifications", types, "context", context, "modification_rules", rules, "search_results", search));
    }

    /** The latest end a booking can have: the next booking of its car, or the country's longest rental. */
    Instant maxExtension(JsonObject rec) {
        Instant from = State.parseDate(str(rec, "from"));
        Instant max = from.plus(Duration.ofDays(30));
        for (JsonObject b : st.bookings.values()) {
            if (b == rec || !str(rec, "car_id").equals(str(b, "car_id")) || !HOLDING.contains(str(b, "status"))) continue;
            Instant bf = State.parseDate(str(b, "from"));
            if (bf.isAfter(from) && bf.minus(Duration.ofHours(1)).isBefore(max)) max = bf.minus(Duration.ofHours(1));
        }
        return max;
    }

    private Object quotation(Req r) {
        JsonObject rec = own(r, r.needQ("booking_id"));
        JsonObject d = draft(rec, r.query, null);
        String drivers = r.q("additional_drivers");
        for (JsonObject o : st.options) {
            if (drivers != null && !drivers.replaceAll("[\\[\\] ]", "").isEmpty() && "additionnal-driver".equals(str(o, "code")) && !optionIds(d).contains(new JsonPrimitive(str(o, "id")))) {
                d.add("option_ids", optionIds(d));
                d.getAsJsonArray("option_ids").add(str(o, "id"));
            }
        }
        JsonObject now = price(rec), next = price(d);
        JsonObject rate = rate(str(d, "vehicle_code"));
        int days = num(next, "days", 1);
        return ok("booking", view(d), "from", str(d, "from"), "to", str(d, "to"), "package_distance", num(next, "package_distance", 0),
                "charges", next.get("charges"), "total", num(next, "total", 0) - num(now, "total", 0),
                "max_distance", num(rate, "max_distance_per_day", 600) * days, "price_per_km", num(rate, "price_per_km", 0),
                "max_distance_per_day", num(rate, "max_distance_per_day", 600), "min_distance_per_day", num(rate, "km_per_day", 200));
    }

    private Object documents(Req r) {
        JsonObject rec = own(r, r.needQ("booking_id"));
        String car = str(car(rec), "id");
        return ok("documents", obj("insurance", s.baseUrl() + "files/car/" + car + "/insurance.pdf", "registration", s.baseUrl() + "files/car/" + car + "/registration.pdf"));
    }

    JsonObject carState(JsonObject car) {
        String at = str(car, "state_at") != null ? str(car, "state_at") : iso(Instant.now(), ZoneId.of("UTC"));
        String lock = bool(car, "locked") ? "locked" : "unlocked";
        JsonObject o = obj("fuel_level", obj("captured_at", at, "value", dbl(car, "energy", 1) * 100), "odometer", obj("captured_at", at, "value", num(car, "mileage", 0)),
                "engine_running", obj("value", bool(car, "engine_on") ? "on" : "off", "captured_at", at), "battery_level", obj("captured_at", at, "value", dbl(car, "battery", 12.4)),
                "vehicle_speed", obj("captured_at", at, "value", 0), "connected_to_charger", obj("captured_at", at, "value", bool(car, "charging")));
        if ("electric".equals(str(st.models.get(str(car, "vehicle_code")), "energy_type"))) o.add("state_of_charge", obj("captured_at", at, "value", dbl(car, "energy", 1) * 100));
        for (String door : new String[]{"fl", "fr", "rl", "rr"}) {
            o.add("door_lock_" + door, obj("value", lock, "captured_at", at));
            o.add("door_" + door, obj("value", "closed", "captured_at", at));
        }
        return o;
    }

    private Object syntheses(Req r) {
        JsonObject rec = own(r, r.need("booking_id"));
        JsonObject car = car(rec);
        for (JsonElement e : arr(r.json(), "syntheses")) {
            JsonObject syn = e.getAsJsonObject();
            st.syntheses.add(obj("booking_id", str(rec, "id"), "synthesis", syn));
            JsonObject state = syn.has("synthesis") && syn.get("synthesis").isJsonObject() ? syn.getAsJsonObject("synthesis") : new JsonObject();
            if (state.has("odometer") && state.get("odometer").isJsonObject()) car.addProperty("mileage", num(state.getAsJsonObject("odometer"), "value", num(car, "mileage", 0)));
            if (state.has("fuel_level") && state.get("fuel_level").isJsonObject()) car.addProperty("energy", dbl(state.getAsJsonObject("fuel_level"), "value", 100) / 100.0);
            if (state.has("door_lock_fl") && state.get("door_lock_fl").isJsonObject()) car.addProperty("locked", "locked".equals(str(state.getAsJsonObject("door_lock_fl"), "value")));
            String event = str(syn, "event");
            if (event != null && event.toLowerCase().contains("unlock")) car.addProperty("locked", false);
            else if (event != null && event.toLowerCase().contains("lock")) car.addProperty("locked", true);
            car.addProperty("state_at", str(syn, "captured_at") != null ? str(syn, "captured_at") : iso(Instant.now(), ZoneId.of("UTC")));
        }
        return ok();
    }

    // ---- lists ----

    /** The BookingList of a user: pending, active, future, past, guest, pending carbon offset. */
    JsonObject bookingList(String uid, String deviceId) {
        JsonObject pending = null, active = null, offset = null;
        List<JsonObject> future = new ArrayList<>(), past = new ArrayList<>(), guest = new ArrayList<>();
        List<JsonObject> mine = new ArrayList<>(st.bookings.values());
        mine.sort(Comparator.comparing(x -> State.parseDate(str(x, "from"))));
        for (JsonObject b : mine) {
            String status = str(b, "status");
            if (!uid.equals(str(b, "user_id"))) {
                if (isDriver(b, uid) && HOLDING.contains(status)) guest.add(b);
                continue;
            }
            switch (status) {
                case "unconfirmed" -> pending = b;
                case "started" -> active = b;
                case "confirmed", "warranty_held" -> {
                    if (active == null && State.parseDate(str(b, "from")).minus(Duration.ofHours(24)).isBefore(Instant.now())) active = b;
                    else future.add(b);
                }
                default -> {
                    past.add(0, b);
                    if (b.has("carbon_offset") && "offset-pending".equals(str(b.getAsJsonObject("carbon_offset"), "status"))) offset = b;
                }
            }
        }
        if (deviceId != null && active != null) checkDevice(deviceId, active);
        return obj("pending", pending == null ? null : view(pending), "active", active == null ? null : view(active), "future", views(future),
                "past", views(past), "guest", views(guest), "pending_carbon_offset", offset == null ? null : view(offset));
    }

    /** A rental with a digital key needs this phone registered with the car box's provider. */
    void checkDevice(String deviceId, JsonObject booking) {
        if (deviceId.isEmpty()) return;
        JsonObject dev = st.devices.get(deviceId);
        if (dev == null) throw new Req.ApiError(404, "This device is unknown", "device-not-found");
        String provider = str(car(booking), "box_provider");
        if (provider != null && !"fake".equals(provider) && !arr(dev, "providers").contains(new JsonPrimitive(provider))) {
            throw new Req.ApiError(400, "This device is not registered for the car's key", "device-not-registered", Map.of("provider", provider));
        }
    }

    JsonArray views(List<JsonObject> recs) {
        JsonArray a = new JsonArray();
        for (JsonObject b : recs) a.add(view(b));
        return a;
    }

    private Object current(Req r) {
        JsonObject list = bookingList(s.userId(r), r.q("device_id"));
        int count = 0;
        for (String k : new String[]{"future", "past", "guest"}) count += list.getAsJsonArray(k).size();
        for (String k : new String[]{"pending", "active"}) if (!list.get(k).isJsonNull()) count++;
        return ok("bookings", list, "count", count);
    }

    private Object bookings(Req r) {
        String uid = s.userId(r);
        Set<String> statuses = new LinkedHashSet<>();
        for (String x : String.valueOf(r.q("status")).toLowerCase().split("[,|]")) {
            switch (x.trim()) {
                case "past" -> statuses.addAll(List.of("ended", "canceled"));
                case "future", "current", "upcoming" -> statuses.addAll(List.of("confirmed", "warranty_held", "started"));
                case "pending" -> statuses.add("unconfirmed");
                case "paid" -> statuses.addAll(List.of("confirmed", "warranty_held", "started", "ended"));
                case "null", "", "all" -> statuses.addAll(List.of("unconfirmed", "confirmed", "warranty_held", "started", "ended", "canceled"));
                default -> statuses.add(x.trim());
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : st.bookings.values()) if ((uid.equals(str(b, "user_id")) || isDriver(b, uid)) && statuses.contains(str(b, "status"))) list.add(b);
        Comparator<JsonObject> byFrom = Comparator.comparing(x -> State.parseDate(str(x, "from")));
        boolean pastOnly = statuses.stream().allMatch(x -> x.equals("ended") || x.equals("canceled"));
        list.sort(pastOnly ? byFrom.reversed() : byFrom);
        if ("has_unpaid_invoices".equals(r.q("sort"))) {
            Comparator<JsonObject> unpaid = Comparator.comparing(x -> s.paymentApi().hasUnpaid(str(x, "id")));
            list.sort("ASC".equalsIgnoreCase(r.q("order")) ? unpaid : unpaid.reversed());
        }
        int limit = Math.max(1, r.qInt("limit", 20)), page = Math.max(0, r.qInt("page", 0));
        if (r.q("device_id") != null) list.stream().filter(x -> "started".equals(str(x, "status"))).findFirst().ifPresent(x -> checkDevice(r.q("device_id"), x));
        List<JsonObject> slice = list.subList(Math.min(list.size(), page * limit), Math.min(list.size(), page * limit + limit));
        if ("paid".equals(r.q("status"))) return ok("result", obj("count", list.size(), "bookinglist", views(slice)));
        return ok("count", list.size(), "bookinglist", views(slice));
    }

    // ---- vouchers ----

    JsonObject voucher(String code) {
        JsonObject v = st.vouchers.get(code.toUpperCase());
        if (v == null || num(v, "_percent_off", 0) > 0) throw new Req.ApiError(404, "This voucher does not exist", "voucher-not-found");
        return v;
    }

    private Object retrieveVoucher(Req r) {
        JsonObject v = voucher(r.p(0));
        if (!"available".equals(str(v, "_status"))) throw new Req.ApiError(400, "This voucher was already used", "voucher-invalid-status");
        if (State.parseDate(str(v, "_valid_until")) != null && State.parseDate(str(v, "_valid_until")).isBefore(Instant.now())) throw new Req.ApiError(400, "This voucher is out of date", "voucher-out-of-date");
        String email = r.q("email");
        if (email != null && !email.equalsIgnoreCase(str(v, "email"))) throw new Req.ApiError(400, "This voucher belongs to another e-mail address", "voucher-wrong-user-email");
        if (r.account != null) {
            JsonObject acc = r.account;
            if ("rejected".equals(str(acc, "identity_status"))) throw new Req.ApiError(400, "Your account was not validated", "voucher-account-refused");
            s.paymentApi().checkNoUnpaid(s.userId(r), "voucher-unpaid-invoice");
        }
        JsonObject out = pub(v);
        out.addProperty("start_date", iso(st.seedDate(str(v, "_from")), st.zoneOfLocation(str(v, "location_id"))));
        out.addProperty("end_date", iso(st.seedDate(str(v, "_to")), st.zoneOfLocation(str(v, "location_id"))));
        return ok("voucher", out);
    }

    private Object burnVoucher(Req r) {
        JsonObject acc = s.account(r);
        JsonObject v = voucher(r.p(0));
        if (!"available".equals(str(v, "_status"))) throw new Req.ApiError(400, "This voucher was already used", "voucher-invalid-status");
        if (!str(acc.getAsJsonObject("user"), "email").equalsIgnoreCase(str(v, "email"))) throw new Req.ApiError(400, "This voucher belongs to another e-mail address", "voucher-wrong-user-email");
        JsonObject b = r.json();
        JsonObject req = obj("location_id", str(v, "location_id"), "from", iso(st.seedDate(str(v, "_from")), ZoneId.of("UTC")), "to", iso(st.seedDate(str(v, "_to")), ZoneId.of("UTC")),
                "vehicle_code", str(v, "carmodel_code"), "option_ids", b.get("option_ids"), "package_distance", b.get("package_distance"),
                "flight_number", b.get("flight_number"), "flight_company", b.get("flight_company"), "flight_origin", b.get("flight_origin"), "flight_terminal", b.get("flight_terminal"));
        if (b.has("comes_by_train")) req.add("comes_by_train", b.get("comes_by_train"));
        JsonObject rec = create(r, acc, req);
        rec.addProperty("from_voucher", true);
        rec.addProperty("voucher_code", str(v, "code"));
        rec.addProperty("partner_id", str(v, "partner_id"));
        if (str(b, "creditcard_id") != null) rec.addProperty("creditcard_id", str(s.paymentApi().cardOf(s.userId(r), str(b, "creditcard_id")), "id"));
        JsonObject rules = v.getAsJsonObject("partner_rules");
        if (rules != null && bool(rules, "credit_card_required") && str(rec, "creditcard_id") == null) throw new Req.ApiError(400, "A card is needed for the deposit", "creditcard-required");
        confirm(rec, r, acc);
        v.addProperty("_status", "used");
        return ok("booking", view(rec));
    }

    // ---- keys ----

    /** A booking's key: the OTA key service numbers its keys (the app reads the key as that number), other boxes take its name. */
    static String newKey(JsonObject rec, String provider) {
        String key = "key_" + str(rec, "id").substring(3);
        return "ota".equals(provider) ? String.valueOf(Math.abs((long) key.hashCode())) : key;
    }

    JsonObject keyBooking(Req r, String key) {
        String uid = s.userId(r);
        for (JsonObject b : st.bookings.values()) {
            if (key.equals(str(b, "key")) && (uid.equals(str(b, "user_id")) || isDriver(b, uid))) return b;
        }
        throw new Req.ApiError(404, "Unknown key", "key-not-found");
    }

    private Object keyEnable(Req r, String provider) throws Exception {
        JsonObject b = keyBooking(r, r.p(0));
        JsonObject car = car(b);
        if (!provider.equals(str(car, "box_provider"))) throw new Req.ApiError(400, "This car's box is not " + provider, "wrong-key-provider");
        Instant begin = State.parseDate(str(b, "from")).minus(Duration.ofHours(1)), end = State.parseDate(str(b, "to")).plus(Duration.ofHours(1));
        if (Instant.now().isBefore(begin)) throw new Req.ApiError(400, "The key is available one hour before the rental", "key-not-yet-available");
        JsonObject issued = obj("id", r.p(0), "booking_id", str(b, "id"), "provider", provider, "user_id", s.userId(r), "box_id", str(car, "box_id"),
                "issued_at", iso(Instant.now(), ZoneId.of("UTC")), "counter", st.keys.size() + 1);
        st.keys.add(issued);
        if ("invers".equals(provider)) {
            String token = java.util.Base64.getEncoder().encodeToString((str(car, "box_id") + "|" + r.p(0) + "|" + begin.getEpochSecond() + "|" + end.getEpochSecond() + "|" + State.token()).getBytes());
            issued.addProperty("token", token);
            return ok("key", token);
        }
        java.security.KeyPairGenerator gen = java.security.KeyPairGenerator.getInstance("EC");
        gen.initialize(256);
        java.security.KeyPair pair = gen.generateKeyPair();
        String pem = pem("PRIVATE KEY", pair.getPrivate().getEncoded()), crt = pem("PUBLIC KEY", pair.getPublic().getEncoded());
        issued.addProperty("public_key", crt);
        return ok("key", obj("id", r.p(0), "channel", String.valueOf(num(car, "channel", 1)), "counter", String.valueOf(num(issued, "counter", 1)),
                "begin_date", iso(begin, zone(b)), "end_date", iso(end, zone(b)), "pem", pem, "crt", crt, "box_id", str(car, "box_id")));
    }

    static String pem(String type, byte[] der) {
        return "-----BEGIN " + type + "-----\n" + java.util.Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(der) + "\n-----END " + type + "-----\n";
    }

    private Object keyDownloaded(Req r) {
        String keyId = r.need("key_id");
        JsonObject b = keyBooking(r, keyId);
        b.addProperty("key_downloaded_at", iso(Instant.now(), ZoneId.of("UTC")));
        b.addProperty("key_download_way", r.s("way"));
        b.addProperty("key_user_id", s.userId(r));
        return ok();
    }

    /** Hands the booking's key to a driver of it (the owner or an active additional driver). */
    private Object keyRequest(Req r) {
        String uid = s.userId(r);
        JsonObject b = own(r, r.need("booking_id"));
        String target = r.s("user_id") != null ? r.s("user_id") : uid;
        boolean allowed = target.equals(str(b, "user_id"));
        for (JsonElement d : arr(b, "drivers")) if (target.equals(str(d.getAsJsonObject(), "id")) && bool(d.getAsJsonObject(), "_active")) allowed = true;
        if (!allowed) throw new Req.ApiError(400, "This person is not a driver of the booking", "not-a-driver");
        JsonObject acc = st.accounts.get(target);
        JsonObject u = acc.getAsJsonObject("user");
        st.keyRequests.add(obj("booking_id", str(b, "id"), "requested_by", uid, "user_id", target, "key_user_name", str(u, "firstname") + " " + str(u, "lastname"),
                "key_user_thumb", str(u, "thumb"), "validated_at", iso(Instant.now(), zone(b))));
        String previous = str(b, "key_user_id") != null ? str(b, "key_user_id") : str(b, "user_id");
        b.addProperty("key_user_id", target);
        JsonObject holder = st.accounts.get(previous);
        if (holder != null && !previous.equals(target)) st.send("push", str(holder.getAsJsonObject("user"), "mobile"), str(u, "firstname") + " now holds the key");
        return ok("notification", "The key was handed over");
    }

    private Object keyRequests(Req r) {
        JsonObject b = own(r, r.needQ("booking_id"));
        JsonArray out = new JsonArray();
        for (JsonObject k : st.keyRequests) if (str(b, "id").equals(str(k, "booking_id"))) out.add(obj("key_user_name", str(k, "key_user_name"), "validated_at", str(k, "validated_at"), "key_user_thumb", str(k, "key_user_thumb")));
        return ok("keyrequests", out);
    }

    private Object reboot(Req r) {
        String uid = s.userId(r);
        String id = r.p(0);
        for (JsonObject b : st.bookings.values()) {
            JsonObject car = car(b);
            if ((id.equals(str(car, "id")) || id.equals(str(car, "plate")) || id.equals(str(car, "box_id"))) && uid.equals(str(b, "user_id")) && HOLDING.contains(str(b, "status"))) {
                car.addProperty("reboots", num(car, "reboots", 0) + 1);
                car.addProperty("rebooted_at", iso(Instant.now(), ZoneId.of("UTC")));
                return ok("notification", "The car's box restarts");
            }
        }
        throw new Req.ApiError(404, "No current rental uses this car", "vehicle-not-found");
    }

    // ---- carbon offset ----

    private Object projects(Req r) {
        JsonObject all = st.config.getAsJsonObject("_carbon_offset_projects");
        JsonArray list = all == null || !all.has(r.p(0).toUpperCase()) ? new JsonArray() : all.getAsJsonArray(r.p(0).toUpperCase());
        return ok("carbonoffsetprojects", list);
    }

    private Object payOffset(Req r) {
        JsonObject rec = own(r, r.p(0));
        JsonObject offset = rec.has("carbon_offset") && rec.get("carbon_offset").isJsonObject() ? rec.getAsJsonObject("carbon_offset") : null;
        if (offset == null) throw new Req.ApiError(400, "This rental has no emissions to offset yet", "carbon-offset-not-available");
        if ("offset-paid".equals(str(offset, "status"))) throw new Req.ApiError(400, "This rental is already offset", "carbon-offset-already-paid");
        JsonObject project = null;
        String country = country(str(rec, "agglomeration_id"));
        JsonObject all = st.config.getAsJsonObject("_carbon_offset_projects");
        for (JsonElement p : all == null || !all.has(country) ? new JsonArray() : all.getAsJsonArray(country)) if (r.p(1).equals(str(p.getAsJsonObject(), "id"))) project = p.getAsJsonObject();
        if (project == null) throw new Req.ApiError(404, "Unknown project", "project-not-found");
        JsonObject card = s.paymentApi().cardOf(str(rec, "user_id"), str(rec, "creditcard_id"));
        s.paymentApi().authorize(card, rec);
        offset.addProperty("status", "offset-paid");
        offset.addProperty("project_title", str(project, "title"));
        offset.addProperty("project_id", str(project, "id"));
        s.paymentApi().invoice(rec, "Carbon offset: " + str(project, "title"), num(offset, "price", 0), true);
        return ok("bookingcarbonoffset", obj("id", str(rec, "id") + "-" + str(project, "id"), "threedsecure", null));
    }
}
