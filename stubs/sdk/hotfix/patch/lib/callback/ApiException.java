// Stand-in for the hot-fix SDK wrapped around Tinker, which is not to be had here: no patch is fetched or applied.
// The patch processor handed to install; it applies nothing.
package sdk.hotfix.patch.lib.callback;

public class ApiException {
}
