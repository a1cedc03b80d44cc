package com.briraren.app.ui.util

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.TextAppearanceSpan
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.core.graphics.drawable.DrawableCompat
import com.briraren.app.ui.view.TypefaceSpan
import com.virtuo.customer.R
import java.text.Normalizer
import java.util.StringTokenizer
import kotlin.math.abs

/**
 * A helper class to simplify the usage of [SpannableStringBuilder]. Some methods accept a string
 * like this one: 'This is some text with *special* formatting'. Those parts will be styled
 * differently based on the setting of VirtuoEmphasizeText.
 */
class VirtuoEmphasizeText(val context: Context) {
    // Fields
    var typeface: Typeface? = null
    /**
     * Used for emphasized parts only; setItalic is what assigns it here.
     */
    @set:JvmName("applyBoldTypeface")
    var boldTypeface: Typeface? = null

    /** The typeface of the emphasized parts; returns this builder for chaining. */
    fun setBoldTypeface(typeface: Typeface?): VirtuoEmphasizeText = apply { boldTypeface = typeface }
    /**
     * A value of 0 adds no color span in appendStyled, and the same holds for emphasisColor.
     */
    var textColor: Int = 0
    private var imageDrawable: Drawable? = null
    @set:JvmName("applyEmphasisColor")
    var emphasisColor: Int = 0
    /**
     * When non-zero, this TextAppearanceSpan replaces boldTypeface and emphasisColor on emphasized
     * parts.
     */
    var emphasisAppearance: Int = 0
    private var text: String = ""
    private var strikethrough: Boolean = false


    // Methods
    fun setEmphasisColor(@ColorRes id: Int): VirtuoEmphasizeText {
        // The resolved color value is stored, not the resource id, because ForegroundColorSpan
        // needs the value.
        emphasisColor = ContextCompat.getColor(context, id)
        return this
    }

    /** The colour of the emphasized parts (as [setEmphasisColor]). */
    fun setColor(@ColorRes id: Int) = setEmphasisColor(id)

    /**
     * Wraps the first match of partOfSentence in asterisks, ignoring case, accents and
     * punctuation, so buildSpannable emphasizes it.
     */
    fun highlightPart(fullSentence: String, partOfSentence: String) {
        val normalFull = normalizeForSearch(fullSentence)
        val normalPart = normalizeForSearch(partOfSentence)

        // The match is found in the normalized text and its index is mapped back to fullSentence.
        // For example, "par" in "Hello Paris" gives 6, and the text becomes "Hello *Par*is".
        val normalIndex = normalFull.indexOf(normalPart, 0, false)
        // With no match the sentence is kept as is, so nothing is emphasized.
        if (normalIndex == -1) {
            text = fullSentence
            return
        }

        // Clamped so the insert stays within fullSentence. The closing asterisk is inserted first
        // so that startIndex still points at the right spot.
        val startIndex = toOriginalIndex(fullSentence, normalIndex)
        val endIndex = (if (normalPart.isEmpty()) startIndex
            else toOriginalIndex(fullSentence, normalIndex + normalPart.length - 1) + 1).coerceAtMost(fullSentence.length)

        // Add an asterisk before and after the pattern
        text = StringBuilder(fullSentence)
            .insert(endIndex, "*")
            .insert(startIndex, "*")
            .toString()
    }

    private fun toOriginalIndex(original: String, normalIndex: Int): Int {
        var count = 0
        for (i in original.indices) {
            val len = normalizeForSearch(original[i].toString()).length
            if (count + len > normalIndex) return i
            count += len
        }
        return original.length
    }

    /**
     * A null sentence returns early and keeps the previous text.
     */
    fun setSentence(sentence: String?, interestingParts: List<String>? = null, truncateEmphasized: Boolean = false) {
        if (sentence == null) return
        text = sentence

        // Existing asterisks are stripped before wrapping, so the ones added for interestingParts
        // survive.
        if (truncateEmphasized) {
            // We first need to truncate the sentence
            // Replace all asterisks
            text = text.replace("*", "")
        }

        if (interestingParts != null) {
            for (part in interestingParts) {
                // Every occurrence of each part is wrapped, not just the first.
                text = text.replace(part, "*$part*")
            }
        }

    }

    fun setText(@StringRes id: Int, truncateEmphasized: Boolean = false): VirtuoEmphasizeText =
        apply { setSentence(id, truncateEmphasized) }

    fun setSentence(@StringRes id: Int, truncateEmphasized: Boolean = false) {
        setSentence(context.getString(id), null, truncateEmphasized)
    }

    /** The text from a string resource; returns this builder for chaining. */
    fun setSentenceResource(@StringRes id: Int): VirtuoEmphasizeText = apply { setSentence(id) }

    fun setResource(@StringRes id: Int) = setSentence(id)

    fun setItalic(italic: Boolean) {
        boldTypeface = if (italic) {
            ResourcesCompat.getFont(context, R.font.ttcommons_demibold_italic)
        } else {
            ResourcesCompat.getFont(context, R.font.demibold)
        }
    }

    /**
     * Format a [StringRes] and put the result to [text]. Uses [Context] to do the
     * formatting so you have to specify your own format arguments.
     */
    fun setFormattedResource(@StringRes id: Int, vararg formatArgs: Any) {
        text = context.getString(id, *formatArgs)
    }

    /** Adds [part] at the end of the text; its *starred* parts are emphasized. */
    fun append(part: String) {
        text += part
    }

    fun appendSimpleText(part: String) = append(part)

    /** Adds [part] at the end of the text, as one emphasized part with [isEmphasized]. */
    fun appendText(part: String, isEmphasized: Boolean = false) = append(if (isEmphasized) part.wrapEmphasis() else part)

    /** Adds the string resource at the end of the text. */
    fun appendText(@StringRes id: Int) = append(context.getString(id))

    /** Adds [part] as an emphasized part. */
    fun emphasize(part: String) = append(part.wrapEmphasis())

    /** Adds the formatted string resource at the end of the text. */
    fun appendFormatted(@StringRes id: Int, vararg formatArgs: Any) = append(context.getString(id, *formatArgs))

    /** With true, the whole text becomes one emphasized part. */
    fun setEmphasized(emphasized: Boolean) {
        if (emphasized) text = text.replace("*", "").wrapEmphasis()
    }

    fun emphasize(emphasized: Boolean) = setEmphasized(emphasized)

    /**
     * The text for Compose: emphasized parts are bold, in the emphasis colour when one is set;
     * other parts take the text colour when one is set.
     */
    /** Whether [toAnnotatedString] keeps line breaks; without it they become spaces. */
    var supportNewLines: Boolean = true

    fun toAnnotatedString(): AnnotatedString = buildAnnotatedString {
        var partIsEmphasized = text.startsWith("*")
        val tokenizer = StringTokenizer(text, "*")
        while (tokenizer.hasMoreTokens()) {
            val part = tokenizer.nextToken().let { if (supportNewLines) it else it.replace('\n', ' ') }
            val color = if (partIsEmphasized) emphasisColor else textColor
            val style = SpanStyle(
                fontWeight = if (partIsEmphasized) FontWeight.Bold else null,
                color = if (color != 0) Color(color) else Color.Unspecified,
            )
            withStyle(style) { append(part) }
            partIsEmphasized = !partIsEmphasized
        }
    }

    /**
     * Get a [SpannableStringBuilder] from the provided string.
     */
    fun build(): SpannableStringBuilder = buildSpannable()

    fun buildSpannable(): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        // Empty text gives an empty builder, with no spans and no image.
        if (text.isEmpty()) {
            return builder
        }

        // Check if first part is normal
        val tokenizer = StringTokenizer(text, "*")
        // StringTokenizer drops a leading delimiter, so the first token's style comes from whether
        // the text starts with "*".
        var partIsBold = text.startsWith("*")

        // Append all parts to the builder
        while (tokenizer.hasMoreElements()) {
            // Adjacent asterisks yield no empty token, so "a**b" styles "b" as emphasized.
            val newPart = tokenizer.nextToken()
            if (partIsBold) {
                appendStyled(builder, newPart, boldTypeface, emphasisColor, 1.0f, emphasisAppearance, strikethrough)
            } else {
                appendStyled(builder, newPart, typeface, textColor, 1.0f)
            }

            // Toggle isBold
            partIsBold = !partIsBold
        }

        // If the image is set, take the placeholder IMAGE_PLACEHOLDER and add it
        imageDrawable?.let {
            // Placeholders are searched from the end. Their text stays in the builder and the
            // image is drawn over it.
            var start = builder.lastIndexOf("IMAGE_PLACEHOLDER")
            while (start != -1) {
                // 17 is the length of "IMAGE_PLACEHOLDER".
                val end = start + 17
                builder.setSpan(ImageSpan(it, ImageSpan.ALIGN_BASELINE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Searching from start - 1 skips the match just handled, and -1 ends the loop.
                start = builder.lastIndexOf("IMAGE_PLACEHOLDER", start - 1)
            }
        }

        return builder
    }

    /**
     * Append [sentence] to the end of [builder], and style it
     * eventually, using a [Typeface] and/or a [Color].
     */
    private fun appendStyled(
        builder: SpannableStringBuilder,
        sentence: String?,
        tf: Typeface?,
        color: Int,
        relativeSize: Float,
        appearance: Int = 0,
        strikethrough: Boolean = false
    ) {
        // Null or empty sentences make start equal end, so no zero-length spans are added.
        val start = builder.length
        if (sentence != null) {
            builder.append(sentence)
        }
        val end = builder.length

        // Set the final styles
        if (start != end) {
            if (appearance != 0) {
                // A text appearance replaces the typeface and color spans instead of combining
                // with them.
                builder.setSpan(TextAppearanceSpan(context, appearance), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                // Only set the Typeface span if applicable
                if (tf != null) builder.setSpan(TypefaceSpan(tf), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Only set the ForegroundColor span if applicable
                if (color != 0) builder.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // Only set the RelativeSize span if applicable
            if (abs(relativeSize - 1) > 0.01) {
                // Applied only when more than 0.01 away from 1. Every call in this class passes
                // 1.0f.
                builder.setSpan(RelativeSizeSpan(relativeSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // Only set the StrikeThrough span if wanted
            if (strikethrough) {
                builder.setSpan(StrikethroughSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    /**
     * Apply the built [SpannableStringBuilder] to a [TextView].
     */
    fun applyTo(textView: TextView) {
        // The spannable is rebuilt from the current settings on every call.
        val builder = buildSpannable()
        textView.text = builder
    }

    /**
     * Set the drawable shown in place of each IMAGE_PLACEHOLDER of the text, tinted with [color].
     */
    fun setImageResource(@DrawableRes resId: Int, @ColorRes color: Int) {
        // A null drawable leaves any earlier image in place.
        val drawable = ContextCompat.getDrawable(context, resId)
        if (drawable != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Mutating first keeps the tint from changing other drawables that share this
                // resource's state.
                drawable.mutate()
            }
            // ImageSpan sizes itself from the drawable's bounds, which are empty until set here.
            DrawableCompat.setTint(drawable, ContextCompat.getColor(context, color))
            // Set the proper bounds of ImageDrawable
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            // Set ImageDrawable
            imageDrawable = drawable
        }
    }

    companion object {

        fun from(context: Context): VirtuoEmphasizeText = create(context)

        /** Shows [text] painted with a gradient of [colors] running along [orientation]. */
        fun setGradientText(textView: TextView, text: String, orientation: GradientDrawable.Orientation, colors: IntArray) {
            textView.text = text
            val w = textView.paint.measureText(text)
            val h = textView.textSize
            val (x0, y0, x1, y1) = when (orientation) {
                GradientDrawable.Orientation.TOP_BOTTOM -> listOf(0f, 0f, 0f, h)
                GradientDrawable.Orientation.TR_BL -> listOf(w, 0f, 0f, h)
                GradientDrawable.Orientation.RIGHT_LEFT -> listOf(w, 0f, 0f, 0f)
                GradientDrawable.Orientation.BR_TL -> listOf(w, h, 0f, 0f)
                GradientDrawable.Orientation.BOTTOM_TOP -> listOf(0f, h, 0f, 0f)
                GradientDrawable.Orientation.BL_TR -> listOf(0f, h, w, 0f)
                GradientDrawable.Orientation.LEFT_RIGHT -> listOf(0f, 0f, w, 0f)
                GradientDrawable.Orientation.TL_BR -> listOf(0f, 0f, w, h)
            }
            textView.paint.shader = LinearGradient(x0, y0, x1, y1, colors, null, Shader.TileMode.CLAMP)
            textView.invalidate()
        }

        fun create(context: Context): VirtuoEmphasizeText {
            return VirtuoEmphasizeText(context)
        }

        /**
         * Set text to a given [TextView]. The text contains a [ImageSpan].
         * @param drawableId the resource of the drawable to use with [ImageSpan]
         * @param colorId the color to tint the image we tint
         * @param contentText the text to prepend [ImageSpan]
         * @param view the view who will receive the [Spanned] object
         */
        fun setImageText(
            @DrawableRes drawableId: Int,
            @ColorRes colorId: Int,
            contentText: String,
            view: TextView
        ) {
            val context = view.context
            val layoutDrawable = ContextCompat.getDrawable(context, drawableId)

            // Segments between "+" signs are shown as the drawable. For example, "Go +x+" shows
            // "Go " followed by the drawable over "x".
            view.text = buildDecoratedText(layoutDrawable, colorId, contentText, "+", ImageSpan.ALIGN_BASELINE)
        }

        /**
         * Build a colored text with an [ImageSpan].
         * @param layoutDrawable the drawable to use with [ImageSpan]
         * @param imageColorId the color to tint the image we tint
         * @param contentText the text to prepend [ImageSpan]
         * @param separateBy the delimiter around the parts that are shown as the drawable,
         *  for example "+" in "Hello +icon+".
         * @param alignment the [ImageSpan]'s alignment
         */
        fun buildDecoratedText(
            layoutDrawable: Drawable?,
            @ColorRes imageColorId: Int,
            contentText: String,
            separateBy: String,
            alignment: Int
        ): SpannableStringBuilder {
            // StringTokenizer treats each character of separateBy as a delimiter and skips empty
            // tokens.
            val result = SpannableStringBuilder()
            val tokenizer = StringTokenizer(contentText, separateBy)
            // A leading separator makes the first token a drawable segment.
            var isDrawable = contentText.startsWith(separateBy)
            // This variable is intended to contain mutated and colored drawable
            val correctDrawable = if (layoutDrawable != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    layoutDrawable.mutate()
                }
                // -1 skips tinting.
                if (imageColorId != -1) DrawableCompat.setTint(layoutDrawable, imageColorId)
                //Set the proper bounds of ImageDrawable
                layoutDrawable.setBounds(0, 0, layoutDrawable.intrinsicWidth, layoutDrawable.intrinsicHeight)
                layoutDrawable
            } else null

            // Append all parts to result
            while (tokenizer.hasMoreElements()) {
                val newPart = tokenizer.nextToken()
                if (isDrawable) {
                    if (correctDrawable != null) {
                        // The segment's own text stays under the ImageSpan so the span has a
                        // non-zero length.
                        val spannableString = SpannableString(newPart)
                        spannableString.setSpan(ImageSpan(correctDrawable, alignment), 0, newPart.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        result.append(spannableString)
                    } else {
                        // Without a drawable, drawable segments are dropped from the result.
                        result.append("")
                    }
                } else result.append(newPart)
                // Toggle isDrawable
                isDrawable = !isDrawable
            }

            return result
        }

        /**
         * For example, "Saint-Étienne" becomes "saint etienne": NFD splits É into E plus a
         * combining accent, which the ASCII filter removes. The output can be shorter than the
         * input.
         */
        fun normalize(content: String): String = normalizeForSearch(content)

        fun normalizeForSearch(content: String): String {
            val nfdNormalizedString = Normalizer.normalize(content, Normalizer.Form.NFD)
            val pattern = "[^\\p{ASCII}]".toRegex()
            return pattern.replace(nfdNormalizedString, "")
                .replace("-", " ")
                .replace("'", " ")
                .replace("[^A-Za-z0-9 ]".toRegex(), "")
                .lowercase()
        }

    }


}
