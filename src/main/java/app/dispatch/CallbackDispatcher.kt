/*
 * Routes many unrelated callback interfaces through one class, using the kind integer given at
 * construction to pick each callback's behaviour. accept casts an Rx event and forwards it to one
 * of several static handlers. apply turns a report, extension or metric into bytes, and fromBundle
 * rebuilds one of several ExoPlayer Bundleable types from a Bundle. The other callbacks ignore
 * kind: subscribe builds the region list if it is empty and emits it once, the extractor factories
 * return a WAV extractor, and the Task continuations return fixed values. The only field is the
 * immutable kind, so callers must pass the event type that kind expects or the cast throws
 * ClassCastException.
 */
package app.dispatch

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Layout
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.interceptor.VehicleDataInterceptor
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.DiscoverVehicleDataResponse
import com.solraria.kaas.core.repository.data.a.EcuCommandPrivate
import com.solraria.kaas.core.repository.net.internet.InternetConnectionState
import com.solraria.kaas.core.repository.net.setSharedDeviceId
import com.solraria.kaas.core.security.DesfireWriteDataResponse
import com.solraria.kaas.core.security.TlsWriteDataResponse
import com.solraria.kaas.core.security.b.getSharedDeviceId
import com.solraria.kaas.core.security.c.b.getEncodedCommand
import com.solraria.kaas.core.security.core.getId
import com.solraria.kaas.core.security.core.getSerialNumber
import com.solraria.kaas.library.KAAS
import com.solraria.kaas.library.internal.timesync.async
import com.solraria.kaas.library.internal.timesync.rx
import com.solraria.kaas.library.internal.timesync.sync
import com.google.android.datatransport.Transformer
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.extractor.TrackOutput
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor
import com.google.android.exoplayer2.extractor.wav.WavExtractor
import com.google.android.exoplayer2.metadata.id3.Id3Decoder
import com.google.android.exoplayer2.source.ads.AdPlaybackState
import com.google.android.exoplayer2.source.chunk.BundledChunkExtractor
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.video.ColorInfo
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapsSdkInitializedCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform
import com.google.firebase.encoders.proto.ProtobufEncoder
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.messaging.ProtoEncoderDoNotUse
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.firebase.perf.v1.PerfMetric
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.briraren.app.VirtuoApplication
import com.briraren.app.core.model.VirtuoCountry
import com.briraren.app.core.util.VLog
import com.briraren.app.core.util.VirtuoPhoneNumberUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.util.Locale

/**
 * Implements several callback interfaces at once; [kind] selects what each callback does.
 */
class CallbackDispatcher(@JvmField val kind: Int) : Consumer<Any>, ListenerSet.Event<AnalyticsListener>,
    ExtractorsFactory, Id3Decoder.FramePredicate, Bundleable.Creator<Bundleable>, Transformer<Any, ByteArray>,
    Continuation<Any, Int>, SuccessContinuation<ConfigFetchHandler.FetchResponse, Any?>,
    OnMapsSdkInitializedCallback, ObservableOnSubscribe<Any>, GoogleMap.OnMapClickListener {

    /**
     * Takes analytics event details but keeps only kind and discards time, format and evaluation,
     * so an instance built this way behaves exactly like one built from kind alone.
     */
    constructor(
        time: AnalyticsListener.EventTime?,
        format: Format?,
        evaluation: DecoderReuseEvaluation?,
        kind: Int
    ) : this(kind)

    /**
     * Kinds 0 through 28 each map to one handler. Any other value, including negatives, reaches
     * the last branch, which expects an InternetConnectionState. For example, kind 3 with an
     * IOException passes it to EcuCommandPrivate.e, while kind 3 with a String throws before any
     * handler runs. The List<Nothing> casts check only that the event is a List, because of
     * erasure, so a wrong element type surfaces inside the handler rather than here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(event: Any) {
        when (kind) {
            0 -> VehicleDataInterceptor.d(event as DiscoverVehicleDataResponse)
            1 -> EcuCommandPrivate.g(event as List<Nothing>)
            2 -> EcuCommandPrivate.p(event as Boolean)
            3 -> EcuCommandPrivate.e(event as Throwable)
            4 -> setSharedDeviceId.n(event as InternetConnectionState)
            5 -> com.solraria.kaas.core.security.c.EcuCommandPrivate.e(event as getSharedDeviceId)
            6 -> com.solraria.kaas.core.security.c.EcuCommandPrivate.x(event as Throwable)
            7 -> com.solraria.kaas.core.security.c.EcuCommandPrivate.i(event as getSharedDeviceId)
            8 -> com.solraria.kaas.core.security.c.EcuCommandPrivate.b(event as Throwable)
            9 -> com.solraria.kaas.core.security.c.a.getSharedDeviceId.h(event as Boolean)
            10 -> com.solraria.kaas.core.security.c.a.getSharedDeviceId.e(event as Throwable)
            11 -> com.solraria.kaas.core.security.c.a.getSharedDeviceId.m(event as getId)
            12 -> com.solraria.kaas.core.security.c.a.getSharedDeviceId.b(event as Throwable)
            13 -> com.solraria.kaas.core.security.c.a.getSharedDeviceId.i(event as TlsWriteDataResponse)
            14 -> com.solraria.kaas.core.security.c.a.getSharedDeviceId.a(event as Throwable)
            15 -> com.solraria.kaas.core.security.c.a.getSharedDeviceId.k(event as getSerialNumber)
            16 -> com.solraria.kaas.core.security.c.a.getSharedDeviceId.c(event as Throwable)
            17 -> getEncodedCommand.b(event as com.solraria.kaas.core.security.core.getSharedDeviceId)
            18 -> getEncodedCommand.e(event as Throwable)
            19 -> getEncodedCommand.d(event as DesfireWriteDataResponse)
            20 -> getEncodedCommand.g(event as Throwable)
            21 -> getEncodedCommand.j(event as com.solraria.kaas.core.security.core.getEncodedCommand)
            22 -> getEncodedCommand.c(event as Throwable)
            23 -> getEncodedCommand.h(event as Boolean)
            24 -> getEncodedCommand.f(event as Throwable)
            25 -> KAAS.c(event as List<Nothing>)
            26 -> KAAS.a(event as Throwable)
            27 -> rx.a(event as async)
            28 -> rx.e(event as sync)
            else -> rx.f(event as InternetConnectionState)
        }
    }

    /**
     * Kinds 19 and 22 have their own encoders, and every other kind casts input to PerfMetric and
     * returns whatever its i() yields. These kind numbers are separate from those in accept, so a
     * kind 19 instance expects a DesfireWriteDataResponse there and a CrashlyticsReport here.
     */
    override fun apply(input: Any): ByteArray {
        return when (kind) {
            19 -> {
                val report = input as CrashlyticsReport
                // The string from the transform is converted with an explicit UTF-8 charset, so
                // the bytes do not depend on the platform default encoding.
                CrashlyticsReportJsonTransform.a.b(report).toByteArray(Charset.forName("UTF-8"))
            }

            22 -> {
                val extension = input as MessagingClientEventExtension
                val encoder: ProtobufEncoder = ProtoEncoderDoNotUse.a
                // The in-memory stream grows as the encoder writes, so the encoded size need not
                // be known in advance.
                val stream = ByteArrayOutputStream()
                try {
                    encoder.a(extension, stream)
                } catch (e: IOException) {
                    // Whatever was written before the failure is returned.
                }
                stream.toByteArray()
            }

            else -> (input as PerfMetric).i()
        }
    }

    /**
     * Each branch reads values under keys published as static constants of the target class. Most
     * reads fall back to defaults when a key is absent, so a sparse Bundle still decodes to an
     * object. Kinds 5, 6, 9 and 12 are handled explicitly, and every other kind decodes a
     * VideoSize.
     */
    override fun fromBundle(bundle: Bundle): Bundleable {
        return when (kind) {
            5 -> {
                // A missing group list yields an empty array, so an empty Bundle becomes a state
                // with zero ad groups. Otherwise each nested Bundle is decoded in order through
                // the AdGroup creator, keeping group positions aligned with the stored list.
                val groupBundles: ArrayList<Bundle>? = bundle.getParcelableArrayList(AdPlaybackState.i)
                val groups: Array<AdPlaybackState.AdGroup> = if (groupBundles == null) {
                    arrayOf()
                } else {
                    Array(groupBundles.size) { index ->
                        AdPlaybackState.AdGroup.q.fromBundle(groupBundles[index]) as AdPlaybackState.AdGroup
                    }
                }
                // Absent keys give a resume position of 0, the stated negative constant for
                // content duration, and zero removed groups.
                val resumePositionUs: Long = bundle.getLong(AdPlaybackState.j, 0L)
                val contentDurationUs: Long = bundle.getLong(AdPlaybackState.k, -9223372036854775807L)
                val removedAdGroupCount: Int = bundle.getInt(AdPlaybackState.l, 0)
                return AdPlaybackState(null, groups, resumePositionUs, contentDurationUs, removedAdGroupCount)
            }

            6 -> {
                // Unlike kind 5, these scalar reads pass no default, so Bundle's own defaults of 0
                // and false apply.
                val timeUs: Long = bundle.getLong(AdPlaybackState.AdGroup.i)
                val count: Int = bundle.getInt(AdPlaybackState.AdGroup.j)
                val originalCount: Int = bundle.getInt(AdPlaybackState.AdGroup.p)
                val uriList: ArrayList<Uri>? = bundle.getParcelableArrayList(AdPlaybackState.AdGroup.k)
                val states: IntArray? = bundle.getIntArray(AdPlaybackState.AdGroup.l)
                val durationsUs: LongArray? = bundle.getLongArray(AdPlaybackState.AdGroup.m)
                val contentResumeOffsetUs: Long = bundle.getLong(AdPlaybackState.AdGroup.n)
                val serverSideInserted: Boolean = bundle.getBoolean(AdPlaybackState.AdGroup.o)
                // Missing arrays become empty rather than null. An empty Bundle therefore yields a
                // group with time 0, count 0 and no states, URIs or durations. The array lengths
                // are not checked against count here.
                return AdPlaybackState.AdGroup(
                    timeUs,
                    count,
                    originalCount,
                    states ?: IntArray(0),
                    uriList?.toTypedArray() ?: arrayOf(),
                    durationsUs ?: LongArray(0),
                    contentResumeOffsetUs,
                    serverSideInserted
                )
            }

            // Each Cue value is copied into the builder only when its key is present, so anything
            // missing keeps whatever value the builder already holds.
            9 -> {
                val builder = Cue.Builder()
                val text: CharSequence? = bundle.getCharSequence(Cue.x)
                if (text != null) {
                    builder.a = text
                }
                val textAlignment = bundle.getSerializable(Cue.y) as Layout.Alignment?
                if (textAlignment != null) {
                    builder.c = textAlignment
                }
                val multiRowAlignment = bundle.getSerializable(Cue.A) as Layout.Alignment?
                if (multiRowAlignment != null) {
                    builder.d = multiRowAlignment
                }
                val bitmap: Bitmap? = bundle.getParcelable(Cue.C)
                if (bitmap != null) {
                    builder.b = bitmap
                }
                // These two values are set as a pair. If either key is missing, neither builder
                // field is written, even when the other key is present.
                if (bundle.containsKey(Cue.G) && bundle.containsKey(Cue.H)) {
                    builder.e = bundle.getFloat(Cue.G)
                    builder.f = bundle.getInt(Cue.H)
                }
                if (bundle.containsKey(Cue.L)) {
                    builder.g = bundle.getInt(Cue.L)
                }
                if (bundle.containsKey(Cue.M)) {
                    builder.h = bundle.getFloat(Cue.M)
                }
                if (bundle.containsKey(Cue.N)) {
                    builder.i = bundle.getInt(Cue.N)
                }
                // The same pairing applies here: V and S must both be present before either k or j
                // is assigned.
                if (bundle.containsKey(Cue.V) && bundle.containsKey(Cue.S)) {
                    builder.k = bundle.getFloat(Cue.V)
                    builder.j = bundle.getInt(Cue.S)
                }
                if (bundle.containsKey(Cue.W)) {
                    builder.l = bundle.getFloat(Cue.W)
                }
                if (bundle.containsKey(Cue.X)) {
                    builder.m = bundle.getFloat(Cue.X)
                }
                // Order matters here. Y sets n to true whenever it is present, but the following Z
                // check resets n to false unless Z is stored as true. So n ends true only when Y
                // is present and Z is true. For example, Y present with Z absent leaves o holding
                // Y's value but n false.
                if (bundle.containsKey(Cue.Y)) {
                    builder.o = bundle.getInt(Cue.Y)
                    builder.n = true
                }
                if (!bundle.getBoolean(Cue.Z, false)) {
                    builder.n = false
                }
                if (bundle.containsKey(Cue.Q0)) {
                    builder.p = bundle.getInt(Cue.Q0)
                }
                if (bundle.containsKey(Cue.R0)) {
                    builder.q = bundle.getFloat(Cue.R0)
                }
                return builder.a()
            }

            12 -> {
                ColorInfo.f
                // Missing colour space, range and transfer each default to -1, and a missing HDR
                // byte array stays null. The constructor takes the byte array second, ahead of
                // range and transfer, so the argument order differs from the read order.
                val colorSpace: Int = bundle.getInt(ColorInfo.g, -1)
                val colorRange: Int = bundle.getInt(ColorInfo.h, -1)
                val colorTransfer: Int = bundle.getInt(ColorInfo.i, -1)
                val hdrStaticInfo: ByteArray? = bundle.getByteArray(ColorInfo.j)

                return ColorInfo(colorSpace, hdrStaticInfo, colorRange, colorTransfer)
            }

            else -> {
                // Absent keys give 0 for the three integers and 1.0 for the float, so an empty
                // Bundle decodes to zeros with a ratio of 1.0. The float is passed first to the
                // constructor.
                val windowType: Int = bundle.getInt(VideoSize.f, 0)
                val height: Int = bundle.getInt(VideoSize.g, 0)
                val width: Int = bundle.getInt(VideoSize.h, 0)
                val pixelWidthHeightRatio: Float = bundle.getFloat(VideoSize.i, 1.0f)
                return VideoSize(
                    pixelWidthHeightRatio,
                    windowType,
                    height,
                    width
                )
            }
        }
    }

    /**
     * Emits the list once and then completes, so each subscriber gets a single value. The list is
     * filled only while it is empty, so a list that already holds entries is emitted as it is,
     * without rebuilding or sorting.
     */
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        val countryCodes = VirtuoPhoneNumberUtil.supportedRegions
        val countryList = VirtuoPhoneNumberUtil.regionList
        if (countryList.isEmpty()) {
            val countries = ArrayList<VirtuoCountry>()
            for (countryCode: String in countryCodes) {
                // A Locale with an empty language and only the region code makes displayCountry
                // return the country name in the device's default locale. For example, FR gives
                // France when the default locale is English.
                val countryInfo: Locale = Locale("", countryCode)
                val countryCallingCode: Int =
                    VirtuoPhoneNumberUtil.getCountryCallingCode(countryCode)
                val countryName: String = countryInfo.displayCountry
                val normalizedCountryName: String =
                    VirtuoPhoneNumberUtil.normalizeCountryName(countryName)

                countries.add(
                    VirtuoCountry(
                        countryCode,
                        countryCallingCode,
                        countryName,
                        normalizedCountryName
                    )
                )
            }
            // Entries are sorted by their normalized name, not the display name, so the order
            // follows the output of normalizeCountryName. They are then appended to the list that
            // gets emitted.
            countryList.addAll(countries.sortedBy { it.normalizedName })
        }
        emitter.onNext(countryList)
        emitter.onComplete()
    }

    /**
     * The URI and response headers are ignored. Both overloads return a new one-element array
     * holding a fresh WavExtractor, whatever the content and whatever the kind.
     */
    override fun createExtractors(
        uri: Uri?,
        responseHeaders: Map<String, List<String>>?
    ): Array<Extractor> {
        return createExtractors()
    }

    override fun createExtractors(): Array<Extractor> {
        return arrayOf<Extractor>(WavExtractor())
    }

    override fun evaluate(
        activeOutputs: Int,
        lockingOutputs: Int,
        draining: Int,
        writeIndex: Int,
        drainIndex: Int,
    ): Boolean {
        return false
    }

    /**
     * Chooses a container extractor for a chunk. It returns null when MimeTypes.l yields true for
     * the value of representationFormat.k, uses Matroska for WebM and Matroska prefixes, and uses
     * fragmented MP4 otherwise. The chosen extractor is wrapped together with the chunk index and
     * the format.
     */
    fun createChunkExtractor(
        chunkIndex: Int,
        representationFormat: Format,
        enableEventMessageTrack: Boolean,
        closedCaptionFormats: ArrayList<Format>?,
        playerEmsgTrackOutput: TrackOutput?
    ): BundledChunkExtractor? {
        val mimeType: String? = representationFormat.k
        if (MimeTypes.l(mimeType)) {
            return null
        }
        val extractor: Extractor
        // Prefix matching lets a MIME type with parameters, such as video/webm;codecs=vp9, still
        // select Matroska. A null MIME type skips all six checks and falls through to the MP4
        // branch.
        if (mimeType != null && (mimeType.startsWith("video/webm")
                    || mimeType.startsWith("audio/webm")
                    || mimeType.startsWith("application/webm")
                    || mimeType.startsWith("video/x-matroska")
                    || mimeType.startsWith("audio/x-matroska")
                    || mimeType.startsWith("application/x-matroska"))
        ) {
            extractor = MatroskaExtractor(1)
        } else {
            // Passes the flag value 4 only when event-message tracks are enabled and 0 otherwise.
            // The caption formats and the emsg output are handed to the extractor unchanged, even
            // when they are null.
            val modeFlags: Int = if (enableEventMessageTrack) 4 else 0
            extractor = FragmentedMp4Extractor(
                modeFlags, null,
                null, closedCaptionFormats,
                playerEmsgTrackOutput
            )
        }
        return BundledChunkExtractor(extractor, chunkIndex, representationFormat)
    }

    override fun invoke(listener: AnalyticsListener) {
        // Nothing is reported to the listener for either kind.
    }

    override fun onMapClick(latLng: LatLng) {
        // Map clicks are ignored.
    }

    /**
     * The renderer only selects a branch. Each branch merely reads VLog.tag and discards it, and
     * any other renderer value does nothing.
     */
    override fun onMapsSdkInitialized(renderer: MapsInitializer.Renderer) {
        VirtuoApplication.mode
        when (renderer) {
            MapsInitializer.Renderer.LATEST -> VLog.tag
            MapsInitializer.Renderer.LEGACY -> VLog.tag
            else -> {}
        }
    }

    /**
     * Returns 403 for kind 20 and -1 for every other kind. The task, which may be null, is never
     * inspected, and both branches read FcmBroadcastProcessor.c before returning.
     */
    override fun then(task: Task<Any>?): Int {
        return when (kind) {
            20 -> {
                FcmBroadcastProcessor.c
                403
            }

            else -> {
                FcmBroadcastProcessor.c
                -1
            }
        }
    }

    /**
     * Ignores the fetch response and returns a task that has already completed with a null result,
     * so a chain built on it continues immediately.
     */
    override fun then(response: ConfigFetchHandler.FetchResponse?): Task<Any?> {
        return Tasks.forResult(null)
    }
}
