/*
 * Holds a profile's id, name, type, config JSON and secret JSON, and converts them to and from a
 * five-element list in field order for the Pigeon codec. Equals and hashCode go field by field
 * over all five.
 */
package eu.pelnotra.flutter_singbox_proxy.generated;

import java.util.Arrays;
import java.util.List;

public final class SingboxProxyProfile {
   public final String id;
   public final String name;
   public final SingboxProxyProfileType type;
   public final String configJson;
   public final String secretJson;

   public SingboxProxyProfile(String id, String name, SingboxProxyProfileType type, String configJson, String secretJson) {
      super();
      this.id = id;
      this.name = name;
      this.type = type;
      this.configJson = configJson;
      this.secretJson = secretJson;
   }

   /** Builds it from its list form (the fields in declaration order), as Pigeon's codec sends it. */
   public static SingboxProxyProfile fromList(List list) {
      // Index 2 is cast straight to SingboxProxyProfileType, so the codec must already have
      // decoded it to the enum constant; a raw number there throws ClassCastException.
      return new SingboxProxyProfile((String) list.get(0), (String) list.get(1), (SingboxProxyProfileType) list.get(2), (String) list.get(3), (String) list.get(4));
   }

   public List toList() {
      // Keeps the enum constant itself at index 2, matching what fromList casts back.
      return Arrays.asList(this.id, this.name, this.type, this.configJson, this.secretJson);
   }

   public String toString() {
      return "SingboxProxyProfile(id=" + this.id + ", name=" + this.name + ", type=" + this.type + ", configJson=" + this.configJson + ", secretJson=" + this.secretJson + ")";
   }

   public int hashCode() {
      // Folds the class hash and each of the five fields in order as h*31 plus that field's hash,
      // wrapping on int overflow.
      return ((((SingboxProxyProfile.class.hashCode() * 31 + PigeonUtils.deepHash(this.id)) * 31 + PigeonUtils.deepHash(this.name)) * 31 + PigeonUtils.deepHash(this.type)) * 31 + PigeonUtils.deepHash(this.configJson)) * 31 + PigeonUtils.deepHash(this.secretJson);
   }

   public boolean equals(Object other) {
      // Checks type, then identity, then id, name, type, config and secret, and returns false at
      // the first mismatch.
      if (!(other instanceof SingboxProxyProfile)) {
         return false;
      } else if (this == other) {
         return true;
      } else if (!PigeonUtils.deepEquals(this.id, ((SingboxProxyProfile)other).id)) {
         return false;
      } else if (!PigeonUtils.deepEquals(this.name, ((SingboxProxyProfile)other).name)) {
         return false;
      } else if (!PigeonUtils.deepEquals(this.type, ((SingboxProxyProfile)other).type)) {
         return false;
      } else if (!PigeonUtils.deepEquals(this.configJson, ((SingboxProxyProfile)other).configJson)) {
         return false;
      } else {
         return PigeonUtils.deepEquals(this.secretJson, ((SingboxProxyProfile)other).secretJson);
      }
   }
}
