/* Stand-in for the app-update SDK that the update check hands its plug-in packages to: its update server and download engine are not here. One update task of the server's update broadcast. */
package app.broadcast;

public class BroadcastEntry {
    public String packageName;
}
