// Stand-in for the browser library's configuration, which is not to be had here: the library's
// defaults, with nothing set.
package support.browser.core.config;

public class BrowserConfig {
}
