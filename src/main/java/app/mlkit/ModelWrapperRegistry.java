/*
 * Static entry point that creates one ModelWrapperFactory on first use and asks it for the wrapper
 * matching the given options. The methods are synchronized so that lazy creation happens only once
 * across threads.
 */
package app.mlkit;

public abstract class ModelWrapperRegistry {
    private static ModelWrapperFactory factory;

    public ModelWrapperRegistry() {
    }

    public static synchronized ModelWrapper getWrapper(RequestOptions options) {
        if (factory == null) {
            factory = new ModelWrapperFactory(null);
        }

        return (ModelWrapper) factory.get(options);
    }

    public static synchronized ModelWrapper getWrapperByName(String name) {
        return getWrapper(RequestOptions.builder(name).build());
    }
}
