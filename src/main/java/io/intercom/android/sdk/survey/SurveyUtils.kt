/*
 * Small stateless helpers: StringBuilder and concatenation shortcuts, list and map updates, Koin
 * factory registration, Firebase FieldDescriptor builder steps, CameraX config reads and merging,
 * int bit masking, and reflective creation of SurveyCustomization to get SurveyUiColors. No helper
 * keeps state between calls; every effect lands on the arguments passed in, such as a
 * StringBuilder, HashMap, Module or FieldDescriptor.Builder. Helpers that take a StringBuilder
 * return its whole contents, not just the appended part.
 */
package io.intercom.android.sdk.survey

import androidx.camera.core.impl.Config
import androidx.camera.core.impl.ImageOutputConfig
import androidx.camera.core.impl.MutableOptionsBundle
import androidx.camera.core.impl.OptionsBundle
import androidx.camera.core.impl.ReadableConfig
import androidx.camera.core.impl.UseCaseConfig
import androidx.camera.core.internal.TargetConfig
import androidx.camera.core.internal.UseCaseEventConfig

import com.solraria.kaas.ble.b
import com.google.android.exoplayer2.util.Log
import com.google.android.gms.internal.mlkit_vision_common.zzad
import com.google.android.gms.internal.mlkit_vision_face.zzcq
import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.proto.AtProtobuf

import io.intercom.android.sdk.survey.model.SurveyCustomization

import kotlin.jvm.internal.DefaultConstructorMarker

import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.module.Module

import unnamed.CommonUtils

object SurveyUtils {
    /**
     * The result includes earlier text: a builder holding "a" with num 5 and text "x" gives "a5x",
     * and the builder keeps "a5x" for later calls.
     */
    fun appendIntAndString(
        builder: StringBuilder,
        num: Int,
        text: String,
    ): String =
        builder.append(num).append(text).toString()

    fun appendTwoStrings(
        builder: StringBuilder,
        firstStringArg: String,
        secondStringArg: String,
    ): String =
        builder.append(firstStringArg).append(secondStringArg).toString()

    /**
     * items is appended in its toString form, so listOf(1, 2) with ',' on an empty builder gives
     * "[1, 2],", and an empty list gives "[],".
     */
    fun appendListAndChar(
        builder: StringBuilder,
        items: List<*>,
        separator: Char,
    ): String =
        builder.append(items).append(separator).toString()

    fun newStringBuilder(initial: String): StringBuilder = StringBuilder().append(initial)

    fun putListAndCreateList(
        key: Int,
        map: HashMap<Int, ArrayList<Any?>>,
        value: ArrayList<Any?>,
        capacity: Int,
        element: String,
    ): ArrayList<String> {
        // Any list already under key is replaced; a negative capacity makes the ArrayList
        // constructor throw IllegalArgumentException, while zero still allows the add below.
        map[key] = value
        val newList = ArrayList<String>(capacity)
        newList.add(element)
        return newList
    }

    fun addAndPutNewList(
        list: ArrayList<String>,
        element: String,
        key: Int,
        map: HashMap<Int, ArrayList<Any?>>,
        nextList: ArrayList<Any?>,
        capacity: Int,
    ): ArrayList<String> {
        // Unlike putListAndCreateList, element goes into the caller's current list, and the
        // returned list starts empty with only its capacity preset.
        list.add(element)
        map[key] = nextList
        return ArrayList(capacity)
    }

    fun createScopedFactory(
        definition: BeanDefinition<Any>,
        module: Module,
    ): ScopedInstanceFactory<Any> {
        // The instance handed to module.a is the one returned, so the caller holds the same object
        // the module received.
        val factory = ScopedInstanceFactory<Any>(definition)
        module.a(factory)
        return factory
    }

    fun addCommonField(
        descriptor: zzad,
        builder: FieldDescriptor.Builder,
    ) {
        // The FieldDescriptor from builder.a() is dropped here; buildCommonField is the variant
        // that returns it.
        builder.b(descriptor.a())
        builder.a()
    }

    fun addFaceField(
        descriptor: zzcq,
        builder: FieldDescriptor.Builder,
    ) {
        builder.b(descriptor.a())
        builder.a()
    }

    /**
     * Never returns normally: every call throws, and the argument is not read.
     */
    fun throwClassCast(ignored: Any?) {
        throw ClassCastException()
    }

    fun logWithIndex(
        prefix: String,
        index: Int,
        msg: String,
    ) {
        // msg is the first argument and prefix plus index the second, e.g. prefix "item" and index
        // 3 give "item3".
        Log.f(msg, StringBuilder(prefix).append(index).toString())
    }

    fun joinThreeStrings(
        first: String,
        second: String,
        third: String,
    ): String =
        "$first$second$third"

    fun mergeConfigs(
        extendedConfig: Config?,
        baseConfig: Config?,
    ): OptionsBundle {
        // Only when both inputs are null is no bundle built.
        if (extendedConfig == null && baseConfig == null) {
            return OptionsBundle.A
        }
        // The working bundle starts from baseConfig when one is given, so base options are in
        // place before extended ones are written.
        val optionsBundle =
            if (baseConfig != null) {
                MutableOptionsBundle.G(baseConfig)
            } else {
                MutableOptionsBundle.F()
            }
        if (extendedConfig != null) {
            // Each option of extendedConfig is written after the base was taken in, along with its
            // r and c values; the unchecked cast lets H take options of any value type.
            for (option in extendedConfig.j()) {
                optionsBundle.H(option as Config.Option<Any?>, extendedConfig.r(option), extendedConfig.c(option))
            }
        }
        return OptionsBundle.E(optionsBundle)
    }

    fun hasOption(
        receiver: ReadableConfig,
        option: Config.Option<*>,
    ): Boolean = receiver.e().f(option)

    fun removeOption(
        receiver: ReadableConfig,
        option: b,
    ) {
        receiver.e().w(option)
    }

    /**
     * A stored value that is not an Int makes the cast throw ClassCastException.
     */
    fun getTargetRotation(receiver: ImageOutputConfig): Int = receiver.m(ImageOutputConfig.g, -1) as Int

    fun getIntOptionDefaultZero(receiver: UseCaseConfig<*>): Int = receiver.m(UseCaseConfig.p, 0) as Int

    fun getImageOutputInt(receiver: ImageOutputConfig): Int = receiver.c(ImageOutputConfig.e) as Int

    fun getTargetName(
        receiver: UseCaseConfig<*>,
        default: String?,
    ): String? = receiver.m(TargetConfig.u, default) as String?

    fun getIntOptionWithDefault(
        default: Int,
        receiver: ImageOutputConfig,
    ): Int = receiver.m(ImageOutputConfig.f, default) as Int

    fun checkNullConfigValue(receiver: UseCaseConfig<*>) {
        CommonUtils.throwIfNotNull(receiver.m(UseCaseEventConfig.x, null))
    }

    fun getBooleanOption(receiver: UseCaseConfig<*>): Boolean = receiver.m(UseCaseConfig.s, false) as Boolean

    fun getOptionKeys(receiver: ReadableConfig): Set<*> = receiver.e().j()

    fun getOptionValue(
        receiver: ReadableConfig,
        option: Config.Option<*>,
    ): Any? = receiver.e().c(option)

    fun getOptionOrDefault(
        receiver: ReadableConfig,
        option: Config.Option<*>,
        default: Any?,
    ): Any? = receiver.e().m(option, default)

    /**
     * 0x80 is set in every result: inputs 0x1, 0x2 and 0x4 give 0x87, and three zeros give 0x80.
     */
    fun combineFlags(
        first: Int,
        second: Int,
        third: Int,
    ): Int = first or second or third or 0 or 0x80

    /**
     * Keeps only bits 0x100 and 0x80, so 0x1C5 becomes 0x180 and 0x041 becomes 0.
     */
    fun maskFlags180(flags: Int): Int = flags and 0x180

    /**
     * The result is either 0 or 0x40, e.g. 0xC0 gives 0x40.
     */
    fun isolateFlagBit40(flags: Int): Int = flags and 0x40

    /**
     * Finishes the current builder, dropping its descriptor, and returns a fresh builder for name
     * so the next field starts in the same call.
     */
    fun addCommonFieldNamed(
        descriptor: zzad,
        builder: FieldDescriptor.Builder,
        name: String,
    ): FieldDescriptor.Builder {
        builder.b(descriptor.a())
        builder.a()
        return FieldDescriptor.Builder(name)
    }

    fun addFaceFieldNamed(
        descriptor: zzcq,
        builder: FieldDescriptor.Builder,
        name: String,
    ): FieldDescriptor.Builder {
        builder.b(descriptor.a())
        builder.a()
        return FieldDescriptor.Builder(name)
    }

    /**
     * Same steps as addCommonField, but the descriptor from builder.a() is returned.
     */
    fun buildCommonField(
        descriptor: zzad,
        builder: FieldDescriptor.Builder,
    ): FieldDescriptor {
        builder.b(descriptor.a())
        return builder.a()
    }

    fun buildFaceField(
        descriptor: zzcq,
        builder: FieldDescriptor.Builder,
    ): FieldDescriptor {
        builder.b(descriptor.a())
        return builder.a()
    }

    fun buildProtobufField(
        descriptor: AtProtobuf,
        builder: FieldDescriptor.Builder,
    ): FieldDescriptor {
        builder.b(descriptor.a())
        return builder.a()
    }

    /**
     * A missing four-argument constructor throws NoSuchMethodException, and an exception inside
     * the constructor arrives wrapped in InvocationTargetException.
     */
    fun createSurveyUiColors(
        primary: String?,
        secondary: String?,
        defaultsMask: Int,
        marker: DefaultConstructorMarker?,
    ): SurveyUiColors {
        // Uses the defaults-aware constructor so that arguments flagged in defaultsMask take their declared defaults.
        val customization =
            SurveyCustomization::class.java
                .getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java,
                ).newInstance(primary, secondary, defaultsMask, marker)
        return customization.toSurveyUiColors()
    }

    /**
     * Joins in order, e.g. "Q", 3 and "." give "Q3.".
     */
    fun buildStringWithInt(
        prefix: String,
        number: Int,
        suffix: String,
    ): String =
        StringBuilder(prefix).append(number).append(suffix).toString()

    /**
     * All digits of the Long are kept, e.g. "id" and 9000000000L give "id9000000000".
     */
    fun concatStringWithLong(
        text: String,
        number: Long,
    ): String =
        StringBuilder(text).append(number).toString()

    fun concatStrings(
        a: String,
        b: String,
    ): String =
        a + b

    fun appendThreeStrings(
        a: String,
        b: String,
        c: String,
    ): String = StringBuilder(a).append(b).append(c).toString()

    fun appendFourStrings(
        a: String,
        b: String,
        c: String,
        d: String,
    ): String = StringBuilder(a).append(b).append(c).append(d).toString()
}
