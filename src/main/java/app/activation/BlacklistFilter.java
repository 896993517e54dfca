/*
 * Filter that rejects listed entries: a main sign passes only if absent from the blacklist, and an
 * internal passes only if absent from the given set.
 */
package app.activation;

import java.util.HashMap;
import java.util.HashSet;

public class BlacklistFilter extends AbstractSetFilter
{
    public BlacklistFilter(HashSet<String> blacklist, HashMap<String, HashSet<String>> signToInternal)
    {
        super(blacklist, signToInternal);
    }

    @Override
    public boolean accept(String mainSign)
    {
        return !blacklist.contains(mainSign);
    }

    @Override
    public boolean acceptInternal(HashSet<String> mainInternals, String mainInternal)
    {
        return !mainInternals.contains(mainInternal);
    }
}
