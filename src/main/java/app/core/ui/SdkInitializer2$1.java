package app.core.ui;

import android.app.Application;

import app.account.core.AccountBootstrap;
import app.cache.net.DownloadIndex;
import app.core.system.app.ConfigBase;
import app.camera.home.StringLookup;
import app.core.util.tracking.ForegroundService;

import async.core.TaskScope;

import runtime.CreateFragment;
import runtime.Results;
import runtime.hooks.functions.BaseAdapter;
import runtime.tasks.ImageItem;
import runtime.tasks.store.core.Block;
import runtime.tasks.system.AccountPrefs;

public final class SdkInitializer2$1 extends Block implements BaseAdapter<TaskScope, ImageItem<? super CreateFragment>, Object> {
    public int label;
    public final Application app;

	public SdkInitializer2$1(Application a, ImageItem<? super SdkInitializer2$1> p) {
		super(2, (ImageItem) p);
        this.app = a;
	}

    @Override
    public final ImageItem<CreateFragment> create(Object value, ImageItem<?> p) {
        return (ImageItem) new SdkInitializer2$1(this.app, (ImageItem) p);
    }

    @Override
    public Object invoke(TaskScope p1, ImageItem<? super CreateFragment> p2) {
        return ((SdkInitializer2$1) create(p1, p2)).invokeSuspend(CreateFragment.INSTANCE);
    }

	@Override
	public final Object invokeSuspend(Object result) {
		AccountPrefs.getCoroutineSuspended();
		if (this.label != 0) {
			throw new IllegalStateException(StringLookup.lookupString(""));
		}
		Results.throwOnFailure(result);
		DownloadIndex.get(this.app).load(this.app);
		ConfigBase.init(this.app);
		ForegroundService.start$default(ForegroundService.INSTANCE, false, 1, null);
		AccountBootstrap.init(this.app);
		return CreateFragment.INSTANCE;
	}
}
