// Stand-in for android-components' Nimbus messaging (not on Maven Central): a message style's record.
package mozilla.components.service.nimbus.messaging;

import org.json.JSONObject;

public final class StyleData {
  public final JSONObject json;

  public StyleData(JSONObject json) {
    this.json = json;
  }
}
