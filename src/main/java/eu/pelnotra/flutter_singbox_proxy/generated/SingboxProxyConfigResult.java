/*
 * Holds a config JSON string and an endpoints list as final public fields. It converts them to and
 * from the two-element list used on the Pigeon channel, and equals and hashCode work by value over
 * both fields.
 */
package eu.pelnotra.flutter_singbox_proxy.generated;

import java.util.Arrays;
import java.util.List;

public final class SingboxProxyConfigResult {
   public final String configJson;
   public final List endpoints;

   public SingboxProxyConfigResult(String configJson, List endpoints) {
      super();
      this.configJson = configJson;
      this.endpoints = endpoints;
   }

   /** Builds it from its list form (the fields in declaration order), as Pigeon's codec sends it. */
   public static SingboxProxyConfigResult fromList(List list) {
      // Index 0 must be a String and index 1 a List, else the casts throw ClassCastException;
      // nulls pass the casts and are stored as they are.
      return new SingboxProxyConfigResult((String) list.get(0), (List) list.get(1));
   }

   public List toList() {
      return Arrays.asList(this.configJson, this.endpoints);
   }

   public String toString() {
      return "SingboxProxyConfigResult(configJson=" + this.configJson + ", endpoints=" + this.endpoints + ")";
   }

   public int hashCode() {
      // Seeds with the class hash and folds each field in as h*31 plus that field's hash; int
      // overflow just wraps.
      return (SingboxProxyConfigResult.class.hashCode() * 31 + PigeonUtils.deepHash(this.configJson)) * 31 + PigeonUtils.deepHash(this.endpoints);
   }

   public boolean equals(Object other) {
      if (!(other instanceof SingboxProxyConfigResult)) {
         return false;
      } else if (this == other) {
         return true;
      } else if (!PigeonUtils.deepEquals(this.configJson, ((SingboxProxyConfigResult)other).configJson)) {
         return false;
      } else {
         return PigeonUtils.deepEquals(this.endpoints, ((SingboxProxyConfigResult)other).endpoints);
      }
   }
}
