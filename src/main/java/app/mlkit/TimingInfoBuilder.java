/*
 * Fluent builder for TimingInfo: each setter unboxes its Long, masks off the sign bit, stores the
 * result and returns this. build passes the builder to a new TimingInfo, which reads the fields
 * through the static getters. Fields that are never set stay null.
 */
package app.mlkit;

public final class TimingInfoBuilder {
    private Long uptime;
    private Long elapsed;
    private Long cpuTime;
    private Long wallTime;
    private Long idleTime;
    private Long totalTime;

    static Long getCpuTime(TimingInfoBuilder builder) {
        return builder.cpuTime;
    }

    static Long getWallTime(TimingInfoBuilder builder) {
        return builder.wallTime;
    }

    static Long getUptime(TimingInfoBuilder builder) {
        return builder.uptime;
    }

    static Long getIdleTime(TimingInfoBuilder builder) {
        return builder.idleTime;
    }

    static Long getElapsed(TimingInfoBuilder builder) {
        return builder.elapsed;
    }

    static Long getTotalTime(TimingInfoBuilder builder) {
        return builder.totalTime;
    }

    // The setters clear the sign bit, so stored values are never negative.
    public final TimingInfoBuilder setCpuTime(Long value) {
        // The mask does not give an absolute value: -1 becomes Long.MAX_VALUE, and -5 becomes
        // 9223372036854775803. A null argument throws NullPointerException on unboxing and leaves
        // the field unchanged.
        this.cpuTime = value & Long.MAX_VALUE;
        return this;
    }

    public final TimingInfoBuilder setWallTime(Long value) {
        this.wallTime = value & Long.MAX_VALUE;
        return this;
    }

    public final TimingInfoBuilder setUptime(Long value) {
        this.uptime = value & Long.MAX_VALUE;
        return this;
    }

    public final TimingInfoBuilder setIdleTime(Long value) {
        this.idleTime = value & Long.MAX_VALUE;
        return this;
    }

    public final TimingInfoBuilder setElapsed(Long value) {
        this.elapsed = value & Long.MAX_VALUE;
        return this;
    }

    public final TimingInfoBuilder setTotalTime(Long value) {
        this.totalTime = value & Long.MAX_VALUE;
        return this;
    }

    /**
     * Each call yields a separate TimingInfo, so the builder can be reused.
     */
    public final TimingInfo build() {
        return new TimingInfo(this, null);
    }
}
