package eu.pelnotra.example;

import android.os.ParcelFileDescriptor;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowParcelFileDescriptor;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's ParcelFileDescriptor with detachFd, which Robolectric leaves to the real code (that
 * needs the device's libcore): hands over the open file's descriptor number, as a device does.
 * robolectric.properties (test resources) installs it.
 */
@Implements(ParcelFileDescriptor.class)
public class DetachableFdShadow extends ShadowParcelFileDescriptor {
  @RealObject private ParcelFileDescriptor self;

  @Implementation
  protected int detachFd() {
    // the descriptor is the receiver's now: the object no longer has to be closed
    ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(self, "mGuard"), "close");
    return getFd();
  }
}
