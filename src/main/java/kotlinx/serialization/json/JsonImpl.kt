/*
 * A Json implementation that validates its SerializersModule when it is built. A bad polymorphic
 * registration therefore fails when the instance is created rather than at the first encode or
 * decode. The init block runs a single validation pass over the module's registrations. That pass
 * checks contextual providers, then each registered polymorphic subclass against the class
 * discriminator and array-polymorphism settings. Last, it casts the default serializer and
 * deserializer providers. Any violation throws IllegalArgumentException, naming the offending
 * class.
 */
package kotlinx.serialization.json

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.json.internal.PolymorphismValidator
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerialModuleImpl
import kotlinx.serialization.modules.SerializersModule
import unnamed.ContextualProviderCheck

/**
 * The implementation of the [Json] class.
 * This should never be inherited by user classes.
 */
@OptIn(ExperimentalSerializationApi::class)
internal class JsonImpl(configuration: JsonConfiguration, module: SerializersModule) : Json(configuration, module) {

    init {
        // The check runs during construction, so a module that fails validation leaves no usable
        // JsonImpl.
        validateConfiguration()
    }

    /**
     * Validates the serializers registered in the module against this configuration.
     */
    @Suppress("UNCHECKED_CAST")
    private fun validateConfiguration() {
        // Any module not equal to an EmptySerializersModule must be a SerialModuleImpl, or the
        // cast below throws ClassCastException.
        if (serializersModule != EmptySerializersModule()) {
            val validator = PolymorphismValidator(configuration.classDiscriminator, configuration.useArrayPolymorphism)
            val impl = serializersModule as SerialModuleImpl
            for ((_, provider) in impl.class2ContextualFactory) {
                ContextualProviderCheck.check(provider)
            }
            // polyBase2Serializers holds, for each base class, a map of subclasses to serializers,
            // and every pair across all bases is checked.
            for ((_, classMap) in impl.polyBase2Serializers) {
                for ((actualClass, actualSerializer) in classMap) {
                    val descriptor = actualSerializer.descriptor
                    val kind = descriptor.kind
                    // This rule applies whatever the array-polymorphism setting, so a subclass
                    // serializer whose kind is polymorphic or contextual is always rejected.
                    if (kind is PolymorphicKind || kind == SerialKind.CONTEXTUAL) {
                        throw IllegalArgumentException("Serializer for ${actualClass.simpleName} can't be registered as a subclass for polymorphic serialization because its kind $kind is not concrete. To work with multiple hierarchies, register it as a base class.")
                    }
                    val useArrayPolymorphism = validator.useArrayPolymorphism
                    // With the class discriminator mode, a subclass whose kind is a list, map,
                    // primitive or enum is rejected; under array polymorphism these kinds are
                    // allowed.
                    if (!useArrayPolymorphism && (kind == StructureKind.LIST || kind == StructureKind.MAP
                                || kind is PrimitiveKind || kind is SerialKind.ENUM)) {
                        throw IllegalArgumentException("Serializer for ${actualClass.simpleName} of kind $kind cannot be serialized polymorphically with class discriminator.")
                    }
                    if (!useArrayPolymorphism) {
                        // Each element name is compared with the discriminator. For example, with
                        // discriminator "type", a class with a property named "type" fails here.
                        for (i in 0 until descriptor.elementsCount) {
                            val name = descriptor.getElementName(i)
                            if (name == validator.discriminator) {
                                throw IllegalArgumentException("Polymorphic serializer for $actualClass has property '$name' that conflicts with JSON class discriminator. You can either change class discriminator in JsonConfiguration, rename property with @SerialName annotation or fall back to array polymorphism")
                            }
                        }
                    }
                }
            }
            // Default providers are only checked to be single-argument functions.
            for ((_, provider) in impl.polyBase2DefaultSerializerProvider) {
                // The cast result is discarded, so the loop has no effect beyond throwing
                // ClassCastException for a provider that is not a one-argument function.
                provider as (Any) -> SerializationStrategy<Any>?
            }
            for ((_, provider) in impl.polyBase2DefaultDeserializerProvider) {
                provider as (String?) -> DeserializationStrategy<out Any>?
            }
        }
    }
}
