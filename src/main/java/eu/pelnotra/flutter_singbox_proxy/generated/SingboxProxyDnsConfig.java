/*
 * Holds a DNS server list, a final server tag and a domain strategy string, and round-trips them
 * through the three-element list Pigeon sends, indexes 0 to 2 in field order. Equals and hashCode
 * compare and hash all three fields.
 */
package eu.pelnotra.flutter_singbox_proxy.generated;

import java.util.Arrays;
import java.util.List;

public final class SingboxProxyDnsConfig {
   public final List servers;
   public final String finalServerTag;
   public final String domainStrategy;

   public SingboxProxyDnsConfig(List servers, String finalServerTag, String domainStrategy) {
      super();
      this.servers = servers;
      this.finalServerTag = finalServerTag;
      this.domainStrategy = domainStrategy;
   }

   /** Builds it from its list form (the fields in declaration order), as Pigeon's codec sends it. */
   public static SingboxProxyDnsConfig fromList(List list) {
      // Index 0 is read as the server list, 1 as the final tag and 2 as the strategy; a wrong
      // element type throws ClassCastException.
      return new SingboxProxyDnsConfig((List) list.get(0), (String) list.get(1), (String) list.get(2));
   }

   public List toList() {
      // Writes the same order that fromList reads, so fromList(x.toList()) rebuilds an equal
      // object.
      return Arrays.asList(this.servers, this.finalServerTag, this.domainStrategy);
   }

   public String toString() {
      return "SingboxProxyDnsConfig(servers=" + this.servers + ", finalServerTag=" + this.finalServerTag + ", domainStrategy=" + this.domainStrategy + ")";
   }

   public int hashCode() {
      return ((SingboxProxyDnsConfig.class.hashCode() * 31 + PigeonUtils.deepHash(this.servers)) * 31 + PigeonUtils.deepHash(this.finalServerTag)) * 31 + PigeonUtils.deepHash(this.domainStrategy);
   }

   public boolean equals(Object other) {
      // Checks type, then identity, then servers, tag and strategy in turn, and stops at the first
      // mismatch.
      if (!(other instanceof SingboxProxyDnsConfig)) {
         return false;
      } else if (this == other) {
         return true;
      } else if (!PigeonUtils.deepEquals(this.servers, ((SingboxProxyDnsConfig)other).servers)) {
         return false;
      } else if (!PigeonUtils.deepEquals(this.finalServerTag, ((SingboxProxyDnsConfig)other).finalServerTag)) {
         return false;
      } else {
         return PigeonUtils.deepEquals(this.domainStrategy, ((SingboxProxyDnsConfig)other).domainStrategy);
      }
   }
}
