package com.briraren.app.core.util

import app.ui.devtools.FallbackEnumAdapterFactory
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/** Marks the enum constant that Moshi reads when the JSON holds a value the enum does not know. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class FallbackEnum {

    /** Reads an enum by its JSON name (its @Json name, else its constant name), unknown names giving the fallback. */
    class FallbackEnumJsonAdapter(private val enumType: Class<Enum<*>>, fallbackName: String) : JsonAdapter<Enum<*>>() {
        private val constants: Array<Enum<*>> = enumType.enumConstants
        private val jsonNames: List<String> = constants.map { constant ->
            enumType.getField(constant.name).getAnnotation(Json::class.java)?.name ?: constant.name
        }
        private val fallback: Enum<*> = constants.first { it.name == fallbackName }

        override fun fromJson(reader: JsonReader): Enum<*> {
            val name = reader.nextString()
            val index = jsonNames.indexOf(name)
            return if (index >= 0) constants[index] else fallback
        }

        override fun toJson(writer: JsonWriter, value: Enum<*>?) {
            writer.value(value?.let { jsonNames[it.ordinal] })
        }

        override fun toString() = "FallbackEnumJsonAdapter(${enumType.name})"
    }

    companion object {
        val defaultFactory: JsonAdapter.Factory = FallbackEnumAdapterFactory()
    }
}
