/*
 * Supplies one of the download service's dependencies per instance, chosen by the byte id given at
 * construction, and serves as the initializer of a Kotlin lazy. Ids 0 to 4 read from the service's
 * components, and ids 5 to 7 build default objects around the application context. Every other id
 * returns the download folder path.
 */
package eu.pelnotra.flutter_mozilla_components.services;

import android.content.Context;

import eu.pelnotra.flutter_mozilla_components.Components;

import java.util.Objects;

import kotlin.jvm.functions.Function0;

import mozilla.components.feature.downloads.DefaultPackageNameProvider;
import mozilla.components.feature.downloads.filewriter.DefaultDownloadFileWriter;
import mozilla.components.support.utils.DefaultDownloadFileUtils;

public final class DownloadServiceProvider implements Function0 {

    public final byte classId;

    public final DownloadService service;

    public DownloadServiceProvider(DownloadService service, byte classId) {
        this.classId = classId;
        this.service = service;
    }

    @Override
    public final Object invoke() {
        return switch (this.classId) {
            case 0 -> {
                yield ((Components) this.service.components$delegate.getValue()).getCore().getClient();
            }
            case 1 -> {
                yield ((Components) this.service.components$delegate.getValue()).getCore().getStore();
            }
            case 2 -> {
                yield ((Components) this.service.components$delegate.getValue()).getNotificationsDelegate();
            }
            case 3 -> {
                yield ((Components) this.service.components$delegate.getValue()).fileSizeFormatter$delegate.getValue();
            }
            case 4 -> {
                yield ((Components) this.service.components$delegate.getValue()).downloadEstimator$delegate.getValue();
            }
            case 5 -> {
                yield new DefaultPackageNameProvider(Objects.requireNonNull(this.service.getApplicationContext()));
            }
            case 6 -> {
                // The nested provider gets id 8, which falls to the default branch.
                // DefaultDownloadFileUtils therefore receives a function that computes the folder
                // path when invoked, instead of a path computed now.
                yield new DefaultDownloadFileUtils(Objects.requireNonNull(this.service.getApplicationContext()), new DownloadServiceProvider(this.service, (byte) 8));
            }
            case 7 -> {
                // This goes through the service's getter rather than building a new instance, so
                // the writer shares the single file-utils object held by the id 6 lazy.
                yield new DefaultDownloadFileWriter(Objects.requireNonNull(this.service.getApplicationContext()), this.service.getDownloadFileUtils());
            }
            default -> {
                Context applicationContext = this.service.getApplicationContext();
                yield DownloadFolderKt.downloadFolderPath(applicationContext);
            }
        };
    }
}
