package eu.pelnotra.flutter_mozilla_components.pigeons;

import io.flutter.plugin.common.StandardMessageCodec;
import kotlin.jvm.functions.Function0;

/**
 * The lazy initializers of this package's Pigeon codecs; the byte picks the codec (11: the delete-browsing-data controller's and 29: the selection action
 * controller's, both of standard values only; 26: the push API's and its events').
 */
public final class PigeonCodecFactory implements Function0<Object> {
  private final byte id;

  public PigeonCodecFactory(byte id) {
    this.id = id;
  }

  @Override
  public Object invoke() {
    switch (id) {
      case 11:
      case 29:
        return new StandardMessageCodec();
      case 26:
        return new GeckoPushApiCodec();
      default:
        throw new IllegalStateException("No Pigeon codec of kind " + id);
    }
  }
}
