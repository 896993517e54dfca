package app.device.support;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import org.bun.mittmdid.help.MiitHelper;

import app.cache.page.AppContextHolder;
import app.camera.home.StringLookup;
import app.data.HashUtils;
import app.device.util.DeviceChecks;
import app.device.util.DeviceInfoHelper;
import app.config.base.PrefsCache;

/**
 * DeviceIdHelper reads device identifiers (device id list, OAID) and builds generated ids.
 */

public class DeviceIdHelper {

    static{
        StringLookup.lookupString("");
        Collections.synchronizedSet(new HashSet<String>());
    }

    /*
     * Returns the first device id, or a fallback value when none is found; null while the SDK is not ready.
     */
    public static String getDeviceId(){

        if(DeviceChecks.isBlocked()){

            return null;
        }

        List<String> idList = null;
                try {
                    idList = Collections.singletonList(DeviceInfoHelper.getDeviceId(AppContextHolder.getContext()));
                }catch(Exception e){

                }

        String id= null;
        if(idList !=null){

            if( idList.size() > 0 ) {

                id = idList.get(0);

            }
        }

        if(TextUtils.isEmpty(id)){

            id = StringLookup.lookupString("");
        }

        return id;
    }

    //reads the OAID, falling back when it is missing
    public static String readOaid(){

        String deviceId = null;
        try {
            deviceId = MiitHelper.getOAID();
        }catch(Exception e){

        }

        return deviceId == null || deviceId.length()<1 || deviceId.equals(StringLookup.lookupString("")) ? StringLookup.lookupString("") : deviceId;

    }


    public static String generateId() {

        Context appContext = AppContextHolder.getContext();

        String data = UUID.randomUUID().toString() + System.nanoTime();

        String deviceId = getDeviceId();
        if(TextUtils.isEmpty(deviceId)|| deviceId.equals(StringLookup.lookupString(""))){
            deviceId = Settings.System.getString(appContext.getContentResolver(), StringLookup.lookupString(""));
        }

        return  HashUtils.hexDigest(data + deviceId);
    }

    /** The install's id that the launch recorded; null while the SDK is not ready. */
    public static String getInstallId() {
        return DeviceChecks.isBlocked() ? null : PrefsCache.getInstallId();
    }
}
