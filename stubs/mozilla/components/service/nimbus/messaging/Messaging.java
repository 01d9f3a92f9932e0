// Stand-in for android-components' Nimbus messaging (not on Maven Central): the shrunk build's lambdas
// that give a message's or a style's record as JSON.
package mozilla.components.service.nimbus.messaging;

public final class Messaging {
  private Messaging() {
  }

  public static Object $r8$lambda$qkwDuYdC_uUxRIrzVsnyt5D72uw(StyleData style) {
    return style.json;
  }

  public static Object $r8$lambda$8Zb_VhUMFnlqBhs4KE5tSkszTvI(MessageData message) {
    return message.json;
  }
}
