// Stand-in for Material Components' resource ids (its resources do not compile with Debian's aapt,
// BUILD-NOTES.md): the attribute and the style that the prompt sheet names, and the bottom sheet's view. They ship in
// src/main/res/values/material.xml, pinned to these numbers in public.xml.
package com.google.android.material;

public final class R {
  public static final class attr {
    public static int colorSurfaceContainerLow = 0x7f010000;
  }

  public static final class style {
    public static int Animation_Material3_BottomSheetDialog = 0x7f130000;
  }

  public static final class id {
    public static int design_bottom_sheet = 0x7f0a0100;
  }
}
