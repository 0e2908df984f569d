/*
 * InstanceCache subclass whose create turns a RequestOptions key into a ModelWrapper. It assembles
 * the wrapper from the SdkContext's application Context and SdkComponent, a ModelLoader made for
 * those options, and the options' name.
 */
package app.mlkit;

import android.content.Context;
import app.common.InstanceCache;
import app.common.SdkComponent;
import app.common.SdkContext;

final class ModelWrapperFactory extends InstanceCache {
    ModelWrapperFactory(ConfigMarker marker) {
    }

    @Override
    protected final Object create(Object key) {
        // The key must be a RequestOptions, or this cast throws ClassCastException.
        RequestOptions options = (RequestOptions) key;
        SdkContext sdkContext = SdkContext.getInstance();
        Context loaderContext = SdkContext.getInstance().getApplicationContext();
        ModelLoader loader = new ModelLoader(loaderContext, options);
        String name = options.getName();
        Context context = sdkContext.getApplicationContext();
        SdkComponent component = (SdkComponent) sdkContext.get(SdkComponent.class);
        return new ModelWrapper(context, component, loader, name);
    }
}
