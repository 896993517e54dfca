package app.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.camera.home.StringLookup;
import app.core.ui.ConnectivityChecker;

import u924u94du94du924u94d.u92au924.u924u935u947u94du935_2;
import u924u94du94du924u94d.u92au924.u92eu935;
import u924u94du94du924u94d.u92au924.u92eu935u92au92au949u938u938u947;
import u924u94du94du924u94d.u92au924.u930u92au92au92au947u932u932u932u932;

import u938u947u935u935u930u92au949u930.u924u947u947u92au924u949u935u94du92a_2;
import u938u947u935u935u930u92au949u930.u932u935u92au92au949u92eu932u938u930.u92au947u92eu932u949u930.u92eu92au92e_2;
import u938u947u935u935u930u92au949u930.u935u924u935.u924u947u947u92au924u949u935u94du92a.u92au924.u924u949u92a_2;
import u938u947u935u935u930u92au949u930.u935u924u935.u924u947u947u92au924u949u935u94du92a.u92au924.u92au92au924u935u947u92au947u94d;
import u938u947u935u935u930u92au949u930.u935u924u935.u92au92eu92au947u92eu92a.u92au947u92eu932u949u930;
import u938u947u935u935u930u92au949u930.u935u924u935.u935u938u92au94du92eu92au947_2;
import u938u947u935u935u930u92au949u930.u938u949u930u932u94d_2;

public final class LoadViewModel extends ViewModel {
    public final MutableLiveData<Boolean> isLoading;
    public final MutableLiveData<Integer> resultCode;

    public LoadViewModel() {
        StringLookup.lookupString("");
        isLoading = new MutableLiveData<>();
        resultCode = new MutableLiveData<>();
    }

    public final void loadData(Context context) {
        // Checks connectivity and posts 1 when offline, 2 when online
        final class LoadDataBlock extends u924u949u92a_2
                implements u92eu92au92e_2<u92eu935u92au92au949u938u938u947, u935u938u92au94du92eu92au947_2<? super u938u949u930u932u94d_2>, Object> {
            public int label;

            LoadDataBlock(u935u938u92au94du92eu92au947_2<? super LoadDataBlock> completion) {
                super(2, (u935u938u92au94du92eu92au947_2) completion);
            }

            @Override
            public final u935u938u92au94du92eu92au947_2<u938u949u930u932u94d_2> create(Object value,
                    u935u938u92au94du92eu92au947_2<?> completion) {
                return (u935u938u92au94du92eu92au947_2<u938u949u930u932u94d_2>) (u935u938u92au94du92eu92au947_2) new LoadDataBlock(
                        (u935u938u92au94du92eu92au947_2) completion);
            }

            @Override
            public final Object invoke(u92eu935u92au92au949u938u938u947 scope,
                    u935u938u92au94du92eu92au947_2<? super u938u949u930u932u94d_2> completion) {
                return ((LoadDataBlock) (Object) create(scope, completion)).invokeSuspend(u938u949u930u932u94d_2.पत);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                u92au947u92eu932u949u930.पेमलॉर();
                if (this.label != 0) {
                    throw new IllegalStateException(StringLookup.lookupString(""));
                }
                u924u947u947u92au924u949u935u94du92a_2.पपतवेपे्(result);
                if (!ConnectivityChecker.INSTANCE.isConnected(context)) {
                    LoadViewModel.this.postState(1);
                } else {
                    LoadViewModel.this.postState(2);
                }
                return u938u949u930u932u94d_2.पत;
            }
        }
        u924u935u947u94du935_2.पपतवेपे्(u92eu935.वसप्मपे, u930u92au92au92au947u932u932u932u932.पत(), null,
                new LoadDataBlock(null), 2, null);
    }

    public final MutableLiveData<Boolean> getIsLoading() {
        return this.isLoading;
    }

    public final MutableLiveData<Integer> getResultCode() {
        return this.resultCode;
    }

    public final void postState(int state) {
        // Sets the result code from a coroutine
        final class PostStateBlock extends u924u949u92a_2
                implements u92eu92au92e_2<u92eu935u92au92au949u938u938u947, u935u938u92au94du92eu92au947_2<? super u938u949u930u932u94d_2>, Object> {
            public int label;

            @Override
            public final Object invokeSuspend(Object result) {
                u92au947u92eu932u949u930.पेमलॉर();
                if (this.label != 0) {
                    throw new IllegalStateException(StringLookup.lookupString(""));
                }
                u924u947u947u92au924u949u935u94du92a_2.पपतवेपे्(result);
                LoadViewModel.this.getResultCode().setValue(u92au92au924u935u947u92au947u94d.पपतवेपे्(state));
                return u938u949u930u932u94d_2.पत;
            }

            PostStateBlock(u935u938u92au94du92eu92au947_2<? super PostStateBlock> completion) {
                super(2, (u935u938u92au94du92eu92au947_2) completion);
            }

            @Override
            public final u935u938u92au94du92eu92au947_2<u938u949u930u932u94d_2> create(Object value,
                    u935u938u92au94du92eu92au947_2<?> completion) {
                return (u935u938u92au94du92eu92au947_2<u938u949u930u932u94d_2>) (u935u938u92au94du92eu92au947_2) new PostStateBlock(
                        (u935u938u92au94du92eu92au947_2) completion);
            }

            @Override
            public final Object invoke(u92eu935u92au92au949u938u938u947 scope,
                    u935u938u92au94du92eu92au947_2<? super u938u949u930u932u94d_2> completion) {
                return ((PostStateBlock) (Object) create(scope, completion)).invokeSuspend(u938u949u930u932u94d_2.पत);
            }
        }
        u924u935u947u94du935_2.पपतवेपे्(u92eu935.वसप्मपे, u930u92au92au92au947u932u932u932u932.पेमलॉर(), null,
                new PostStateBlock(null), 2, null);
    }
}
