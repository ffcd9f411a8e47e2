/*
 * Holds the one Charset the app passes wherever it turns strings into bytes and back.
 */
package encoding;

import java.nio.charset.Charset;

/** The charset the app encodes its strings with: UTF-8 (Kotlin's {@code Charsets.UTF_8}). */
public final class AppCharsets {

    public static final Charset DEFAULT = kotlin.text.Charsets.UTF_8;

    private AppCharsets() {
    }
}
