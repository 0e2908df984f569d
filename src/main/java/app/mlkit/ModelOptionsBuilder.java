/*
 * Mutable, fluent builder for ModelOptions: each setter stores its argument in a field and returns
 * this so calls chain. build hands the builder to a new ModelOptions, which pulls the values out
 * through the package-private static getters. Nothing is validated or defaulted, so unset fields
 * reach ModelOptions as null, and build can be called repeatedly to produce separate snapshots.
 * setMaxResults is the one setter that does not store what it is given.
 */
package app.mlkit;

public final class ModelOptionsBuilder {
    private String language;
    private String modelFile;
    private String modelVersion;
    private String packageName;
    private ImmutableList labels;
    private String hint;
    private Boolean multipleDetection;
    private Boolean trackingEnabled;
    private Boolean classificationEnabled;
    private Integer maxResults;
    private Integer limit;

    /**
     * Static accessors that take the builder as a parameter let ModelOptions read these private
     * fields without public getters on the builder.
     */
    static ImmutableList getLabels(ModelOptionsBuilder builder) {
        return builder.labels;
    }

    static Boolean getMultipleDetection(ModelOptionsBuilder builder) {
        return builder.multipleDetection;
    }

    static Boolean getClassificationEnabled(ModelOptionsBuilder builder) {
        return builder.classificationEnabled;
    }

    static Boolean getTrackingEnabled(ModelOptionsBuilder builder) {
        return builder.trackingEnabled;
    }

    static Integer getMaxResults(ModelOptionsBuilder builder) {
        return builder.maxResults;
    }

    static Integer getLimit(ModelOptionsBuilder builder) {
        return builder.limit;
    }

    static String getLanguage(ModelOptionsBuilder builder) {
        return builder.language;
    }

    static String getModelFile(ModelOptionsBuilder builder) {
        return builder.modelFile;
    }

    static String getHint(ModelOptionsBuilder builder) {
        return builder.hint;
    }

    static String getModelVersion(ModelOptionsBuilder builder) {
        return builder.modelVersion;
    }

    static String getPackageName(ModelOptionsBuilder builder) {
        return builder.packageName;
    }

    public final ModelOptionsBuilder setLanguage(String value) {
        this.language = value;
        return this;
    }

    public final ModelOptionsBuilder setModelFile(String value) {
        this.modelFile = value;
        return this;
    }

    public final ModelOptionsBuilder setMaxResults(Integer value) {
        // The argument is only checked for null; the stored value is always 10.
        value.intValue();
        // Example: setMaxResults(3) and setMaxResults(50) both leave maxResults at 10.
        // setMaxResults(null) throws before the field is touched, so any earlier value is kept.
        this.maxResults = 10;
        return this;
    }

    public final ModelOptionsBuilder setMultipleDetection(Boolean value) {
        this.multipleDetection = value;
        return this;
    }

    public final ModelOptionsBuilder setClassificationEnabled(Boolean value) {
        this.classificationEnabled = value;
        return this;
    }

    public final ModelOptionsBuilder setTrackingEnabled(Boolean value) {
        this.trackingEnabled = value;
        return this;
    }

    /**
     * The list reference is stored as given, and no copy is made here.
     */
    public final ModelOptionsBuilder setLabels(ImmutableList value) {
        this.labels = value;
        return this;
    }

    public final ModelOptionsBuilder setHint(String value) {
        this.hint = value;
        return this;
    }

    public final ModelOptionsBuilder setModelVersion(String value) {
        this.modelVersion = value;
        return this;
    }

    /**
     * Unlike setMaxResults, this stores the value as passed, including null.
     */
    public final ModelOptionsBuilder setLimit(Integer value) {
        this.limit = value;
        return this;
    }

    public final ModelOptionsBuilder setPackageName(String value) {
        this.packageName = value;
        return this;
    }

    /**
     * Each call produces a fresh ModelOptions. The builder stays usable, and further setters
     * affect only later builds.
     */
    public final ModelOptions build() {
        return new ModelOptions(this, null);
    }
}
