/*
 * Gives Dart the site permissions stored for each origin and calls that clear tabs, downloads and
 * permissions, all through the shared Components. Permission records are converted in both
 * directions by enum constant name, using valueOf(name()), so a constant missing on the other side
 * throws IllegalArgumentException. Private and normal browsing are stored separately, so each call
 * passes the isPrivate flag through to the storage.
 */
package eu.pelnotra.flutter_mozilla_components.api;

import eu.pelnotra.flutter_mozilla_components.Components;
import eu.pelnotra.flutter_mozilla_components.pigeons.AutoplayStatus;
import eu.pelnotra.flutter_mozilla_components.pigeons.SitePermissionStatus;
import eu.pelnotra.flutter_mozilla_components.pigeons.SitePermissions;
import mozilla.components.browser.state.action.DownloadAction;
import mozilla.components.browser.state.action.TabListAction;
import mozilla.components.feature.sitepermissions.OnDiskSitePermissionsStorage;

/**
 * The browser's features that Dart calls: the site permissions API and the
 * delete-browsing-data controller's own calls, on the components.
 */
public final class Features {
  private final Components components;

  public Features(Components components) {
    this.components = components;
  }

  public Components getComponents() {
    return components;
  }

  private OnDiskSitePermissionsStorage storage() {
    return components.getCore().getPermissionStorage();
  }

  /** The permissions stored for an origin, in private browsing or not, or null. */
  public SitePermissions getSitePermissions(String origin, boolean isPrivate) {
    // The lookup is keyed by both origin and isPrivate, so a permission saved in private browsing
    // is not found by a normal lookup.
    mozilla.components.concept.engine.permission.SitePermissions stored = storage().findSitePermissionsBy(origin, isPrivate);
    if (stored == null) {
      return null;
    }
    // The pigeon's persistentStorage matches the engine's local storage field, as
    // setSitePermissions shows. The statuses follow the engine constructor's order, and the two
    // autoplay fields are converted by a separate helper.
    return new SitePermissions(stored.getOrigin(), status(stored.getCamera()), status(stored.getMicrophone()),
        status(stored.getLocation()), status(stored.getNotification()), status(stored.getLocalStorage()),
        status(stored.getCrossOriginStorageAccess()), status(stored.getMediaKeySystemAccess()),
        status(stored.getLocalDeviceAccess()), status(stored.getLocalNetworkAccess()),
        autoplay(stored.getAutoplayAudible()), autoplay(stored.getAutoplayInaudible()), stored.getSavedAt());
  }

  /** Stores an origin's permissions in place of its earlier ones, saved now. */
  public void setSitePermissions(SitePermissions permissions, boolean isPrivate) {
    // The saved time is always the current clock, whatever time the stored record had before.
    storage().save(new mozilla.components.concept.engine.permission.SitePermissions(permissions.origin,
        stored(permissions.camera), stored(permissions.microphone), stored(permissions.location),
        stored(permissions.notification), stored(permissions.persistentStorage),
        stored(permissions.crossOriginStorageAccess), stored(permissions.mediaKeySystemAccess),
        stored(permissions.localDeviceAccess), stored(permissions.localNetworkAccess),
        storedAutoplay(permissions.autoplayAudible), storedAutoplay(permissions.autoplayInaudible),
        System.currentTimeMillis()), isPrivate);
  }

  public void deleteSitePermissions(String origin, boolean isPrivate) {
    // Removal takes the stored record, so it is looked up first; an origin with nothing stored is
    // a no-op.
    mozilla.components.concept.engine.permission.SitePermissions stored = storage().findSitePermissionsBy(origin, isPrivate);
    if (stored != null) {
      storage().remove(stored, isPrivate);
    }
  }

  /** Closes every tab, for good (none is kept to undo or as recently closed). */
  public void deleteTabs() {
    components.getCore().getStore().dispatch(new TabListAction.RemoveAllTabsAction(false));
  }

  /** Deletes the permissions of every origin, private browsing's too. */
  public void deleteSitePermissions() {
    // Unlike the single-origin overload, this clears both the private and the normal storage in
    // one call.
    storage().removeAll();
  }

  public void deleteDownloads() {
    components.getCore().getStore().dispatch(DownloadAction.RemoveAllDownloadsAction.INSTANCE);
  }

  /**
   * Null stays null. Otherwise a stored constant named, for example, X becomes the pigeon constant
   * named X. Taking Enum<?> lets one helper serve any engine status enum.
   */
  private static SitePermissionStatus status(Enum<?> value) {
    return value == null ? null : SitePermissionStatus.valueOf(value.name());
  }

  private static AutoplayStatus autoplay(Enum<?> value) {
    return value == null ? null : AutoplayStatus.valueOf(value.name());
  }

  /**
   * This is the reverse of status(); a null pigeon value is stored as null.
   */
  private static mozilla.components.concept.engine.permission.SitePermissions.Status stored(SitePermissionStatus value) {
    return value == null ? null : mozilla.components.concept.engine.permission.SitePermissions.Status.valueOf(value.name());
  }

  private static mozilla.components.concept.engine.permission.SitePermissions.AutoplayStatus storedAutoplay(AutoplayStatus value) {
    return value == null ? null : mozilla.components.concept.engine.permission.SitePermissions.AutoplayStatus.valueOf(value.name());
  }
}
