package eu.pelnotra.flutter_mozilla_components.applinks;

import java.util.Collections;
import java.util.Map;

/** Kotlin's empty map (private to its library; its empty set and list are public) under the name that the policy's defaults use. */
final class EmptyMap {
  static final Map<Object, Object> INSTANCE = Collections.emptyMap();
}
