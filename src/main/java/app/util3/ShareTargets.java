/*
 * Builds the fixed list of share options once, when the class loads. Each option has an icon and a
 * label read from resources through the application context, so AppContextHolder must already hold
 * a context the first time this class is touched.
 */
package app.util3;

import java.util.List;

import app.R;
import app.ui.share.ShareTarget;
import app.cache.page.AppContextHolder;

public final class ShareTargets {
    public static final ShareTargets INSTANCE = new ShareTargets();
    public static final List<ShareTarget> targets;

    static {
        List listOf;
        // The first two entries carry a package and an activity class name; the last two pass an
        // empty package and no activity class.
        listOf = kotlin.collections.CollectionsKt.listOf(new ShareTarget[]{
                new ShareTarget(R.drawable.ic_share_wechat,
                        AppContextHolder.getContext().getString(R.string.share_wechat),
                        "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"),
                new ShareTarget(R.drawable.ic_share_moments,
                        AppContextHolder.getContext().getString(R.string.share_moments),
                        "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"),
                new ShareTarget(R.drawable.ic_share_other,
                        AppContextHolder.getContext().getString(R.string.share_others), "", null, 8, null),
                new ShareTarget(R.drawable.ic_share_download,
                        AppContextHolder.getContext().getString(R.string.share_download), "", null, 8, null)});
        targets = listOf;
    }

    public final List<ShareTarget> getTargets() {
        return targets;
    }
}
