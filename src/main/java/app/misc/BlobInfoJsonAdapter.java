/*
 * Reads one JSON object into a BlobInfo through its builder, and also offers a label for a numeric
 * state and a concatenation of three values. Keys other than name, uuid, size and baseAddress are
 * skipped, so unknown fields do not break parsing.
 */
package app.misc;

import android.util.Base64;
import android.util.JsonReader;

import encoding.TypeInfo;

import java.io.IOException;
import java.util.Objects;

import report.BlobInfo;
import report.Encodings;

import transform.JsonAdapters;

public final class BlobInfoJsonAdapter implements JsonAdapters.JsonAdapter {
    public static final BlobInfoJsonAdapter instance = new BlobInfoJsonAdapter();

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        TypeInfo typeInfo = JsonAdapters.typeInfo;
        BlobInfo.Builder blobBuilder = new BlobInfo.Builder();
        reader.beginObject();

        while (reader.hasNext()) {
            String name = reader.nextName();
            switch (Objects.requireNonNull(name)) {
                case "name":
                    // name is the only field given an explicit non-null check.
                    blobBuilder.name = Objects.requireNonNull(reader.nextString(), "Null name");
                    break;
                case "uuid":
                    // The uuid arrives as Base64 text decoded with flag 2 (NO_WRAP), and the
                    // decoded bytes are read as UTF-8.
                    byte[] bytes = android.util.Base64.decode(reader.nextString(), 2);
                    blobBuilder.uuid = new String(bytes, Encodings.utf8);
                    break;
                case "size":
                    blobBuilder.size = reader.nextLong();
                    break;
                case "baseAddress":
                    blobBuilder.baseAddress = reader.nextLong();
                    break;
                default:
                    reader.skipValue();
            }
        }

        reader.endObject();
        return blobBuilder.build();
    }

    /**
     * States 1 to 4 map to IDLE, QUEUING, QUEUED and RUNNING; any other value, including 0,
     * returns the text "null", not a null reference.
     */
    public static String stateToString(int state) {
        if (state == 1) {
            return "IDLE";
        } else if (state == 2) {
            return "QUEUING";
        } else if (state == 3) {
            return "QUEUED";
        } else {
            return state == 4 ? "RUNNING" : "null";
        }
    }

    /**
     * Joins the values with no separators, so "RUNNING", 3 and "ab" give RUNNING3ab; the builder
     * is returned so callers can extend it.
     */
    public static StringBuilder concatThree(String state, int number, String blobUuid) {
        StringBuilder sb = new StringBuilder();
        sb.append(state);
        sb.append(number);
        sb.append(blobUuid);
        return sb;
    }
}
