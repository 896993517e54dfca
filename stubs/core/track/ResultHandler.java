// Stand-in for the analytics SDK's send callback (core.track), which is not to be had here.
package core.track;

public interface ResultHandler {
    void handler(String response);
}
