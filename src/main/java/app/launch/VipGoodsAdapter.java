/*
 * Shows membership goods as fixed-width cards or compact rows, tracks one selected position, and
 * runs a countdown for each trial goods item. setGoods filters the incoming list into goods,
 * reuses or restarts a one-hour trial start time per goods id through TrialTimeStore, picks the
 * initial selection and reports it through onItemSelected. Each holder gets a click callback that
 * updates selectedPosition, reports the choice and rebinds all items. bind shows one item and, for
 * trial goods, launches a TrialCountdownLambda in the adapter's main scope. cancelTimers cancels
 * that scope; setCompact must run before holders are created to change the layout.
 */
package app.launch;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.data.GoodsExtra;
import com.data.VipGoods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.util.core.thread.ThreadsKt;
import app.camera.home.StringLookup;
import app.main.trial.TrialTimeStore;
import app.cache.page.AppContextHolder;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 会员商品列表适配器
 */
public final class VipGoodsAdapter extends RecyclerView.Adapter<VipGoodsAdapter.GoodsViewHolder> {
    /**
     * Items actually shown; setGoods clears and refills it rather than replacing the reference.
     */
    public List<VipGoods> goods = new ArrayList();

    /**
     * Goods id to trial start time in epoch milliseconds, written by setGoods and read by
     * startTrialCountdown to work out time left.
     */
    public final HashMap<String, Long> trialStartTimes = new HashMap<>();
    public int selectedPosition = 0;

    /**
     * Receives the chosen goods and its position, both from clicks and from setGoods.
     */
    public final Function2<VipGoods, Integer, Unit> onItemSelected;

    /**
     * Goods ids whose countdown was already launched; ids are only added here, so each goods id
     * gets at most one countdown per adapter.
     */
    public final ArrayList<String> trialGoodsIds;

    /**
     * Main-thread scope that owns every countdown coroutine.
     */
    public final CoroutineScope scope;

    /**
     * Card width: ThreadsKt.wrapLong() divided by 3.5, or by 3.8 once setGoods sees more than
     * three goods; used only in card mode.
     */
    public float itemWidth = ThreadsKt.wrapLong() / 3.5f;

    /**
     * 是否使用列表模式（false=卡片模式，true=L1 列表模式）
     */
    public boolean compact = false;

    /**
     * 商品卡片选中回调
     */
    public VipGoodsAdapter(@NotNull Function2<? super VipGoods, ? super Integer, Unit> onItemSelected) {
        this.trialGoodsIds = new ArrayList();
        this.scope = CoroutineScopeKt.MainScope();
        this.onItemSelected = (Function2<VipGoods, Integer, Unit>) onItemSelected;
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Compact is read only when a holder is created, so changing it affects only holders
        // created afterward.
        int layoutRes = compact ? R.layout.item_rv_goods_item_l1 : R.layout.item_rv_goods_item;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        if (!compact) {
            // Only cards get the fixed width; the float is truncated, e.g. 1080 / 3.5 = 308.57
            // becomes 308.
            view.getLayoutParams().width = (int) itemWidth;
        }
        // Click handler given to each holder, called with that holder's boundPosition.
        final class SelectionCallback extends Lambda implements Function1 {
            SelectionCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object position) {
                this.select(((Number) position).intValue());
                return Unit.INSTANCE;
            }

            public final void select(int i) {
                VipGoodsAdapter.this.selectedPosition = i;
                int itemCount = VipGoodsAdapter.this.getItemCount();
                int i2 = VipGoodsAdapter.this.selectedPosition;
                boolean z = false;
                // Clicks on positions outside the current list, such as -1 from an unbound holder,
                // are ignored.
                if (i2 >= 0 && i2 < itemCount) {
                    z = true;
                }
                if (z) {
                    List goods2 = VipGoodsAdapter.this.goods;
                    if (goods2 != null) {
                        VipGoodsAdapter vipGoodsAdapter = VipGoodsAdapter.this;
                        ((Function2) vipGoodsAdapter.onItemSelected).invoke(goods2.get(vipGoodsAdapter.selectedPosition), Integer.valueOf(vipGoodsAdapter.selectedPosition));
                    }
                    // Rebinds every item so both the previous and the new selection redraw their
                    // selected state.
                    VipGoodsAdapter.this.notifyDataSetChanged();
                }
            }
        }
        return new GoodsViewHolder(view, new SelectionCallback());
    }

    /**
     * 绑定商品卡片视图和数据
     *
     * @param holder   布局
     * @param position 商品索引
     */
    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {
        List<VipGoods> data = this.goods;
        // The selected flag is recomputed on each bind from selectedPosition, so the highlight
        // needs no per-holder state.
        holder.bind(data != null ? data.get(position) : null, this.selectedPosition == position, position);
    }

    /**
     * 筛选可显示的商品，记录试用商品的开始时间，并通知当前选中的商品
     */
    public final void setGoods(List<VipGoods> list) {
        boolean anyMatch;
        VipGoods vipGoods = null;
        // Clearing first makes each call replace the earlier goods instead of appending to them.
        goods.clear();
        List vipGoods2 = list;
        Iterator<VipGoods> it = vipGoods2.iterator();
        while (it.hasNext()) {
            VipGoods vipGoods3 = it.next();
            // Keeps only goods that have an extra whose hidden flag equals one lookup string and
            // whose position differs from another; goods without an extra are dropped.
            if (vipGoods3.getExtra() != null && Intrinsics.areEqual(vipGoods3.getExtra().isHidden(), StringLookup.lookupString("")) && !Intrinsics.areEqual(vipGoods3.getExtra().getPosition(), StringLookup.lookupString(""))) {
                goods.add(vipGoods3);
                if (vipGoods3.isTrial() == 1) {
                    long startTime = TrialTimeStore.INSTANCE.getTrialStart(AppContextHolder.getContext(), vipGoods3.getGoodsId());
                    // A stored start of 0 or one older than 3600000 ms (one hour) opens a new
                    // window starting now and saves it; otherwise the saved start is kept, e.g. a
                    // start 20 minutes ago leaves 40 minutes.
                    if (startTime == 0 || System.currentTimeMillis() - startTime > 3600000) {
                        startTime = System.currentTimeMillis();
                        TrialTimeStore.INSTANCE.setTrialStart(AppContextHolder.getContext(), vipGoods3.getGoodsId(), startTime);
                    }
                    trialStartTimes.put(vipGoods3.getGoodsId(), startTime);
                }
            }
        }

        // 商品数量大于3时使用较窄的卡片宽度
        if (this.goods.size() > 3) {
            this.itemWidth = (float) (ThreadsKt.wrapLong() / 3.8f);
        } else {
            this.itemWidth = (float) (ThreadsKt.wrapLong() / 3.5f);
        }

        // 默认选中第一个带指定标记的商品，没有则保持当前选中位置
        anyMatch = false;
        // Scans the whole input list for a goods item whose flags contain the marker string.
        for (VipGoods goods2 : list) {
            if (goods2.getFlags().contains(StringLookup.lookupString(""))) {
                anyMatch = true;
                break;
            }
        }

        if (anyMatch) {
            // Finds that first matching goods; without a match the current selectedPosition is
            // kept.
            for (VipGoods goods3 : list) {
                if (goods3.getFlags().contains(StringLookup.lookupString(""))) {
                    vipGoods = goods3;
                    break;
                }
            }
            if (vipGoods != null) {
                selectedPosition = list.indexOf(vipGoods);
            }
        }

        // 确保 selectedPosition 在有效范围内
        if (selectedPosition >= 0 && selectedPosition < list.size()) {
            // Reports the selection before redrawing; nothing is reported for an empty list or an
            // out-of-range position.
            onItemSelected.invoke(list.get(selectedPosition), selectedPosition);
        }

        notifyDataSetChanged();
    }

    @Nullable
    public final VipGoods getSelectedGoods() {
        List<VipGoods> list = this.goods;
        // getOrNull returns null instead of throwing when selectedPosition is outside the list.
        return list == null ? null : CollectionsKt.getOrNull(list, this.selectedPosition);
    }

    public final void cancelTimers() {
        // Cancels every countdown launched in scope; coroutines launched in a cancelled scope are
        // cancelled at once.
        CoroutineScopeKt.cancel(this.scope, null);
    }

    /**
     * 设置是否为列表模式（紧凑模式）
     *
     * @param compact true=L1 列表模式，false=卡片模式
     */
    public final void setCompact(boolean compact) {
        // Takes effect only for holders that onCreateViewHolder creates later.
        this.compact = compact;
    }

    @Override
    public int getItemCount() {
        List<VipGoods> list = this.goods;
        return list == null ? 0 : list.size();
    }

    /**
     * 商品卡片视图 ViewHolder
     */
    public final class GoodsViewHolder extends RecyclerView.ViewHolder {
        public final ViewGroup itemContainer;
        public final TextView nameView;
        public final TextView priceView;
        public final TextView unitView;
        public final TextView subPriceView;
        public final ImageView checkIcon;
        public final TextView tagView;
        public final LinearLayout trialContainer;
        public final TextView minuteView;
        public final TextView secondView;
        public final TextView centiView;
        /**
         * Position of the last bind, -1 until then; the click listener reads it at click time, so
         * a reused holder reports its current item.
         */
        public int boundPosition;
        public int selectedTextColor;
        public int normalTextColor;

        public GoodsViewHolder(@NotNull View view, @NotNull final Function1<? super Integer, Unit> onClick) {
            super(view);
            this.itemContainer = (ViewGroup) view.findViewById(R.id.mmkv_param_storage);
            this.nameView = (TextView) view.findViewById(R.id.tv_old_store);
            this.priceView = (TextView) view.findViewById(R.id.tv_old_store2);
            this.unitView = (TextView) view.findViewById(R.id.tv_sheet_transaction_last_table_transaction);
            this.subPriceView = (TextView) view.findViewById(R.id.tv_old_store_day_older_for_much_day);
            this.checkIcon = (ImageView) view.findViewById(R.id.iv_old_store2);
            this.tagView = (TextView) view.findViewById(R.id.tv_sheet_transaction_last_table_transaction_retire_type);
            View itemViewRef = itemView;
            // Countdown views are looked up on itemView, the same view passed to the constructor.
            this.trialContainer = (LinearLayout) itemViewRef.findViewById(R.id.no_bonus_count_user);
            this.minuteView = (TextView) itemViewRef.findViewById(R.id.ba_config_menu_str);
            this.secondView = (TextView) itemViewRef.findViewById(R.id.ba_config_menu_str3);
            this.centiView = (TextView) itemViewRef.findViewById(R.id.ba_config_menu_str2);
            this.boundPosition = -1;
            this.selectedTextColor = -1;
            this.normalTextColor = -1;

            this.itemContainer.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    Function1<? super Integer, Unit> function1 = onClick;
                    function1.invoke(Integer.valueOf(GoodsViewHolder.this.boundPosition));
                }
            });

            // Both colors are resolved once per holder, so bind only switches between them.
            this.normalTextColor = ContextCompat.getColor(itemView.getContext(), R.color.comm_text_primary);
            this.selectedTextColor = ContextCompat.getColor(itemView.getContext(), com.bytedance.sdk.openadsdk.R.color.white);
        }

        public final void startTrialCountdown(final VipGoods vipGoods) {
            // Rebinds after notifyDataSetChanged call this again, and the id check keeps a goods
            // item from getting a second coroutine.
            if (VipGoodsAdapter.this.trialGoodsIds.contains(vipGoods.getGoodsId())) {
                return;
            }

            VipGoodsAdapter.this.trialGoodsIds.add(vipGoods.getGoodsId());
            Long startTimeParam = (Long) trialStartTimes.get(vipGoods.getGoodsId());
            // Without a recorded start a full hour is counted; otherwise the hour minus elapsed
            // time, e.g. a start 15 minutes ago gives 2700000 ms.
            long remainingTime = 3600000;
            if (startTimeParam != null) {
                remainingTime = 3600000 - (System.currentTimeMillis() - startTimeParam.longValue());
            }

            final Ref.LongRef remaining = new Ref.LongRef();
            remaining.element = remainingTime;

            // The coroutine writes into this holder's views; 60000 and 1000 are the minute and
            // second lengths in milliseconds.
            BuildersKt.launch(VipGoodsAdapter.this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new TrialCountdownLambda(remaining, 60000L, 1000L, this, null));
        }

        /**
         * 绑定商品数据到卡片
         */
        public final void bind(VipGoods goods, boolean selected, int position) {
            // Stored for the click listener, which reports this position.
            boundPosition = position;

            if (itemContainer != null) {
                itemContainer.setSelected(selected);
            }

            if (nameView != null) {
                nameView.setText(goods.getGoodsName());
            }

            // Trial goods show the countdown row; others hide it.
            if (goods.isTrial() == 1) {
                trialContainer.setVisibility(View.VISIBLE);
                startTrialCountdown(goods);
            } else {
                trialContainer.setVisibility(View.GONE);
            }

            GoodsExtra extra = goods.getExtra();
            if(extra != null){
                try {
                    // The new unit price is preferred and the unit price is the fallback; either
                    // is parsed as HTML with a FontTagHandler, and parse errors leave the previous
                    // text.
                    if (extra.getNewUnitPrice() != null && !extra.getNewUnitPrice().isEmpty()) {
                        priceView.setText(Html.fromHtml(extra.getNewUnitPrice(), null, new FontTagHandler(priceView.getContext(), null)));
                    } else if (extra.getUnitPrice() != null && !extra.getUnitPrice().isEmpty()) {
                        priceView.setText(Html.fromHtml(extra.getUnitPrice(), null, new FontTagHandler(priceView.getContext(), null)));
                    }
                } catch (Exception ex) {
                    // 忽略解析异常
                }

                // With neither HTML price, the plain price, unit suffix and sub-price are shown;
                // otherwise the unit and sub-price views are hidden.
                if ((extra.getNewUnitPrice() == null || extra.getNewUnitPrice().isEmpty())
                        && (extra.getUnitPrice() == null || extra.getUnitPrice().isEmpty())) {
                    subPriceView.setVisibility(View.VISIBLE);
                    priceView.setText(goods.getPrice());
                    unitView.setText(extra.getUnitSuffix());
                    unitView.setVisibility(View.VISIBLE);
                } else {
                    priceView.setVisibility(View.VISIBLE);
                    unitView.setVisibility(View.GONE);
                    subPriceView.setVisibility(View.GONE);
                }

                // An empty or missing tag hides the tag view so a reused holder does not show a
                // stale tag.
                if (extra.getTag() == null || extra.getTag().isEmpty()) {
                    tagView.setVisibility(View.GONE);
                } else {
                    tagView.setVisibility(View.VISIBLE);
                    tagView.setText(extra.getTag());
                }

            }


            // Both branches set icon and colors because holders are reused across selected and
            // unselected positions.
            if (selected) {
                if (checkIcon != null) {
                    checkIcon.setImageResource(R.mipmap.m_topic);
                }
                if (nameView != null) {
                    nameView.setTextColor(selectedTextColor);
                }
                priceView.setTextColor(selectedTextColor);
                unitView.setTextColor(selectedTextColor);
                subPriceView.setTextColor(selectedTextColor);
            } else {
                if (checkIcon != null) {
                    checkIcon.setImageResource(R.mipmap.m_sing_history);
                }
                if (nameView != null) {
                    nameView.setTextColor(normalTextColor);
                }
                priceView.setTextColor(normalTextColor);
                unitView.setTextColor(normalTextColor);
                subPriceView.setTextColor(normalTextColor);
            }
        }
    }
}
