// Stand-in for a config SDK's listener type, which is not to be had here: a listener it can switch
// into debug mode.
package u930u94du949u92au949.u92au92au924u935u947u92au947u94d.u92au947u92eu932u949u930;

public interface EventListener2 {
    void setDebug(boolean debug);
}
