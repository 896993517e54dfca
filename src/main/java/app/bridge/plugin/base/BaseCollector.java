package app.bridge.plugin.base;

/// Base of the web view bridges.
public abstract class BaseCollector {
}
