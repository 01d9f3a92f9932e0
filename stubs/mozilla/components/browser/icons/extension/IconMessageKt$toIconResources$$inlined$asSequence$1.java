// Stand-in for a name of the shrunk build (mozilla android-components' browser-icons, not on Maven
// Central): a JSON array read as a sequence, index by index; kind 2, the one the menu lambdas use,
// gives the object at an index.
package mozilla.components.browser.icons.extension;

import kotlin.jvm.functions.Function1;
import org.json.JSONArray;
import org.json.JSONException;

public final class IconMessageKt$toIconResources$$inlined$asSequence$1 implements Function1 {
  private final JSONArray array;

  public IconMessageKt$toIconResources$$inlined$asSequence$1(JSONArray array, byte kind) {
    this.array = array;
  }

  @Override
  public Object invoke(Object index) {
    try {
      return array.getJSONObject((Integer) index);
    } catch (JSONException e) {
      throw new IllegalArgumentException(e);
    }
  }
}
