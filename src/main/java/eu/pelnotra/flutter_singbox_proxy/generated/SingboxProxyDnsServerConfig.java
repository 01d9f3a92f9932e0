/*
 * Holds one DNS server entry: a tag, an address, a detour tag and four lists of match values. It
 * converts to and from a seven-element list in field order for the Pigeon codec, and compares and
 * hashes by all seven fields.
 */
package eu.pelnotra.flutter_singbox_proxy.generated;

import java.util.Arrays;
import java.util.List;

public final class SingboxProxyDnsServerConfig {
   public final String tag;
   public final String address;
   public final String detourTag;
   public final List matchDomainSuffixes;
   public final List matchGeosites;
   public final List matchOutbounds;
   public final List matchInbounds;

   public SingboxProxyDnsServerConfig(String tag, String address, String detourTag, List matchDomainSuffixes, List matchGeosites, List matchOutbounds, List matchInbounds) {
      super();
      this.tag = tag;
      this.address = address;
      this.detourTag = detourTag;
      this.matchDomainSuffixes = matchDomainSuffixes;
      this.matchGeosites = matchGeosites;
      this.matchOutbounds = matchOutbounds;
      this.matchInbounds = matchInbounds;
   }

   /** Builds it from its list form (the fields in declaration order), as Pigeon's codec sends it. */
   public static SingboxProxyDnsServerConfig fromList(List list) {
      // Reads indexes 0 to 2 as strings and 3 to 6 as lists, so index 4 becomes matchGeosites; a
      // list shorter than seven throws IndexOutOfBoundsException.
      return new SingboxProxyDnsServerConfig((String) list.get(0), (String) list.get(1), (String) list.get(2), (List) list.get(3), (List) list.get(4), (List) list.get(5), (List) list.get(6));
   }

   public List toList() {
      // Arrays.asList gives a fixed-size list, and its order must match the indexes in fromList,
      // or a round trip would put values in the wrong fields.
      return Arrays.asList(this.tag, this.address, this.detourTag, this.matchDomainSuffixes, this.matchGeosites, this.matchOutbounds, this.matchInbounds);
   }

   public String toString() {
      return "SingboxProxyDnsServerConfig(tag=" + this.tag + ", address=" + this.address + ", detourTag=" + this.detourTag + ", matchDomainSuffixes=" + this.matchDomainSuffixes + ", matchGeosites=" + this.matchGeosites + ", matchOutbounds=" + this.matchOutbounds + ", matchInbounds=" + this.matchInbounds + ")";
   }

   public int hashCode() {
      // Each step multiplies the running value by 31 and adds the next field's hash, in field
      // order, so swapping the contents of two list fields changes the result; int overflow wraps
      // silently.
      return ((((((SingboxProxyDnsServerConfig.class.hashCode() * 31 + PigeonUtils.deepHash(this.tag)) * 31 + PigeonUtils.deepHash(this.address)) * 31 + PigeonUtils.deepHash(this.detourTag)) * 31 + PigeonUtils.deepHash(this.matchDomainSuffixes)) * 31 + PigeonUtils.deepHash(this.matchGeosites)) * 31 + PigeonUtils.deepHash(this.matchOutbounds)) * 31 + PigeonUtils.deepHash(this.matchInbounds);
   }

   public boolean equals(Object other) {
      // Rejects other types first, then returns true for the same instance, then compares the
      // seven fields in declaration order and returns false at the first difference.
      if (!(other instanceof SingboxProxyDnsServerConfig)) {
         return false;
      } else if (this == other) {
         return true;
      } else if (!PigeonUtils.deepEquals(this.tag, ((SingboxProxyDnsServerConfig)other).tag)) {
         return false;
      } else if (!PigeonUtils.deepEquals(this.address, ((SingboxProxyDnsServerConfig)other).address)) {
         return false;
      } else if (!PigeonUtils.deepEquals(this.detourTag, ((SingboxProxyDnsServerConfig)other).detourTag)) {
         return false;
      } else if (!PigeonUtils.deepEquals(this.matchDomainSuffixes, ((SingboxProxyDnsServerConfig)other).matchDomainSuffixes)) {
         return false;
      } else if (!PigeonUtils.deepEquals(this.matchGeosites, ((SingboxProxyDnsServerConfig)other).matchGeosites)) {
         return false;
      } else if (!PigeonUtils.deepEquals(this.matchOutbounds, ((SingboxProxyDnsServerConfig)other).matchOutbounds)) {
         return false;
      } else {
         return PigeonUtils.deepEquals(this.matchInbounds, ((SingboxProxyDnsServerConfig)other).matchInbounds);
      }
   }
}
