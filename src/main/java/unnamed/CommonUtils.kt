package unnamed

import android.net.Uri
import android.widget.TextView
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.platform.ViewConfiguration
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.util.VirtuoEmphasizeText
import java.util.Locale
import kotlin.jvm.internal.Intrinsics
import org.bouncycastle.asn1.ASN1ObjectIdentifier

/** Shared helpers used across the application modules. */
object CommonUtils {

    /** Throws if the given value is not null. */
    fun throwIfNotNull(value: Any?) {
        if (value != null) {
            // Null returns normally. Any non-null value throws ClassCastException.
            throw ClassCastException()
        }
    }

    /** Checks that three parameters are not null. */
    fun checkNotNullParams(
        param1: String?, name1: String?, param2: String?, name2: String?, param3: String?, name3: String?
    ) {
        // Checks run in order, so the first null parameter throws, and its paired name appears in
        // the message.
        Intrinsics.checkNotNullParameter(param1, name1)
        Intrinsics.checkNotNullParameter(param2, name2)
        Intrinsics.checkNotNullParameter(param3, name3)
    }

    fun divideMultiplyAdd(a: Int, b: Int, c: Int, d: Int): Int {
        // Integer division happens first and truncates. For example, 7 / 2 * 3 + 1 = 3 * 3 + 1 =
        // 10. A zero b throws ArithmeticException.
        return a / b * c + d
    }

    fun multiplyDivideAdd(a: Int, b: Int, c: Int, d: Int): Int {
        // Multiplying before dividing keeps precision. For example, 7 * 2 / 3 + 1 = 14 / 3 + 1 =
        // 5. The product can overflow Int, and a zero c throws.
        return a * b / c + d
    }

    /** Delegates to the given view model factory. */
    fun <T : ViewModel> createViewModel(
        factory: ViewModelProvider.Factory,
        modelClass: Class<T>,
        extras: CreationExtras
    ): ViewModel {
        return factory.create(modelClass, extras)
    }

    /** Adds the source path to the destination path, without offset. */
    fun addPathWithOffset(destination: AndroidPath, source: Path) {
        destination.addPath(source, Offset.Zero)
    }

    /** Requests clearing of focus using two flags. */
    fun clearFocus(focusManager: FocusManager) {
        focusManager.clearFocus(false)
    }

    /** Clips the canvas to the path (clip operation 1, intersect). */
    fun drawPath(path: Canvas, source: Path) {
        path.clipPath(source, ClipOp.Intersect)
    }

    fun sumFour(a: Int, b: Int, c: Int, d: Int): Int {
        return a + b + c + d
    }

    /** Returns the length of the string ("null" for null) plus the given offset. */
    fun stringLengthPlus(value: String?, offset: Int): Int {
        return value.toString().length + offset
    }

    fun hashCodeScaled(value: String, offset: Int, scale: Int): Int {
        // Int arithmetic wraps on overflow, so the result can be negative even for positive
        // inputs.
        return (value.hashCode() + offset) * scale
    }

    /** Sets the view configuration on the composer and wraps the given composer in a SkippableUpdater. */
    fun <T> createSkippableUpdater(
        composer: Composer,
        configuration: ViewConfiguration,
        updateBlock: T.(ViewConfiguration) -> Unit,
        checkedComposer: Composer?,
        checkedName: String?,
        value: Composer
    ): SkippableUpdater<T> {
        Updater<T>(composer).set(configuration, updateBlock)
        // The updater work runs before this check. A null checkedComposer therefore throws after
        // that side effect.
        Intrinsics.checkNotNullParameter(checkedComposer, checkedName)
        return SkippableUpdater(value)
    }

    /** Returns a VirtuoEmphasizeText instance. */
    fun emphasizeTextFor(view: TextView, text: String?): VirtuoEmphasizeText {
        val context = view.context
        // A null context throws NullPointerException before create is reached.
        Intrinsics.checkNotNullExpressionValue(context, text)
        return VirtuoEmphasizeText.create(context)
    }

    /**
     * StringBuilder appends a null suffix as the literal "null". The builder is changed in place
     * and keeps any earlier contents.
     */
    fun classNameWith(cls: Class<*>, builder: StringBuilder, suffix: String?): String {
        builder.append(cls.name)
        builder.append(suffix)
        return builder.toString()
    }

    fun exceptionStringWith(exception: Exception, builder: StringBuilder): String {
        builder.append(exception.toString())
        return builder.toString()
    }

    fun concatInt(prefix: String, value: Int): String {
        return StringBuilder().append(prefix).append(value).toString()
    }

    fun concatUri(prefix: String, value: Uri?): String {
        return StringBuilder().append(prefix).append(value).toString()
    }

    fun concatFragment(prefix: String, value: Fragment?, suffix: String?): String {
        return StringBuilder().append(prefix).append(value).append(suffix).toString()
    }

    /**
     * The returned string includes whatever the builder already held. Null arguments appear as
     * "null".
     */
    fun appendThree(builder: StringBuilder, a: String?, b: String?, c: String?): String {
        builder.append(a)
        builder.append(b)
        builder.append(c)
        return builder.toString()
    }

    fun appendFour(
        builder: StringBuilder,
        a: String?,
        b: String?,
        c: String?,
        d: String?
    ): String {
        builder.append(a)
        builder.append(b)
        builder.append(c)
        builder.append(d)
        return builder.toString()
    }

    /** Converts to lowercase using the specified locale. */
    fun toLowerCaseLocale(locale: Locale?, a: String?, b: String, c: Locale, d: String?): String {
        Intrinsics.checkNotNullExpressionValue(locale, a)
        // Lowercasing uses c. The locale argument is only checked for null. Results depend on c;
        // for example, a Turkish locale maps "I" to a dotless i.
        val lowered = b.lowercase(c)
        Intrinsics.checkNotNullExpressionValue(lowered, d)
        return lowered
    }

    fun newBuilderWithCapacity(capacity: Int, initial: String?): StringBuilder {
        // Capacity is only the initial size, and the builder grows as needed. A negative capacity
        // throws.
        return StringBuilder(capacity).append(initial)
    }

    fun newBuilderWithInt(prefix: String, value: Int, suffix: String?): StringBuilder {
        return StringBuilder().append(prefix).append(value).append(suffix)
    }

    fun newBuilderWithTwo(a: String, b: String?, c: String?): StringBuilder {
        return StringBuilder().append(a).append(b).append(c)
    }

    fun newBuilderWithFour(
        a: String,
        b: String?,
        c: String?,
        d: String?,
        e: String?
    ): StringBuilder {
        return StringBuilder().append(a).append(b).append(c).append(d).append(e)
    }

    /** Creates two ASN1ObjectIdentifiers and returns the second one. */
    fun createObjectIdentifier(
        param1: String,
        name1: ASN1ObjectIdentifier,
        param2: String,
        name2: ASN1ObjectIdentifier
    ): ASN1ObjectIdentifier {
        // The first identifier is discarded. If building it throws, the second is never built.
        name1.branch(param1)
        return name2.branch(param2)
    }

    fun invokeComposableLambda(
        changed: Int,
        a: ComposableLambda,
        b: SkippableUpdater<*>,
        c: Composer,
        d: Int
    ) {
        // changed is boxed and passed as the third argument.
        a.invoke(b, c, java.lang.Integer.valueOf(changed))
    }

    /** Passes each flag, in order, to the composer. */
    fun applyFlags(
        composer: Composer,
        flag1: Boolean,
        flag2: Boolean,
        flag3: Boolean,
        flag4: Boolean
    ) {
        composer.changed(flag1)
        composer.changed(flag2)
        composer.changed(flag3)
        composer.changed(flag4)
    }

    /** Passes the class name to the container activity. */
    fun navigateToActivity(
        cls: Class<*>,
        extraKey: String?,
        launcher: ContainerActivity
    ) {
        val name = cls.name
        Intrinsics.checkNotNullExpressionValue(name, extraKey)
        launcher.navigateTo(name)
    }

    /** Appends the class name to the provided [builder]. */
    fun appendClassNameTo(obj: Class<*>, builder: StringBuilder, className: String?) {
        // Nothing is returned, so callers read the result from builder. A null className appends
        // "null".
        builder.append(obj.name)
        builder.append(className)
    }
}
