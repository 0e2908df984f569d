/*
 * Firebase ObjectEncoder singleton describing an inference log event as three fields:
 * inferenceCommonLogEvent, options and imageInfo, tagged 1, 2 and 3 in that order. The static
 * initializer builds the descriptors once per class load, reusing one builder variable and a fresh
 * PropertyBuilder for each field. encode reaches no field writes, since it casts the target and
 * then throws.
 */
package app.mlkit;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

final class InferenceEventEncoder implements ObjectEncoder {
    static final InferenceEventEncoder INSTANCE = new InferenceEventEncoder();
    private static final FieldDescriptor inferenceCommonLogEventDescriptor;
    private static final FieldDescriptor optionsDescriptor;
    private static final FieldDescriptor imageInfoDescriptor;

    private InferenceEventEncoder() {
    }

    @Override
    public final void encode(Object value, Object target) {
        android.support.v4.media.session.b_2.a(value);
        ObjectEncoderContext context = (ObjectEncoderContext) target;
        // Not supported for this type; always throws NullPointerException.
        throw null;
    }

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("inferenceCommonLogEvent");
        PropertyBuilder property = new PropertyBuilder();
        property.tag(1);
        inferenceCommonLogEventDescriptor = builder.withProperty(property.build()).build();
        builder = FieldDescriptor.builder("options");
        property = new PropertyBuilder();
        property.tag(2);
        optionsDescriptor = builder.withProperty(property.build()).build();
        builder = FieldDescriptor.builder("imageInfo");
        property = new PropertyBuilder();
        // Tags here run 1 to 3 in field order, whereas RecognizerEventEncoder gives imageInfo tag
        // 2.
        property.tag(3);
        imageInfoDescriptor = builder.withProperty(property.build()).build();
    }
}
