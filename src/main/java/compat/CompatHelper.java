/*
 * Thin static wrappers with no state; each one except noop calls a platform API that exists only
 * from API level 24.
 */
package compat;

import android.content.Context;
import android.media.MediaCodec;
import android.os.LocaleList;
import android.text.Html;
import android.text.Spanned;
import android.text.style.LocaleSpan;
import android.view.PointerIcon;
import android.widget.SeekBar;

import java.util.concurrent.CompletableFuture;

import retrofit2.HttpException;

public abstract class CompatHelper {
    /**
     * Both counts are block numbers of the pattern and are passed unchanged; emptyCryptoPattern
     * builds the same pattern with zero for each.
     */
    public static MediaCodec.CryptoInfo.Pattern cryptoPattern(int blocksToEncrypt, int blocksToSkip) {
        return new MediaCodec.CryptoInfo.Pattern(blocksToEncrypt, blocksToSkip);
    }

    /**
     * Legacy mode parses the way the one-argument fromHtml did, separating block elements with
     * blank lines.
     */
    public static Spanned toSpanned(String str) {
        return Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY);
    }

    public static LocaleSpan localeSpan(LocaleList locales) {
        return new LocaleSpan(locales);
    }

    public static MediaCodec.CryptoInfo.Pattern emptyCryptoPattern() {
        return new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    public static PointerIcon systemPointerIcon(Context context) {
        return PointerIcon.getSystemIcon(context, PointerIcon.TYPE_HAND);
    }

    public static void noop() {
    }

    public static void setProgressAnimated(SeekBar seekBar, int i) {
        seekBar.setProgress(i, true);
    }

    /**
     * The boolean from complete is dropped, so on a future already done this call, like both fail
     * methods, has no effect and gives no sign of it.
     */
    public static void completeFuture(CompletableFuture completableFuture, Object obj) {
        completableFuture.complete(obj);
    }

    public static void failFuture(CompletableFuture completableFuture, Throwable th) {
        completableFuture.completeExceptionally(th);
    }

    public static void failFutureWithHttpError(CompletableFuture completableFuture, HttpException httpException) {
        completableFuture.completeExceptionally(httpException);
    }
}
