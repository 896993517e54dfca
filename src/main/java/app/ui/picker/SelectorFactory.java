package app.ui.picker;

import android.content.Context;

import java.util.ArrayList;

import app.selector.lib.core.api.ActivityResultHandler;
import app.selector.lib.core.api.AppContextProvider;
import app.selector.lib.core.api.BuilderProvider;
import app.selector.lib.core.api.ImageCallback;
import app.selector.lib.core.api.ImageLoaderEngine;
import app.selector.lib.core.api.MediaCollector;
import app.selector.lib.core.api.SelectorEngineFactory;
import app.selector.lib.core.api.ViewOptionsProvider;
import app.selector.lib.core.basic.SelectorImageEngine;
import app.selector.lib.core.entity.MediaItem;
import app.selector.lib.core.listener.OnResultCallback;
import app.selector.lib.core.listener.ResourceProvider;

public class SelectorFactory implements SelectorEngineFactory {
    @Override
    public ImageLoaderEngine getImageLoader() {
        return GlideImageLoader.getInstance();
    }

    @Override
    public ResourceProvider getResourceProvider() {
        return new ResourceProvider() {
            @Override
            public int resolveRes(Context ctx, int id) {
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
    public OnResultCallback<MediaItem> getResultCallback() {
        return new OnResultCallback<MediaItem>() {
            @Override
            public void onResult(ArrayList<MediaItem> items) {}

            @Override
            public void onCancel() {}
        };
    }

    @Override
    public BuilderProvider getCoroutineBuilders() {
        return null;
    }

    @Override
    public SelectorImageEngine getImageEngine() {
        return null;
    }

    @Override
    public ViewOptionsProvider getViewOptions() {
        return null;
    }

    @Override
    public ImageCallback getImageCallback() {
        return null;
    }

    @Override
    public ActivityResultHandler getActivityResult() {
        return null;
    }

    @Override
    public AppContextProvider getAppContext() {
        return null;
    }

    @Override
    public MediaCollector getCollector() {
        return null;
    }
}
