/*
 * Gives the private-mode notification service its browser store and notifications delegate. Each
 * is built by its initializer on the first getter call and reused after that.
 */
package eu.pelnotra.flutter_mozilla_components.services;

import eu.pelnotra.flutter_mozilla_components.LazyInitializer;

import kotlin.Lazy;
import kotlin.LazyKt;

import mozilla.components.browser.state.store.BrowserStore;
import mozilla.components.feature.privatemode.notification.AbstractPrivateNotificationService;
import mozilla.components.support.base.android.NotificationsDelegate;

public final class PrivateTabsNotificationService extends AbstractPrivateNotificationService {

    /**
     * Both initializers receive this service and run only on first read, so they work with the
     * live service instance rather than at construction.
     */
    public final Lazy store$delegate = LazyKt.lazy(
            new LazyInitializer(this));
    public final Lazy notificationsDelegate$delegate = LazyKt.lazy(
            new NotificationsDelegateInitializer(this));

    @Override
    public final BrowserStore getStore() {
        return (BrowserStore) store$delegate.getValue();
    }

    @Override
    public final NotificationsDelegate getNotificationsDelegate() {
        return (NotificationsDelegate) notificationsDelegate$delegate.getValue();
    }
}
