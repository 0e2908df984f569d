/*
 * Immutable set of model options filled from a ModelOptionsBuilder. The constructor copies all
 * eleven values through the builder's static accessors, and each getter returns its field as
 * stored. Every field is a boxed or reference type, so any value the builder never set comes back
 * as null. Later calls on the builder do not change an options object already built.
 */
package app.mlkit;

public final class ModelOptions {
    private final String language;
    private final String modelFile;
    private final String modelVersion;
    private final String packageName;
    private final ImmutableList labels;
    private final String hint;
    /**
     * These are Boolean rather than boolean, so null here means the flag was never set, and
     * callers that unbox must check for it.
     */
    private final Boolean multipleDetection;
    private final Boolean trackingEnabled;
    private final Boolean classificationEnabled;
    private final Integer maxResults;
    private final Integer limit;

    /**
     * Each builder field is read once, at construction. The builder reassigns its fields on each
     * set, so this object keeps the values present at build time.
     */
    ModelOptions(ModelOptionsBuilder builder, BuilderMarker marker) {
        this.language = ModelOptionsBuilder.getLanguage(builder);
        this.modelFile = ModelOptionsBuilder.getModelFile(builder);
        this.modelVersion = ModelOptionsBuilder.getModelVersion(builder);
        this.packageName = ModelOptionsBuilder.getPackageName(builder);
        this.labels = ModelOptionsBuilder.getLabels(builder);
        this.hint = ModelOptionsBuilder.getHint(builder);
        this.multipleDetection = ModelOptionsBuilder.getMultipleDetection(builder);
        this.trackingEnabled = ModelOptionsBuilder.getTrackingEnabled(builder);
        this.classificationEnabled = ModelOptionsBuilder.getClassificationEnabled(builder);
        this.maxResults = ModelOptionsBuilder.getMaxResults(builder);
        this.limit = ModelOptionsBuilder.getLimit(builder);
    }

    public final ImmutableList getLabels() {
        return this.labels;
    }

    public final Boolean getMultipleDetection() {
        return this.multipleDetection;
    }

    public final Boolean getClassificationEnabled() {
        return this.classificationEnabled;
    }

    public final Boolean getTrackingEnabled() {
        return this.trackingEnabled;
    }

    /**
     * This is either null or 10, because the builder's setMaxResults always stores 10.
     */
    public final Integer getMaxResults() {
        return this.maxResults;
    }

    public final Integer getLimit() {
        return this.limit;
    }

    public final String getLanguage() {
        return this.language;
    }

    public final String getModelFile() {
        return this.modelFile;
    }

    public final String getHint() {
        return this.hint;
    }

    public final String getModelVersion() {
        return this.modelVersion;
    }

    public final String getPackageName() {
        return this.packageName;
    }
}
