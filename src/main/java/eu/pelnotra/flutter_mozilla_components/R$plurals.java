/*
 * Two plural resource identifiers, for quantity-dependent lookup through getQuantityString.
 */
package eu.pelnotra.flutter_mozilla_components;

public abstract class R$plurals {
    public static int pelnotra_lock_retry_minutes = 0x7f100002;
    public static int pelnotra_lock_retry_seconds = 0x7f100003;
}
