/*
 * Configures a BeaconParser at construction from one fixed layout string rather than a
 * caller-supplied one. The string is split on commas, and each term is tried against six patterns
 * in turn; every match writes offsets, flags or codes into the inherited fields. Validation then
 * requires identifier and power offsets unless n was set, and always requires i and j. The largest
 * end offset then sets r.
 */
package org.altbeacon.beacon;

import android.util.Log;

import java.util.regex.Matcher;

public class AltBeaconParser extends BeaconParser {
    public AltBeaconParser() {
        final int[] manufacturerCodes = new int[] { 280 };

        u = manufacturerCodes;

        final String layout = "m:2-3=beac,i:4-19,i:20-21,i:22-23,p:24-24,d:25-25";

        Log.d("BeaconParser", "Parsing beacon layout: ".concat(layout));

        final String[] terms = layout.split(",");
        // n starts false, and only a match of pattern A sets it; once set, it lifts the identifier
        // and power checks below.
        n = false;

        for (final String term : terms) {
            // found records whether any pattern matched this term. A term that matches none aborts
            // the whole constructor with BeaconLayoutException.
            boolean found = false;

            Matcher matcher = v.matcher(term);

            while (matcher.find()) {
                try {
                    final int first = Integer.parseInt(matcher.group(1));
                    final int last = Integer.parseInt(matcher.group(2));
                    // Group 3 is a flag string: a contained l gives the value added to d, and a
                    // contained v gives the value added to h. Lists b, c, d and h grow together,
                    // one entry per match, so the same index in each describes one range.
                    final Boolean isLittleEndian = matcher.group(3).contains("l");
                    final Boolean includeInId = matcher.group(3).contains("v");
                    this.d.add(isLittleEndian);
                    h.add(includeInId);
                    this.b.add(first);
                    this.c.add(last);
                    found = true;
                }
                catch (NumberFormatException e) {
                    // Any NumberFormatException from an offset, such as a non-numeric range,
                    // becomes a BeaconLayoutException that names the term.
                    throw new BeaconLayoutException("Cannot parse integer byte offset in term: " + term);
                }
            }

            matcher = y.matcher(term);

            while (matcher.find()) {
                try {
                    final int first = Integer.parseInt(matcher.group(1));
                    final int last = Integer.parseInt(matcher.group(2));
                    final Boolean isLittleEndian = matcher.group(3).contains("l");
                    // g, e and f are appended together in the same way as b, c, d and h above.
                    g.add(isLittleEndian);
                    this.e.add(first);
                    this.f.add(last);
                    found = true;
                }
                catch (NumberFormatException e2) {
                    throw new BeaconLayoutException("Cannot parse integer byte offset in term: " + term);
                }
            }

            matcher = z.matcher(term);

            while (matcher.find()) {
                try {
                    final int first = Integer.parseInt(matcher.group(1));
                    final int last = Integer.parseInt(matcher.group(2));
                    // Group 3 is optional here; when it is absent, q is set to 0.
                    int signal = 0;

                    if (matcher.group(3) != null) {
                        signal = Integer.parseInt(matcher.group(3));
                    }

                    // Repeated matches overwrite o, p and q, so only the last match is kept. The
                    // same holds for i, j, a, k, l and m below.
                    o = first;
                    this.p = last;
                    q = signal;
                    found = true;
                }
                catch (NumberFormatException e2) {
                    throw new BeaconLayoutException("Cannot parse integer power byte offset in term: " + term);
                }
            }

            matcher = w.matcher(term);

            while (matcher.find()) {
                try {
                    final int first = Integer.parseInt(matcher.group(1));
                    final int last = Integer.parseInt(matcher.group(2));
                    this.i = first;
                    j = last;
                }
                catch (NumberFormatException e2) {
                    throw new BeaconLayoutException("Cannot parse integer byte offset in term: " + term);
                }

                // The range is stored before the code is parsed, so a bad code leaves i and j set,
                // but the exception still ends construction.
                final String typeCode = matcher.group(3);

                try {
                    // The code is read as hexadecimal; for example, a group of ff yields 255.
                    a = Long.decode("0x" + typeCode);
                    found = true;
                }
                catch (NumberFormatException e2) {
                    throw new BeaconLayoutException("Cannot parse beacon type code: " + typeCode + " in term: " + term);
                }
            }

            matcher = x.matcher(term);

            while (matcher.find()) {
                try {
                    final int first = Integer.parseInt(matcher.group(1));
                    final int last = Integer.parseInt(matcher.group(2));
                    k = first;
                    this.l = last;
                }
                catch (NumberFormatException e2) {
                    throw new BeaconLayoutException("Cannot parse integer byte offset in term: " + term);
                }

                final String typeCode = matcher.group(3);

                try {
                    m = Long.decode("0x" + typeCode);
                    found = true;
                }
                catch (NumberFormatException e2) {
                    throw new BeaconLayoutException("Cannot parse serviceUuid: " + typeCode + " in term: " + term);
                }
            }

            matcher = A.matcher(term);

            while (matcher.find()) {
                // A matches carry no values; they only set n and mark the term as found.
                n = true;
                found = true;
            }

            if (!found) {
                throw new BeaconLayoutException("Cannot parse beacon layout term: " + term);
            }
        }

        if (!n) {
            // Without n, an empty b or c list fails first. Only when both lists hold entries are o
            // and p required.
            if (b.size() != 0 &&
                    c.size() != 0) {
                if (o == null ||
                        p == null) {
                    throw new BeaconLayoutException("You must supply a power byte offset with a prefix of 'p'");
                }
            }
            else {
                throw new BeaconLayoutException("You must supply at least one identifier offset with a prefix of 'i'");
            }
        }

        if (i == null ||
                j == null) {
            throw new BeaconLayoutException("You must supply a matching beacon type expression with a prefix of 'm'");
        }

        // Takes the largest end offset among c, f, p and l. For example, c = {19, 21, 23} with p =
        // 24 gives 24, so r becomes 25, a length covering offsets 0 through 24.
        int maxByteNeeded = 0;

        if (c != null) {
            // The loop variable i shadows field i only inside these loops; field i was already
            // checked above.
            for (int i = 0; i < c.size(); i++) {
                if (c.get(i) > maxByteNeeded) {
                    maxByteNeeded = c.get(i);
                }
            }
        }

        if (f != null) {
            for (int i = 0; i < f.size(); i++) {
                if (f.get(i) > maxByteNeeded) {
                    maxByteNeeded = f.get(i);
                }
            }
        }

        if (this.p != null &&
                this.p > maxByteNeeded) {
            maxByteNeeded = this.p;
        }

        if (this.l != null &&
                this.l > maxByteNeeded) {
            maxByteNeeded = this.l;
        }

        r = maxByteNeeded + 1;

        t = "altbeacon";
    }
}
