/*
 * Robolectric tests of the GetCoinAndBuy coin shop. The main menu's CreditsClickListener button
 * sends the Intent that starts the shop, and coins come from the Tapjoy currency calls. Each buy
 * button is checked against its price and against the counts the game callback reports afterwards.
 */
package com.quavilor.javelinhunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.Tapjoy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The coin shop, opened by the main menu's coin button as a player would. */
public class ShopTest extends GameHost {
    private GetCoinAndBuy shop;

    /** Taps the coin button, starts the shop from the Intent the game sent, checks the balance shown, spends it all. */
    @SuppressWarnings("unchecked")
    private void openShop() throws Exception {
        start();
        tap((Class<? extends EventListener>) Class.forName("com.quavilor.javelinhunt.level.CreditsClickListener"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        shop = Robolectric.buildActivity(GetCoinAndBuy.class, intent).setup().get();
        // The shown balance must match coinBalance before it is all spent, so each test starts
        // from 0.
        assertEquals("" + shop.coinBalance, coins());
        Tapjoy.spendCurrency(shop.coinBalance, new SpendCurrencyListener(shop));
        shop.offerWallLoaded = false;
        ShadowLooper.idleMainLooper();
        assertEquals("0", coins());
    }

    private String coins() {
        return ((TextView) shop.findViewById(R.id.coins)).getText().toString();
    }

    private void buy(int id) throws Exception {
        shop.findViewById(id).performClick();
        // Waits on an empty task queued on buyer behind the purchase, then idles the main looper
        // so the balance and toasts it posted show.
        shop.buyer.submit(() -> {}).get();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachButtonSpendsItsPriceAndTheGameSeesWhatItAdds() throws Exception {
        openShop();
        int[] ids = {R.id.javelins_5, R.id.javelins_20, R.id.javelins_50, R.id.bomb0_5, R.id.bomb0_20, R.id.bomb0_50,
                R.id.bomb1_5, R.id.bomb1_20, R.id.bomb1_50, R.id.bomb2_5, R.id.bomb2_20, R.id.bomb2_50};
        int[] prices = {50, 180, 400, 250, 900, 2000, 500, 1800, 4000, 750, 2700, 6000};
        // The sum of all twelve prices, so the last buy leaves exactly 0.
        int left = 19530;
        Tapjoy.awardCurrency(left);
        assertEquals(left + " " + shop.getString(R.string.Rewarded), ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 12; i++) {
            buy(ids[i]);
            assertEquals("" + (left -= prices[i]), coins());
            int have = i < 3 ? game.callback.getExtraJavelins() : game.callback.getBombCount(i / 3 - 1);
            // Counts add up per item, 5 then 5 + 20 = 25 then 25 + 50 = 75; i / 3 - 1 maps buttons
            // 3 to 5 to bomb 0, 6 to 8 to bomb 1 and 9 to 11 to bomb 2.
            assertEquals(new int[] {5, 25, 75}[i % 3], have);
        }
    }

    @Test
    public void tooFewCoinsAddNothingAndBuyCoinsOpensTheOfferWall() throws Exception {
        openShop();
        // 49 coins is one short of the cheapest item, 50 for five javelins.
        Tapjoy.awardCurrency(49);
        buy(R.id.javelins_5);
        assertEquals(shop.getString(R.string.NotEnoughCoins), ShadowToast.getTextOfLatestToast());
        assertTrue(shop.notEnoughSound.isPlaying());
        assertEquals(0, game.callback.getExtraJavelins());
        TJPlacement.shown.clear();
        shop.findViewById(R.id.buy_coins).performClick();
        assertTrue(TJPlacement.shown.contains("OfferWall"));
        // Opening the offer wall leaves the balance as it was.
        assertEquals("49", coins());
    }
}
