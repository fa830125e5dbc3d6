/*
 * Wraps a single-player recharge SDK so the game can start a payment from a JSON string and later
 * be told which purchase to grant. initSDK must run first: it keeps the activity, configures the
 * SDK and registers a listener. payNew and payOld parse the JSON, turn the amount into whole units
 * and remember a delivery id under the goods title. They then start the recharge on the UI thread.
 * When the SDK reports a delivery, the listener looks that title up and passes the stored id to
 * PurchaseHelper.addPurchase.
 */
package org.garlebex.m4399.billing;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.Log;

import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.SingleOperateCenter;
import cn.m4399.recharge.RechargeOrder;

import java.util.HashMap;
import java.util.Map;

import org.garlebex.purchase.PurchaseHelper;
import org.json.JSONObject;

public class M4399BillingManager {
    public static final String TAG = "M4399_BILLING";
    /**
     * Maps a goods title to the id reported on delivery; a later payment with the same title
     * overwrites the earlier entry.
     */
    private static Map<String, String> goods2Id = new HashMap<>();
    public static Activity billingActivity;

    public static String GAME_KEY = "122059";
    public static String GAME_NAME = "火箭汽车联盟";

    private static SingleOperateCenter mOpeCenter;

    public static void initSDK(Activity context) {
        billingActivity = context;
        mOpeCenter = SingleOperateCenter.getInstance();
        // A portrait activity gets sensor portrait and any other orientation gets sensor landscape.
        new OperateCenterConfig.Builder(context).setDebugEnabled(false)
                .setOrientation(context.getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_PORTRAIT ?
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT :
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE).setSupportExcess(false)
                .setGameKey(GAME_KEY).setGameName(GAME_NAME).build();
        SingleOperateCenter.SingleRechargeListener listener = new SingleOperateCenter.SingleRechargeListener() {
            @Override
            public void onRechargeFinished(boolean isSuccess, String msg) {
                Log.d(TAG, "Pay: [" + msg + "]");
            }

            @Override
            public synchronized boolean notifyDeliverGoods(boolean isParseSuccess, RechargeOrder order) {
                String productId = goods2Id.get(order.getGoods());
                Log.d(TAG, "M4399BillingManager -> notifyDeliverGoods: productId=" + productId);
                if (isParseSuccess) {
                    Log.d(TAG, "单机充值发放物品, [" + order + "]");
                    M4399BillingManager.onPaySuccess(productId);
                    return true;
                } else {
                    Log.d(TAG, "单机充值查询到的订单状态不正常，建议不要发放物品");
                    return false;
                }
            }
        };
        mOpeCenter.init(context, listener);
    }

    public static void destroySDK() {
        // Needs initSDK to have run first, since mOpeCenter is only set there.
        mOpeCenter.destroy();
    }

    private static void onPaySuccess(String productId) {
        Log.d(TAG, "M4399BillingManager -> onPaySuccess(String)");
        // Exceptions from addPurchase are logged and swallowed, so notifyDeliverGoods still
        // returns true.
        try {
            Log.d(TAG, "M4399BillingManager -> onPaySuccess(String) trying adding purchase");
            PurchaseHelper.addPurchase(productId);
        } catch (Exception e) {
            Log.e(TAG, "M4399BillingManager -> error in onPaySuccess: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public static void payNew(String payJson) {
        Log.d(TAG, "M4399BillingManager -> payNew(String): " + payJson);
        ProxyPayInfo info = parsePayInfo(payJson);
        int amount;
        // A payAmount that is null or not an integer throws here, and the method returns before
        // storing or charging. An invalid JSON leaves payAmount null, so it ends here too.
        try {
            // Integer division truncates: "600" gives 6, "199" gives 1 and "50" gives 0.
            amount = Integer.valueOf(info.payAmount) / 100;
        } catch (Exception e) {
            Log.e(TAG, "M4399BillingManager -> error in payNew: " + e.getMessage());
            return;
        }
        goods2Id.put(info.payTitle, payJson);
        doCharge(amount, info.payTitle);
    }

    public static void payOld(String payJson, String callback) {
        Log.d(TAG, "M4399BillingManager -> payOld(String): " + payJson);
        ProxyPayInfo info = parsePayInfo(payJson);
        int amount;
        try {
            amount = Integer.valueOf(info.payAmount) / 100;
        } catch (Exception e) {
            Log.e(TAG, "M4399BillingManager -> error in payOld: " + e.getMessage());
            return;
        }
        // Unlike payNew, the id reported on delivery is the callback string, not payJson.
        goods2Id.put(info.payTitle, callback);
        doCharge(amount, info.payTitle);
    }

    private static void doCharge(final int amount, final String title) {
        // Needs initSDK to have set billingActivity and mOpeCenter; the recharge call is posted to
        // that activity's UI thread.
        billingActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mOpeCenter.recharge(billingActivity, amount + "", title);
            }
        });
    }

    /**
     * Raw string fields from the pay JSON; each is null when its key is missing or the JSON is
     * invalid.
     */
    static class ProxyPayInfo {
        String payTitle;
        String payAmount;
        String payDesc;
    }

    /**
     * 从JSON的payTitle, payAmount, payDesc读取商品信息; JSON有误时字段不填写.
     */
    private static ProxyPayInfo parsePayInfo(String payJson) {
        ProxyPayInfo info = new ProxyPayInfo();
        try {
            JSONObject json = new JSONObject(payJson);
            info.payTitle = json.optString("payTitle", null);
            // optString turns a non-string value into text, so a numeric 600 becomes "600", but
            // 600.0 becomes "600.0" and later fails Integer.valueOf.
            info.payAmount = json.optString("payAmount", null);
            info.payDesc = json.optString("payDesc", null);
        } catch (Exception e) {
            Log.e(TAG, "M4399BillingManager -> error in parsePayInfo: " + e.getMessage());
        }
        return info;
    }
}
