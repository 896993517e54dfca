package startup.trial;

/// What the main tab screen starts when it is made. The trial the code has is the VIP goods' own
/// hour, kept per goods by the VIP page (app/launch/VipGoodsAdapter with TrialTimeStore); the
/// tree does not say what more this start did, so it keeps no clock of its own and grants nothing.
public final class TrialTimerManager {
    public static void init() {
    }
}
