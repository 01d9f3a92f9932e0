// Stand-in for android-components' Nimbus messaging (not on Maven Central): a message's record.
package mozilla.components.service.nimbus.messaging;

import org.json.JSONObject;

public final class MessageData {
  public final JSONObject json;

  public MessageData(JSONObject json) {
    this.json = json;
  }
}
