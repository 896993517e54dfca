/*
 * Rejection handler whose empty callback drops a rejected task without running it or throwing.
 */
package app.device.support;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import app.camera.home.StringLookup;

/*
*
*NoOpRejectHandler ignores thread rejections.
*/
public class NoOpRejectHandler  implements RejectedExecutionHandler {

    static {
        StringLookup.lookupString("");
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {

    }

}
