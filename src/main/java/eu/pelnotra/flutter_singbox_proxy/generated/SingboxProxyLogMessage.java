/*
 * Holds one log entry, made of a level string, a message, a timestamp and a profile id, and
 * round-trips it through a four-element list in field order for the Pigeon codec.
 */
package eu.pelnotra.flutter_singbox_proxy.generated;

import java.util.Arrays;
import java.util.List;

public final class SingboxProxyLogMessage {
   public final String level;
   public final String message;
   public final long timestamp;
   public final String profileId;

   /**
    * The parameters put the timestamp first, although the field order, and so the list order, has
    * it third; callers pass it first.
    */
   public SingboxProxyLogMessage(long timestamp, String level, String message, String profileId) {
      super();
      this.level = level;
      this.message = message;
      this.timestamp = timestamp;
      this.profileId = profileId;
   }

   /** Builds it from its list form (the fields in declaration order), as Pigeon's codec sends it. */
   public static SingboxProxyLogMessage fromList(List list) {
      // Maps list index 2 to the timestamp: for ["INFO", "up", 1700, "p1"] the constructor gets
      // (1700, "INFO", "up", "p1"). Number.longValue accepts an Integer or a Long, and a null at
      // index 2 throws NullPointerException.
      return new SingboxProxyLogMessage(((Number) list.get(2)).longValue(), (String) list.get(0), (String) list.get(1), (String) list.get(3));
   }

   public List toList() {
      // The primitive timestamp is boxed to a Long here, at index 2.
      return Arrays.asList(this.level, this.message, this.timestamp, this.profileId);
   }

   public String toString() {
      return "SingboxProxyLogMessage(level=" + this.level + ", message=" + this.message + ", timestamp=" + this.timestamp + ", profileId=" + this.profileId + ")";
   }

   public int hashCode() {
      return (((SingboxProxyLogMessage.class.hashCode() * 31 + PigeonUtils.deepHash(this.level)) * 31 + PigeonUtils.deepHash(this.message)) * 31 + PigeonUtils.deepHash(this.timestamp)) * 31 + PigeonUtils.deepHash(this.profileId);
   }

   public boolean equals(Object other) {
      if (!(other instanceof SingboxProxyLogMessage)) {
         return false;
      } else if (this == other) {
         return true;
      } else if (!PigeonUtils.deepEquals(this.level, ((SingboxProxyLogMessage)other).level)) {
         return false;
      } else if (!PigeonUtils.deepEquals(this.message, ((SingboxProxyLogMessage)other).message)) {
         return false;
      } else if (!PigeonUtils.deepEquals(this.timestamp, ((SingboxProxyLogMessage)other).timestamp)) {
         return false;
      } else {
         return PigeonUtils.deepEquals(this.profileId, ((SingboxProxyLogMessage)other).profileId);
      }
   }
}
