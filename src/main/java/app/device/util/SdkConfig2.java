package app.device.util;

import app.util3.SystemUtils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.camera.home.StringLookup;

public class SdkConfig2 {
  public static ConfigData cachedConfig;
  // @formatter:off
  public static final String[][] configKeys = {
      new String[]{StringLookup.decoder(""),
          StringLookup.decoder(""),
          StringLookup.decoder("")},
      new String[]{StringLookup.decoder(""),
          StringLookup.decoder(""),
          StringLookup.decoder("")},
      new String[]{StringLookup.decoder(""),
          StringLookup.decoder(""),
          StringLookup.decoder("")},
      new String[]{StringLookup.decoder(""),
          StringLookup.decoder(""),
          StringLookup.decoder("")},
      new String[]{StringLookup.decoder(""),
          StringLookup.decoder(""),
          StringLookup.decoder("")},
      new String[]{StringLookup.decoder(""),
          StringLookup.decoder(""),
          StringLookup.decoder("")},
      new String[]{StringLookup.decoder(""),
          StringLookup.decoder(""),
          StringLookup.decoder("")},
  };
  // @formatter:on

  /**
   * 获取读到的配置
   */
  public static ConfigData getConfig() {
    if (cachedConfig == null) {
      synchronized (SdkConfig2.class) {
        if (cachedConfig == null) {
          ConfigData config = null;
          for (int i = 0; i < configKeys.length; i++) {
            String firstValue = SystemUtils.getProperty(configKeys[i][0], "");
            String secondValue, thirdValue;
            if (isEmptyOrDefault(firstValue)) {
              secondValue = SystemUtils.getProperty(configKeys[i][1], "");
              if (isEmptyOrDefault(secondValue)) {
                continue;
              }
              thirdValue = configKeys[i][2];
              firstValue = "";
            } else {
              secondValue = SystemUtils.getProperty(configKeys[i][1], "");
              if (isEmptyOrDefault(secondValue)) {
                secondValue = "";
              }
              thirdValue = configKeys[i][2];
            }
            config = new ConfigData(firstValue, secondValue, thirdValue);
            break;
          }
          if (config == null) {
            config = new ConfigData("", "", "");
          }
          cachedConfig = config;
        }
      }
    }
    return cachedConfig;
  }

  public static boolean isEmptyOrDefault(String firstValue) {
    return TextUtils.isEmpty(firstValue)
        || firstValue.equalsIgnoreCase(StringLookup.decoder(""));
  }

  public static class ConfigData {
    public final String primaryValue; // 主要配置值
    public final String secondaryValue; // 辅助配置值
    public final String tertiaryValue; // 第三个配置值

    public ConfigData(String primaryValue, String secondaryValue, String tertiaryValue) {
      this.primaryValue = primaryValue;
      this.secondaryValue = secondaryValue;
      this.tertiaryValue = tertiaryValue;
    }

    public String toJson() {
      String res = "";
      try {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(StringLookup.decoder(""), primaryValue);
        jsonObject.put(StringLookup.decoder(""),
            secondaryValue);
        jsonObject.put(StringLookup.decoder(""), tertiaryValue);
        res = jsonObject.toString();
      } catch (JSONException e) {
        // ignore
      }
      return res;
    }
  }
}
