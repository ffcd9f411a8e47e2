// Stand-in for Firebase Storage's StorageReference (see FirebaseStorage): a location under the base URL.
package com.google.firebase.storage;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class StorageReference {
    public final Uri storageUri;
    public final FirebaseStorage storage;

    public StorageReference(Uri uri, FirebaseStorage storage) {
        this.storageUri = uri;
        this.storage = storage;
    }

    /** The downloads under way at or below this location. */
    public List<FileDownloadTask> getActiveDownloadTasks() {
        String prefix = storageUri.toString();
        List<FileDownloadTask> result = new ArrayList<>();
        synchronized (storage.active) {
            for (FileDownloadTask task : storage.active) {
                if (task.reference.storageUri.toString().startsWith(prefix)) {
                    result.add(task);
                }
            }
        }
        return result;
    }
}
