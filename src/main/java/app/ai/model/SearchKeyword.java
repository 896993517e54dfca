/*
 * Wraps one search keyword, taken from the JSON key "userKeyword" rather than "keyword"; the
 * no-argument constructor leaves it null.
 */
package app.ai.model;

import java.io.Serializable;

import org.json.JSONObject;

final public class SearchKeyword implements Serializable {
     public String keyword;
     
    public final String getKeyword() {
        return this.keyword;
    }

    public final void setKeyword( String keyword) {
        this.keyword = keyword;
    }

    public SearchKeyword(JSONObject json) {
        this.keyword = json.optString("userKeyword");
    }

    public SearchKeyword() {
    }

}
