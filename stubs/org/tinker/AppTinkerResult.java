// Stand-in for the app's Tinker result service: Tinker's default handling of a patch result.
package org.tinker;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;

public class AppTinkerResult extends DefaultTinkerResultService {
}
