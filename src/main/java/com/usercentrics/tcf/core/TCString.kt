/*
 * Decodes a dot-separated TCF version 2 consent string into a TCModel by walking each segment's
 * bits in the order the field sequence lists for that segment. Each segment is identified from the
 * leading 3 bits of its first Base64Url character. The whole segment is then decoded into a bit
 * string and consumed left to right with a running offset. Fixed-width fields advance the offset
 * by their BitLength. Variable-width fields are given the rest of the segment, and the offset then
 * moves by the length the decoded value recorded on the model. All results are written into the
 * model passed in, which is also the value returned.
 */
package com.usercentrics.tcf.core

import com.usercentrics.tcf.core.encoder.Base64Url
import com.usercentrics.tcf.core.encoder.BitLength
import com.usercentrics.tcf.core.encoder.SegmentEncoder
import com.usercentrics.tcf.core.encoder.field.BooleanEncoder
import com.usercentrics.tcf.core.encoder.field.DateEncoder
import com.usercentrics.tcf.core.encoder.field.FixedVectorEncoder
import com.usercentrics.tcf.core.encoder.field.IntEncoder
import com.usercentrics.tcf.core.encoder.field.LangEncoder
import com.usercentrics.tcf.core.encoder.field.VendorVectorEncoder
import com.usercentrics.tcf.core.encoder.sequence.SequenceVersionMapType
import com.usercentrics.tcf.core.errors.DecodingError
import com.usercentrics.tcf.core.errors.TCModelError
import com.usercentrics.tcf.core.model.PurposeRestriction
import com.usercentrics.tcf.core.model.PurposeRestrictionVector
import com.usercentrics.tcf.core.model.RestrictionType
import com.usercentrics.tcf.core.model.Segment
import com.usercentrics.tcf.core.model.SegmentIDs

/**
 * Holds no state of its own; decoding goes through the companion's decode, and readBits is its
 * bounds-checked helper.
 */
abstract class TCString {
    companion object {
        /**
         * Mutates tcModel in place, segment by segment, so a field set by a later segment
         * overwrites any earlier value; the same instance is returned.
         */
        fun decode(encodedTCString: String, tcModel: TCModel): TCModel {
            // The check uses the version already on the passed model, not the version inside the
            // string; a model not at 2 is rejected before any parsing starts.
            if (tcModel.version == 2) {
                // Segments are separated by dots; a string with a core and a vendorsDisclosed
                // segment splits into two parts, each decoded with its own fresh offset.
                val fields = encodedTCString.split(".")
                var decodedModel: TCModel? = null

                for (encodedString in fields) {
                    // An empty part, such as one from two dots in a row or a trailing dot, has no
                    // first character to read the type from.
                    if (encodedString.isEmpty()) throw DecodingError("Invalid empty segment")
                    val firstChar = encodedString[0].toString()
                    // Only the first character is decoded here because the segment type sits in
                    // its leading 3 bits; readBits throws if that character yields fewer than 3
                    // bits.
                    val headerBits = Base64Url.decode(firstChar)
                    val segmentTypeBits = readBits(headerBits, 0, 3)
                    val segmentIndex = IntEncoder.decode(3, segmentTypeBits).toInt()
                    // getOrNull turns an index past the end of the segment list into a
                    // DecodingError rather than an index exception.
                    val segmentId = SegmentIDs.segments.getOrNull(segmentIndex)?.id
                        ?: throw DecodingError("Invalid Value for Segment Type: $segmentIndex")
                    // The full segment, type bits included, becomes one bit string, so non-core
                    // fields begin at offset 3.
                    val decodedString = Base64Url.decode(encodedString)
                    // non-core segments start after their 3-bit segment type
                    var i = 3

                    // For the core segment, the 3 bits just read are the top of its 6-bit version
                    // field, so the version is read from bits 0 to 5 and copied onto the model.
                    if (segmentId == "core") {
                        val versionBits = decodedString.substring(0, 6)
                        val version = IntEncoder.decode(6, versionBits).toInt()
                        tcModel.version = version
                        i = 0 // the core segment has no segment type prefix
                    }

                    // The cast throws ClassCastException if the version-two sequence is not an
                    // item map.
                    val sequence = SegmentEncoder.fieldSequence.two as SequenceVersionMapType.SVMItemMap
                    val segment = when (segmentId) {
                        "publisherTC" -> Segment.PUBLISHER_TC
                        "core" -> Segment.CORE
                        "vendorsDisclosed" -> Segment.VENDORS_DISCLOSED
                        "vendorsAllowed" -> Segment.VENDORS_ALLOWED
                        else -> throw Throwable("Invalid Value for Segment Type: $segmentId")
                    }

                    // The list gives the key order for this segment; each key's bits follow
                    // directly after the previous key's, so this order must match the encoding
                    // exactly.
                    val requiredKeys = sequence.map[segment]
                    if (requiredKeys != null) {
                        for (key in requiredKeys) {
                            // A key with a fixed width has a BitLength entry; a null result means
                            // the width is not fixed.
                            val bl = BitLength.decode(key)
                            var l = bl?.value

                            if (l == null) {
                                // Dynamic keys take their width from the model's fieldLength(); if
                                // that is also null, the field is treated as running to the end of
                                // the segment.
                                if (SegmentEncoder.isDynamic(key)) {
                                    l = tcModel.fieldLength().value
                                }
                            }

                            // A width of 0 skips the key entirely: no bits are read, nothing is
                            // set, and the offset stays put.
                            if (l == null || l != 0) {
                                // Example: with i = 3 and l = 6, end is 9 and bits 3 through 8 are
                                // taken; with l null, end is the segment length.
                                val end = l?.plus(i) ?: decodedString.length
                                // Checked up front so that a truncated segment fails with a
                                // DecodingError naming the key, instead of a substring exception.
                                if (i < 0 || i > end || end > decodedString.length) {
                                    throw DecodingError("Invalid bit range for key $key: $i..$end exceeds ${decodedString.length}")
                                }
                                val bits = decodedString.substring(i, end)

                                // Every key in the sequence needs a branch here; an unknown key
                                // stops decoding with a DecodingError.
                                when (key) {
                                    "version" -> {
                                        val int = IntEncoder.decode(bitLength = l ?: 0, bits = bits).toInt()
                                        tcModel.version = int
                                    }
                                    "created" -> {
                                        val date = DateEncoder.decode(bitLength = l ?: 0, bits = bits)
                                        tcModel.created = date
                                    }
                                    "lastUpdated" -> {
                                        val date = DateEncoder.decode(bitLength = l ?: 0, bits = bits)
                                        tcModel.lastUpdated = date
                                    }
                                    "cmpId" -> {
                                        val int = IntEncoder.decode(bitLength = l ?: 0 , bits = bits).toInt()
                                        tcModel.setCmpId(StringOrNumber.Int(int))
                                    }
                                    "cmpVersion" -> {
                                        val int = IntEncoder.decode(bitLength = l ?: 0, bits = bits).toInt()
                                        tcModel.setCmpVersion(StringOrNumber.Int(int))
                                    }
                                    "consentScreen" -> {
                                        val int = IntEncoder.decode(bitLength = l ?: 0, bits = bits).toInt()
                                        tcModel.setConsentScreen(StringOrNumber.Int(int))
                                    }
                                    "consentLanguage" -> {
                                        tcModel.consentLanguage = LangEncoder.decode(bitLength = l ?: 0, bits = bits)
                                    }
                                    "vendorListVersion" -> {
                                        val int = IntEncoder.decode(bitLength = l ?: 0, bits = bits).toInt()
                                        tcModel.setVendorListVersion(StringOrNumber.Int(int))
                                    }
                                    "policyVersion" -> {
                                        val int = IntEncoder.decode(bitLength = l ?: 0, bits = bits).toInt()
                                        tcModel.setPolicyVersion(StringOrNumber.Int(int))
                                    }
                                    "isServiceSpecific" -> {
                                        tcModel.isServiceSpecific = BooleanEncoder.decode(bits)
                                    }
                                    "useNonStandardStacks" -> {
                                        tcModel.useNonStandardStacks = BooleanEncoder.decode(bits)
                                    }
                                    "specialFeatureOptins" -> {
                                        tcModel.specialFeatureOptins = FixedVectorEncoder.decode(bitLength = l ?: 0, bits = bits)
                                    }
                                    "purposeConsents" -> {
                                        tcModel.purposeConsents = FixedVectorEncoder.decode(bitLength = l ?: 0, bits = bits)
                                    }
                                    "purposeLegitimateInterests" -> {
                                        tcModel.purposeLegitimateInterests = FixedVectorEncoder.decode(bitLength = l ?: 0, bits = bits)
                                    }
                                    "purposeOneTreatment" -> {
                                        tcModel.purposeOneTreatment = BooleanEncoder.decode(bits)
                                    }
                                    "publisherCountryCode" -> {
                                        tcModel.setPublisherCountryCode(LangEncoder.decode(bitLength = l ?: 0, bits = bits))
                                    }
                                    "vendorConsents" -> {
                                        // Vendor vectors receive all remaining bits; the offset
                                        // for such a field is advanced afterwards from the model's
                                        // recorded length, not from the size of this slice.
                                        tcModel.vendorConsents = VendorVectorEncoder.decode(bits = bits)
                                    }
                                    "vendorLegitimateInterests" -> {
                                        tcModel.vendorLegitimateInterests = VendorVectorEncoder.decode(bits = bits)
                                    }
                                    "publisherRestrictions" -> {
                                        // Layout: a 12-bit restriction count, then for each
                                        // restriction a 6-bit purpose id, a 2-bit restriction type
                                        // and a 12-bit entry count, then for each entry a 1-bit
                                        // range flag, a 16-bit vendor id and, for ranges only, a
                                        // 16-bit end id.
                                        val purposeRestrictionVector = PurposeRestrictionVector()
                                        val nChars = 12
                                        val nStr = readBits(bits, 0, nChars)
                                        val numRestrictions = IntEncoder.decode(nChars, nStr).toInt()
                                        var start = nChars
                                        // This loop's i is its own variable and does not touch the
                                        // segment offset i outside it.
                                        for (i in 0 until numRestrictions) {
                                            val purposeIdBits = readBits(bits, start, 6)
                                            val purposeId = IntEncoder.decode(6, purposeIdBits).toInt()
                                            val restrictionTypeBits = readBits(bits, start + 6, 2)
                                            val restrictionType = IntEncoder.decode(2, restrictionTypeBits).toInt()
                                            val purposeRestriction = PurposeRestriction(purposeId, RestrictionType.decode(restrictionType))
                                            // Moves start past the whole 20-bit restriction
                                            // header; the entry count is then read back from the
                                            // last 12 of those bits.
                                            start += 8 + 12 // purpose id, restriction type and number of entries
                                            val numEntriesBits = readBits(bits, start - 12, 12)
                                            val numVendors = IntEncoder.decode(12, numEntriesBits).toInt()
                                            for (j in 0 until numVendors) {
                                                val isRanxeEncoding = BooleanEncoder.decode(readBits(bits, start, 1))
                                                // Despite its name, endVendorId holds the first
                                                // vendor id of a range, or the only id of a single
                                                // entry.
                                                var endVendorId = IntEncoder.decode(16, readBits(bits, start + 1, 16)).toInt()
                                                start += 1 + 16 // range flag and vendor id

                                                if (isRanxeEncoding) {
                                                    val rangeEndBits = readBits(bits, start, 16)
                                                    val rangeEntry = IntEncoder.decode(16, rangeEndBits).toInt()
                                                    start += 16
                                                    // A range whose end is below its start is rejected
                                                    // rather than silently yielding no vendors.
                                                    if (rangeEntry < endVendorId) throw DecodingError("Invalid RangeEntry: endVendorId $rangeEntry is less than $endVendorId")
                                                    // Example: a range entry 5..7 adds the restriction
                                                    // to vendors 5, 6 and 7, and costs 1 + 16 + 16 = 33
                                                    // bits.
                                                    for (p in endVendorId..rangeEntry) {
                                                        purposeRestrictionVector.add(p, purposeRestriction)
                                                    }
                                                } else {
                                                    purposeRestrictionVector.add(endVendorId, purposeRestriction)
                                                }
                                            }
                                        }
                                        // start now equals the number of bits consumed, which the
                                        // offset update below reads back through propType to find
                                        // the next field. One restriction with one range entry
                                        // uses 12 + 20 + 33 = 65 bits; zero restrictions use 12.
                                        purposeRestrictionVector.length = start
                                        tcModel.publisherRestrictions = purposeRestrictionVector
                                    }
                                    "publisherConsents" -> {
                                        tcModel.publisherConsents = FixedVectorEncoder.decode(bitLength = l ?: 0, bits = bits)
                                    }
                                    "publisherLegitimateInterests" -> {
                                        tcModel.publisherLegitimateInterests = FixedVectorEncoder.decode(bitLength = l ?: 0, bits = bits)
                                    }
                                    "numCustomPurposes" -> {
                                        val int = IntEncoder.decode(bitLength = l ?: 0, bits = bits).toInt()
                                        // A negative count is rejected with TCModelError before it
                                        // reaches the model.
                                        if (int < 0) throw TCModelError("numCustomPurposes", StringOrNumber.Int(int))
                                        tcModel.numCustomPurposes = int
                                    }
                                    "publisherCustomConsents" -> {
                                        tcModel.publisherCustomConsents = FixedVectorEncoder.decode(bitLength = l ?: 0, bits = bits)
                                    }
                                    "publisherCustomLegitimateInterests" -> {
                                        tcModel.publisherCustomLegitimateInterests = FixedVectorEncoder.decode(bitLength = l ?: 0, bits = bits)
                                    }
                                    "vendorsDisclosed" -> {
                                        tcModel.vendorsDisclosed = VendorVectorEncoder.decode(bits = bits)
                                    }
                                    "vendorsAllowed" -> {
                                        tcModel.vendorsAllowed = VendorVectorEncoder.decode(bits = bits)
                                    }
                                    else -> throw DecodingError("Unable to set decoded version of the key: $key")
                                }

                                // Fixed-width fields advance by their width and others by the
                                // length their decoded value reports, so a wrong length here
                                // shifts every later field in the segment.
                                if(l != null) {
                                    i += l
                                } else {
                                    // Only vectors and purpose restriction vectors can report a
                                    // length; any other variable-width key cannot be stepped over
                                    // and raises a DecodingError.
                                    i += when (val type = tcModel.propType(key)) {
                                        is TCModelPropType.Vector -> type.value.bitLength
                                        is TCModelPropType.PurposeRestrictionVector -> type.value.length
                                        else -> throw DecodingError("Unable to increase bitLength for key: $key")
                                    }
                                }
                            }
                        }
                    } else {
                        throw IllegalStateException("Unable to find fieldSequence")
                    }

                    // Marks that at least one segment was decoded; it always points at the
                    // caller's model.
                    decodedModel = tcModel
                }

                if(decodedModel != null) {
                    return decodedModel;
                } else {
                    throw DecodingError("Unable to decode given TCModel");
                }
            } else {
                throw DecodingError("Unable TCF String with version " + tcModel.version);
            }
        }

        /**
         * Returns the bits from start up to start + length, raising a DecodingError instead of an
         * index exception when the range leaves the string; a length of 0 at the very end returns
         * an empty string.
         */
        private fun readBits(bits: String, start: Int, length: Int): String {
            if (start < 0 || length < 0 || start + length > bits.length) {
                throw DecodingError("Invalid bit range: $start..${start + length} exceeds ${bits.length}")
            }
            return bits.substring(start, start + length)
        }
    }
}
