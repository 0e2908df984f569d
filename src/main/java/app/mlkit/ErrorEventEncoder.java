/*
 * Firebase ObjectEncoder singleton describing an error event with two fields, eventType tagged 1
 * and errorCode tagged 2. Its descriptors are built once in the static initializer, and encode
 * casts the target to ObjectEncoderContext and exits by throwing.
 */
package app.mlkit;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

final class ErrorEventEncoder implements ObjectEncoder {
    static final ErrorEventEncoder INSTANCE = new ErrorEventEncoder();
    private static final FieldDescriptor eventTypeDescriptor;
    private static final FieldDescriptor errorCodeDescriptor;

    private ErrorEventEncoder() {
    }

    @Override
    public final void encode(Object value, Object target) {
        android.support.v4.media.session.b_2.a(value);
        ObjectEncoderContext context = (ObjectEncoderContext) target;
        // Not supported for this type; always throws NullPointerException.
        throw null;
    }

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("eventType");
        PropertyBuilder property = new PropertyBuilder();
        property.tag(1);
        eventTypeDescriptor = builder.withProperty(property.build()).build();
        // The builder variable is reused for the second field. Each build() call produces its own
        // descriptor, so reassigning the variable does not affect the first one.
        builder = FieldDescriptor.builder("errorCode");
        property = new PropertyBuilder();
        property.tag(2);
        errorCodeDescriptor = builder.withProperty(property.build()).build();
    }
}
