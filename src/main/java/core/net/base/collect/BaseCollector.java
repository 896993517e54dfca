package core.net.base.collect;

/// The key and signature algorithms the VIP service's signed parameters use.
public final class BaseCollector {
    public static final String[] keys = {"RSA", "SHA256withRSA"};
}
