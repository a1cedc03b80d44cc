/*
 * Standalone helpers for Jetpack Compose composition, string building and error logging, with no
 * state shared between them. The Compose helpers make their calls on the passed composers in a
 * fixed order and return what the last step builds. Null checks go through Kotlin's Intrinsics,
 * which throw on a null argument and name it by the string passed with it.
 */
package compose.util

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.RememberManager
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.Updater
import androidx.compose.runtime.snapshots.StateRecord
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.CombinedModifier
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

import com.clevertap.android.sdk.Logger
import com.google.android.exoplayer2.util.Log

import kotlin.jvm.internal.Intrinsics

import org.json.JSONException

fun validateRecords(previous: StateRecord, current: StateRecord, applied: StateRecord) {}

/**
 * Reference equality with Modifier.Companion.a decides the case. A match returns modifier itself
 * without a wrapper. Anything else gives CombinedModifier(modifier, other), with modifier kept
 * first.
 */
fun combineModifiers(modifier: Modifier, other: Modifier): Modifier {
    return if (other === Modifier.Companion.a) modifier else CombinedModifier(modifier, other)
}

fun createSkippableUpdater(
    composer: ComposerImpl,
    composerName: String,
    policyComposer: ComposerImpl,
    measurePolicy: MeasurePolicy,
    setMeasurePolicy: Function2<*, *, *>,
    densityComposer: ComposerImpl,
    density: Density,
    setDensity: Function2<*, *, *>,
    directionComposer: ComposerImpl,
    layoutDirection: LayoutDirection,
    setLayoutDirection: Function2<*, *, *>,
    configurationComposer: ComposerImpl,
    viewConfiguration: ViewConfiguration,
    setViewConfiguration: Function2<*, *, *>,
    checkedComposer: ComposerImpl?,
    checkedComposerName: String,
    updaterComposer: ComposerImpl
): SkippableUpdater<Any?> {
    // Throws at once if composer is null, before any of the updates below run.
    Intrinsics.checkNotNullParameter(composer, composerName)
    Updater.a(policyComposer, measurePolicy, setMeasurePolicy)
    Updater.a(densityComposer, density, setDensity)
    Updater.a(directionComposer, layoutDirection, setLayoutDirection)
    Updater.a(configurationComposer, viewConfiguration, setViewConfiguration)
    composer.s()
    Intrinsics.checkNotNullParameter(checkedComposer, checkedComposerName)
    return SkippableUpdater(updaterComposer)
}

fun boxMeasurePolicy(
    composer: ComposerImpl,
    groupKey: Int,
    alignment: BiasAlignment,
    propagateMinConstraints: Boolean,
    policyComposer: ComposerImpl,
    layoutGroupKey: Int
): androidx.compose.ui.layout.MeasurePolicy {
    // groupKey goes to b0 before the policy is built and layoutGroupKey goes right after, so the
    // BoxKt.c call always sits between the two.
    composer.b0(groupKey)
    val policyMaybe = BoxKt.c(alignment, propagateMinConstraints, policyComposer)
    composer.b0(layoutGroupKey)
    return policyMaybe
}

/**
 * Mutates the receiver: self and then astChar are added after whatever it already holds, and the
 * full contents are returned. For example, builder "ab" with self "c" and 'd' gives "abcd".
 */
fun StringBuilder.appendChar(self: String, astChar: Char): String {
    append(self)
    append(astChar)
    return toString()
}

fun checkNotNullArguments(
    applier: Applier<*>?,
    applierName: String,
    slots: SlotWriter?,
    slotsName: String,
    rememberManager: RememberManager?,
    rememberManagerName: String,
) {
    Intrinsics.checkNotNullParameter(applier, applierName)
    Intrinsics.checkNotNullParameter(slots, slotsName)
    Intrinsics.checkNotNullParameter(rememberManager, rememberManagerName)
}

fun logError(
    first: String,
    self: String,
    second: String,
) {
    // The text passed to Log.f is first followed by self, so "Load failed: " and "timeout" give
    // "Load failed: timeout". second is passed as the first argument.
    Log.f(second, StringBuilder(first).append(self).toString())
}

fun logJsonError(exception: JSONException, second: StringBuilder) {
    // Appends to the caller's builder, so the caller's builder still holds the message afterwards.
    // A null localized message is appended as the text "null".
    second.append(exception.localizedMessage)
    Logger.h(second.toString())
}

fun matches(element: Modifier.Element?, predicate: (Modifier.Element?) -> Boolean): Boolean {
    return predicate(element)
}
