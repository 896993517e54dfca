package app.pages.loader;

import com.data.VipOrder;

import lanrotra.wallpaper.base.ContextProvider;
import app.camera.home.StringLookup;
import app.util.Refund;
import app.util.VipApi;
import app.main.ui.vip.view.OrderSubmitter;
import app.main.ui.vip.view.ProgressView;

import u924u94du94du924u94d.u92au924.u924u935u947u94du935_2;
import u924u94du94du924u94d.u92au924.u92eu935u92au92au949u938u938u947;
import u924u94du94du924u94d.u92au924.u930u92au92au92au947u932u932u932u932;
import u924u94du94du924u94d.u92au924.u938u92eu938u94d_2;

import u938u947u935u935u930u92au949u930.u924u947u947u92au924u949u935u94du92a_2;
import u938u947u935u935u930u92au949u930.u932u935u92au92au949u92eu932u938u930.u92au947u92eu932u949u930.u92eu92au92e_2;
import u938u947u935u935u930u92au949u930.u935u924u935.u924u947u947u92au924u949u935u94du92a.u92au924.u924u949u92a_2;
import u938u947u935u935u930u92au949u930.u935u924u935.u935u938u92au94du92eu92au947_2;
import u938u947u935u935u930u92au949u930.u935u924u935.u92au92eu92au947u92eu92a.u92au947u92eu932u949u930;
import u938u947u935u935u930u92au949u930.u938u949u930u932u94d_2;

public final class OrderSubmitPresenter extends BasePresenter implements OrderSubmitter {
    @Override
    public void submitOrder(final VipOrder order, final String cartids, final String str, final String ext, final int amount, final String ids) {
        // Runs the order request itself on the background dispatcher.
        final class PlaceOrderTask extends u924u949u92a_2
                implements u92eu92au92e_2<u92eu935u92au92au949u938u938u947, u935u938u92au94du92eu92au947_2<? super Refund>, Object> {
            public int label;

            PlaceOrderTask(u935u938u92au94du92eu92au947_2<? super PlaceOrderTask> completion) {
                super(2, (u935u938u92au94du92eu92au947_2) completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                u92au947u92eu932u949u930.पेमलॉर();
                if (label != 0) {
                    throw new IllegalStateException(StringLookup.lookupString(""));
                }
                u924u947u947u92au924u949u935u94du92a_2.पपतवेपे्(result);
                return VipApi.INSTANCE.placeOrder(order, cartids, str, ext, amount, ids);
            }

            @Override
            public final u935u938u92au94du92eu92au947_2<u938u949u930u932u94d_2> create(Object value, u935u938u92au94du92eu92au947_2<?> completion) {
                return (u935u938u92au94du92eu92au947_2<u938u949u930u932u94d_2>) (u935u938u92au94du92eu92au947_2) new PlaceOrderTask((u935u938u92au94du92eu92au947_2) completion);
            }

            @Override
            public final Object invoke(u92eu935u92au92au949u938u938u947 scope, u935u938u92au94du92eu92au947_2<? super Refund> completion) {
                return ((PlaceOrderTask) (Object) create(scope, completion)).invokeSuspend(u938u949u930u932u94d_2.पत);
            }
        }

        // Submits the order and reports the outcome to the view; state 0 starts, state 1 resumes after the request.
        final class SubmitTask extends u924u949u92a_2
                implements u92eu92au92e_2<u92eu935u92au92au949u938u938u947, u935u938u92au94du92eu92au947_2<? super u938u949u930u932u94d_2>, Object> {
            public int label;

            SubmitTask(u935u938u92au94du92eu92au947_2<? super SubmitTask> completion) {
                super(2, (u935u938u92au94du92eu92au947_2) completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                Object suspended = u92au947u92eu932u949u930.पेमलॉर();
                int state = label;
                if (state != 0 && state != 1) {
                    throw new IllegalStateException(StringLookup.lookupString(""));
                }
                if (state == 0) {
                    u924u947u947u92au924u949u935u94du92a_2.पपतवेपे्(result);
                }
                try {
                    if (state == 0) {
                        u938u92eu938u94d_2 dispatcher = u930u92au92au92au947u932u932u932u932.पपतवेपे्();
                        PlaceOrderTask task = new PlaceOrderTask(null);
                        label = 1;
                        result = u924u935u947u94du935_2.ललपते(dispatcher, task, this);
                        if (result == suspended) {
                            return suspended;
                        }
                    } else {
                        u924u947u947u92au924u949u935u94du92a_2.पपतवेपे्(result);
                    }
                    Refund refund = (Refund) result;
                    ContextProvider view = OrderSubmitPresenter.this.getProvider();
                    ProgressView progressView = view instanceof ProgressView ? (ProgressView) view : null;
                    if (progressView != null) {
                        progressView.setSuccess(refund != null && refund.getRefundResult());
                    }
                } catch (Exception e) {
                    ContextProvider view = OrderSubmitPresenter.this.getProvider();
                    ProgressView progressView = view instanceof ProgressView ? (ProgressView) view : null;
                    if (progressView != null) {
                        progressView.setSuccess(false);
                    }
                    e.printStackTrace();
                }
                return u938u949u930u932u94d_2.पत;
            }

            @Override
            public final u935u938u92au94du92eu92au947_2<u938u949u930u932u94d_2> create(Object value, u935u938u92au94du92eu92au947_2<?> completion) {
                return (u935u938u92au94du92eu92au947_2<u938u949u930u932u94d_2>) (u935u938u92au94du92eu92au947_2) new SubmitTask((u935u938u92au94du92eu92au947_2) completion);
            }

            @Override
            public final Object invoke(u92eu935u92au92au949u938u938u947 scope, u935u938u92au94du92eu92au947_2<? super u938u949u930u932u94d_2> completion) {
                return ((SubmitTask) (Object) create(scope, completion)).invokeSuspend(u938u949u930u932u94d_2.पत);
            }
        }

        runSuspend(new SubmitTask(null));
    }
}
