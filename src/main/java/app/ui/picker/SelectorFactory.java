/*
 * Supplies the picker library's set of engines. It returns the shared Glide loader, a table of
 * layout overrides and a result listener whose callbacks have empty bodies. It returns null for
 * the compression, loader-data, video player, bridge loader, sandbox and uri-to-file engines.
 */
package app.ui.picker;

import android.content.Context;

import java.util.ArrayList;

import com.luck.picture.lib.basic.IBridgeLoaderFactory;
import com.luck.picture.lib.engine.CompressEngine;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.ExtendLoaderEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.engine.PictureSelectorEngine;
import com.luck.picture.lib.engine.SandboxFileEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.engine.VideoPlayerEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnInjectLayoutResourceListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;


public class SelectorFactory implements PictureSelectorEngine {
    @Override
    public ImageEngine createImageLoaderEngine() {
        return GlideImageLoader.getInstance();
    }

    @Override
    public OnInjectLayoutResourceListener createLayoutResourceListener() {
        return new OnInjectLayoutResourceListener() {
            @Override
            public int getLayoutResourceId(Context ctx, int id) {
                // Ids 1, 2, 3, 6, 7 and 9 map to layout resources, and any other id gets 0. The
                // default label sitting mid-switch does not change matching, so id 6 still returns
                // its own resource.
                switch (id) {
                    case 1: return 2131559213;
                    case 2: return 2131559212;
                    case 3: return 2131559214;
                    default: return 0;
                    case 6: return 2131559209;
                    case 7: return 2131559216;
                    case 9: return 2131559215;
                }
            }
        };
    }

    @Override
    public OnResultCallbackListener<LocalMedia> getResultCallbackListener() {
        return new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> items) {}

            @Override
            public void onCancel() {}
        };
    }

    /**
     * This and each factory method below return null, so none of these engines is provided by this
     * factory.
     */
    @Override
    public CompressEngine createCompressEngine() {
        return null;
    }

    @Override
    public CompressFileEngine createCompressFileEngine() {
        return null;
    }

    @Override
    public ExtendLoaderEngine createLoaderDataEngine() {
        return null;
    }

    @Override
    public VideoPlayerEngine createVideoPlayerEngine() {
        return null;
    }

    @Override
    public IBridgeLoaderFactory onCreateLoader() {
        return null;
    }

    @Override
    public SandboxFileEngine createSandboxFileEngine() {
        return null;
    }

    @Override
    public UriToFileTransformEngine createUriToFileTransformEngine() {
        return null;
    }
}
