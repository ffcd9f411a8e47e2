// Stand-in for Firebase Crashlytics' report JSON transform (renamed in this build; not served here): its
// encoder instance and the parser interface that report JSON adapters implement.
package transform;

import android.util.JsonReader;

import encoding.TypeInfo;

import java.io.IOException;

public final class JsonAdapters {
    public static final TypeInfo typeInfo = new TypeInfo();

    private JsonAdapters() {
    }

    public interface JsonAdapter {
        Object fromJson(JsonReader reader) throws IOException;
    }
}
