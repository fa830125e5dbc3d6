/*
 * Stand-in for the 4399 single-player recharge SDK (a billing service, not rebuilt here): it lets
 * the bridge run without the SDK. It answers unpaid unless a test has called setPaid(true).
 */
package cn.m4399.recharge;

public class RechargeOrder {
    private final String money;
    private final String goods;

    public RechargeOrder(String money, String goods) {
        this.money = money;
        this.goods = goods;
    }

    public String getGoods() {
        return goods;
    }

    @Override
    public String toString() {
        return "RechargeOrder{money=" + money + ", goods=" + goods + "}";
    }
}
