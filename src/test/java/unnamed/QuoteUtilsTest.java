/*
 * Unit checks of the two QuoteUtils list filters, on hand-built quotes that set only like and
 * userlike.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class QuoteUtilsTest {

    private static Quote quote(long like, String userlike) {
        Quote quote = new Quote();
        quote.setLike(like);
        quote.setUserlike(userlike);
        return quote;
    }

    @Test
    public void likedQuotesKeepTheirOrderAndSkipOthers() {
        // Only first and last name "me" in userlike, so other is skipped and the order is kept.
        Quote first = quote(2, ",me,u1");
        Quote other = quote(1, ",u1");
        Quote last = quote(1, ",me");
        assertEquals(Arrays.asList(first, last), QuoteUtils.getLikedQt("me", Arrays.asList(first, other, last)));
    }

    @Test
    public void popularDropsUnlikedAndOrdersByLikesWithTiesInListOrder() {
        // The two quotes with 3 likes must keep their input order after sorting, and the quote
        // with zero likes is dropped.
        Quote three = quote(3, "");
        Quote none = quote(0, "");
        Quote five = quote(5, "");
        Quote otherThree = quote(3, "");
        List<Quote> popular = QuoteUtils.getPopularList(Arrays.asList(three, none, five, otherThree));
        assertEquals(Arrays.asList(five, three, otherThree), popular);
    }
}
