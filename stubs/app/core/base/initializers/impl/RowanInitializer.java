/* Stand-in: one of the ad loader's generated initializers; see GeneratedInitializer. */
package app.core.base.initializers.impl;

public final class RowanInitializer extends GeneratedInitializer {
}
