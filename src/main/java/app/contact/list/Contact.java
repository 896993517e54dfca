/*
 * Mutable record for one list row: type, pinyin, name, number and a selection flag.
 */
package app.contact.list;

public class Contact {

    public int type;
    public String pinyin;
    public String name;
    public String number;
    public boolean selected;

}
