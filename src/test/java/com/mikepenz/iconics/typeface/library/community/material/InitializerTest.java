/*
 * Boots the host app under Robolectric and checks the start-up side effects that icon lookup
 * depends on.
 */
package com.mikepenz.iconics.typeface.library.community.material;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.mikepenz.iconics.typeface.IconicsHolder;
import eu.pelnotra.example.HostExample;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitializerTest {
  /** androidx.startup runs the manifest's Initializer at start-up, after IconicsInitializer. */
  @Test
  public void startUpRegistersTheFont() throws Exception {
    HostExample.startApp();
    assertNotNull(IconicsHolder.getApplicationContext());
    // assertSame demands the very singleton object, so a registry holding a different font object
    // under "cmd" fails the test.
    assertSame(CommunityMaterial.INSTANCE, IconicsHolder.INSTANCE.getFONTS().get("cmd"));
  }
}
