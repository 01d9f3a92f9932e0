/*
 * Encodes Intent values as type byte 129 followed by their field list, and passes every other
 * value to the standard codec.
 */
package eu.pelnotra.simple_intent_receiver.pigeons;

import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;

/** The codec of this Pigeon file: the standard types and Intent (type 129) as its list. */
public class IntentPigeonCodec extends StandardMessageCodec {
    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
        if (type == (byte) 129) {
            Object list = readValue(buffer);
            // A payload under type 129 that is not a list decodes to null instead of throwing.
            return list instanceof List ? Intent.fromList((List<?>) list) : null;
        }
        return super.readValueOfType(type, buffer);
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
        if (value instanceof Intent) {
            stream.write(129);
            // Recursing on the list lets the standard codec write each field.
            writeValue(stream, ((Intent) value).toList());
        } else {
            super.writeValue(stream, value);
        }
    }
}
