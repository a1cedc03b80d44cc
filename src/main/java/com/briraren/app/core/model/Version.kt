/*
 * Turns a free-form version name into a dotted numeric string and orders versions by comparing
 * each part as a number. equals and hashCode use the raw versionName, while compareTo uses the
 * normalized string. So Version("1.0") and Version("1.0.0") compare as 0 but are not equal.
 */
package com.briraren.app.core.model

import java.util.regex.Pattern
import kotlin.math.max

class Version(private val versionName: String?) : Comparable<Version> {
    private val version: String

    /**
     * The normalized value is chosen in three ways. A null name or one with no digits becomes
     * "1.0.0". A name that is wholly digits and dots is kept as is. Otherwise the first digit run
     * is taken, so "2.3.1-beta" becomes "2.3.1".
     */
    init {
        if (versionName == null) {
            version = "1.0.0"
        } else {
            val matcher = Pattern.compile("[0-9]+(\\.[0-9]+)*").matcher(versionName)

            if (matcher.matches()) {
                version = versionName
            } else if (matcher.find()) {
                version = matcher.group()
            } else {
                version = "1.0.0"
            }
        }
    }

    /**
     * Missing parts count as 0, so "1.2" and "1.2.0" compare as 0. Parts compare numerically, so
     * "1.10" sorts after "1.9". A part too large for Int also counts as 0.
     */
    override fun compareTo(other: Version): Int {
        val thisParts = version.split("\\.".toRegex())
        val otherParts = other.version.split("\\.".toRegex())

        val length = max(thisParts.size, otherParts.size)

        for (i in (0 until length)) {
            val thisPart: Int = thisParts.getOrNull(i)?.toIntOrNull() ?: 0
            val otherPart: Int = otherParts.getOrNull(i)?.toIntOrNull() ?: 0

            val compare = thisPart.compareTo(otherPart)
            if (compare != 0) {
                return compare
            }
        }

        return 0
    }

    override fun toString(): String {
        return buildString {
            append("Version(")
            append("versionName=").append(versionName)
            append(')')
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Version) return false

        if (versionName != other.versionName) return false

        return true
    }

    override fun hashCode(): Int {
        return versionName?.hashCode() ?: 0
    }
}
