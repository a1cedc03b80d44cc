/*
 * Serves the card, invoice, credit, partner-code, promo-code and membership routes straight from
 * the in-memory State, and nothing here contacts a payment network: a card is only checked for
 * expiry and for a code ending in 0002, which gives a 402 decline. When a card token matches
 * TOKEN, its brand, last four digits and expiry are read from the token text itself. Any other
 * token becomes a visa card with the last four digits of the token (zero-padded when fewer),
 * expiring in December three years ahead. Credits are spent in the booking's currency, in the
 * order of their expired_at text, and a refund comes back as a new credit with no expiry.
 * Subscribing checks the plan, the identity status and any live subscription, then authorizes the
 * card and records one paid month at once.
 */
package stubs.backend;

import static stubs.backend.State.arr;
import static stubs.backend.State.bool;
import static stubs.backend.State.iso;
import static stubs.backend.State.num;
import static stubs.backend.State.obj;
import static stubs.backend.State.ok;
import static stubs.backend.State.pub;
import static stubs.backend.State.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Cards, deposits and invoices, credits and partner codes, promo codes, the membership plan. */
final class PaymentApi {
    /** Tokens from the payment SDK stand-in: card_<brand>_<last4>_<MMYY>; other tokens are read as a plain card. */
    private static final Pattern TOKEN = Pattern.compile("card_([a-z]+)_(\\d{4})_(\\d{2})(\\d{2}).*");
    private final BackendServer s;
    private final State st;
    private final Map<String, String> paymentTokens = new java.util.LinkedHashMap<>();

    PaymentApi(BackendServer s) {
        this.s = s;
        this.st = s.state;
    }

    void routes() {
        s.route("GET", "creditcards", this::listCards);
        s.route("POST", "creditcard", this::addCard);
        s.route("PUT", "creditcard", this::updateCard);
        s.route("DELETE", "creditcard", this::removeCard);
        s.route("POST", "creditcard-token", this::paymentToken);
        s.route("POST", "invoice/recover", this::recoverInvoice);
        s.route("GET", "user/credit-detail", this::creditDetail);
        s.route("POST", "partnership/redeem/{code}", this::redeem);
        s.route("GET", "subscription/canUserSubscribe", r -> ok("is_allowed", canSubscribe(r, r.needQ("country")) == null));
        s.route("GET", "subscription/user", r -> ok("subscriptionuser", subscriptionView(subscriptionOf(s.userId(r)))));
        s.route("GET", "subscription/billingList", this::billingList);
        s.route("POST", "subscription/subscribe", this::subscribe);
        s.route("POST", "subscription/cancel", this::cancelSubscription);
        s.route("POST", "subscription/updateCreditCard", this::subscriptionCard);
    }

    // ---- cards ----

    private Object listCards(Req r) {
        String uid = s.userId(r);
        JsonArray out = new JsonArray();
        for (JsonObject c : st.cards.values()) if (uid.equals(str(c, "_user_id"))) out.add(pub(c));
        return ok("creditcards", out);
    }

    private Object addCard(Req r) {
        String uid = s.userId(r);
        String token = r.need("creditcard_id");
        if (st.cards.containsKey(token)) throw new Req.ApiError(409, "This card is already saved", "creditcard-already-exists");
        Matcher m = TOKEN.matcher(token);
        String digits = token.replaceAll("\\D", "");
        String brand = m.matches() ? m.group(1) : "visa";
        String last4 = m.matches() ? m.group(2) : digits.length() >= 4 ? digits.substring(digits.length() - 4) : String.format("%4s", digits).replace(' ', '0');
        String month = m.matches() ? m.group(3) : "12", year = m.matches() ? m.group(4) : String.valueOf((YearMonth.now().getYear() + 3) % 100);
        JsonObject card = obj("id", token, "type", brand, "holder_name", str(s.user(r), "firstname") + " " + str(s.user(r), "lastname"), "code", "**** " + last4,
                "month", month, "year", year, "cvc", "", "source", r.s("source_token") != null ? "token" : "card", "title", r.s("title"),
                "is_business", bool(r.json(), "is_business"), "is_validated", bool(r.json(), "is_business"), "gateway_configuration_id", r.s("source_token"), "_user_id", uid);
        checkUsable(card);
        st.cards.put(token, card);
        return ok("creditcard", pub(card));
    }

    private Object updateCard(Req r) {
        JsonObject card = cardOf(s.userId(r), r.need("creditcard_id"));
        if (r.s("title") != null) card.addProperty("title", r.s("title"));
        if (r.json().has("is_business") && !r.json().get("is_business").isJsonNull()) {
            card.addProperty("is_business", bool(r.json(), "is_business"));
            card.addProperty("is_validated", bool(r.json(), "is_business"));
        }
        return ok();
    }

    private Object removeCard(Req r) {
        JsonObject acc = s.account(r);
        JsonObject card = cardOf(s.userId(r), r.needQ("creditcard_id"));
        s.accountApi().requirePassword(r, acc);
        for (JsonObject b : st.bookings.values()) {
            if (str(card, "id").equals(str(b, "creditcard_id")) && BookingApi.HOLDING.contains(str(b, "status"))) {
                throw new Req.ApiError(400, "This card pays for a booking to come: change that booking's card first", "creditcard-in-use", Map.of("booking_id", str(b, "id")));
            }
        }
        st.cards.remove(str(card, "id"));
        return ok();
    }

    private Object paymentToken(Req r) {
        String uid = s.userId(r);
        String token = "tok_" + State.token().substring(0, 16);
        paymentTokens.put(token, uid);
        return ok("token", obj("customer_id", uid, "token_id", token));
    }

    /** The user's card (or their newest when none is named), else the 400 the payment screens handle. */
    JsonObject cardOf(String uid, String cardId) {
        if (cardId != null) {
            JsonObject c = st.cards.get(cardId);
            if (c == null || !uid.equals(str(c, "_user_id"))) throw new Req.ApiError(404, "Unknown card", "creditcard-not-found");
            return c;
        }
        JsonObject last = null;
        for (JsonObject c : st.cards.values()) if (uid.equals(str(c, "_user_id"))) last = c;
        if (last == null) throw new Req.ApiError(400, "Please add a payment card", "creditcard-required");
        return last;
    }

    void checkUsable(JsonObject card) {
        YearMonth exp = YearMonth.of(2000 + Integer.parseInt(str(card, "year")), Integer.parseInt(str(card, "month")));
        if (exp.isBefore(YearMonth.now())) throw new Req.ApiError(402, "This card has expired", "card_declined").declined("expired_card");
    }

    /** Deposit / payment authorisation on a card: test numbers ending 0002 are refused by the bank. */
    void authorize(JsonObject card, JsonObject booking) {
        checkUsable(card);
        if (str(card, "code").endsWith("0002")) {
            if (booking != null) {
                booking.addProperty("decline_error", "card_declined");
                booking.addProperty("decline_code", "do_not_honor");
                if ("unconfirmed".equals(str(booking, "status"))) booking.addProperty("status_description", "warranty_rejected");
            }
            throw new Req.ApiError(402, "Your bank refused the payment", "card_declined").declined("do_not_honor");
        }
    }

    // ---- invoices ----

    JsonObject invoice(JsonObject booking, String label, int amount, boolean paid) {
        String id = st.newId("inv_");
        JsonObject inv = obj("id", id, "ref", "F-" + id.substring(4).toUpperCase(), "label", label, "source", amount < 0 ? "refund" : "booking",
                "paid", paid || amount <= 0, "created_at", iso(Instant.now(), ZoneId.of("UTC")), "url", s.baseUrl() + "files/invoice/" + id + ".pdf",
                "amount", amount, "amount_due", paid || amount <= 0 ? 0 : amount, "threedsecure", null, "debt_collection", false,
                "_user_id", str(booking, "user_id"), "_booking_id", str(booking, "id"), "_currency", s.bookingApi().currency(str(booking, "agglomeration_id")));
        st.invoices.put(id, inv);
        return inv;
    }

    boolean hasUnpaid(String bookingId) {
        for (JsonObject inv : st.invoices.values()) if (bookingId.equals(str(inv, "_booking_id")) && !bool(inv, "paid")) return true;
        return false;
    }

    void checkNoUnpaid(String uid, String code) {
        for (JsonObject inv : st.invoices.values()) {
            if (uid.equals(str(inv, "_user_id")) && !bool(inv, "paid")) {
                throw new Req.ApiError(400, "Please pay your unpaid invoice first", code, Map.of("booking_id", str(inv, "_booking_id"), "invoice_id", str(inv, "id")));
            }
        }
    }

    private Object recoverInvoice(Req r) {
        String uid = s.userId(r);
        JsonObject inv = st.invoices.get(r.need("invoice_id"));
        if (inv == null || !uid.equals(str(inv, "_user_id"))) throw new Req.ApiError(404, "Unknown invoice", "invoice-not-found");
        if (bool(inv, "paid")) throw new Req.ApiError(400, "This invoice is already paid", "invoice-already-paid");
        String tokenId = r.s("token_id");
        Matcher card = TOKEN.matcher(String.valueOf(tokenId));
        // A card tokenised by the payment SDK is charged itself.
        if (r.s("creditcard_id") == null && card.matches()) authorize(obj("code", "**** " + card.group(2), "month", card.group(3), "year", card.group(4)), null);
        else if (r.s("creditcard_id") != null || tokenId == null || !paymentTokens.containsKey(tokenId)) authorize(cardOf(uid, r.s("creditcard_id")), null);
        inv.addProperty("paid", true);
        inv.addProperty("amount_due", 0);
        inv.addProperty("paid_at", iso(Instant.now(), ZoneId.of("UTC")));
        return ok("invoice", pub(inv));
    }

    // ---- credits ----

    boolean expired(JsonObject c) {
        Instant e = State.parseDate(str(c, "expired_at"));
        return e != null && e.isBefore(Instant.now());
    }

    int creditBalance(String uid, String currency) {
        int sum = 0;
        for (JsonObject c : st.credits) if (uid.equals(str(c, "user_id")) && !expired(c) && currency.equals(str(c, "currency"))) sum += num(c, "remaining", 0);
        return sum;
    }

    void burnCredit(String uid, int amount, String bookingId) {
        List<JsonObject> mine = new ArrayList<>();
        JsonObject booking = st.bookings.get(bookingId);
        String currency = booking == null ? "EUR" : s.bookingApi().currency(str(booking, "agglomeration_id"));
        for (JsonObject c : st.credits) if (uid.equals(str(c, "user_id")) && !expired(c) && num(c, "remaining", 0) > 0 && currency.equals(str(c, "currency"))) mine.add(c);
        mine.sort(Comparator.comparing(c -> String.valueOf(str(c, "expired_at"))));
        for (JsonObject c : mine) {
            if (amount <= 0) break;
            int take = Math.min(amount, num(c, "remaining", 0));
            c.addProperty("remaining", num(c, "remaining", 0) - take);
            c.addProperty("burnt", num(c, "burnt", 0) + take);
            JsonArray red = arr(c, "redemptions");
            red.add(obj("amount", take, "booking_id", bookingId, "date", iso(Instant.now(), ZoneId.of("UTC"))));
            c.add("redemptions", red);
            amount -= take;
        }
    }

    void refundCredit(String uid, int amount, String bookingId) {
        JsonObject booking = st.bookings.get(bookingId);
        String currency = booking == null ? "EUR" : s.bookingApi().currency(str(booking, "agglomeration_id"));
        st.credits.add(obj("id", st.newId("cr_"), "amount", amount, "burnt", 0, "currency", currency, "issued_at", iso(Instant.now(), ZoneId.of("UTC")),
                "label", "Refund of booking " + bookingId, "redemptions", new JsonArray(), "remaining", amount, "type", "refund", "user_id", uid, "expired_at", null));
    }

    private Object creditDetail(Req r) {
        String uid = s.userId(r);
        JsonArray active = new JsonArray(), inactive = new JsonArray();
        int amount = 0, inactiveCount = 0;
        int page = r.qInt("unactive_page", 0), limit = Math.max(1, r.qInt("unactive_limit", 10));
        for (JsonObject c : st.credits) {
            if (!uid.equals(str(c, "user_id"))) continue;
            if (!expired(c) && num(c, "remaining", 0) > 0) {
                active.add(c.deepCopy());
                amount += num(c, "remaining", 0);
            } else {
                if (inactiveCount >= page * limit && inactiveCount < page * limit + limit) inactive.add(c.deepCopy());
                inactiveCount++;
            }
        }
        return ok("creditdetail", obj("active_credits", active, "active_credits_count", active.size(), "amount", amount,
                "unactive_credits", inactive, "unactive_credits_count", inactiveCount));
    }

    private Object redeem(Req r) {
        String uid = s.userId(r);
        String code = r.p(0).trim().toUpperCase();
        JsonObject partner = st.partners.get(code);
        String name, currency;
        int amount;
        if (partner != null) {
            name = str(partner, "partner_name");
            amount = num(partner, "amount", 0);
            currency = str(partner, "currency");
        } else {
            JsonObject sponsor = null;
            for (JsonObject acc : st.accounts.values()) if (code.equalsIgnoreCase(String.valueOf(str(acc.getAsJsonObject("user"), "sponsorship_code")))) sponsor = acc;
            if (sponsor == null) throw new Req.ApiError(404, "This code does not exist", "partnership-not-found");
            if (uid.equals(str(sponsor.getAsJsonObject("user"), "id"))) throw new Req.ApiError(400, "You cannot use your own code", "partnership-own-code");
            name = str(sponsor.getAsJsonObject("user"), "firstname");
            amount = num(sponsor.getAsJsonObject("user"), "sponsorship_amount", 2000);
            currency = String.valueOf(str(sponsor.getAsJsonObject("user"), "sponsorship_currency"));
        }
        for (JsonObject c : st.credits) {
            if (uid.equals(str(c, "user_id")) && code.equals(str(c, "_code"))) throw new Req.ApiError(409, "You already used this code", "partnership-already-redeemed");
        }
        st.credits.add(obj("id", st.newId("cr_"), "amount", amount, "burnt", 0, "currency", currency, "issued_at", iso(Instant.now(), ZoneId.of("UTC")),
                "label", name, "redemptions", new JsonArray(), "remaining", amount, "type", partner != null ? "partnership" : "sponsorship", "user_id", uid,
                "expired_at", iso(Instant.now().plusSeconds(365L * 86400), ZoneId.of("UTC")), "_code", code));
        return ok("amount_currency", currency, "partner_name", name, "amount_redeemed", amount, "redeemed", true);
    }

    // ---- promo codes ----

    String promo(String code, JsonObject booking) {
        JsonObject v = st.vouchers.get(code.trim().toUpperCase());
        if (v == null || num(v, "_percent_off", 0) <= 0) throw new Req.ApiError(404, "This promo code does not exist", "promo-code-not-found");
        Instant until = State.parseDate(str(v, "_valid_until"));
        if (until != null && until.isBefore(Instant.now())) throw new Req.ApiError(400, "This promo code is out of date", "promo-code-out-of-date");
        return str(v, "code");
    }

    // ---- membership plan ----

    JsonObject plan(String country) {
        JsonObject plans = st.config.getAsJsonObject("_subscription_plans");
        return plans == null || country == null ? null : plans.getAsJsonObject(country.toUpperCase());
    }

    /** Null when the user may subscribe in that country, else the reason. */
    String canSubscribe(Req r, String country) {
        JsonObject acc = s.account(r);
        if (plan(country) == null) return "subscription-not-available";
        if (!"validated".equals(str(acc, "identity_status"))) return "account-not-validated";
        JsonObject sub = st.subscriptions.get(s.userId(r));
        if (sub != null && str(sub, "canceled_at") == null) return "already-subscribed";
        return null;
    }

    JsonObject subscriptionOf(String uid) {
        JsonObject sub = st.subscriptions.get(uid);
        if (sub == null) throw new Req.ApiError(404, "You have no subscription", "subscription-not-found");
        return sub;
    }

    JsonObject subscriptionView(JsonObject sub) {
        JsonObject v = pub(sub);
        v.add("creditcard", pub(st.cards.getOrDefault(str(sub, "_card_id"), obj("id", str(sub, "_card_id")))));
        Instant committed = State.parseDate(str(sub, "committed_until_at"));
        v.addProperty("is_committed_now", committed != null && committed.isAfter(Instant.now()));
        return v;
    }

    private Object subscribe(Req r) {
        String country = r.s("country") != null ? r.s("country") : str(s.user(r), "country");
        String reason = canSubscribe(r, country);
        if (reason != null) throw new Req.ApiError(400, "You cannot subscribe: " + reason, reason);
        JsonObject card = cardOf(s.userId(r), r.need("creditcard_id"));
        authorize(card, null);
        JsonObject plan = plan(country);
        Instant now = Instant.now();
        ZoneId utc = ZoneId.of("UTC");
        int months = num(plan, "min_month_commitment", 3);
        JsonObject sub = obj("subscription_id", str(plan, "id"), "user_id", s.userId(r), "subscribed_at", iso(now, utc), "min_month_commitment", months,
                "next_renewal_at", iso(now.atZone(utc).plusMonths(1).toInstant(), utc), "canceled_at", null,
                "committed_until_at", iso(now.atZone(utc).plusMonths(months).toInstant(), utc), "country", country.toUpperCase(), "status", "active",
                "perks_available_until_at", null, "threedsecure", null, "_card_id", str(card, "id"));
        st.subscriptions.put(s.userId(r), sub);
        bill(sub, plan);
        return ok("subscriptionuser", subscriptionView(sub));
    }

    void bill(JsonObject sub, JsonObject plan) {
        Instant now = Instant.now();
        ZoneId utc = ZoneId.of("UTC");
        String id = st.newId("sb_");
        st.subscriptionBillings.add(obj("charged_months", 1, "created_at", iso(now, utc), "currency_code", str(plan, "currency"),
                "end_date", iso(now.atZone(utc).plusMonths(1).toInstant(), utc), "id", id, "invoice_id", "inv_" + id.substring(3),
                "min_month_commitment", num(sub, "min_month_commitment", 3), "processed_at", iso(now, utc), "start_date", iso(now, utc), "status", "paid",
                "_user_id", str(sub, "user_id"), "total", num(plan, "price", 0), "updated_at", iso(now, utc), "url", s.baseUrl() + "files/invoice/inv_" + id.substring(3) + ".pdf"));
    }

    private Object cancelSubscription(Req r) {
        JsonObject sub = subscriptionOf(s.userId(r));
        if (str(sub, "canceled_at") != null) throw new Req.ApiError(400, "Your subscription is already cancelled", "subscription-already-canceled");
        Instant committed = State.parseDate(str(sub, "committed_until_at"));
        Instant now = Instant.now();
        Instant end = committed != null && committed.isAfter(now) ? committed : State.parseDate(str(sub, "next_renewal_at"));
        sub.addProperty("canceled_at", iso(now, ZoneId.of("UTC")));
        sub.addProperty("perks_available_until_at", iso(end, ZoneId.of("UTC")));
        sub.add("next_renewal_at", null);
        sub.addProperty("status", "canceled");
        return ok("subscriptionuser", subscriptionView(sub));
    }

    private Object subscriptionCard(Req r) {
        JsonObject sub = subscriptionOf(s.userId(r));
        JsonObject card = cardOf(s.userId(r), r.need("creditcard_id"));
        authorize(card, null);
        sub.addProperty("_card_id", str(card, "id"));
        return ok("subscriptionuser", subscriptionView(sub));
    }

    private Object billingList(Req r) {
        String uid = s.userId(r);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject b : st.subscriptionBillings) if (uid.equals(str(b, "_user_id"))) mine.add(b);
        int page = r.qInt("page", 0), limit = Math.max(1, r.qInt("limit", 10));
        JsonArray out = new JsonArray();
        JsonObject sub = st.subscriptions.get(uid);
        for (JsonObject b : mine.subList(Math.min(mine.size(), page * limit), Math.min(mine.size(), page * limit + limit))) {
            JsonObject v = pub(b);
            v.add("subscription_user", sub == null ? null : subscriptionView(sub));
            out.add(v);
        }
        return ok("count", mine.size(), "subscriptionbillings", out);
    }
}
