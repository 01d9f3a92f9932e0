package com.google.android.gms.fido.fido2.api.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import java.util.Arrays;
import java.util.function.Consumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.microg.safeparcel.SafeParcelWriter;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FidoParcelTest {
  private static Parcel written(Consumer<Parcel> writer) {
    Parcel parcel = Parcel.obtain();
    writer.accept(parcel);
    parcel.setDataPosition(0);
    return parcel;
  }

  /** Extension objects written by their creators read back equal, a nested list included. */
  @Test
  public void extensionsRoundTrip() {
    CableAuthenticationData first = new CableAuthenticationData();
    first.version = 2;
    first.clientEid = new byte[] {1, 2};
    first.sessionPreKey = new byte[] {3};
    CableAuthenticationData second = new CableAuthenticationData();
    second.version = 1;
    second.authenticatorEid = new byte[] {4, 5, 6};
    CableAuthenticationExtension cable = new CableAuthenticationExtension();
    cable.cableAuthentication = Arrays.asList(first, second);
    AuthenticationExtensionsPrfOutputs prf = new AuthenticationExtensionsPrfOutputs(true, new byte[] {7, 8}, null);

    assertEquals(cable, CableAuthenticationExtension.CREATOR.createFromParcel(written(p -> cable.writeToParcel(p, 0))));
    assertEquals(prf, AuthenticationExtensionsPrfOutputs.CREATOR.createFromParcel(written(p -> prf.writeToParcel(p, 0))));
  }

  /** A field id that the creator does not know is skipped; the known ones still read. */
  @Test
  public void unknownFieldIsSkipped() {
    Parcel parcel = written(p -> {
      int start = SafeParcelWriter.writeObjectHeader(p);
      SafeParcelWriter.write(p, 9, "added later", false);
      SafeParcelWriter.write(p, 1, Boolean.TRUE);
      SafeParcelWriter.finishObjectHeader(p, start);
    });
    assertEquals(new CredentialPropertiesOutput(true), CredentialPropertiesOutput.CREATOR.createFromParcel(parcel));
  }

  /** A field that runs past the object's end, as the header gives it, reads as no object. */
  @Test
  public void overreadGivesNull() {
    Parcel parcel = written(p -> new DevicePublicKeyExtension(true).writeToParcel(p, 0));
    parcel.setDataPosition(4);
    parcel.writeInt(4);
    parcel.setDataPosition(0);
    assertNull(DevicePublicKeyExtension.CREATOR.createFromParcel(parcel));
  }
}
