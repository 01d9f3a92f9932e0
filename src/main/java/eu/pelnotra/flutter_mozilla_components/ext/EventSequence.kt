package eu.pelnotra.flutter_mozilla_components.ext

import java.util.concurrent.atomic.AtomicLong

/** The numbers that order the events sent to Dart: each event takes the next one. */
object EventSequence {
    val counter = AtomicLong()
}
