// Stand-in for Firebase Crashlytics' report charset constant (renamed in this build; not served here).
package report;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class Encodings {
    public static final Charset utf8 = StandardCharsets.UTF_8;

    private Encodings() {
    }
}
