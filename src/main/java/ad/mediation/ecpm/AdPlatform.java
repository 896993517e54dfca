package ad.mediation.ecpm;

/** The mediation platform an ad's price and network name are read for; the tree names GroMore alone. */
public enum AdPlatform {
    GROMORE
}
