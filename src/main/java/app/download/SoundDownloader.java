/*
 * Downloads a list of sounds from Firebase Storage into files under the app's files directory and
 * reports to the download screen once every task finishes. startDownloads sets pendingCount to the
 * list size, starts one FileDownloadTask per sound and attaches a CompletionListener that
 * decrements the count. At zero the shared Handler runs ProgressUpdater, which uses isDownloaded
 * to choose between success and retry.
 */
package app.download;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.internal.Slashes;

import navigation.ActivityNavigator;
import strings.StringDecoder;
import java.io.File;
import java.util.List;

import calmenix.rainsounds.sleepsounds.sounds.download.DownloadSoundsActivity;

import model.Sound;

public final class SoundDownloader {

    public static final String FILES_SUBDIR;
    public List<Sound> sounds;
    public Context context;
    public DownloadListener listener;
    public Handler handler;
    public ProgressUpdater completionTask;
    public int pendingCount;

    static {
        FILES_SUBDIR = StringDecoder.decode("", "");
    }

    public SoundDownloader(Context context, DownloadListener listener) {
        this.context = context;
        this.listener = listener;
        // Created without a Looper argument, so it posts to the thread that built this object, and
        // that thread must have a Looper.
        handler = new Handler();
        completionTask = new ProgressUpdater(this);
    }

    public static boolean isDownloaded(Context context, String name) {
        File file = new File(context.getFilesDir() + FILES_SUBDIR + name + StringDecoder.decode("", ""));
        // An empty file counts as missing, which matters because startDownloads creates empty
        // placeholders before downloading.
        return file.exists() && file.length() > 0;
    }

    public void setBufferSizes() {
        try {
            // Applies tryChangeState to every download still active under the storage root before
            // a new batch starts; failures are only printed.
            for (FileDownloadTask task : FirebaseStorage.getInstance().getReference().getActiveDownloadTasks()) {
                task.tryChangeState(new int[]{256, 32}, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startDownloads(Context context, List<Sound> sounds) {
        setBufferSizes();
        this.sounds = sounds;
        pendingCount = sounds.size();

        // With nothing to download the screen is told at once, since no completion listener would
        // ever fire.
        if (pendingCount == 0 && listener != null) {
            ((DownloadSoundsActivity) listener).onDownloadClicked();
            return;
        }

        StorageReference request = FirebaseStorage.getInstance().getReference();

        for (Sound sound : sounds) {
            File dir = new File(context.getFilesDir() + StringDecoder.decode("", ""));
            if (!dir.exists()) dir.mkdir();

            File localFile = new File(context.getFilesDir() + FILES_SUBDIR + sound.fileName + StringDecoder.decode("", ""));
            if (!localFile.exists()) {
                try {
                    // The empty target file is created up front; a failure is logged as an event
                    // and the download is still attempted.
                    localFile.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                    ActivityNavigator.logEvent(context, StringDecoder.decode("", "") + e);
                }
            }

            String remoteName = StringDecoder.decode("", "") + sound.fileName + StringDecoder.decode("", "");
            Preconditions.checkArgument(!TextUtils.isEmpty(remoteName), "");

            String hashed = Slashes.normalizeSlashes(remoteName);
            Uri remoteUri = request.storageUri.buildUpon().appendEncodedPath(Slashes.preserveSlashEncode(hashed)).build();

            FileDownloadTask task = new FileDownloadTask(
                    new StorageReference(remoteUri, request.storage),
                    Uri.fromFile(localFile)
            );

            // The task is scheduled only if it accepts the state change.
            if (task.tryChangeState(2)) {
                task.schedule();
            }

            task.completeListener.addListener(null, new CompletionListener(this));
        }
    }

    /**
     * Declares no methods; ProgressUpdater and startDownloads cast it to DownloadSoundsActivity,
     * so any other implementation fails with ClassCastException.
     */
    public interface DownloadListener {
    }
}
