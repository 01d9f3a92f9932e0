/*
 * Encodes and decodes the singbox proxy API's own enums and data classes over Pigeon channels, and
 * leaves every other value to Flutter's standard codec. Writing emits the type byte, then the
 * enum's raw code or the class's list form. Reading takes the type byte, reads the standard value
 * that follows, and rebuilds the enum through its companion or the class through fromList.
 */
package eu.pelnotra.flutter_singbox_proxy.generated;

import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * The singbox proxy API's Pigeon codec: the standard types, and the file's enums (as their raw
 * code) and data classes (as their lists), each after its type id: 129 SingboxProxyProfileType, 130 SingboxProxyLogLevel,
 * 131 SingboxProxyProfile, 132 SingboxProxyDnsServerConfig, 133 SingboxProxyDnsConfig,
 * 134 SingboxProxyRuntimeOptions, 135 SingboxProxyRuntimeEndpoint, 136 SingboxProxyConfigResult,
 * 137 SingboxProxyLogMessage.
 */
public class SingboxProxyApiPigeonCodec extends StandardMessageCodec {
    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
        // Java bytes are signed, so type 129 arrives as -127; masking with 0xff turns it back into
        // 129 for the range checks.
        int id = type & 0xff;
        if (id < 129 || id > 137) {
            return super.readValueOfType(type, buffer);
        }
        // The payload after the type byte is itself a standard value: a number for enums, a list
        // for data classes.
        Object value = readValue(buffer);
        if (id <= 130) {
            // A null payload stays null, and a raw code that no constant has also gives null
            // through ofRaw.
            return value == null ? null
                    : (id == 129 ? SingboxProxyProfileType.Companion : SingboxProxyLogLevel.Companion).ofRaw(((Number) value).intValue());
        }
        // A payload that is not a list decodes to null rather than failing on the cast.
        if (!(value instanceof List)) {
            return null;
        }
        List<?> list = (List<?>) value;
        switch (id) {
            case 131: return SingboxProxyProfile.fromList(list);
            case 132: return SingboxProxyDnsServerConfig.fromList(list);
            case 133: return SingboxProxyDnsConfig.fromList(list);
            case 134: return SingboxProxyRuntimeOptions.fromList(list);
            case 135: return SingboxProxyRuntimeEndpoint.fromList(list);
            case 136: return SingboxProxyConfigResult.fromList(list);
            // Only id 137 reaches here, since ids outside 129 to 137 left earlier and ids 129 and
            // 130 already returned.
            default: return SingboxProxyLogMessage.fromList(list);
        }
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
        int id;
        Object form;
        if (value instanceof SingboxProxyProfileType) {
            id = 129;
            form = ((SingboxProxyProfileType) value).raw;
        } else if (value instanceof SingboxProxyLogLevel) {
            id = 130;
            form = ((SingboxProxyLogLevel) value).raw;
        } else if (value instanceof SingboxProxyProfile) {
            id = 131;
            form = ((SingboxProxyProfile) value).toList();
        } else if (value instanceof SingboxProxyDnsServerConfig) {
            id = 132;
            form = ((SingboxProxyDnsServerConfig) value).toList();
        } else if (value instanceof SingboxProxyDnsConfig) {
            id = 133;
            form = ((SingboxProxyDnsConfig) value).toList();
        } else if (value instanceof SingboxProxyRuntimeOptions) {
            id = 134;
            form = ((SingboxProxyRuntimeOptions) value).toList();
        } else if (value instanceof SingboxProxyRuntimeEndpoint) {
            id = 135;
            form = ((SingboxProxyRuntimeEndpoint) value).toList();
        } else if (value instanceof SingboxProxyConfigResult) {
            id = 136;
            form = ((SingboxProxyConfigResult) value).toList();
        } else if (value instanceof SingboxProxyLogMessage) {
            id = 137;
            form = ((SingboxProxyLogMessage) value).toList();
        } else {
            super.writeValue(stream, value);
            return;
        }
        stream.write(id);
        // Writing the form through this same method lets the list's elements use these ids too,
        // when they are this file's types.
        writeValue(stream, form);
    }
}
