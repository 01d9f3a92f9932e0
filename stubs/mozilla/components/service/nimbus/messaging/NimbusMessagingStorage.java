// Stand-in for android-components' Nimbus messaging (not on Maven Central): the shrunk build's lambda
// that reads a stored message record from its JSON text.
package mozilla.components.service.nimbus.messaging;

import org.json.JSONException;
import org.json.JSONObject;

public final class NimbusMessagingStorage {
  private NimbusMessagingStorage() {
  }

  public static Object $r8$lambda$ulCZ0ypD1G_52FlpjCNeZCmDmro(String text) {
    try {
      return new JSONObject(text);
    } catch (JSONException e) {
      throw new IllegalArgumentException(e);
    }
  }
}
