/*
 * Immutable snapshot of six Long timings copied once from a TimingInfoBuilder. Each getter returns
 * its value as stored, which is null when never set and otherwise non-negative, because the
 * builder masks off the sign bit before storing.
 */
package app.mlkit;

public final class TimingInfo {
    private final Long uptime;
    private final Long elapsed;
    private final Long cpuTime;
    private final Long wallTime;
    private final Long idleTime;
    private final Long totalTime;

    /**
     * The builder is read at construction only, so later builder calls leave this object
     * unchanged.
     */
    TimingInfo(TimingInfoBuilder builder, TimingMarker marker) {
        this.uptime = TimingInfoBuilder.getUptime(builder);
        this.elapsed = TimingInfoBuilder.getElapsed(builder);
        this.cpuTime = TimingInfoBuilder.getCpuTime(builder);
        this.wallTime = TimingInfoBuilder.getWallTime(builder);
        this.idleTime = TimingInfoBuilder.getIdleTime(builder);
        this.totalTime = TimingInfoBuilder.getTotalTime(builder);
    }

    public final Long getCpuTime() {
        return this.cpuTime;
    }

    public final Long getWallTime() {
        return this.wallTime;
    }

    public final Long getUptime() {
        return this.uptime;
    }

    public final Long getIdleTime() {
        return this.idleTime;
    }

    public final Long getElapsed() {
        return this.elapsed;
    }

    public final Long getTotalTime() {
        return this.totalTime;
    }
}
