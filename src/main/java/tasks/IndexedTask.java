package tasks;

import ads.BannerAdapter;
import ads.bid.BidData;

import com.ysocorp.ysonetwork.YsoNetwork;
import com.ysocorp.ysonetwork.enums.YNEnumActionError;

import errormapping.ErrorMapper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import yso.data.YsoPlacementData;

/**
 * A task by kind; kind 29 loads a YSO banner with the won bid's markup and reports the result to
 * the adapter the way ads.LoadCallback does for the full-screen formats.
 */
public final class IndexedTask implements Function0 {
    public final int kind;
    public final Object owner;
    public final Object arg;

    public IndexedTask(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public Object invoke() {
        BannerAdapter adapter = (BannerAdapter) owner;
        YsoNetwork.bannerLoad(((YsoPlacementData) adapter.placementsLazy.getValue()).key, (String) arg, error -> {
            if (error != YNEnumActionError.None) {
                adapter.notifyLoadFailed(ErrorMapper.toAdError(error));
            } else {
                BidData bidData = adapter.getRtbContext();
                adapter.bidPrice = bidData != null ? bidData.price : null;
                adapter.notifyLoaded();
            }
        });
        return Unit.INSTANCE;
    }
}
