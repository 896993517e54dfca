/*
 * Base for strategies combining existing strings with incoming ones into one array.
 */
package app.activation;

public abstract class StringArrayMerger {
    public abstract String[] merge(String[] presentStrings, String[] incomingStrings);
}
