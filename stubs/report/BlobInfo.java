// Stand-in for Firebase Crashlytics' report model of a binary image (name, uuid, size, base address),
// renamed in this build; Crashlytics is not served here. Its builder is what the JSON adapter fills.
package report;

public final class BlobInfo {
    public final String name;
    public final String uuid;
    public final long size;
    public final long baseAddress;

    private BlobInfo(Builder builder) {
        this.name = builder.name;
        this.uuid = builder.uuid;
        this.size = builder.size;
        this.baseAddress = builder.baseAddress;
    }

    public static final class Builder {
        public String name;
        public String uuid;
        public long size;
        public long baseAddress;

        /**
         * Builds even with unset fields, while Crashlytics' builder throws when a required field
         * is missing.
         */
        public BlobInfo build() {
            return new BlobInfo(this);
        }
    }
}
