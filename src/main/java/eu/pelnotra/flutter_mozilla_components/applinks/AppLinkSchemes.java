package eu.pelnotra.flutter_mozilla_components.applinks;

import java.util.Locale;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.SetsKt;

/**
 * Static helpers for the app-link gate.
 */
@SuppressWarnings("KotlinInternalInJava")
public abstract class AppLinkSchemes {

  /** Lowercase, ROOT-locale scheme. Null-safe. */
  public static String normalize(String scheme) {
    // ROOT locale keeps case mapping independent of the device language, so "I" always becomes
    // "i". The set entries below are lowercase and membership is an exact string match, so
    // look-ups need normalizing first. "file", "data" and "about" are both engine-supported and
    // always denied.
    return scheme == null ? null : scheme.toLowerCase(Locale.ROOT);
  }

  /** Schemes the engine handles itself. */
  public static final Set<String> ENGINE_SUPPORTED =
      ArraysKt.toSet(
          new String[] {
            "about",
            "data",
            "file",
            "ftp",
            "http",
            "https",
            "moz-extension",
            "moz-safe-about",
            "resource",
            "view-source",
            "ws",
            "wss",
            "blob",
          });

  /** Schemes that are never dispatched to other apps. */
  public static final Set<String> ALWAYS_DENIED =
      ArraysKt.toSet(
          new String[] {
            "jar",
            "file",
            "javascript",
            "data",
            "about",
            "content",
            "fido",
          });

  /** Schemes admitted even from sub-frames. */
  public static final Set<String> SUBFRAME_ALLOWED =
      SetsKt.setOf("msteams");

  /** EUDI wallet schemes. */
  public static final Set<String> WALLET =
      ArraysKt.toSet(
          new String[] {
            "openid4vp",
            "mdoc",
            "mdoc-openid4vp",
            "haip",
            "eudi-wallet",
            "eudi-openid4vp",
            "openid-credential-offer",
          });
}
