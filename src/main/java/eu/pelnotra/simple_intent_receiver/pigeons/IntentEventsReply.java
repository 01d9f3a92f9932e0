/*
 * Turns Dart's answer to a BasicMessageChannel send into an error object, or none, and hands it to
 * a Kotlin callback. The stored id picks which pigeon package's error class is built.
 * IntentEvents.onIntentReceived creates one instance per send, with id 0 and the full channel
 * name, and the channel later calls reply with the decoded response. For every id, a List with
 * more than one element becomes an error, a shorter List counts as success, and anything else,
 * null included, becomes a channel-error naming the channel. The three fields are set once in the
 * constructor and only read afterwards.
 */
package eu.pelnotra.simple_intent_receiver.pigeons;

import eu.pelnotra.flutter_mozilla_components.pigeons.PointerInputFlutterError;
import eu.pelnotra.flutter_mozilla_components.widget.BackGestureFilterFrameLayout;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.List;

import kotlin.jvm.functions.Function1;

// Each id selects the pigeon package whose FlutterError the reply is decoded into.
public final class IntentEventsReply implements BasicMessageChannel.Reply {
    /**
     * Chooses the branch in reply. Id 0 builds this package's FlutterError and id 26 builds
     * PointerInputFlutterError. Ids 1 to 25, 27 and 28 build the flutter_mozilla_components
     * FlutterError. The default branch covers 29 to 127 and every negative value, since a byte
     * runs from -128 to 127, and builds the speech_to_text_dialog FlutterError.
     */
    public final byte classId;
    /**
     * Full channel name, including any suffix. It is used only to build the channel-error message
     * when Dart sends back something that is not a List.
     */
    public final String channelName;

    /**
     * Gets Dart's reply: a success, or a failure with the error.
     */
    public final Function1 callback;

    /**
     * The arguments come in the order callback, channel name, id, which differs from the field
     * order. IntentEvents calls it as (callback, channelName, (byte) 0), so its replies always
     * take case 0.
     */
    public IntentEventsReply(Function1 callback, String channelName, byte classId) {
        this.callback = callback;
        this.classId = classId;
        this.channelName = channelName;
    }

    /**
     * The channel calls this with the codec's decoded reply. Each path makes a single replyTo call
     * and returns, unless a cast or list lookup throws first, in which case the callback is not
     * called.
     */
    @Override // io.flutter.plugin.common.BasicMessageChannel$Reply
    public final void reply(Object response) {
        byte id = this.classId;
        // Only the channel-error branches read this, to put the channel name into their message.
        String channel = this.channelName;
        // The byte is widened to int for the switch. Ids 0 to 28 have their own case and every
        // other value goes to default.
        switch (id) {
            // Id 0 is the one IntentEvents passes, so every onIntentReceived reply takes this
            // path.
            case 0:
                // instanceof is false for null, so a null response skips this block and reaches
                // the channel-error below, just like a response of any non-List type.
                if (response instanceof List) {
                    List list = (List) response;
                    // More than one element marks an error laid out as [code, message, details].
                    // An empty List or a single-element one such as [null] is treated as success,
                    // and its elements are never read.
                    if (list.size() > 1) {
                        // The code must not be null. getClass() throws NullPointerException on a
                        // null first element, before the callback hears anything.
                        Object code = list.get(0);
                        code.getClass();
                        // Example: the response ["bad-arg", "no data", null] builds
                        // FlutterError("bad-arg", "no data", null). This unqualified name resolves
                        // to this package's class, because no other FlutterError is imported.
                        IntentMessagesKt.replyTo(callback, new FlutterError((String) code, (String) list.get(1), (String) list.get(2)));
                        return;
                    }
                    // Success path: the error argument passed on is null.
                    IntentMessagesKt.replyTo(callback, null);
                    return;
                }
                // Example: for the channel IntentEvents uses, this reads Unable to establish
                // connection on channel:
                // 'dev.flutter.pigeon.simple_intent_receiver.IntentEvents.onIntentReceived'.
                String errorMessage0 = "Unable to establish connection on channel: '" + channel + "'.";
                // The code is the fixed string channel-error and the details are empty. Unlike the
                // branch above, nothing Dart sent ends up in this error.
                IntentMessagesKt.replyTo(callback, new FlutterError("channel-error", errorMessage0, ""));
                return;
            // This and the cases after it run the same test as id 0 but build the
            // flutter_mozilla_components FlutterError. That class is written fully qualified
            // because the simple name here means this package's class.
            case 1:
                if (response instanceof List) {
                    List list = (List) response;
                    if (list.size() > 1) {
                        Object code = list.get(0);
                        code.getClass();
                        IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError((String) code, (String) list.get(1), (String) list.get(2)));
                        return;
                    }
                    IntentMessagesKt.replyTo(callback, null);
                    return;
                }
                // The message text is the same for every id; only the error class changes from
                // case to case.
                String errorMessage1 = "Unable to establish connection on channel: '" + channel + "'.";
                IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError("channel-error", errorMessage1, ""));
                return;
            // Ids 2 to 25, 27 and 28 reach the same class as id 1. Their branches differ only in
            // the name of the local that holds the message.
            case 2:
                if (response instanceof List) {
                    List list = (List) response;
                    if (list.size() > 1) {
                        Object code = list.get(0);
                        code.getClass();
                        IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError((String) code, (String) list.get(1), (String) list.get(2)));
                        return;
                    }
                    IntentMessagesKt.replyTo(callback, null);
                    return;
                }
                String errorMessage2 = "Unable to establish connection on channel: '" + channel + "'.";
                IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError("channel-error", errorMessage2, ""));
                return;
            // Trace for id 3: the response ["e", "m", "d"] has size 3, so the error branch builds
            // the flutter_mozilla_components FlutterError("e", "m", "d").
            case 3:
                if (response instanceof List) {
                    List list = (List) response;
                    if (list.size() > 1) {
                        Object code = list.get(0);
                        code.getClass();
                        IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError((String) code, (String) list.get(1), (String) list.get(2)));
                        return;
                    }
                    IntentMessagesKt.replyTo(callback, null);
                    return;
                }
                String errorMessage3 = "Unable to establish connection on channel: '" + channel + "'.";
                IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError("channel-error", errorMessage3, ""));
                return;
            // Trace for id 4: the response [42] is a List of size 1, so it counts as success, and
            // 42 is never read or cast.
            case 4:
                if (response instanceof List) {
                    List list = (List) response;
                    if (list.size() > 1) {
                        Object code = list.get(0);
                        code.getClass();
                        IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError((String) code, (String) list.get(1), (String) list.get(2)));
                        return;
                    }
                    IntentMessagesKt.replyTo(callback, null);
                    return;
                }
                String errorMessage4 = "Unable to establish connection on channel: '" + channel + "'.";
                IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError("channel-error", errorMessage4, ""));
                return;
            // Trace for id 5: an empty List has size 0 and counts as success, the same as any List
            // with fewer than two elements.
            case 5:
                if (response instanceof List) {
                    List list = (List) response;
                    if (list.size() > 1) {
                        Object code = list.get(0);
                        code.getClass();
                        IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError((String) code, (String) list.get(1), (String) list.get(2)));
                        int clinit = BackGestureFilterFrameLayout.$r8$clinit;
                        return;
                    }
                    int clinit = BackGestureFilterFrameLayout.$r8$clinit;
                    IntentMessagesKt.replyTo(callback, null);
                    return;
                }
                String errorMessage5 = "Unable to establish connection on channel: '" + channel + "'.";
                IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError("channel-error", errorMessage5, ""));
                int clinit5 = BackGestureFilterFrameLayout.$r8$clinit;
                return;
            // Trace for id 6: the response "oops" is a String, not a List, so its content is
            // ignored and the callback gets channel-error.
            case 6:
                if (response instanceof List) {
                    List list = (List) response;
                    if (list.size() > 1) {
                        Object code = list.get(0);
                        code.getClass();
                        IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError((String) code, (String) list.get(1), (String) list.get(2)));
                        int clinit = BackGestureFilterFrameLayout.$r8$clinit;
                        return;
                    }
                    int clinit = BackGestureFilterFrameLayout.$r8$clinit;
                    IntentMessagesKt.replyTo(callback, null);
                    return;
                }
                String errorMessage6 = "Unable to establish connection on channel: '" + channel + "'.";
                IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError("channel-error", errorMessage6, ""));
                int clinit6 = BackGestureFilterFrameLayout.$r8$clinit;
                return;
            // Trace for id 7: a List of size 4 takes the error branch. Elements 0 to 2 are used
            // and the fourth is ignored.
            case 7:
                if (response instanceof List) {
                    List list = (List) response;
                    if (list.size() > 1) {
                        Object code = list.get(0);
                        code.getClass();
                        IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError((String) code, (String) list.get(1), (String) list.get(2)));
                        int clinit = BackGestureFilterFrameLayout.$r8$clinit;
                        return;
                    }
                    int clinit = BackGestureFilterFrameLayout.$r8$clinit;
                    IntentMessagesKt.replyTo(callback, null);
                    return;
                }
                String errorMessage7 = "Unable to establish connection on channel: '" + channel + "'.";
                IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError("channel-error", errorMessage7, ""));
                int clinit7 = BackGestureFilterFrameLayout.$r8$clinit;
                return;
            // Trace for id 8: the response ["e", 5, null] has size 3, but casting 5 to String
            // throws ClassCastException, so no callback happens.
            case 8:
                if (response instanceof List) {
                    List list = (List) response;
                    if (list.size() > 1) {
                        Object code = list.get(0);
                        code.getClass();
                        IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError((String) code, (String) list.get(1), (String) list.get(2)));
                        return;
                    }
                    IntentMessagesKt.replyTo(callback, null);
                    return;
                }
                String errorMessage8 = "Unable to establish connection on channel: '" + channel + "'.";
                IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError("channel-error", errorMessage8, ""));
                return;
            // Trace for id 9: the response [null, "m", "d"] throws NullPointerException at the
            // getClass check, before any error object exists.
            case 9:
                if (response instanceof List) {
                    List list = (List) response;
                    if (list.size() > 1) {
                        Object code = list.get(0);
                        code.getClass();
                        IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError((String) code, (String) list.get(1), (String) list.get(2)));
                        return;
                    }
                    IntentMessagesKt.replyTo(callback, null);
                    return;
                }
                String errorMessage9 = "Unable to establish connection on channel: '" + channel + "'.";
                IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError("channel-error", errorMessage9, ""));
                return;
            // Trace for id 10: the response ["e", "m"] passes the size check, but list.get(2) then
            // throws IndexOutOfBoundsException. Error replies therefore need at least three
            // elements.
            case 10:
                if (response instanceof List) {
                    List list = (List) response;
                    if (list.size() > 1) {
                        Object code = list.get(0);
                        code.getClass();
                        IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError((String) code, (String) list.get(1), (String) list.get(2)));
                        return;
                    }
                    IntentMessagesKt.replyTo(callback, null);
                    return;
                }
                String errorMessage10 = "Unable to establish connection on channel: '" + channel + "'.";
                IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError("channel-error", errorMessage10, ""));
                return;
            // Trace for id 11: the details may be null, as in ["e", "m", null]. Casting null to
            // String succeeds, so the error is built with null details.
            case 11:
                if (response instanceof List) {
                    List list = (List) response;
                    if (list.size() > 1) {
                        Object code = list.get(0);
                        code.getClass();
                        IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError((String) code, (String) list.get(1), (String) list.get(2)));
                        return;
                    }
                    IntentMessagesKt.replyTo(callback, null);
                    return;
                }
                String errorMessage11 = "Unable to establish connection on channel: '" + channel + "'.";
                IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError("channel-error", errorMessage11, ""));
                return;
            // Trace for id 12: the message may be null too, as in ["e", null, "d"]. Only the code
            // goes through the null check.
            case 12:
                if (response instanceof List) {
                    List list = (List) response;
                    if (list.size() > 1) {
                        Object code = list.get(0);
                        code.getClass();
                        IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError((String) code, (String) list.get(1), (String) list.get(2)));
                        return;
                    }
                    IntentMessagesKt.replyTo(callback, null);
                    return;
                }
                String errorMessage12 = "Unable to establish connection on channel: '" + channel + "'.";
                IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError("channel-error", errorMessage12, ""));
                return;
            // Trace for id 13: a null response fails the instanceof test and gives the
            // channel-error carrying the stored channel name.
            case 13:
                if (response instanceof List) {
                    List list = (List) response;
                    if (list.size() > 1) {
                        Object code = list.get(0);
                        code.getClass();
                        IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError((String) code, (String) list.get(1), (String) list.get(2)));
                        return;
                    }
                    IntentMessagesKt.replyTo(callback, null);
                    return;
                }
                String errorMessage13 = "Unable to establish connection on channel: '" + channel + "'.";
                IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError("channel-error", errorMessage13, ""));
                return;
            // The code is read as Object and cast to String only inside the constructor call. A
            // code such as the number 7 therefore passes getClass and then throws
            // ClassCastException.
            case 14:
                if (response instanceof List) {
                    List list = (List) response;
                    if (list.size() > 1) {
                        Object code = list.get(0);
                        code.getClass();
                        IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError((String) code, (String) list.get(1), (String) list.get(2)));
                        return;
                    }
                    IntentMessagesKt.replyTo(callback, null);
                    return;
                }
                String errorMessage14 = "Unable to establish connection on channel: '" + channel + "'.";
                IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError("channel-error", errorMessage14, ""));
                return;
            case 15:
                if (response instanceof List) {
                    List list = (List) response;
                    if (list.size() > 1) {
                        Object code = list.get(0);
                        code.getClass();
                        IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError((String) code, (String) list.get(1), (String) list.get(2)));
                        return;
                    }
                    IntentMessagesKt.replyTo(callback, null);
                    return;
                }
                String errorMessage15 = "Unable to establish connection on channel: '" + channel + "'.";
                IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError("channel-error", errorMessage15, ""));
                return;
            case 16:
                if (response instanceof List) {
                    List list = (List) response;
                    if (list.size() > 1) {
                        Object code = list.get(0);
                        code.getClass();
                        IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError((String) code, (String) list.get(1), (String) list.get(2)));
                        return;
                    }
                    IntentMessagesKt.replyTo(callback, null);
                    return;
                }
                String errorMessage16 = "Unable to establish connection on channel: '" + channel + "'.";
                IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError("channel-error", errorMessage16, ""));
                return;
            // Trace for id 17: a Map response is not a List, so even an error payload in that form
            // becomes a channel-error.
            case 17:
                if (response instanceof List) {
                    List list = (List) response;
                    if (list.size() > 1) {
                        Object code = list.get(0);
                        code.getClass();
                        IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError((String) code, (String) list.get(1), (String) list.get(2)));
                        return;
                    }
                    IntentMessagesKt.replyTo(callback, null);
                    return;
                }
                String errorMessage17 = "Unable to establish connection on channel: '" + channel + "'.";
                IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError("channel-error", errorMessage17, ""));
                return;
            case 18:
                if (response instanceof List) {
                    List list = (List) response;
                    if (list.size() > 1) {
                        Object code = list.get(0);
                        code.getClass();
                        IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError((String) code, (String) list.get(1), (String) list.get(2)));
                        return;
                    }
                    IntentMessagesKt.replyTo(callback, null);
                    return;
                }
                String errorMessage18 = "Unable to establish connection on channel: '" + channel + "'.";
                IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError("channel-error", errorMessage18, ""));
                return;
            case 19:
                if (response instanceof List) {
                    List list = (List) response;
                    if (list.size() > 1) {
                        Object code = list.get(0);
                        code.getClass();
                        IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError((String) code, (String) list.get(1), (String) list.get(2)));
                        return;
                    }
                    IntentMessagesKt.replyTo(callback, null);
                    return;
                }
                String errorMessage19 = "Unable to establish connection on channel: '" + channel + "'.";
                IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError("channel-error", errorMessage19, ""));
                return;
            // The test is against the List interface, so any implementation counts, including the
            // singleton list form used when sending.
            case 20:
                if (response instanceof List) {
                    List list = (List) response;
                    if (list.size() > 1) {
                        Object code = list.get(0);
                        code.getClass();
                        IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError((String) code, (String) list.get(1), (String) list.get(2)));
                        return;
                    }
                    IntentMessagesKt.replyTo(callback, null);
                    return;
                }
                String errorMessage20 = "Unable to establish connection on channel: '" + channel + "'.";
                IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError("channel-error", errorMessage20, ""));
                return;
            // Each numbered case returns right after its replyTo call, so no case falls through
            // into the next.
            case 21:
                if (response instanceof List) {
                    List list = (List) response;
                    if (list.size() > 1) {
                        Object code = list.get(0);
                        code.getClass();
                        IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError((String) code, (String) list.get(1), (String) list.get(2)));
                        return;
                    }
                    IntentMessagesKt.replyTo(callback, null);
                    return;
                }
                String errorMessage21 = "Unable to establish connection on channel: '" + channel + "'.";
                IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError("channel-error", errorMessage21, ""));
                return;
            case 22:
                if (response instanceof List) {
                    List list = (List) response;
                    if (list.size() > 1) {
                        Object code = list.get(0);
                        code.getClass();
                        IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError((String) code, (String) list.get(1), (String) list.get(2)));
                        return;
                    }
                    IntentMessagesKt.replyTo(callback, null);
                    return;
                }
                String errorMessage22 = "Unable to establish connection on channel: '" + channel + "'.";
                IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError("channel-error", errorMessage22, ""));
                return;
            case 23:
                if (response instanceof List) {
                    List list = (List) response;
                    if (list.size() > 1) {
                        Object code = list.get(0);
                        code.getClass();
                        IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError((String) code, (String) list.get(1), (String) list.get(2)));
                        return;
                    }
                    IntentMessagesKt.replyTo(callback, null);
                    return;
                }
                String errorMessage23 = "Unable to establish connection on channel: '" + channel + "'.";
                IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError("channel-error", errorMessage23, ""));
                return;
            case 24:
                if (response instanceof List) {
                    List list = (List) response;
                    if (list.size() > 1) {
                        Object code = list.get(0);
                        code.getClass();
                        IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError((String) code, (String) list.get(1), (String) list.get(2)));
                        return;
                    }
                    IntentMessagesKt.replyTo(callback, null);
                    return;
                }
                String errorMessage24 = "Unable to establish connection on channel: '" + channel + "'.";
                IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError("channel-error", errorMessage24, ""));
                return;
            case 25:
                if (response instanceof List) {
                    List list = (List) response;
                    if (list.size() > 1) {
                        Object code = list.get(0);
                        code.getClass();
                        IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError((String) code, (String) list.get(1), (String) list.get(2)));
                        return;
                    }
                    IntentMessagesKt.replyTo(callback, null);
                    return;
                }
                String errorMessage25 = "Unable to establish connection on channel: '" + channel + "'.";
                IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError("channel-error", errorMessage25, ""));
                return;
            // Id 26 is the only id that builds PointerInputFlutterError. Its size rule and
            // channel-error text match every other id.
            case 26:
                if (response instanceof List) {
                    List list = (List) response;
                    if (list.size() > 1) {
                        Object code = list.get(0);
                        code.getClass();
                        // Example: ["busy", "in use", null] with id 26 gives
                        // PointerInputFlutterError("busy", "in use", null) instead of a
                        // FlutterError.
                        IntentMessagesKt.replyTo(callback, new PointerInputFlutterError((String) code, (String) list.get(1), (String) list.get(2)));
                        return;
                    }
                    IntentMessagesKt.replyTo(callback, null);
                    return;
                }
                String errorMessage26 = "Unable to establish connection on channel: '" + channel + "'.";
                // The channel-error for id 26 also uses PointerInputFlutterError, so the error
                // this case produces is always of that one type.
                IntentMessagesKt.replyTo(callback, new PointerInputFlutterError("channel-error", errorMessage26, ""));
                return;
            // Ids 27 and 28 go back to the flutter_mozilla_components FlutterError, so 26 is the
            // only gap in the run from 1 to 28.
            case 27:
                if (response instanceof List) {
                    List list = (List) response;
                    if (list.size() > 1) {
                        Object code = list.get(0);
                        code.getClass();
                        IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError((String) code, (String) list.get(1), (String) list.get(2)));
                        return;
                    }
                    IntentMessagesKt.replyTo(callback, null);
                    return;
                }
                String errorMessage27 = "Unable to establish connection on channel: '" + channel + "'.";
                IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError("channel-error", errorMessage27, ""));
                return;
            case 28:
                if (response instanceof List) {
                    List list = (List) response;
                    if (list.size() > 1) {
                        Object code = list.get(0);
                        code.getClass();
                        IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError((String) code, (String) list.get(1), (String) list.get(2)));
                        return;
                    }
                    IntentMessagesKt.replyTo(callback, null);
                    return;
                }
                String errorMessage28 = "Unable to establish connection on channel: '" + channel + "'.";
                IntentMessagesKt.replyTo(callback, new eu.pelnotra.flutter_mozilla_components.pigeons.FlutterError("channel-error", errorMessage28, ""));
                return;
            // Reached for ids 29 to 127 and for every negative byte, such as (byte) -1. These
            // build the speech_to_text_dialog FlutterError.
            default:
                if (response instanceof List) {
                    List list = (List) response;
                    if (list.size() > 1) {
                        Object code = list.get(0);
                        code.getClass();
                        // Example: id 30 with ["no-mic", "denied", null] gives the
                        // speech_to_text_dialog FlutterError("no-mic", "denied", null).
                        IntentMessagesKt.replyTo(callback, new eu.pelnotra.speech_to_text_dialog.pigeons.FlutterError((String) code, (String) list.get(1), (String) list.get(2)));
                        return;
                    }
                    // A List with fewer than two elements still counts as success here, as in each
                    // numbered case.
                    IntentMessagesKt.replyTo(callback, null);
                    return;
                }
                String errorMessageDefault = "Unable to establish connection on channel: '" + channel + "'.";
                // The channel-error text matches the numbered cases; only the error class differs.
                IntentMessagesKt.replyTo(callback, new eu.pelnotra.speech_to_text_dialog.pigeons.FlutterError("channel-error", errorMessageDefault, ""));
                return;
        }
    }
}
