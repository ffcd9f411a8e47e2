// Stand-in for Firebase Storage's FirebaseStorage (the storage service can't be had here). The bucket
// root is the base URL given by the system property "storage.base.url" (http:, https: or file:); with
// none set every download fails. It also keeps the downloads that are under way.
package com.google.firebase.storage;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseStorage {
    public static final String BASE_URL_PROPERTY = "storage.base.url";

    private static FirebaseStorage instance;

    final List<FileDownloadTask> active = new ArrayList<>();

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    /** The root of the bucket. */
    public StorageReference getReference() {
        return new StorageReference(Uri.parse(System.getProperty(BASE_URL_PROPERTY, "")), this);
    }
}
