// Stand-in: in the shrunk build this name stands for the Flutter embedding's BasicMessageChannel
// (io.flutter, which no registry serves); the byte picks that role and the flag is unused by it.
// The androidx.biometric library itself is not in the build.
package androidx.biometric;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

public class BiometricManager extends BasicMessageChannel<Object> {
  public BiometricManager(BinaryMessenger messenger, String name, MessageCodec<Object> codec, byte id, boolean unused) {
    super(messenger, name, codec);
  }
}
