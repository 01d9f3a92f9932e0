package eu.pelnotra.flutter_mozilla_components.applinks;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Kotlin's empty collections (internal to its library) under the names that the policy's defaults use. */
final class EmptyMap {
  static final Map<Object, Object> INSTANCE = Collections.emptyMap();
}

final class EmptySet {
  static final Set<Object> INSTANCE = Collections.emptySet();
}

final class EmptyList {
  static final List<Object> INSTANCE = Collections.emptyList();
}
