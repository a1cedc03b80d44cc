package com.briraren.app.core.model

import java.util.regex.Pattern

/**
 * The card networks that the app recognises from the card number: the number's prefix, its
 * length and grouping, and the length of the security code.
 */
enum class CardBrand(
    val code: String,
    val displayName: String,
    val numberLength: Int,
    val cvcLength: Int,
    private val groups: List<Int>,
    private val prefix: String?,
) {
    Visa("visa", "Visa", 16, 3, listOf(4, 4, 4, 4), "4"),
    MasterCard("mastercard", "Mastercard", 16, 3, listOf(4, 4, 4, 4), "(5[1-5]|2[2-7])"),
    AmericanExpress("amex", "American Express", 15, 4, listOf(4, 6, 5), "3[47]"),
    Discover("discover", "Discover", 16, 3, listOf(4, 4, 4, 4), "(6011|65|64[4-9])"),
    Unknown("unknown", "Unknown", 16, 4, listOf(4, 4, 4, 4), null);

    /** The card type sent to the server. */
    val cardType: String get() = code

    /** Length of the number once formatted with a space between groups. */
    val maxLength: Int get() = formattedLength()

    fun digitLength(): Int = numberLength

    fun formattedLength(): Int = numberLength + groups.size - 1

    /** Indices in the formatted number where a space sits, e.g. 4, 9, 14 for 4-4-4-4. */
    fun separatorPositions(): List<Int> =
        groups.dropLast(1).runningFold(0) { position, group -> position + group + 1 }.drop(1).map { it - 1 }

    fun isCvcValid(cvc: String): Boolean = cvc.length == cvcLength && cvc.all { it.isDigit() }

    companion object {
        /** The pattern of the numbers of this brand (its prefix, then digits), or null for Unknown. */
        fun patternFor(brand: CardBrand, number: String): Pattern? =
            brand.prefix?.let { Pattern.compile("^$it[0-9]*$") }
    }
}
