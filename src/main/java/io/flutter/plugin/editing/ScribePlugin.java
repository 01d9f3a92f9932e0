// A name of the shrunk build that stands for several merged classes, each role picked by the
// constructor used (J20, J21: a Reply; J19: the viewport holder; J27: the app-link runtime; J23:
// HoverState.owner). Only the roles whose files are built are written here.
package io.flutter.plugin.editing;

import io.flutter.plugin.common.BasicMessageChannel;

public class ScribePlugin implements BasicMessageChannel.Reply<Object> {
  private final BasicMessageChannel.Reply<Object> reply;

  /** The Reply role: hands a Pigeon handler's answer on to the channel's reply. */
  public ScribePlugin(BasicMessageChannel.Reply<Object> reply) {
    this.reply = reply;
  }

  @Override
  public void reply(Object value) {
    reply.reply(value);
  }
}
