/*
 * Tests of LocationInfo's people counts, dominant group and category choice, and of Claim's
 * colour. The helpers surround the claims with a greeting, a detail and a summary, so the counts
 * must pass over items that are not claims.
 */
package com.solvalio.ipacca.app.model;

import static org.junit.Assert.assertEquals;

import ca.solvalio.ipac.R;

import org.junit.Test;

public class LocationInfoTest {

    private static Claim claim(int type, int... peoples) {
        Claim claim = new Claim(1, type, 1, "c");
        for (int people : peoples) {
            claim.addPeople(people);
        }
        return claim;
    }

    private static LocationInfo info(Claim... claims) {
        LocationInfo info = new LocationInfo();
        info.addItem(new Greeting(0, "hi"));
        for (Claim claim : claims) {
            info.addItem(claim);
        }
        info.addItem(new Detail("k", "v", "", 0, 1, R.color.grey));
        info.addItem(new Summary(9));
        return info;
    }

    @Test
    public void countsOnlyTheClaimsPeoples() {
        // claim(2, 1, 1) counts people 1 twice. The type-0 claim is not counted, while types 2, 3
        // and 5 are. countPeoples gives 2 + 1 + 1 = 4.
        LocationInfo info = info(claim(2, 1, 1), claim(3, 2), claim(0, 3), claim(5, 3));
        assertEquals(2, info.countPeople(1));
        assertEquals(1, info.countPeople(2));
        // The unknown-type claim is listed but not counted.
        assertEquals(1, info.countPeople(3));
        assertEquals(4, info.countPeoples());
    }

    @Test
    public void tiesGoToFirstNationsThenInuitThenMetis() {
        // One claim per people ties all three. The array passed to pickCategory lists groups to
        // pass over, so the tie order is 1, then 3, then 2, and -1 once all three are passed over.
        LocationInfo allTied = info(claim(2, 2), claim(3, 3), claim(4, 1));
        assertEquals(1, allTied.dominantGroup());
        assertEquals(1, allTied.pickCategory(new int[0]));
        assertEquals(3, allTied.pickCategory(new int[] { 1 }));
        assertEquals(2, allTied.pickCategory(new int[] { 1, 3 }));
        assertEquals(-1, allTied.pickCategory(new int[] { 1, 2, 3 }));

        // People 2 with two counts beats people 3 with one, whatever the tie order; passing over 2
        // leaves 3.
        LocationInfo metisLead = info(claim(2, 2, 2), claim(3, 3));
        assertEquals(2, metisLead.dominantGroup());
        assertEquals(3, metisLead.pickCategory(new int[] { 2 }));

        // With no claims there is no dominant group, and -1 is returned.
        assertEquals(-1, info().dominantGroup());
    }

    @Test
    public void claimColorFollowsItsPeople() {
        // A claim with one people takes that people's colour. People 1 listed twice gives grey, so
        // a repeat counts as more than one people here.
        assertEquals(R.color.first_nations, claim(2, 1).getColor());
        assertEquals(R.color.metis, claim(2, 2).getColor());
        assertEquals(R.color.inuit, claim(2, 3).getColor());
        assertEquals(R.color.grey, claim(2, 1, 1).getColor());
    }

    @Test(expected = IndexOutOfBoundsException.class)
    public void claimWithoutPeopleHasNoColor() {
        claim(2).getColor();
    }
}
