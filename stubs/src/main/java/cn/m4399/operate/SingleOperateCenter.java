/*
 * Stand-in for the 4399 single-player recharge SDK (a billing service, not rebuilt here): it lets
 * the bridge run without the SDK. It answers unpaid unless a test has called setPaid(true).
 */
package cn.m4399.operate;

import android.content.Context;

import cn.m4399.recharge.RechargeOrder;

public class SingleOperateCenter {
    private static final SingleOperateCenter instance = new SingleOperateCenter();
    private static boolean paid = false;
    private SingleRechargeListener listener;

    public interface SingleRechargeListener {
        void onRechargeFinished(boolean isSuccess, String msg);

        boolean notifyDeliverGoods(boolean isParseSuccess, RechargeOrder order);
    }

    public static SingleOperateCenter getInstance() {
        return instance;
    }

    /**
     * For tests only: whether a recharge is paid.
     */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public void init(Context context, SingleRechargeListener listener) {
        this.listener = listener;
    }

    /**
     * Unpaid, reports failure and delivers nothing; paid, delivers the goods and reports success.
     * After destroy, nothing happens.
     */
    public void recharge(Context context, String money, String goods) {
        if (listener == null) {
            return;
        }
        if (!paid) {
            listener.onRechargeFinished(false, "unpaid " + money + " for " + goods);
            return;
        }
        listener.notifyDeliverGoods(true, new RechargeOrder(money, goods));
        listener.onRechargeFinished(true, "paid " + money + " for " + goods);
    }

    public void destroy() {
        listener = null;
    }
}
