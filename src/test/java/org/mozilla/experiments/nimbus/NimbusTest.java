/*
 * Round-trips a list of experiment branches through the converter that lowers it to a Rust buffer
 * and lifts it back.
 */
package org.mozilla.experiments.nimbus;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.mozilla.experiments.nimbus.internal.ExperimentBranch;
import org.mozilla.experiments.nimbus.internal.FfiConverterSequenceTypeExperimentBranch;
import org.mozilla.experiments.nimbus.internal.RustBuffer;

public class NimbusTest {
  /** A list of two records lowered to a buffer of exactly its size lifts back equal. */
  @Test
  public void listLowersAndLifts() {
    List<ExperimentBranch> branches = Arrays.asList(new ExperimentBranch("control", 40), new ExperimentBranch("treatment", 60));
    RustBuffer buffer = FfiConverterSequenceTypeExperimentBranch.INSTANCE.lower(branches);
    // The buffer holds a 4-byte count, then for each branch a 4-byte length, the name's bytes and
    // a 4-byte number: 4 + 15 + 17 = 36 bytes.
    assertEquals(4 + (4 + 7 + 4) + (4 + 9 + 4), buffer.len);
    assertEquals(branches, FfiConverterSequenceTypeExperimentBranch.INSTANCE.lift(buffer));
  }

}
