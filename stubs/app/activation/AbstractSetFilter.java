/* Stand-in for the activation SDK's signature filter base, which is not here: the listed signatures and each signature's inner ones. */
package app.activation;

import java.util.HashMap;
import java.util.HashSet;

public abstract class AbstractSetFilter {
    public final HashSet<String> blacklist;
    public final HashMap<String, HashSet<String>> signToInternal;

    public AbstractSetFilter(HashSet<String> blacklist, HashMap<String, HashSet<String>> signToInternal) {
        this.blacklist = blacklist;
        this.signToInternal = signToInternal;
    }

    public abstract boolean accept(String mainSign);

    public abstract boolean acceptInternal(HashSet<String> mainInternals, String mainInternal);
}
