/*
 * Firebase ObjectEncoder singleton describing SDK options as three fields: languageOption,
 * isUsingLegacyApi and sdkVersion. The static initializer gives them tags 3, 4 and 5, each through
 * a fresh PropertyBuilder, and stores the resulting descriptors as final statics. encode casts the
 * target to ObjectEncoderContext and throws before any field is written.
 */
package app.mlkit;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

final class SdkOptionEncoder implements ObjectEncoder {
    static final SdkOptionEncoder INSTANCE = new SdkOptionEncoder();
    private static final FieldDescriptor languageOptionDescriptor;
    private static final FieldDescriptor isUsingLegacyApiDescriptor;
    private static final FieldDescriptor sdkVersionDescriptor;

    private SdkOptionEncoder() {
    }

    @Override
    public final void encode(Object value, Object target) {
        android.support.v4.media.session.b_2.a(value);
        ObjectEncoderContext context = (ObjectEncoderContext) target;
        // Not supported for this type; always throws NullPointerException.
        throw null;
    }

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("languageOption");
        PropertyBuilder property = new PropertyBuilder();
        // Numbering starts at 3 here, not at 1 as in the other encoders, and the tags follow
        // declaration order from 3 to 5.
        property.tag(3);
        languageOptionDescriptor = builder.withProperty(property.build()).build();
        builder = FieldDescriptor.builder("isUsingLegacyApi");
        property = new PropertyBuilder();
        property.tag(4);
        isUsingLegacyApiDescriptor = builder.withProperty(property.build()).build();
        builder = FieldDescriptor.builder("sdkVersion");
        property = new PropertyBuilder();
        property.tag(5);
        sdkVersionDescriptor = builder.withProperty(property.build()).build();
    }
}
