/*
 * Firebase ObjectEncoder singleton describing a recognizer event as three fields:
 * inferenceCommonLogEvent tagged 1, imageInfo tagged 2 and recognizerOptions tagged 3. The static
 * initializer builds these descriptors once, with one PropertyBuilder per field so each keeps its
 * own tag. encode casts its target to ObjectEncoderContext and exits by throwing.
 */
package app.mlkit;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

final class RecognizerEventEncoder implements ObjectEncoder {
    static final RecognizerEventEncoder INSTANCE = new RecognizerEventEncoder();
    private static final FieldDescriptor inferenceCommonLogEventDescriptor;
    private static final FieldDescriptor imageInfoDescriptor;
    private static final FieldDescriptor recognizerOptionsDescriptor;

    private RecognizerEventEncoder() {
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
        // imageInfo is tag 2 in this encoder but tag 3 in InferenceEventEncoder,
        // LabelerEventEncoder and OptionedInferenceEncoder. Each encoder numbers its own fields.
        builder = FieldDescriptor.builder("imageInfo");
        property = new PropertyBuilder();
        property.tag(2);
        imageInfoDescriptor = builder.withProperty(property.build()).build();
        builder = FieldDescriptor.builder("recognizerOptions");
        property = new PropertyBuilder();
        property.tag(3);
        recognizerOptionsDescriptor = builder.withProperty(property.build()).build();
    }
}
