/*
 * Checks billing while the recharge SDK answers as paid. Each test starts the example activity so
 * billing is initialised, then switches the SDK to paid and notes the purchase count.
 * PurchaseHelper's list is static and keeps the entries of earlier tests, so every expectation is
 * measured against that count rather than against zero.
 */
package org.garlebex.m4399;

import static org.garlebex.m4399.M4399MediaManagerTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.m4399.operate.SingleOperateCenter;

import java.util.List;

import org.garlebex.m4399.billing.M4399BillingManager;
import org.garlebex.purchase.PurchaseHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class M4399BillingManagerTest {
    /**
     * Valid pay info, whose payAmount of 650 is expected to be charged and logged as 6.
     */
    private static final String COINS = "{\"payTitle\":\"Coins\",\"payAmount\":\"650\",\"payDesc\":\"100 coins\"}";

    private int recorded;

    @Before
    public void startPaid() {
        Robolectric.buildActivity(ExampleActivity.class).setup();
        SingleOperateCenter.setPaid(true);
        // This is the baseline count, taken after setup so the count includes anything already
        // recorded.
        recorded = PurchaseHelper.getPurchases().size();
    }

    @After
    public void unpaid() {
        // Back to unpaid, the SDK's default, so the other test class sees unpaid recharges.
        SingleOperateCenter.setPaid(false);
    }

    private static String lastPurchase() {
        List<String> purchases = PurchaseHelper.getPurchases();
        // The newest entry is last because addPurchase appends, and this throws if the list is
        // empty.
        return purchases.get(purchases.size() - 1);
    }

    @Test
    public void payNewChargesWholeUnitsAndRecordsThePayInfo() {
        M4399BillingManager.payNew(COINS);
        assertTrue(logged("Pay: [paid 6 for Coins]"));
        assertEquals(recorded + 1, PurchaseHelper.getPurchases().size());
        assertEquals(COINS, lastPurchase());
    }

    @Test
    public void payOldRecordsTheCallback() {
        M4399BillingManager.payOld(COINS, "callback-1");
        assertEquals("callback-1", lastPurchase());
    }

    @Test
    public void badPayInfoChargesNothingAndAnEmptyIdRecordsNothing() {
        // A non-numeric amount and malformed JSON must both stop before any charge, so no "Pay: ["
        // line may appear.
        M4399BillingManager.payNew("{\"payTitle\":\"Coins\",\"payAmount\":\"six\"}");
        M4399BillingManager.payNew("{payTitle");
        assertFalse(logged("Pay: ["));

        // An empty callback id makes addPurchase throw, so the error must be logged and the count
        // left unchanged.
        M4399BillingManager.payOld(COINS, "");
        assertTrue(logged("error in onPaySuccess"));
        assertEquals(recorded, PurchaseHelper.getPurchases().size());
    }

    @Test
    public void nothingIsDeliveredAfterDestroy() {
        // destroy clears the SDK's listener, so the recharge does nothing and no purchase is
        // recorded.
        M4399BillingManager.destroySDK();
        M4399BillingManager.payNew(COINS);
        assertEquals(recorded, PurchaseHelper.getPurchases().size());
    }
}
