/*
 * Runs after SoundDownloader's batch finishes to check which sounds really landed on disk and
 * report the outcome to the download screen. It copies each sound's on-disk status into that
 * sound, its SoundCatalog entry and every stored mix holding the same id. It then calls the
 * listener's retry path if any sound is missing, or onDownloadClicked if all are present.
 */
package app.download;

import calmenix.rainsounds.sleepsounds.sounds.download.DownloadSoundsActivity;

import model.Sound;
import model.SoundMix;

import app.sounds.SoundCatalog;

public final class ProgressUpdater implements Runnable {

    public final SoundDownloader owner;

    public ProgressUpdater(SoundDownloader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SoundDownloader s = this.owner;
        if (s.sounds != null && s.context != null) {
            for (Sound sound : s.sounds) {
                sound.setDownloaded(SoundDownloader.isDownloaded(s.context, sound.fileName));
                // Called for its side effect: it makes sure SoundRepository.sounds is loaded
                // before the mixes are scanned below.
                SoundRepository.getInstance(s.context);
                Sound catalog = SoundCatalog.sounds.get(sound.id);
                if (catalog != null) {
                    catalog.setDownloaded(sound.isDownloaded());
                }
                for (SoundMix mix : SoundRepository.sounds) {
                    for (Sound mixSound : mix.sounds) {
                        if (sound.id == mixSound.id) {
                            mixSound.setDownloaded(sound.isDownloaded());
                        }
                    }
                }
            }

            for (Sound sound : s.sounds) {
                if (!sound.isDownloaded()) {
                    SoundDownloader.DownloadListener dl = s.listener;
                    if (dl != null) {
                        ((DownloadSoundsActivity) dl).downloading = false;
                        ((DownloadSoundsActivity) dl).showRetrySnackbar();
                        return;
                    }
                }
            }

            if (s.listener != null) {
                ((DownloadSoundsActivity) s.listener).onDownloadClicked();
                return;
            }
        }

        // Reached when the sound list or context is null, and handled as a failed download.
        if (s.listener != null) {
            ((DownloadSoundsActivity) s.listener).downloading = false;
            ((DownloadSoundsActivity) s.listener).showRetrySnackbar();
        }
    }
}
