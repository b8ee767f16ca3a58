/*
 * Robolectric tests of ContentAdapter that build rows by hand, without a RecyclerView. They call
 * createViewHolder and bindViewHolder against a FrameLayout parent. They check that each item type
 * gets its own layout, that an unknown type fails and which people icon a claim shows. A final
 * test checks, in native graphics mode, that a wrapped link's highlight follows the width of each
 * line.
 */
package com.solvalio.ipacca.app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ca.solvalio.ipac.R;

import com.solvalio.ipacca.app.model.Claim;
import com.solvalio.ipacca.app.model.Detail;
import com.solvalio.ipacca.app.model.Greeting;
import com.solvalio.ipacca.app.model.Summary;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class ContentAdapterTest {
    /**
     * The created Activity supplies a themed context for inflating the rows. The FrameLayout is
     * only the parent argument for inflation, and no row is ever added to it.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();
    private final FrameLayout parent = new FrameLayout(activity);

    /**
     * Peoples are added in argument order, and a repeated code is added again rather than ignored.
     */
    private static Claim claim(int... peoples) {
        Claim claim = new Claim(1, 2, 1, "c");
        for (int people : peoples) {
            claim.addPeople(people);
        }
        return claim;
    }

    /**
     * Does what RecyclerView would do for one position: it gets the view type from the position,
     * creates a holder for that type, binds it and returns its root view.
     */
    private View bind(ContentAdapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void eachItemTypeGetsItsRow() {
        // The item order matches the rows array, since each of those ids exists only in its own
        // type's layout.
        List<ContentItem> items = new ArrayList<>(Arrays.asList(new Greeting(0, "hi"), claim(1),
                new Detail("k", "v", "", 0, 1, R.color.metis), new Summary(3)));
        ContentAdapter adapter = new ContentAdapter(activity, items, null);
        int[] rows = { R.id.textViewContent, R.id.imageViewPeople, R.id.textViewKey, R.id.buttonReadMore };
        for (int i = 0; i < rows.length; i++) {
            assertNotNull(bind(adapter, i).findViewById(rows[i]));
        }
    }

    @Test(expected = RuntimeException.class)
    public void unknownItemTypeHasNoRow() {
        ContentAdapter adapter = new ContentAdapter(activity, new ArrayList<ContentItem>(), null);
        // 8 is not one of the adapter's view types, so creating a holder for it throws.
        adapter.createViewHolder(parent, 8);
    }

    @Test
    public void iconShowsTheOnePeople() {
        // Claims with peoples 1, 3 and 2 show the First Nations, Inuit and traditional lands
        // icons. The claim with two peoples has its icon hidden.
        ContentAdapter adapter = new ContentAdapter(activity, new ArrayList<ContentItem>(Arrays.asList(
                claim(1), claim(3), claim(2), claim(1, 3))), null);
        int[] icons = { R.drawable.ic_first_nations, R.drawable.ic_inuit, R.drawable.ic_traditional_lands };
        for (int i = 0; i < icons.length; i++) {
            ImageView image = bind(adapter, i).findViewById(R.id.imageViewPeople);
            assertEquals(icons[i], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        assertEquals(View.GONE, bind(adapter, 3).findViewById(R.id.imageViewPeople).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void linkHighlightFollowsEachLineOfAWrappedLink() {
        ContentAdapter adapter = new ContentAdapter(activity, new ArrayList<ContentItem>(Arrays.asList(
                new Detail("Source", "Treaty No. 6 between Her Majesty the Queen and the Plain and Wood Cree",
                        "https://example.org", 0, 1, R.color.metis))), null);
        View row = bind(adapter, 0);
        // An exact 320 px width forces the long value to wrap onto several lines, while the
        // unspecified height lets the row grow to fit.
        row.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, 320, row.getMeasuredHeight());
        TextView value = row.findViewById(R.id.textViewValue);
        // Only the highlight is drawn where the text would be.
        value.setTextColor(Color.TRANSPARENT);
        Bitmap bitmap = Bitmap.createBitmap(value.getWidth(), value.getHeight(), Bitmap.Config.ARGB_8888);
        value.draw(new Canvas(bitmap));

        Layout layout = value.getLayout();
        int last = layout.getLineCount() - 1;
        int top = value.getExtendedPaddingTop() + layout.getLineTop(last);
        int end = value.getCompoundPaddingLeft() + (int) layout.getLineWidth(last);
        // The check requires a wrapped value (more than one line) whose last line ends at least 4
        // px short of the view's right edge, so there is a column past the text to probe.
        assertTrue(last > 0 && end + 4 < value.getWidth());
        boolean underStart = false;
        boolean pastEnd = false;
        // Scans every pixel row of the last line at two columns: 2 px in from the text start and 4
        // px past the line's end. The highlight must show at the first column and not at the
        // second, so it follows each line's own width rather than one rectangle around the whole
        // link.
        for (int y = top; y < top + layout.getLineBottom(last) - layout.getLineTop(last); y++) {
            underStart |= Color.alpha(bitmap.getPixel(value.getCompoundPaddingLeft() + 2, y)) > 0;
            pastEnd |= Color.alpha(bitmap.getPixel(end + 4, y)) > 0;
        }
        assertTrue(underStart);
        assertTrue(!pastEnd);
    }
}
