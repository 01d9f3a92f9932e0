package eu.pelnotra.flutter_mozilla_components.pigeons

/*
 * The Pigeon data that a long press and a find in page send to Dart: the hit results beside the
 * phone, unknown and video ones (their base is the hit result type), and a find result.
 */

data class AudioHitResult(val src: String, val title: String?) : HitResult(2) {
  fun toList(): List<Any?> = listOf(src, title)
}

data class EmailHitResult(val src: String) : HitResult(2) {
  fun toList(): List<Any?> = listOf(src)
}

data class GeoHitResult(val src: String) : HitResult(2) {
  fun toList(): List<Any?> = listOf(src)
}

data class ImageHitResult(val src: String, val title: String?) : HitResult(2) {
  fun toList(): List<Any?> = listOf(src, title)
}

data class ImageSrcHitResult(val src: String, val uri: String) : HitResult(2) {
  fun toList(): List<Any?> = listOf(src, uri)
}

data class FindResultState(val activeMatchOrdinal: Long, val numberOfMatches: Long, val isDoneCounting: Boolean) {
  fun toList(): List<Any?> = listOf(activeMatchOrdinal, numberOfMatches, isDoneCounting)
}
