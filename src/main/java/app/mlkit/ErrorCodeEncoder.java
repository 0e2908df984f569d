/*
 * Firebase ObjectEncoder singleton for a record with a single errorCode field, described by one
 * FieldDescriptor whose property carries tag 1. The private constructor leaves INSTANCE as the
 * shared encoder, and encode only casts its target before throwing.
 */
package app.mlkit;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

final class ErrorCodeEncoder implements ObjectEncoder {
    /**
     * This is created before the static block runs. Its constructor touches no descriptor, so that
     * order does no harm.
     */
    static final ErrorCodeEncoder INSTANCE = new ErrorCodeEncoder();
    private static final FieldDescriptor errorCodeDescriptor;

    private ErrorCodeEncoder() {
    }

    @Override
    public final void encode(Object value, Object target) {
        android.support.v4.media.session.b_2.a(value);
        ObjectEncoderContext context = (ObjectEncoderContext) target;
        // Not supported for this type; always throws NullPointerException.
        throw null;
    }

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("errorCode");
        PropertyBuilder property = new PropertyBuilder();
        property.tag(1);
        errorCodeDescriptor = builder.withProperty(property.build()).build();
    }
}
