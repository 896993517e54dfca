package app.version;

import java.util.List;

public interface VersionProvider {

    String getVersionName();
    int getVersionCode();

    String getChannel();
    String getFallbackChannel();

    String getDeviceId();
    String getAltToken();

    String getBrand();
    String getModel();
    String getLanguage();

    List<String> getLabels();

    boolean isEnabled();

}
