// A name of the shrunk build that stands for several merged classes, each role picked by the
// constructor used (a Reply; the viewport holder; the app-link runtime; HoverState.owner). Only
// the roles whose files are built are written here; the app-link runtime's decision is applinks'
// decide.
package io.flutter.plugin.editing;

import android.content.Context;
import io.flutter.plugin.common.BasicMessageChannel;

public class ScribePlugin implements BasicMessageChannel.Reply<Object> {
  private final BasicMessageChannel.Reply<Object> reply;
  public Object mView;
  public Object mInputMethodManager;

  /** The Reply role: hands a Pigeon handler's answer on to the channel's reply. */
  public ScribePlugin(BasicMessageChannel.Reply<Object> reply) {
    this.reply = reply;
  }

  /**
   * A holder of two values, whose meaning the part that makes it gives. The pointer input router
   * keeps the owner of a hover in it: the view that gets the hover and Dart's hit-test target
   * (null when Flutter owns the hover).
   */
  public ScribePlugin(Object view, Object inputMethodManager) {
    this.reply = null;
    this.mView = view;
    this.mInputMethodManager = inputMethodManager;
  }

  /** The app-link runtime, made from the application context (kept as mView); it decides links. */
  public ScribePlugin(Context context) {
    this(context, null);
  }

  @Override
  public void reply(Object value) {
    reply.reply(value);
  }
}
