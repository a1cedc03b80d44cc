// Stand-in for the app's hidden-string helper: hands the encoded value back as it is; it decodes nothing.
package atd.strings;

public final class StringDecoder {
    public static String decode(long encoded) {
        return Long.toString(encoded);
    }
}
