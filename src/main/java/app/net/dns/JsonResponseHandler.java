/*
 * Parses a JSON response text and stores its status code, message and object in public fields,
 * which each parse overwrites. Non-success codes are reported to the account SDK's storage and
 * thrown as CodedException. Empty or malformed text becomes CodedException -4115. Otherwise the
 * data node chosen by getBody is returned.
 */
package app.net.dns;

import android.content.Context;

import androidx.annotation.CallSuper;

import org.json.JSONException;
import org.json.JSONObject;

import app.camera.home.StringLookup;
import app.account.AccountSdk;
import client.account.sdk.net.base.ResponseHandler;

/**
 * 基于json数据格式的返回值处理
 * response 解析器
 */
public class JsonResponseHandler implements ResponseHandler<String> {

    public Context              appContext;
    public String                 message;
    public int                    code;
    public JSONObject             json;

    public JsonResponseHandler(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * 返回响应数据节点
     * @throws CodedException
     */
    public String getBody(String text) throws CodedException {
        // Once parse has set json, the result is one field of it as a string, empty when absent;
        // before that the raw text comes back unchanged.
        if (json != null) {
            return json.optString(StringLookup.lookupString(""));
        }
        return text;
    }

    /**
     * 解析返回结果，
     * @throws CodedException
     */
    @Override
    @CallSuper
    public String parse(boolean ok, String text) throws CodedException {
        if (text == null || text.isEmpty()) {
            throw new CodedException(-4115, StringLookup.lookupString(""));
        }

        try {
            json = new JSONObject(text);
            // -4112: 缺少状态码时的默认值
            code = json.optInt(StringLookup.lookupString(""), -4112);
            message = json.optString(StringLookup.lookupString(""));

            // 校验失败
            if (code != 0 && code != -4112) {
                if (null != AccountSdk.getStorage()) {
                    AccountSdk.getStorage().onError(appContext, code, message);
                }
                throw new CodedException(code, message);
            }
        } catch (JSONException e) {
            throw new CodedException(-4115, "");
        }

        return getBody(text); //响应数据节点
    }
}
