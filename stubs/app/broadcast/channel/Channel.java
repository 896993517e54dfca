// Stand-in for the remote config service's event channel, which is not to be had here: it is
// ready only once the service has set it so.
package app.broadcast.channel;

public class Channel {
    public boolean ready;

    public boolean isReady() {
        return ready;
    }
}
