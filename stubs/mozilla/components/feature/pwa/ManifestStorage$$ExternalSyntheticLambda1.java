// Stand-in for a name of the shrunk build (mozilla android-components' feature-pwa, not served): the
// manifest storage's lazy data access object, made from its database.
package mozilla.components.feature.pwa;

import kotlin.jvm.functions.Function0;
import mozilla.components.feature.pwa.db.ManifestDao_Impl;
import mozilla.components.feature.pwa.db.ManifestDatabase_Impl;

public final class ManifestStorage$$ExternalSyntheticLambda1 implements Function0 {
  private final ManifestDatabase_Impl database;

  public ManifestStorage$$ExternalSyntheticLambda1(ManifestDatabase_Impl database) {
    this.database = database;
  }

  @Override
  public Object invoke() {
    return new ManifestDao_Impl(database);
  }
}
