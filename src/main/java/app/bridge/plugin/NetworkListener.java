/*
 * A callback that receives a connectivity change as an integer code.
 */
package app.bridge.plugin;

public interface NetworkListener {
    //type in (-1,0,1)
    void onNetworkChanged(int type);
}
