/*
 * Keeps only an integer id read from a JSON object's "id" key; optInt yields 0 when the key is
 * missing or not numeric.
 */
package app.ai.model;

import java.io.Serializable;

import org.json.JSONObject;

public class NamedItem implements Serializable {
     public int id;

    public final int getId() {
        return this.id;
    }

    public NamedItem(JSONObject json) {
        this.id = json.optInt("id");
        json.optString("name");
    }

    public NamedItem() {
    }

    public String toString() {
       return "";
    }

}
