/*
 * Extends the standard codec with one custom type. A LocalizedResult is written as tag byte 129
 * followed by its toList value. It is read back by decoding the next value and passing it to
 * LocalizedResult.fromList.
 */
package eu.pelnotra.locale_resolver.pigeons;

import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;

/** The LocaleResolver channels' codec: the standard types and LocalizedResult (type 129) as its list. */
public class LocaleResolverPigeonCodec extends StandardMessageCodec {
    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
        if (type == (byte) 129) {
            Object list = readValue(buffer);
            // A payload under tag 129 that is not a list decodes to null instead of throwing.
            return list instanceof List ? LocalizedResult.fromList((List<?>) list) : null;
        }
        return super.readValueOfType(type, buffer);
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
        if (value instanceof LocalizedResult) {
            stream.write(129);
            writeValue(stream, ((LocalizedResult) value).toList());
        } else {
            super.writeValue(stream, value);
        }
    }
}
