package eu.pelnotra.flutter_mozilla_components.pigeons;

import eu.pelnotra.flutter_mozilla_components.startup.StartupArbiter$$ExternalSyntheticLambda2;
import eu.pelnotra.flutter_tor.ProxyImpl;

import io.flutter.plugin.common.BinaryMessenger;

import kotlin.SynchronizedLazyImpl;

/**
 * Generated class from Pigeon that represents Flutter messages that can be called from Java.
 */
public final class ProfileLockFlutterApi {
  // Message codec, created on first use.
  public static final SynchronizedLazyImpl codec$delegate =
      new SynchronizedLazyImpl(new StartupArbiter$$ExternalSyntheticLambda2((byte) 16));
  public final BinaryMessenger binaryMessenger;
  public final String messageChannelSuffix;

  /**
   * A ProxyImpl can be stored here only because it is a BinaryMessenger. The channel suffix is
   * always empty.
   */
  public ProfileLockFlutterApi(ProxyImpl binaryMessenger) {
    this.binaryMessenger = binaryMessenger;
    this.messageChannelSuffix = "";
  }
}
