/*
 * Converts the sealed verification step type to and from JSON, tagging each object with a "type"
 * field whose label names its subtype. A derived Moshi instance is given adapters for the object
 * subtypes, so they read back as their single instances. A polymorphic adapter built on it sends
 * each label to its subtype's adapter, and fromJson and toJson only delegate to it.
 */
package com.briraren.app.core.manager

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import dev.zacsweers.moshix.sealed.runtime.internal.ObjectJsonAdapter

public class IdentityManager_DocumentVerificationStepJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<IdentityManager.DocumentVerificationStep>() {
    private val runtimeAdapter: JsonAdapter<IdentityManager.DocumentVerificationStep>

    init {
        // newBuilder copies the given instance's adapters, so the ones added here apply only to
        // innerMoshi and the caller's Moshi is unchanged.
        val builder = moshi.newBuilder()
        builder.add(IdentityManager.DocumentVerificationStep.DocumentCapture.CaptureSelfieWithCreditCard::class.java,
                ObjectJsonAdapter(IdentityManager.DocumentVerificationStep.DocumentCapture.CaptureSelfieWithCreditCard))
        builder.add(IdentityManager.DocumentVerificationStep.End::class.java,
                ObjectJsonAdapter(IdentityManager.DocumentVerificationStep.End))
        builder.add(IdentityManager.DocumentVerificationStep.Selfie::class.java,
                ObjectJsonAdapter(IdentityManager.DocumentVerificationStep.Selfie))
        builder.add(IdentityManager.DocumentVerificationStep.SelfieWithCreditCard::class.java,
                ObjectJsonAdapter(IdentityManager.DocumentVerificationStep.SelfieWithCreditCard))
        val innerMoshi = builder.build()
        // All eight concrete subtypes are listed, each with its own label. The capture subtypes
        // use lowercase labels while the rest use their class names. No default is set, so reading
        // an unlisted label fails.
        @Suppress("UNCHECKED_CAST")
        runtimeAdapter =
                PolymorphicJsonAdapterFactory.of(IdentityManager.DocumentVerificationStep::class.java, "type")
                .withSubtype(IdentityManager.DocumentVerificationStep.DocumentCapture.CaptureSelfieWithCreditCard::class.java,
                "selfie_credit_card")
                .withSubtype(IdentityManager.DocumentVerificationStep.DocumentCapture.Identity::class.java,
                "identity")
                .withSubtype(IdentityManager.DocumentVerificationStep.DocumentCapture.Licence::class.java,
                "license")
                .withSubtype(IdentityManager.DocumentVerificationStep.End::class.java, "End")
                .withSubtype(IdentityManager.DocumentVerificationStep.Selfie::class.java, "Selfie")
                .withSubtype(IdentityManager.DocumentVerificationStep.SelfieWithCreditCard::class.java,
                "SelfieWithCreditCard")
                .withSubtype(IdentityManager.DocumentVerificationStep.TypeAndCountryIdentity::class.java,
                "TypeAndCountryIdentity")
                .withSubtype(IdentityManager.DocumentVerificationStep.TypeAndCountryLicense::class.java,
                "TypeAndCountryLicense")
                .create(IdentityManager.DocumentVerificationStep::class.java, emptySet(),
                innerMoshi) as JsonAdapter<IdentityManager.DocumentVerificationStep>
    }

    /**
     * Reading and writing both go through runtimeAdapter, which handles the label and then the
     * subtype's fields.
     */
    public override fun fromJson(reader: JsonReader): IdentityManager.DocumentVerificationStep? =
            runtimeAdapter.fromJson(reader)

    public override fun toJson(writer: JsonWriter,
            value_: IdentityManager.DocumentVerificationStep?): Unit = runtimeAdapter.toJson(writer,
            value_)
}
