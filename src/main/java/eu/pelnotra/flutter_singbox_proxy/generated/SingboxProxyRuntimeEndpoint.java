/*
 * Holds an endpoint's profile id, host, port, username and password, and round-trips them through
 * a five-element list in field order, with the port at index 2. Equals and hashCode cover all five
 * fields.
 */
package eu.pelnotra.flutter_singbox_proxy.generated;

import java.util.Arrays;
import java.util.List;

public final class SingboxProxyRuntimeEndpoint {
   public final String profileId;
   public final String host;
   public final long port;
   public final String username;
   public final String password;

   /**
    * The constructor takes the port last, unlike the field and list order, so positional calls
    * must put the long at the end.
    */
   public SingboxProxyRuntimeEndpoint(String profileId, String host, String username, String password, long port) {
      super();
      this.profileId = profileId;
      this.host = host;
      this.port = port;
      this.username = username;
      this.password = password;
   }

   /** Builds it from its list form (the fields in declaration order), as Pigeon's codec sends it. */
   public static SingboxProxyRuntimeEndpoint fromList(List list) {
      // For ["p1", "h", 1080, "u", "pw"] this calls the constructor with ("p1", "h", "u", "pw",
      // 1080L). longValue accepts an Integer or a Long, and a null port throws
      // NullPointerException.
      return new SingboxProxyRuntimeEndpoint((String) list.get(0), (String) list.get(1), (String) list.get(3), (String) list.get(4), ((Number) list.get(2)).longValue());
   }

   public List toList() {
      // Boxes the port to a Long at index 2, which is where fromList reads it back.
      return Arrays.asList(this.profileId, this.host, this.port, this.username, this.password);
   }

   public String toString() {
      return "SingboxProxyRuntimeEndpoint(profileId=" + this.profileId + ", host=" + this.host + ", port=" + this.port + ", username=" + this.username + ", password=" + this.password + ")";
   }

   public int hashCode() {
      // Uses the same h*31 plus field-hash chain as the other types, over the five fields in
      // declaration order.
      return ((((SingboxProxyRuntimeEndpoint.class.hashCode() * 31 + PigeonUtils.deepHash(this.profileId)) * 31 + PigeonUtils.deepHash(this.host)) * 31 + PigeonUtils.deepHash(this.port)) * 31 + PigeonUtils.deepHash(this.username)) * 31 + PigeonUtils.deepHash(this.password);
   }

   public boolean equals(Object other) {
      if (!(other instanceof SingboxProxyRuntimeEndpoint)) {
         return false;
      } else if (this == other) {
         return true;
      } else if (!PigeonUtils.deepEquals(this.profileId, ((SingboxProxyRuntimeEndpoint)other).profileId)) {
         return false;
      } else if (!PigeonUtils.deepEquals(this.host, ((SingboxProxyRuntimeEndpoint)other).host)) {
         return false;
      } else if (!PigeonUtils.deepEquals(this.port, ((SingboxProxyRuntimeEndpoint)other).port)) {
         return false;
      } else if (!PigeonUtils.deepEquals(this.username, ((SingboxProxyRuntimeEndpoint)other).username)) {
         return false;
      } else {
         return PigeonUtils.deepEquals(this.password, ((SingboxProxyRuntimeEndpoint)other).password);
      }
   }
}
