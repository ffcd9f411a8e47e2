package app.download;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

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
        handler = new Handler();
        completionTask = new ProgressUpdater(this);
    }

    public static boolean isDownloaded(Context context, String name) {
        File file = new File(context.getFilesDir() + FILES_SUBDIR + name + StringDecoder.decode("", ""));
        return file.exists() && file.length() > 0;
    }

    public void setBufferSizes() {
        try {
            for (vb.b_2 task : vb.c_2.a().c().b()) {
                task.D(new int[]{256, 32}, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startDownloads(Context context, List<Sound> sounds) {
        setBufferSizes();
        this.sounds = sounds;
        pendingCount = sounds.size();

        if (pendingCount == 0 && listener != null) {
            ((DownloadSoundsActivity) listener).onDownloadClicked();
            return;
        }

        vb.g_2 request = vb.c_2.a().c();

        for (Sound sound : sounds) {
            File dir = new File(context.getFilesDir() + StringDecoder.decode("", ""));
            if (!dir.exists()) dir.mkdir();

            File localFile = new File(context.getFilesDir() + FILES_SUBDIR + sound.fileName + StringDecoder.decode("", ""));
            if (!localFile.exists()) {
                try {
                    localFile.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                    ActivityNavigator.show(context, StringDecoder.decode("", "") + e);
                }
            }

            String remoteName = StringDecoder.decode("", "") + sound.fileName + StringDecoder.decode("", "");
            w7.i_2.b(!TextUtils.isEmpty(remoteName), "");

            String hashed = d1.a_2.a(remoteName);
            Uri remoteUri = request.h.buildUpon().appendEncodedPath(d1.a_2.b(hashed)).build();

            vb.b_2 task = new vb.b_2(
                    new vb.g_2(remoteUri, request.i),
                    Uri.fromFile(localFile)
            );

            if (task.C(2)) {
                task.F();
            }

            task.d.a(null, new CompletionListener(this));
        }
    }

    public interface DownloadListener {
    }
}
