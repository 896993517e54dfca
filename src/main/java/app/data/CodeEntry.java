/*
 * A row holder whose two setters accept values but store nothing.
 */
package app.data;

public class CodeEntry {
    public void setPrimaryValue(String value) {
    }

    public void setSecondaryValue(String value) {
    }

}
