package app.network;

/**
 * Declares no members, so it compiles only if the interface has no abstract methods left to
 * implement.
 */
public final class Initializer implements N3.Initializer {
}
