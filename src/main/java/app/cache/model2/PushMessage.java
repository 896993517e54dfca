/*
 * Builds a PushMessage from a JSON string by reading four values under keys from StringLookup and
 * passing them to the setters; only the type is kept in a readable field. Malformed JSON is
 * printed and yields null, so callers must check the result.
 */
package app.cache.model2;

import org.json.JSONException;
import org.json.JSONObject;

import app.camera.home.StringLookup;

public class PushMessage {
  public int type;

  public static PushMessage fromJson(String message) {
    try {
      JSONObject object = new JSONObject(message);
      String title = (String) object.opt(StringLookup.lookupString(""));
      String body = (String) object.opt(StringLookup.lookupString(""));
      // optInt gives 0 when the key is missing or not numeric, so an absent type reads as 0
      // instead of failing.
      int type = object.optInt(StringLookup.lookupString(""));
      String click = (String) object.opt(StringLookup.lookupString(""));
      PushMessage pushMessage = new PushMessage();
      pushMessage.setTitle(title);
      pushMessage.setBody(body);
      pushMessage.setLink(click);
      pushMessage.setType(type);
      return pushMessage;
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return null;
  }

  public int getType() {
    return type;
  }

  public void setType(
      int type) {
    this.type = type;
  }

  public void setTitle(String title) {

  }

  public void setLink(String link) {

  }

  public void setBody(String body) {

  }
}
