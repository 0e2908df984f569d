/*
 * Abstract type with no members, used as a TimingInfo constructor parameter that TimingInfoBuilder
 * fills with null.
 */
package app.mlkit;

public abstract class TimingMarker {
    public TimingMarker() {
    }
}
