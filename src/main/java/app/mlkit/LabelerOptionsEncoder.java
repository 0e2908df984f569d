/*
 * Firebase ObjectEncoder singleton describing labeler options as two fields, maxResults tagged 1
 * and modelType tagged 2. The static initializer builds both FieldDescriptors once. encode casts
 * its target to ObjectEncoderContext and then throws, so no value reaches the context.
 */
package app.mlkit;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

final class LabelerOptionsEncoder implements ObjectEncoder {
    static final LabelerOptionsEncoder INSTANCE = new LabelerOptionsEncoder();
    private static final FieldDescriptor maxResultsDescriptor;
    private static final FieldDescriptor modelTypeDescriptor;

    private LabelerOptionsEncoder() {
    }

    @Override
    public final void encode(Object value, Object target) {
        android.support.v4.media.session.b_2.a(value);
        ObjectEncoderContext context = (ObjectEncoderContext) target;
        // Not supported for this type; always throws NullPointerException.
        throw null;
    }

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("maxResults");
        PropertyBuilder property = new PropertyBuilder();
        property.tag(1);
        maxResultsDescriptor = builder.withProperty(property.build()).build();
        // The second descriptor reuses the builder variable with a fresh PropertyBuilder, so
        // modelType gets tag 2 while maxResults keeps tag 1.
        builder = FieldDescriptor.builder("modelType");
        property = new PropertyBuilder();
        property.tag(2);
        modelTypeDescriptor = builder.withProperty(property.build()).build();
    }
}
