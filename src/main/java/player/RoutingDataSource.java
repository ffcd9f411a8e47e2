/*
 * Chooses, on each open, which concrete data source serves a URI, and forwards read, close,
 * headers and URI to that choice. A local file URI goes to the asset source when its path has a
 * particular prefix, and otherwise to a file source wrapped in CipherDataSource. Other URIs are
 * matched by scheme: asset-scheme data is also decrypted, and unmatched schemes go to upstream.
 * Each concrete source is created lazily and kept for reuse, and it receives every transfer
 * listener, whether the listener was added before or after the source was created.
 */
package player;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.ContentDataSource;
import com.google.android.exoplayer2.upstream.DataSchemeDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import strings.StringDecoder;
import util.CipherKeys;

/**
 * Routing DataSource - picks a data source by URI scheme and decrypts local files and assets.
 */
public final class RoutingDataSource implements DataSource {

    public static final String logTag = StringDecoder.get("", "");

    public static final String assetScheme = StringDecoder.get("", "");
    public static final String contentScheme = StringDecoder.get("", "");
    public static final String customScheme = StringDecoder.get("", "");
    public static final String rawScheme = StringDecoder.get("", "");
    public final Context context;
    public final DataSource upstream;
    /**
     * Holds every listener ever added, replayed onto each concrete source when it is first
     * created.
     */
    public final ArrayList<TransferListener> listeners;

    public ContentDataSource contentDataSource;
    public AssetDataSource assetDataSource;
    public DataSchemeDataSource dataSchemeSource;
    public FileDataSource fileDataSource;
    public DataSource customDataSource;
    public RawResourceDataSource rawResourceDataSource;
    /**
     * The source chosen by the last open; it is null before the first open and after close, which
     * open requires.
     */
    public DataSource currentSource;


    public RoutingDataSource(Context context, DataSource upstream) {
        this.context = context.getApplicationContext();
        this.upstream = Objects.requireNonNull(upstream);
        this.listeners = new ArrayList<>();
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        // Reading before open or after close throws NullPointerException.
        return Objects.requireNonNull(currentSource).read(buffer, offset, readLength);
    }

    @Override
    public void close() throws IOException {
        if (currentSource != null) {
            try {
                currentSource.close();
            } finally {
                // Clearing in finally lets the next open pass its state check even when the chosen
                // source fails to close.
                currentSource = null;
            }
        }
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // Open and close must alternate; a second open without a close fails this check.
        Assertions.checkState(currentSource == null);
        String scheme = dataSpec.uri.getScheme();
        // Util.isLocalFileUri accepts a missing scheme or a file scheme, so plain paths such as
        // the downloaded-sound path land here.
        if (Util.isLocalFileUri(dataSpec.uri)) {
            String path = dataSpec.uri.getPath();
            if (path.startsWith(StringDecoder.get("", ""))) {
                if (assetDataSource == null) {
                    assetDataSource = new AssetDataSource(context);
                    addListenersTo(assetDataSource);
                }
                // This branch serves the bytes without decryption.
                currentSource = assetDataSource;
            } else {
                if (fileDataSource == null) {
                    fileDataSource = new FileDataSource();
                    addListenersTo(fileDataSource);
                }
                // A new CipherDataSource is made on each open around the shared file source; the
                // first CipherKeys value is the key and the second is the IV.
                currentSource =
                    new CipherDataSource(
                        fileDataSource,
                        CipherKeys.get(),
                        CipherKeys.get());
            }
        } else {
            if (assetScheme.equals(scheme)) {
                if (assetDataSource == null) {
                    assetDataSource = new AssetDataSource(context);
                    addListenersTo(assetDataSource);
                }

                // Unlike the local-path asset branch above, asset-scheme URIs are decrypted.
                currentSource = new CipherDataSource(assetDataSource, CipherKeys.get(), CipherKeys.get());
            } else if (contentScheme.equals(scheme)) {
                if (contentDataSource == null) {
                    contentDataSource = new ContentDataSource(context);
                    addListenersTo(contentDataSource);
                }
                currentSource = contentDataSource;
            } else if (customScheme.equals(scheme)) {
                if (customDataSource == null) {
                    try {
                        // The class is created by name through its public no-argument constructor.
                        customDataSource =
                            (DataSource) Class.forName(
                                StringDecoder.get("",
                                ""))
                                .getConstructor().newInstance();
                        addListenersTo(customDataSource);
                    } catch (ClassNotFoundException ignored) {
                        // Without the class, the upstream source is used below.
                        Log.w(
                            logTag, StringDecoder.get("",
                            ""));
                    } catch (Exception e) {
                        // Any other construction failure aborts open and leaves customDataSource
                        // null, so the next open tries again.
                        throw new RuntimeException(StringDecoder.get("", ""), e);
                    }
                    if (customDataSource == null) {
                        // A missing class falls back to upstream, and because the field is then
                        // set, the lookup is not repeated.
                        customDataSource = upstream;
                    }
                }
                currentSource = customDataSource;
            } else if (StringDecoder.get("", "").equals(scheme)) {
                if (dataSchemeSource == null) {
                    dataSchemeSource = new DataSchemeDataSource();
                    addListenersTo(dataSchemeSource);
                }
                currentSource = dataSchemeSource;
            } else if (rawScheme.equals(scheme)) {
                if (rawResourceDataSource == null) {
                    rawResourceDataSource = new RawResourceDataSource(context);
                    addListenersTo(rawResourceDataSource);
                }
                currentSource = rawResourceDataSource;
            } else {
                // Any scheme not matched above goes to upstream, which RoutingDataSourceFactory
                // builds as an HTTP source.
                currentSource = upstream;
            }
        }

        // The chosen source's result, such as its length, is returned as is; for the decrypting
        // branches it is -1.
        return currentSource.open(dataSpec);
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return currentSource == null ? Collections.emptyMap() : currentSource.getResponseHeaders();
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        // Adds the listener to upstream and to every source already created, and stores it so that
        // sources created later get it through addListenersTo.
        upstream.addTransferListener(transferListener);
        listeners.add(transferListener);
        addListenerIfPresent(fileDataSource, transferListener);
        addListenerIfPresent(assetDataSource, transferListener);
        addListenerIfPresent(contentDataSource, transferListener);
        addListenerIfPresent(customDataSource, transferListener);
        addListenerIfPresent(dataSchemeSource, transferListener);
        addListenerIfPresent(rawResourceDataSource, transferListener);
    }

    @Override
    public Uri getUri() {
        // Returns null when no source is open.
        return currentSource == null ? null : currentSource.getUri();
    }

    public void addListenersTo(DataSource dataSource) {
        for (int i = 0; i < listeners.size(); i++) {
            dataSource.addTransferListener(listeners.get(i));
        }
    }

    public void addListenerIfPresent(DataSource dataSource, TransferListener transferListener) {
        if (dataSource != null) {
            dataSource.addTransferListener(transferListener);
        }
    }


}
