/*
 * Checks a JSON response envelope for an error code before handing the body to
 * PageLoader.parseData, which builds the account from the json field set here. Empty bodies and
 * unparsable JSON both fail with -4115.
 */
package app.net.api.auth;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.camera.home.StringLookup;

import app.net.api2.PageLoader;
import app.account.data.AccountRecord;
import app.net.dns.CodedException;

public class JsonResultLoader extends PageLoader {
    public JsonResultLoader(Context context, int cacheMode) {
        super(context, cacheMode);
    }

    @Override
    public AccountRecord parse(boolean cache, String body) throws CodedException {
        if(body==null || body.isEmpty()){
            throw new CodedException(-4115,StringLookup.lookupString(""));
        }
        try{
            // json must be assigned before parseData runs, because PageLoader.parseData reads it.
            json = new JSONObject(body);
            // -4112 is the default for a missing code, so an absent code passes like 0; for
            // example a code of 5 is thrown with the server message.
            code = json.optInt(StringLookup.lookupString(""),-4112);
            message = json.optString(StringLookup.lookupString(""));
            if(code!=0 && code!=-4112){
                throw new CodedException(code,message);
            }
        }catch (JSONException e){
            throw new CodedException(-4115,"");
        }
        return parseData(body);
    }
}
