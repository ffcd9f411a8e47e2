package player;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.ContentDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import strings.StringDecoder;
import util.CipherKeys;
import r6.g_2;
import r6.h_2;
import r6.k_2;
import r6.z;

import s6.k0_2;
import s6.q_2;

/**
 * Routing DataSource - picks a data source by URI scheme and decrypts local files and assets.
 */
public final class RoutingDataSource implements h_2 {

    public static final String logTag = StringDecoder.get("", "");

    public static final String assetScheme = StringDecoder.get("", "");
    public static final String contentScheme = StringDecoder.get("", "");
    public static final String customScheme = StringDecoder.get("", "");
    public static final String rawScheme = StringDecoder.get("", "");
    public final Context context;
    public final h_2 upstream;
    public final ArrayList<z> listeners;

    public ContentDataSource contentDataSource;
    public AssetDataSource assetDataSource;
    public g_2 dataSchemeSource;
    public FileDataSource fileDataSource;
    public h_2 customDataSource;
    public RawResourceDataSource rawResourceDataSource;
    public h_2 currentSource;


    public RoutingDataSource(Context context, h_2 upstream) {
        this.context = context.getApplicationContext();
        this.upstream = Objects.requireNonNull(upstream);
        this.listeners = new ArrayList<>();
    }

    @Override
    public int b(byte[] buffer, int offset, int readLength) throws IOException {
        return Objects.requireNonNull(currentSource).b(buffer, offset, readLength);
    }

    @Override
    public void close() throws IOException {
        if (currentSource != null) {
            try {
                currentSource.close();
            } finally {
                currentSource = null;
            }
        }
    }

    @Override
    public long d(k_2 dataSpec) throws IOException {
        s6.a_2.d(currentSource == null);
        String scheme = dataSpec.a.getScheme();
        if (k0_2.K(dataSpec.a)) {
            String path = dataSpec.a.getPath();
            if (path.startsWith(StringDecoder.get("", ""))) {
                if (assetDataSource == null) {
                    assetDataSource = new AssetDataSource(context);
                    addListenersTo(assetDataSource);
                }
                currentSource = assetDataSource;
            } else {
                if (fileDataSource == null) {
                    fileDataSource = new FileDataSource();
                    addListenersTo(fileDataSource);
                }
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
                        customDataSource =
                            (h_2) Class.forName(
                                StringDecoder.get("",
                                ""))
                                .getConstructor().newInstance();
                        addListenersTo(customDataSource);
                    } catch (ClassNotFoundException ignored) {
                        // Without the class, the upstream source is used below.
                        q_2.f(
                            logTag, StringDecoder.get("",
                            ""));
                    } catch (Exception e) {
                        throw new RuntimeException(StringDecoder.get("", ""), e);
                    }
                    if (customDataSource == null) {
                        customDataSource = upstream;
                    }
                }
                currentSource = customDataSource;
            } else if (StringDecoder.get("", "").equals(scheme)) {
                if (dataSchemeSource == null) {
                    dataSchemeSource = new g_2();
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
                currentSource = upstream;
            }
        }

        return currentSource.d(dataSpec);
    }

    @Override
    public Map<String, List<String>> k() {
        return currentSource == null ? Collections.emptyMap() : currentSource.k();
    }

    @Override
    public void e(z transferListener) {
        upstream.e(transferListener);
        listeners.add(transferListener);
        addListenerIfPresent(fileDataSource, transferListener);
        addListenerIfPresent(assetDataSource, transferListener);
        addListenerIfPresent(contentDataSource, transferListener);
        addListenerIfPresent(customDataSource, transferListener);
        addListenerIfPresent(dataSchemeSource, transferListener);
        addListenerIfPresent(rawResourceDataSource, transferListener);
    }

    @Override
    public Uri G() {
        return currentSource == null ? null : currentSource.G();
    }

    public void addListenersTo(h_2 dataSource) {
        for (int i = 0; i < listeners.size(); i++) {
            dataSource.e(listeners.get(i));
        }
    }

    public void addListenerIfPresent(h_2 dataSource, z transferListener) {
        if (dataSource != null) {
            dataSource.e(transferListener);
        }
    }


}
