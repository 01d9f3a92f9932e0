/*
 * Holds runtime options: an optional preferred base port, a flag for blocking unmatched traffic, a
 * nested DNS config, a bootstrapDohUrl string and a log level. It round-trips them through a
 * five-element list in field order, with the nested config and the enum passed as already-decoded
 * objects, and compares and hashes by all five fields.
 */
package eu.pelnotra.flutter_singbox_proxy.generated;

import java.util.Arrays;
import java.util.List;

public final class SingboxProxyRuntimeOptions {
   /**
    * This is a boxed Long, so an absent port can be null; the boolean below is primitive and has
    * no null state.
    */
   public final Long preferredBasePort;
   public final boolean blockUnmatchedTraffic;
   public final SingboxProxyDnsConfig dnsConfig;
   public final String bootstrapDohUrl;
   public final SingboxProxyLogLevel logLevel;

   public SingboxProxyRuntimeOptions(Long preferredBasePort, boolean blockUnmatchedTraffic, SingboxProxyDnsConfig dnsConfig, String bootstrapDohUrl, SingboxProxyLogLevel logLevel) {
      super();
      this.preferredBasePort = preferredBasePort;
      this.blockUnmatchedTraffic = blockUnmatchedTraffic;
      this.dnsConfig = dnsConfig;
      this.bootstrapDohUrl = bootstrapDohUrl;
      this.logLevel = logLevel;
   }

   /** Builds it from its list form (the fields in declaration order), as Pigeon's codec sends it. */
   public static SingboxProxyRuntimeOptions fromList(List list) {
      // Index 0 stays null when it is null, else it becomes a long through Number, so an Integer
      // works. Index 1 is unboxed and must not be null. Indexes 2 and 4 must already be a
      // SingboxProxyDnsConfig and a SingboxProxyLogLevel, or the casts throw.
      return new SingboxProxyRuntimeOptions(list.get(0) == null ? null : ((Number) list.get(0)).longValue(), (Boolean) list.get(1), (SingboxProxyDnsConfig) list.get(2), (String) list.get(3), (SingboxProxyLogLevel) list.get(4));
   }

   public List toList() {
      return Arrays.asList(this.preferredBasePort, this.blockUnmatchedTraffic, this.dnsConfig, this.bootstrapDohUrl, this.logLevel);
   }

   public String toString() {
      return "SingboxProxyRuntimeOptions(preferredBasePort=" + this.preferredBasePort + ", blockUnmatchedTraffic=" + this.blockUnmatchedTraffic + ", dnsConfig=" + this.dnsConfig + ", bootstrapDohUrl=" + this.bootstrapDohUrl + ", logLevel=" + this.logLevel + ")";
   }

   public int hashCode() {
      return ((((SingboxProxyRuntimeOptions.class.hashCode() * 31 + PigeonUtils.deepHash(this.preferredBasePort)) * 31 + PigeonUtils.deepHash(this.blockUnmatchedTraffic)) * 31 + PigeonUtils.deepHash(this.dnsConfig)) * 31 + PigeonUtils.deepHash(this.bootstrapDohUrl)) * 31 + PigeonUtils.deepHash(this.logLevel);
   }

   public boolean equals(Object other) {
      // Checks type and identity, then port, flag, DNS config, URL and level in order; the DNS
      // config is compared through deepEquals on the nested object.
      if (!(other instanceof SingboxProxyRuntimeOptions)) {
         return false;
      } else if (this == other) {
         return true;
      } else if (!PigeonUtils.deepEquals(this.preferredBasePort, ((SingboxProxyRuntimeOptions)other).preferredBasePort)) {
         return false;
      } else if (!PigeonUtils.deepEquals(this.blockUnmatchedTraffic, ((SingboxProxyRuntimeOptions)other).blockUnmatchedTraffic)) {
         return false;
      } else if (!PigeonUtils.deepEquals(this.dnsConfig, ((SingboxProxyRuntimeOptions)other).dnsConfig)) {
         return false;
      } else if (!PigeonUtils.deepEquals(this.bootstrapDohUrl, ((SingboxProxyRuntimeOptions)other).bootstrapDohUrl)) {
         return false;
      } else {
         return PigeonUtils.deepEquals(this.logLevel, ((SingboxProxyRuntimeOptions)other).logLevel);
      }
   }
}
