/*
 * Loads "home_config.json" through the JsonConfigLoader base into a HomeBeanConfig holding a list
 * of tag banners and an optional operation banner. parse builds that holder from the JSON object,
 * stores it with setConfig and returns it through getConfig. If building it throws, parse returns
 * null and setConfig is never reached. One shared checker is created inside AccountPrefs, and
 * INSTANCE, getInstance and the Companion all return it.
 */
package app.ai.config;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ai.model.Banner;

import app.ai.model.OperationBanner;
import app.aiconfig.JsonConfigLoader;

import kotlin.ResultKt;

import kotlin.Result;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectivityChecker extends JsonConfigLoader<ConnectivityChecker.HomeBeanConfig> {
    public static final BaseCollector Companion = new BaseCollector(null);

    /**
     * Reading AccountPrefs here triggers its static setup, which constructs the single checker.
     * Copying that object into this field lets getInstance return it directly.
     */
    public static final ConnectivityChecker INSTANCE = AccountPrefs.context
            .getInstance();

    /**
     * equals and hashCode use both fields, so two configs with equal tag lists and equal banners
     * compare equal.
     */
    public static final class HomeBeanConfig implements Serializable {
        public final ArrayList<Banner> tagList;
        /**
         * Stays null when the JSON has no "bannerInfo" object or when the parsed banner fails
         * isValid.
         */
        public OperationBanner bannerInfo;

        public HomeBeanConfig(ArrayList<Banner> arrayList, OperationBanner operationBanner) {
            this.tagList = arrayList;
            this.bannerInfo = operationBanner;
        }

        public final OperationBanner getBannerInfo() {
            return this.bannerInfo;
        }

        public final ArrayList<Banner> getTagList() {
            return this.tagList;
        }

        // Default-argument bridge: bit 1 defaults the tag list, bit 2 the banner.
        public HomeBeanConfig(
                ArrayList arrayList,
                OperationBanner operationBanner,
                int i,
                DefaultConstructorMarker defaultConstructorMarker) {
            // For example, mask 3 sets both bits and yields a fresh empty list and a null banner,
            // whatever arguments are passed. The JSON and no-arg constructors both start from
            // this.
            this(
                (i & 1) != 0 ? new ArrayList() : arrayList,
                (i & 2) != 0 ? null : operationBanner);
        }

        public HomeBeanConfig(JSONObject jSONObject) {
            this(null, null, 3, null);
            getTagList().clear();
            JSONArray optJSONArray3 = jSONObject.optJSONArray("tagInfo");
            // A missing "tagInfo" array leaves the list empty. Non-object entries are skipped, so
            // the list keeps the array's order with those gaps removed.
            if (optJSONArray3 != null) {
                int length = optJSONArray3.length();
                for (int i = 0; i < length; i++) {
                    JSONObject optJSONObject = optJSONArray3.optJSONObject(i);
                    if (optJSONObject != null) {
                        getTagList().add(new Banner(optJSONObject));
                    }
                }
            }
            JSONObject optJSONObject2 = jSONObject.optJSONObject("bannerInfo");
            if (optJSONObject2 == null) {
                return;
            }
            OperationBanner operationBanner2 = new OperationBanner(optJSONObject2);
            // An object that fails isValid is dropped rather than kept half-filled.
            this.bannerInfo = operationBanner2.isValid() ? operationBanner2 : null;
        }

        public HomeBeanConfig() {
            this(null, null, 3, null);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof HomeBeanConfig)) {
                return false;
            }
            HomeBeanConfig homeBeanConfig = (HomeBeanConfig) obj;
            if (!Intrinsics.areEqual(this.tagList, homeBeanConfig.tagList)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.bannerInfo, homeBeanConfig.bannerInfo)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A null banner adds 0, so a config with list hash h and no banner hashes to 31·h.
            int iHashCode = this.tagList.hashCode() * 31;
            OperationBanner operationBanner = this.bannerInfo;
            return iHashCode + (operationBanner == null ? 0 : operationBanner.hashCode());
        }

        @Override
        public String toString() {
            return "HomeBeanConfig(tagList=" + this.tagList + ", bannerInfo=" + this.bannerInfo + ")";
        }
    }

    public static final ConnectivityChecker getInstance() {
        return INSTANCE;
    }

    @Override
    public String getFileName() {
        return "home_config.json";
    }

    @Override
    public HomeBeanConfig parse(JSONObject jSONObject) {
        try {
            Result.Companion resultCompanion = Result.Companion;
            // The config is stored before it is returned, so later getConfig calls see the latest
            // successful parse.
            setConfig(new HomeBeanConfig(jSONObject));
            return getConfig();
        } catch (Throwable th) {
            // The wrapped failure is discarded. The caller only sees null, and the previously
            // stored config is left as it was.
            Result.Companion resultCompanion = Result.Companion;
            // Wraps the failure as a result value; parsing errors yield null.
            ResultKt.createFailure(th);
            return null;
        }
    }

    public static final class AccountPrefs {
        public static final AccountPrefs context = new AccountPrefs();

        /**
         * Created eagerly when AccountPrefs is first touched. This is the only place a
         * ConnectivityChecker is constructed.
         */
        public static final ConnectivityChecker INSTANCE = new ConnectivityChecker();

        public final ConnectivityChecker getInstance() {
            return INSTANCE;
        }
    }

    public static final class BaseCollector {
        /**
         * The marker argument is ignored, and construction is forwarded to the no-arg constructor.
         */
        public BaseCollector(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public BaseCollector() {
        }

        public final ConnectivityChecker getInstance() {
            return ConnectivityChecker.getInstance();
        }
    }
}
