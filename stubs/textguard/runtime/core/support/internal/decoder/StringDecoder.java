/*
 * Stand-in for the string-hiding runtime that the app's "ScKit-…" literals were written for.
 * It decodes nothing: every call hands back the hidden token it is given, unchanged.
 * The nested classes and the method 解 are one-line aliases for the other names the files call it by.
 */
package textguard.runtime.core.support.internal.decoder;

public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String token, String key) {
        return token;
    }

    public static String 解(String token, String key) { return decode(token, key); }

    public static final class StringDecryptor { public static String decrypt(String token, String key) { return decode(token, key); } }

    public static final class Decoder { public static String decode(String token, String key) { return StringDecoder.decode(token, key); } }
}
