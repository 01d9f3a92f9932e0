/*
 * Runs one of many small no-argument actions, chosen by classId and applied to the captured
 * object. Each body casts the captured object to the type it needs, then either performs a side
 * effect and returns Unit or builds and returns a value. The values include directories, database
 * connections and DAOs, dialog arguments and a sized drawable. A classId paired with an object of
 * the wrong type fails with ClassCastException when invoked. Every throwable raised inside,
 * checked ones included, leaves invoke unchanged through sneakyThrow.
 */
package mozilla.components.browser.menu2.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.os.BundleCompat;

import java.io.File;
import java.util.Objects;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import mozilla.appservices.places.PlacesApi;
import mozilla.appservices.places.PlacesReaderConnection;
import mozilla.appservices.remotetabs.TabsStore;
import mozilla.components.browser.engine.gecko.prompt.GeckoPromptDelegate$$ExternalSyntheticLambda16;
import mozilla.components.browser.engine.gecko.prompt.GeckoPromptDelegate$$ExternalSyntheticLambda48;
import mozilla.components.browser.storage.sync.PlacesHistoryStorage;
import mozilla.components.browser.storage.sync.RemoteTabsStorage;
import mozilla.components.browser.storage.sync.RustPlacesConnection;
import mozilla.components.concept.identitycredential.Provider;
import mozilla.components.concept.storage.CreditCardEntry;
import mozilla.components.feature.addons.amo.AMOAddonsProvider;
import mozilla.components.feature.addons.ui.AddonInstallationDialogFragment;
import mozilla.components.feature.addons.update.DefaultAddonUpdater;
import mozilla.components.feature.addons.update.db.UpdateAttemptDao_Impl;
import mozilla.components.feature.addons.update.db.UpdateAttemptsDatabase_Impl;
import mozilla.components.feature.downloads.DownloadStorage;
import mozilla.components.feature.downloads.db.DownloadDao_Impl;
import mozilla.components.feature.downloads.db.DownloadsDatabase_Impl;
import mozilla.components.feature.downloads.dialog.DeniedPermissionDialogFragment;
import mozilla.components.feature.media.MediaNotificationImprovements;
import mozilla.components.feature.media.middleware.RecordingDevicesMiddleware;
import mozilla.components.feature.media.service.MediaSessionServiceDelegate;
import mozilla.components.feature.privatemode.notification.AbstractPrivateNotificationService;
import mozilla.components.feature.privatemode.notification.AbstractPrivateNotificationService$onCreate$1;
import mozilla.components.feature.prompts.creditcard.CreditCardSaveDialogFragment;
import mozilla.components.feature.prompts.dialog.AbstractPromptTextDialogFragment;
import mozilla.components.feature.prompts.dialog.AuthenticationDialogFragment;
import mozilla.components.feature.prompts.file.FileUploadsDirCleaner;
import mozilla.components.feature.prompts.identitycredential.SelectProviderDialogFragment;
import mozilla.components.feature.prompts.login.LoginSelectBar;
import mozilla.components.feature.prompts.login.SuggestStrongPasswordBar;
import mozilla.components.feature.pwa.db.ManifestDao_Impl;
import mozilla.components.feature.pwa.db.ManifestDatabase_Impl;
import mozilla.components.feature.recentlyclosed.db.RecentlyClosedTabDao_Impl;
import mozilla.components.feature.recentlyclosed.db.RecentlyClosedTabsDatabase_Impl;
import mozilla.components.feature.sitepermissions.NotificationPermissionDialogFragment;
import mozilla.components.support.base.ids.SharedIdsHelper;

/**
 * Shared no-argument lambdas; [classId] selects the body to run on the captured object.
 */
public final class MenuViewExternalSyntheticLambda0 implements Function0 {
    /**
     * Values 0 to 28 pick a specific body. Any other value runs the default body, which expects a
     * CapturedValue holding a Function0.
     */
    public final byte classId;
    /**
     * The object the chosen body works on. Bodies 1 and default expect a CapturedValue and use its
     * value field.
     */
    public final Object captured;

    public MenuViewExternalSyntheticLambda0(Object captured, byte classId) {
        this.classId = classId;
        this.captured = captured;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Wrapping every body lets checked exceptions, such as an IOException from
        // getCanonicalPath, escape through Function0's undeclared signature.
        try {
            Object target = captured;
            switch (classId) {
                // Calls the MenuView's current onDismiss when invoked rather than a copy taken
                // earlier, so reassigning the property later still takes effect.
                case 0:
                    ((MenuView) target).getOnDismiss().invoke();
                    return Unit.INSTANCE;
                case 1:
                    // Unwraps the CapturedValue to a Context and returns its private files
                    // directory.
                    return ((Context) ((CapturedValue) target).value).getFilesDir();
                case 2: {
                    PlacesReaderConnection connection;
                    // Opening the reader holds the storage's places lock first, then the
                    // RustPlacesConnection lock only long enough to read api.
                    synchronized (((PlacesHistoryStorage) target).getPlaces$browser_storage_sync()) {
                        PlacesApi api;
                        synchronized (RustPlacesConnection.INSTANCE) {
                            api = RustPlacesConnection.api;
                        }
                        // Opening a reader before the connection's api is set fails with this
                        // message, so init must run before any reader is requested.
                        if (api == null) {
                            throw new IllegalStateException("must call init first");
                        }
                        connection = api.openReader();
                    }
                    return connection;
                }
                case 3: {
                    RemoteTabsStorage storage = (RemoteTabsStorage) target;
                    // Creates a store at the canonical path of "tabs.sqlite" in the app's files
                    // directory. A path that cannot be resolved throws IOException, which passes
                    // through unchanged.
                    return new TabsStore(new File(storage.context.getFilesDir(), "tabs.sqlite").getCanonicalPath());
                }
                case 4:
                    ((Function1) target).invoke(Boolean.TRUE);
                    return Unit.INSTANCE;
                case 5:
                    ((GeckoPromptDelegate$$ExternalSyntheticLambda48) target).invoke();
                    return Unit.INSTANCE;
                case 6:
                    ((GeckoPromptDelegate$$ExternalSyntheticLambda16) target).invoke();
                    return Unit.INSTANCE;
                case 7: {
                    Context context = ((AMOAddonsProvider) target).context;
                    // getDimensionPixelSize turns the favicon size into whole pixels for the
                    // provider context's display density.
                    return context.getResources()
                            .getDimensionPixelSize(mozilla.components.ui.widgets.R.dimen.mozac_widget_favicon_size);
                }
                case 8: {
                    AddonInstallationDialogFragment fragment = (AddonInstallationDialogFragment) target;
                    Function1 onExtensionSettingsLinkClicked = fragment.onExtensionSettingsLinkClicked;
                    // The settings-link callback is optional: when it is null, only the dismissal
                    // below runs.
                    if (onExtensionSettingsLinkClicked != null) {
                        onExtensionSettingsLinkClicked.invoke(fragment.getAddon$feature_addons());
                    }
                    // The dialog is closed on every path through this body, whether or not the
                    // callback ran.
                    fragment.dismissInternal(false, false);
                    return Unit.INSTANCE;
                }
                case 9:
                    return ((DefaultAddonUpdater.UpdateAttemptStorage) target).databaseInitializer.invoke();
                case 10:
                    return new UpdateAttemptDao_Impl((UpdateAttemptsDatabase_Impl) target);
                case 11:
                    // database is a Lazy, so the first call creates the database and later calls
                    // reuse it before asking for its DAO.
                    return ((DownloadStorage) target).database.getValue().downloadDao();
                case 12:
                    return new DownloadDao_Impl((DownloadsDatabase_Impl) target);
                case 13: {
                    // Missing fragment arguments throw here. A bundle without KEY_MESSAGE yields
                    // 0, because Bundle.getInt returns 0 for an absent key.
                    BaseBundle arguments = ((DeniedPermissionDialogFragment) target).mArguments;
                    if (arguments == null) {
                        throw new IllegalStateException("Required value was null.");
                    }
                    return arguments.getInt("KEY_MESSAGE");
                }
                case 14: {
                    MediaNotificationImprovements improvements = (MediaNotificationImprovements) target;
                    // An unset "enabled" variable reads as null and becomes false.
                    Boolean enabled = improvements._variables.getBool("enabled");
                    if (enabled != null) {
                        return enabled;
                    }
                    return false;
                }
                case 15:
                    ((RecordingDevicesMiddleware) target).isShowingNotification = true;
                    return Unit.INSTANCE;
                case 16: {
                    MediaSessionServiceDelegate delegate = (MediaSessionServiceDelegate) target;
                    // Returns the id that SharedIdsHelper gives for this fixed tag, using the
                    // delegate's context.
                    return SharedIdsHelper.getIdForTag(delegate.context,
                            "mozac.feature.mediasession.foreground-service");
                }
                case 17: {
                    AbstractPrivateNotificationService service = (AbstractPrivateNotificationService) target;
                    // Starts the coroutine in the service's notificationScope with default start
                    // and no added context. invoke returns Unit at once without waiting for it.
                    BuildersKt.launch(service.notificationScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            new AbstractPrivateNotificationService$onCreate$1(service, null, (byte) 1));
                    return Unit.INSTANCE;
                }
                case 18: {
                    // A missing KEY_CREDIT_CARD parcelable makes requireNonNull throw
                    // NullPointerException instead of returning null.
                    Object creditCard = BundleCompat.getParcelable(
                            ((CreditCardSaveDialogFragment) target).getSafeArguments$3(),
                            "KEY_CREDIT_CARD", CreditCardEntry.class);
                    return (CreditCardEntry) Objects.requireNonNull(creditCard);
                }
                case 19:
                    // Bundle.getBoolean returns false when KEY_MANY_ALERTS is absent. The same
                    // holds for KEY_ONLY_SHOW_PASSWORD below.
                    return ((AbstractPromptTextDialogFragment) target).getSafeArguments$3().getBoolean("KEY_MANY_ALERTS");
                case 20:
                    return ((AuthenticationDialogFragment) target).getSafeArguments$3().getBoolean("KEY_ONLY_SHOW_PASSWORD");
                case 21: {
                    View view = (View) target;
                    TypedValue value = new TypedValue();
                    // Passing true resolves theme references down to the final dimension, so value
                    // holds a concrete size.
                    view.getContext().getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, value, true);
                    // getDimension gives pixels as a float, and the cast truncates it. For
                    // example, 64dp at density 2.75 is 176.0, which gives 176.
                    int rowHeight = (int) value.getDimension(view.getContext().getResources().getDisplayMetrics());
                    Rect padding = new Rect();
                    Drawable background = ContextCompat.getDrawable(view.getContext(),
                            mozilla.components.feature.prompts.R.drawable.color_picker_row_bg);
                    // Without a background drawable, padding stays all zero and the checkmark gets
                    // the full row height.
                    if (background != null) {
                        background.getPadding(padding);
                    }
                    // The checkmark fills the row height minus the row background's padding.
                    int checkmarkSize = rowHeight - (padding.top + padding.bottom);
                    Drawable checkmark = ContextCompat.getDrawable(view.getContext(),
                            mozilla.components.feature.prompts.R.drawable.color_picker_checkmark);
                    // When the checkmark drawable cannot be loaded, the body returns null and sets
                    // no bounds.
                    if (checkmark != null) {
                        checkmark.setBounds(0, 0, checkmarkSize, checkmarkSize);
                    }
                    return checkmark;
                }
                case 22:
                    // Returns whatever directory the cleaner's cacheDirectory function produces at
                    // this call.
                    return ((FileUploadsDirCleaner) target).cacheDirectory.invoke();
                case 23: {
                    Object providers = BundleCompat.getParcelableArrayList(
                            ((SelectProviderDialogFragment) target).getSafeArguments$3(),
                            "KEY_PROVIDERS", Provider.class);
                    // A missing KEY_PROVIDERS list becomes an empty list, so callers never receive
                    // null here.
                    return providers == null ? EmptyList.INSTANCE : providers;
                }
                case 24: {
                    LoginSelectBar bar = (LoginSelectBar) target;
                    // With no listener set, the manage-options tap does nothing and the body just
                    // returns Unit.
                    if (bar.getSelectablePromptListener() != null) {
                        bar.getSelectablePromptListener().onManageOptions();
                    }
                    return Unit.INSTANCE;
                }
                case 25:
                    ((SuggestStrongPasswordBar) target).getPasswordPromptListener();
                    return Unit.INSTANCE;
                case 26:
                    // Each call builds a new DAO on the given database. Body 27 does the same for
                    // recently closed tabs.
                    return new ManifestDao_Impl((ManifestDatabase_Impl) target);
                case 27:
                    return new RecentlyClosedTabDao_Impl((RecentlyClosedTabsDatabase_Impl) target);
                case 28:
                    ((NotificationPermissionDialogFragment) target).dismissInternal(false, false);
                    return Unit.INSTANCE;
                default:
                    // Default: unwraps the CapturedValue to a Function0 and returns its result
                    // unchanged.
                    return ((Function0) ((CapturedValue) target).value)
                            .invoke();
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns. Its RuntimeException return type only lets this line be
            // written as a throw statement.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rethrows any throwable, including checked exceptions, without declaring it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as is, even a
        // checked one.
        throw (T) thrown;
    }
}
