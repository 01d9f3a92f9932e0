/*
 * Runs the download service and gives the base class its HTTP client, store, notifications
 * delegate, formatter, estimator and file helpers, each built once on first request through a lazy
 * field. The component-backed values are read through the components lazy, while the
 * context-backed ones are built as new default objects. onStartCommand stops the service without
 * starting the base class while no components are committed.
 */
package eu.pelnotra.flutter_mozilla_components.services;

import android.content.Intent;

import eu.pelnotra.flutter_mozilla_components.GlobalComponents;
import eu.pelnotra.flutter_mozilla_components.LazyInitializer;

import kotlin.Lazy;
import kotlin.LazyKt;

import mozilla.components.browser.state.store.BrowserStore;
import mozilla.components.concept.fetch.Client;
import mozilla.components.feature.downloads.AbstractFetchDownloadService;
import mozilla.components.feature.downloads.DefaultFileSizeFormatter;
import mozilla.components.feature.downloads.DownloadEstimator;
import mozilla.components.feature.downloads.filewriter.DefaultDownloadFileWriter;
import mozilla.components.support.base.android.NotificationsDelegate;
import mozilla.components.support.base.log.Log;
import mozilla.components.support.utils.DefaultDownloadFileUtils;

public final class DownloadService extends AbstractFetchDownloadService {
    /**
     * DownloadServiceProvider ids 0 to 4 read this one value, so the client, store, notifications
     * delegate, formatter and estimator all come from the same components object.
     */
    public final Lazy components$delegate = LazyKt.lazy(new LazyInitializer((byte) 21));
    /**
     * Each DownloadServiceProvider id decides what its lazy yields. For example, id 7 builds a
     * file writer that itself calls getDownloadFileUtils, so resolving the writer also resolves
     * the file-utils lazy (id 6) if that has not run yet.
     */
    public final Lazy downloadEstimator$delegate = LazyKt.lazy(new DownloadServiceProvider(this, (byte) 4));
    public final Lazy downloadFileUtils$delegate = LazyKt.lazy(
            new DownloadServiceProvider(this, (byte) 6));
    public final Lazy downloadFileWriter$delegate = LazyKt.lazy(new DownloadServiceProvider(this, (byte) 7));
    public final Lazy fileSizeFormatter$delegate = LazyKt.lazy(new DownloadServiceProvider(this, (byte) 3));
    public final Lazy httpClient$delegate = LazyKt.lazy(new DownloadServiceProvider(this, (byte) 0));
    public final Lazy notificationsDelegate$delegate = LazyKt.lazy(new DownloadServiceProvider(this, (byte) 2));
    public final Lazy packageNameProvider$delegate = LazyKt.lazy(new DownloadServiceProvider(this, (byte) 5));
    public final Lazy store$delegate = LazyKt.lazy(new DownloadServiceProvider(this, (byte) 1));

    /**
     * Every getter casts its lazy's value to the type the base class expects. The first call runs
     * the provider, and later calls return the stored object.
     */
    @Override
    public final DefaultDownloadFileUtils getDownloadFileUtils() {
        return (DefaultDownloadFileUtils) downloadFileUtils$delegate.getValue();
    }

    @Override
    public final BrowserStore getStore() {
        return (BrowserStore) store$delegate.getValue();
    }

    @Override
    public final Client getHttpClient() {
        return (Client) httpClient$delegate.getValue();
    }

    @Override
    public final NotificationsDelegate getNotificationsDelegate() {
        return (NotificationsDelegate) notificationsDelegate$delegate.getValue();
    }

    @Override
    public final DefaultFileSizeFormatter getFileSizeFormatter() {
        return (DefaultFileSizeFormatter) fileSizeFormatter$delegate.getValue();
    }

    @Override
    public final DownloadEstimator getDownloadEstimator() {
        return (DownloadEstimator) downloadEstimator$delegate.getValue();
    }

    @Override
    public final DefaultDownloadFileWriter getDownloadFileWriter() {
        return (DefaultDownloadFileWriter) downloadFileWriter$delegate.getValue();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Without committed components, the base class is never started. stopSelf(startId) stops
        // only if no newer start request arrived. START_NOT_STICKY: the system does not
        // recreate the service for this intent.
        if (GlobalComponents._components == null) {
            Log.log(Log.Priority.WARN, null, null, "Stopping DownloadService: no profile is committed");
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // Once components exist, the base class's start mode is passed back unchanged.
        int result = super.onStartCommand(intent, flags, startId);
        return result;
    }
}
