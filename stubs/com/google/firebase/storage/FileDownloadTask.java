// Stand-in for Firebase Storage's FileDownloadTask (see FirebaseStorage): fetches the file at
// its reference's URL on a background thread into the destination file (written only when the whole
// file has arrived) and then calls each complete listener once on the main thread. Cancelling
// completes the task at once, with a CancellationException.
package com.google.firebase.storage;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class FileDownloadTask extends Task {
    // Task states as the storage library numbers them.
    static final int NOT_STARTED = 1;
    static final int QUEUED = 2;
    static final int IN_PROGRESS = 4;
    static final int FAILURE = 64;
    static final int SUCCESS = 128;
    static final int CANCELED = 256;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "storage-download");
        thread.setDaemon(true);
        return thread;
    });

    final StorageReference reference;
    private final File destination;
    private int state = NOT_STARTED;
    private Exception exception;
    private URLConnection connection;

    /** The complete listeners. */
    public final Listeners completeListener = new Listeners();

    public FileDownloadTask(StorageReference reference, Uri destination) {
        this.reference = reference;
        this.destination = new File(destination.getPath());
    }

    /** Only QUEUED is asked for, from NOT_STARTED. */
    public synchronized boolean tryChangeState(int newState) {
        if (newState != QUEUED || state != NOT_STARTED) {
            return false;
        }
        state = QUEUED;
        return true;
    }

    /** Starts the download. */
    public void schedule() {
        synchronized (this) {
            if (state != QUEUED) {
                return;
            }
            state = IN_PROGRESS;
        }
        synchronized (reference.storage.active) {
            reference.storage.active.add(this);
        }
        EXECUTOR.execute(this::download);
    }

    /** Asked for CANCELED or CANCELING, i.e. cancel(). */
    public boolean tryChangeState(int[] states, boolean userInitiated) {
        // states and userInitiated are ignored: any call cancels an unfinished task, whereas the
        // library moves to the asked state.
        URLConnection open;
        synchronized (this) {
            if (isComplete()) {
                return false;
            }
            open = connection;
        }
        if (open instanceof HttpURLConnection) {
            ((HttpURLConnection) open).disconnect();
        }
        return finish(CANCELED, new CancellationException("download canceled"));
    }

    /**
     * Failures come back raw, an IOException for instance; the library wraps them in a
     * StorageException.
     */
    @Override
    public synchronized Exception getException() {
        return exception;
    }

    synchronized boolean isComplete() {
        return state == SUCCESS || state == FAILURE || state == CANCELED;
    }

    private void download() {
        File part = new File(destination.getPath() + ".part");
        try {
            // One attempt with 15-second timeouts and no retry; the library retries until its max
            // download retry time passes.
            URLConnection open = new URL(reference.storageUri.toString()).openConnection();
            synchronized (this) {
                if (isComplete()) {
                    return;
                }
                connection = open;
            }
            open.setConnectTimeout(15000);
            open.setReadTimeout(15000);
            if (open instanceof HttpURLConnection) {
                int code = ((HttpURLConnection) open).getResponseCode();
                if (code / 100 != 2) {
                    throw new IOException("HTTP " + code + " for " + reference.storageUri);
                }
            }
            try (InputStream in = open.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1 && !isComplete()) {
                    out.write(buffer, 0, n);
                }
            }
            synchronized (this) {
                if (isComplete() || !part.renameTo(destination)) {
                    throw new IOException("download not saved: " + destination);
                }
            }
            finish(SUCCESS, null);
        } catch (Exception e) {
            finish(FAILURE, e);
        } finally {
            part.delete();
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
    }

    private boolean finish(int endState, Exception error) {
        synchronized (this) {
            if (isComplete()) {
                return false;
            }
            state = endState;
            exception = error;
        }
        synchronized (reference.storage.active) {
            reference.storage.active.remove(this);
        }
        completeListener.fire();
        return true;
    }

    /** The task's complete-listener registry. */
    public final class Listeners {
        private final List<OnCompleteListener> waiting = new ArrayList<>();

        /** Activity scoping is not kept; null is what the callers give. */
        public void addListener(Object activity, OnCompleteListener listener) {
            synchronized (FileDownloadTask.this) {
                if (!isComplete()) {
                    waiting.add(listener);
                    return;
                }
            }
            new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(FileDownloadTask.this));
        }

        void fire() {
            List<OnCompleteListener> listeners;
            synchronized (FileDownloadTask.this) {
                listeners = new ArrayList<>(waiting);
                waiting.clear();
            }
            for (OnCompleteListener listener : listeners) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(FileDownloadTask.this));
            }
        }
    }
}
