/*
 * Starts the stub server and the store screen, then waits until the grid cards whose entries lack
 * a title, an image or a price have been filled in from their product pages. It also checks that
 * tapping the fifth card opens a view intent with a repaired store address. The two private
 * helpers read one card by adapter position. The text helper returns an empty string while a
 * position has no bound view holder, so the wait condition can be polled before the cards exist.
 */
package com.draratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AmazonStoreActivityTest {

    @Test
    public void incompleteProductsAreCompletedFromTheirPages() throws Exception {
        StubServer.start();
        AmazonStoreActivity activity = Screens.start(AmazonStoreActivity.class);
        RecyclerView grid = activity.findViewById(R.id.amazon_recycler_view);
        // Entry 2 lacks its title, entry 3 its image, entry 4 its price.
        Screens.idleUntil(() -> text(grid, 1, R.id.product_title).length() > 0
                && image(grid, 2).getDrawable() != null && text(grid, 3, R.id.product_price).length() > 0);
        assertEquals("Paint Colour Fan Deck, 1,500 Shades", text(grid, 1, R.id.product_title));
        assertNotNull(((BitmapDrawable) image(grid, 2).getDrawable()).getBitmap());
        assertEquals("$12.95", text(grid, 3, R.id.product_price));
        assertEquals("$24.50", text(grid, 1, R.id.product_price));
        // The fifth product's malformed address is repaired for the card's tap too.
        grid.scrollToPosition(4);
        Screens.idle();
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.amazon.com/dp/B0DRCOLOR5", view.getDataString());
    }

    private static String text(RecyclerView grid, int position, int id) {
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        return holder == null ? "" : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    private static ImageView image(RecyclerView grid, int position) {
        // Unlike text, there is no null check here: a position without a bound holder throws
        // NullPointerException.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.product_image);
    }
}
