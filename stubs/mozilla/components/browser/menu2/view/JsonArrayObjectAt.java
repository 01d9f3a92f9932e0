// Stand-in for the getter of mozilla android-components' JSON array sequence (not on Maven Central),
// which the web app manifest lambdas read index by index: the object at an index.
package mozilla.components.browser.menu2.view;

import kotlin.jvm.functions.Function1;
import org.json.JSONArray;
import org.json.JSONException;

public final class JsonArrayObjectAt implements Function1 {
  private final JSONArray array;

  public JsonArrayObjectAt(JSONArray array) {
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
