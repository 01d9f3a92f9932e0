/*
 * Runs one of many small one-argument functions, chosen by classId, on the argument passed to
 * invoke. Several bodies derive storage folders from a Context, and others copy session or tab
 * state with one field changed. Another group reads or writes web app manifest JSON, where bodies
 * call each other: 14 uses 15 for fingerprints, and 19 uses 20 for icon purposes and 21 for icon
 * sizes. The rest pull a single field out of the argument or return a constant. Every throwable
 * raised inside leaves invoke unchanged through sneakyThrow.
 */
package mozilla.components.browser.menu2.view;

import android.content.Context;

import androidx.compose.ui.semantics.SemanticsNodeKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;
import kotlin.sequences.IndexingSequence;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.sequences.TransformingSequence;
import kotlin.text.StringsKt;

import mozilla.components.browser.menu.view.MenuButton;
import mozilla.components.browser.state.state.ContentState;
import mozilla.components.browser.state.state.EngineState;
import mozilla.components.browser.state.state.LastMediaAccessState;
import mozilla.components.browser.state.state.ReaderState;
import mozilla.components.browser.state.state.SessionState;
import mozilla.components.browser.state.state.TabSessionState;
import mozilla.components.browser.toolbar.display.MenuButton$1;
import mozilla.components.concept.engine.manifest.Size;
import mozilla.components.concept.engine.manifest.WebAppManifest;
import mozilla.components.concept.engine.manifest.parser.WebAppManifestIconParserKt;
import mozilla.components.concept.sync.AccountEvent;
import mozilla.components.feature.addons.Addon;
import mozilla.components.support.base.facts.Action;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shared one-argument lambdas; [classId] selects the body to run on the argument.
 */
public final class MenuViewExternalSyntheticLambda1 implements Function1 {
    /**
     * Values 0 to 28 pick a body, and any other value runs the default body. The CapturedValue
     * constructor always selects body 1.
     */
    public final byte classId;

    /**
     * The CapturedValue argument is not stored. This constructor only fixes classId to body 1.
     */
    public MenuViewExternalSyntheticLambda1(CapturedValue captured) {
        this.classId = 1;
    }

    public MenuViewExternalSyntheticLambda1(byte classId) {
        this.classId = classId;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        try {
            switch (classId) {
                case 0:
                    if (arg == null) {
                        throw null;
                    }
                    throw new ClassCastException();
                case 1: {
                    Context context = (Context) arg;
                    // The result is the folder icons inside mozac_browser_icons under the app's
                    // no-backup files directory.
                    File iconsRoot = new File(context.getNoBackupFilesDir(), "mozac_browser_icons");
                    return new File(iconsRoot, "icons");
                }
                case 2: {
                    MenuButton$1 listener = (MenuButton$1) arg;
                    // The listener carries its own id. Id 0 asks the toolbar button for its menu
                    // builder and emits a click fact for "menu". Any other id calls the menu
                    // button's onShow.
                    switch (listener.$r8$classId) {
                        case 0:
                            ((mozilla.components.browser.toolbar.display.MenuButton) listener.this$0).impl.getMenuBuilder();
                            ToolbarMenuFacts.emitToolbarFact(Action.CLICK, "menu");
                            break;
                        default:
                            ((MenuButton) listener.this$0).getOnShow().invoke();
                            break;
                    }
                    return Unit.INSTANCE;
                }
                case 3:
                    // Accepts only null. Any non-null argument throws IllegalStateException.
                    if (arg != null) {
                        throw new IllegalStateException("Unexpected value");
                    }
                    return Unit.INSTANCE;
                case 4:
                    return Boolean.TRUE;
                case 5: {
                    SessionState state = (SessionState) arg;
                    // Bodies 5 and 6 keep the same engine session and differ only in the flag
                    // passed to EngineState.copy: true here, false in body 6.
                    return state.createCopy(state.getEngineState().copy(state.getEngineState().engineSession, true), false);
                }
                case 6: {
                    SessionState state = (SessionState) arg;
                    return state.createCopy(state.getEngineState().copy(state.getEngineState().engineSession, false), false);
                }
                case 7: {
                    TabSessionState state = (TabSessionState) arg;
                    LastMediaAccessState lastMediaAccessState = state.lastMediaAccessState;
                    String lastMediaUrl = lastMediaAccessState.lastMediaUrl;
                    long lastMediaAccess = lastMediaAccessState.lastMediaAccess;
                    // Every tab field is carried over unchanged except lastMediaAccessState, which
                    // is rebuilt with the same time and URL and false as its third value.
                    return state.copy(state.getId(), state.getContent(), state.getParentId(), state.getContextId(),
                            state.getLastAccess(), state.getCreatedAt(), state.getReaderState(), state.getEngineState(),
                            state.getTranslationsState(), state.mediaSessionState,
                            new LastMediaAccessState(lastMediaAccess, lastMediaUrl, false));
                }
                case 8:
                    return ((SessionState) arg).createCopy(((SessionState) arg).getEngineState(), true);
                case 9:
                    // Keeps readerable and active and sets the remaining reader field to null.
                    return ((ReaderState) arg).copy(((ReaderState) arg).getReaderable(), ((ReaderState) arg).getActive(), null);
                case 10: {
                    TabSessionState state = (TabSessionState) arg;
                    // A null state or null content gives [null, null], so the result always has
                    // these two slots.
                    Boolean loading = null;
                    Object firstContentfulPaint = null;
                    if (state != null) {
                        ContentState content = state.getContent();
                        if (content != null) {
                            loading = content.loading;
                            firstContentfulPaint = content.firstContentfulPaint;
                        }
                    }
                    return new Object[]{loading, firstContentfulPaint};
                }
                case 11:
                    // Bodies 11 and 12 use the same folder name under different roots: the cache
                    // directory here, the no-backup files directory in body 12.
                    return new File(((Context) arg).getCacheDir(), "mozac_browser_thumbnails");
                case 12:
                    return new File(((Context) arg).getNoBackupFilesDir(), "mozac_browser_thumbnails");
                case 13: {
                    SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) arg;
                    // Sets the test tag "cfr.dismiss" and marks test tags to be exposed as
                    // resource ids.
                    receiver.set(SemanticsNodeKt.TestTagsAsResourceId, Boolean.TRUE);
                    receiver.set(SemanticsProperties.TestTag, "cfr.dismiss");
                    return Unit.INSTANCE;
                }
                case 14: {
                    JSONObject object = (JSONObject) arg;
                    // Example: {"platform":"play","id":"app"} passes the check below.
                    // {"platform":"play"} has neither url nor id and yields null.
                    String platform = ManifestJson.tryGetString(object, "platform");
                    String url = ManifestJson.tryGetString(object, "url");
                    String id = ManifestJson.tryGetString(object, "id");
                    // A resource needs a platform and at least a URL or an id.
                    if (platform == null || (url == null && id == null)) {
                        return null;
                    }
                    String minVersion = ManifestJson.tryGetString(object, "min_version");
                    // An object without a "fingerprints" array keeps the empty list.
                    List fingerprints = EmptyList.INSTANCE;
                    JSONArray fingerprintArray = object.optJSONArray("fingerprints");
                    if (fingerprintArray != null) {
                        // Walks indices 0 until the array's length, takes each element as an
                        // object through JsonArrayObjectAt and maps it with body 15. toList runs
                        // the whole chain at once.
                        Sequence indices = CollectionsKt.asSequence(RangesKt.until(0, fingerprintArray.length()));
                        TransformingSequence fingerprintObjects = new TransformingSequence(indices,
                                new JsonArrayObjectAt(fingerprintArray));
                        fingerprints = SequencesKt.toList(new TransformingSequence(fingerprintObjects,
                                new MenuViewExternalSyntheticLambda1((byte) 15)));
                    }
                    return new WebAppManifest.ExternalApplicationResource(platform, url, id, fingerprints, minVersion);
                }
                case 15: {
                    JSONObject object = (JSONObject) arg;
                    // getString throws JSONException when "type" or "value" is missing, so one bad
                    // fingerprint fails the whole resource instead of being skipped.
                    String type = object.getString("type");
                    String value = object.getString("value");
                    return new WebAppManifest.ExternalApplicationResource.Fingerprint(type, value);
                }
                case 16: {
                    WebAppManifest.ShareTarget.Files files = (WebAppManifest.ShareTarget.Files) arg;
                    JSONObject object = new JSONObject();
                    object.put("name", files.name);
                    // JSONObject.putOpt adds nothing when the value is null, so "accept" is left
                    // out whenever the conversion gives null.
                    object.putOpt("accept", ManifestJson.toJSONArray(files.accept));
                    return object;
                }
                case 17:
                    return ((Size) arg).toString();
                case 18:
                    // The enum constant's name, such as MASKABLE, goes through serializeEnumName
                    // before it is written out.
                    return WebAppManifestIconParserKt.serializeEnumName(((WebAppManifest.Icon.Purpose) arg).name());
                case 19: {
                    JSONObject object = (JSONObject) arg;
                    // A JSON null "purpose" is handled like a missing one. When the parse returns
                    // null, the purposes default to {ANY}.
                    Sequence purposeNames = WebAppManifestIconParserKt.parseStringSet(object.isNull("purpose") ? null
                            : object.get("purpose"));
                    Set purposes = (Set) (purposeNames == null
                            ? SetsKt.setOf(WebAppManifest.Icon.Purpose.ANY)
                            : SequencesKt.toSet(SequencesKt.mapNotNull(purposeNames,
                            new MenuViewExternalSyntheticLambda1((byte) 20))));
                    // Names are mapped through body 20, and unknown ones are dropped. Example:
                    // ["Maskable","bogus"] gives {MASKABLE}, but ["bogus"] leaves an empty set,
                    // and the icon is discarded as null.
                    if (purposes.isEmpty()) {
                        return null;
                    }
                    // "src" is required: getString throws JSONException when it is absent.
                    String src = object.getString("src");
                    Sequence sizeNames = WebAppManifestIconParserKt.parseStringSet(object.isNull("sizes") ? null
                            : object.get("sizes"));
                    // Sizes go through body 21, which drops entries it cannot read. A missing or
                    // null "sizes" gives an empty list.
                    List sizes = sizeNames != null
                            ? SequencesKt.toList(SequencesKt.mapNotNull(sizeNames,
                            new MenuViewExternalSyntheticLambda1((byte) 21)))
                            : EmptyList.INSTANCE;
                    String type = ManifestJson.tryGetString(object, "type");
                    return new WebAppManifest.Icon(src, sizes, type, purposes);
                }
                case 20: {
                    // Locale.ROOT keeps the lowercasing the same on every device locale, so "ANY"
                    // and "Any" both match "any".
                    String name = ((String) arg).toLowerCase(Locale.ROOT);
                    switch (name) {
                        case "any":
                            return WebAppManifest.Icon.Purpose.ANY;
                        case "maskable":
                            return WebAppManifest.Icon.Purpose.MASKABLE;
                        case "monochrome":
                            return WebAppManifest.Icon.Purpose.MONOCHROME;
                        default:
                            return null;
                    }
                }
                case 21: {
                    String s = (String) arg;
                    // Unlike purposes, "any" must match exactly here, so "ANY" falls through to
                    // the size parsing and yields null.
                    if (s.equals("any")) {
                        return Size.ANY;
                    }
                    // The split is on a lowercase "x" only. "48x48" gives Size(48, 48), "48X48"
                    // has one part and gives null, "48x" fails parseInt on the empty part, and
                    // "1x2x3" has three parts and gives null.
                    List parts = StringsKt.split(s, new String[]{"x"}, false, 0);
                    if (parts.size() == 2) {
                        try {
                            int width = Integer.parseInt((String) parts.get(0));
                            int height = Integer.parseInt((String) parts.get(1));
                            return new Size(width, height);
                        } catch (NumberFormatException e) {
                            // Not a valid size; skip it.
                        }
                    }
                    return null;
                }
                case 22:
                    // Returns the string with leading and trailing whitespace removed.
                    return StringsKt.trim((String) arg).toString();
                case 23:
                    // Ignores the argument and returns Unit. Body 28 likewise ignores it and
                    // returns null.
                    return Unit.INSTANCE;
                case 24:
                    // Bodies 24 to 27 each return a single field: the engine session, the incoming
                    // command, the add-on id and the tab's URL.
                    return ((SessionState) arg).getEngineState().engineSession;
                case 25:
                    return ((AccountEvent.DeviceCommandIncoming) arg).command;
                case 26:
                    return ((Addon) arg).id;
                case 27:
                    return ((TabSessionState) arg).getContent().getUrl();
                case 28:
                    return null;
                default: {
                    // Default: returns the content's hitResult, or null when the state or its
                    // content is null.
                    SessionState state = (SessionState) arg;
                    if (state != null) {
                        ContentState content = state.getContent();
                        if (content != null) {
                            return content.hitResult;
                        }
                    }
                    return null;
                }
            }
        } catch (Throwable thrown) {
            // Checked exceptions thrown in any body, such as JSONException from the manifest
            // bodies, leave invoke through this rethrow unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rethrows any throwable, including checked exceptions, without declaring it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at run time, so the original throwable is thrown without wrapping.
        throw (T) thrown;
    }
}
