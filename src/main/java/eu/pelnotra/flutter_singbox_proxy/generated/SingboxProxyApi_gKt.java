/*
 * Builds one static StandardMethodCodec wrapping a SingboxProxyApiPigeonCodec once, when the class
 * is first loaded.
 */
package eu.pelnotra.flutter_singbox_proxy.generated;

import io.flutter.plugin.common.StandardMethodCodec;

public abstract class SingboxProxyApi_gKt {
   public static final StandardMethodCodec SingboxProxyApiPigeonMethodCodec;

   static {
      SingboxProxyApiPigeonMethodCodec = new StandardMethodCodec(new SingboxProxyApiPigeonCodec());
   }
}
