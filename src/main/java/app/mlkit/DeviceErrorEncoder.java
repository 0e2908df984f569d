/*
 * Firebase ObjectEncoder singleton describing a two-field record, deviceInfos and errorInfo. The
 * static initializer builds one FieldDescriptor per field, with properties tagged 1 and 2
 * respectively. encode casts its target to ObjectEncoderContext and never returns normally.
 */
package app.mlkit;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

final class DeviceErrorEncoder implements ObjectEncoder {
    static final DeviceErrorEncoder INSTANCE = new DeviceErrorEncoder();
    private static final FieldDescriptor deviceInfosDescriptor;
    private static final FieldDescriptor errorInfoDescriptor;

    private DeviceErrorEncoder() {
    }

    @Override
    public final void encode(Object value, Object target) {
        android.support.v4.media.session.b_2.a(value);
        ObjectEncoderContext context = (ObjectEncoderContext) target;
        // Not supported for this type; always throws NullPointerException.
        throw null;
    }

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("deviceInfos");
        // Each field gets its own PropertyBuilder instance, set to its own tag, so the two
        // descriptors carry separate properties.
        PropertyBuilder property = new PropertyBuilder();
        property.tag(1);
        deviceInfosDescriptor = builder.withProperty(property.build()).build();
        builder = FieldDescriptor.builder("errorInfo");
        property = new PropertyBuilder();
        property.tag(2);
        errorInfoDescriptor = builder.withProperty(property.build()).build();
    }
}
