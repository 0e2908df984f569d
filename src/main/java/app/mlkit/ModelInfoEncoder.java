/*
 * Firebase ObjectEncoder singleton describing model information as four fields: name, type,
 * version and featureLevel, tagged 1 to 4 in that order. All four descriptors are built in the
 * static initializer, each with its own PropertyBuilder, and stay fixed for the life of the class.
 * encode casts its target to ObjectEncoderContext and then throws, so none of the descriptors is
 * written.
 */
package app.mlkit;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

final class ModelInfoEncoder implements ObjectEncoder {
    static final ModelInfoEncoder INSTANCE = new ModelInfoEncoder();
    private static final FieldDescriptor nameDescriptor;
    private static final FieldDescriptor typeDescriptor;
    private static final FieldDescriptor versionDescriptor;
    private static final FieldDescriptor featureLevelDescriptor;

    private ModelInfoEncoder() {
    }

    @Override
    public final void encode(Object value, Object target) {
        android.support.v4.media.session.b_2.a(value);
        ObjectEncoderContext context = (ObjectEncoderContext) target;
        // Not supported for this type; always throws NullPointerException.
        throw null;
    }

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("name");
        PropertyBuilder property = new PropertyBuilder();
        property.tag(1);
        nameDescriptor = builder.withProperty(property.build()).build();
        builder = FieldDescriptor.builder("type");
        property = new PropertyBuilder();
        property.tag(2);
        typeDescriptor = builder.withProperty(property.build()).build();
        builder = FieldDescriptor.builder("version");
        property = new PropertyBuilder();
        property.tag(3);
        versionDescriptor = builder.withProperty(property.build()).build();
        // With four fields the tags run 1, 2, 3, 4, matching the declaration order of the
        // descriptor constants.
        builder = FieldDescriptor.builder("featureLevel");
        property = new PropertyBuilder();
        property.tag(4);
        featureLevelDescriptor = builder.withProperty(property.build()).build();
    }
}
