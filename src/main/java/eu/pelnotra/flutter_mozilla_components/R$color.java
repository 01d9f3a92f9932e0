/*
 * Holds integer identifiers for two color resources, read as static fields.
 */
package eu.pelnotra.flutter_mozilla_components;

public abstract class R$color {
    public static int icons = 0x7f060091;
    public static int private_tab_mask_accent = 0x7f060531;
}
