/*
 * Selects quotes from a list. getLikedQt keeps the quotes a given user id has liked, in input
 * order. getPopularList drops quotes with a like count of 0 and orders the rest by like count,
 * highest first.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class QuoteUtils {
    public static List<Quote> getLikedQt(String userid, List<Quote> quotes) {
        List<Quote> likedQt = new ArrayList<>();
        for (Quote qt : quotes) {
            // userlike is searched for the exact id string.
            if (qt.getUserlike().contains(userid)) {
                likedQt.add(qt);
            }
        }
        return likedQt;

    }
    public static List<Quote> getPopularList(List<Quote> list) {
        List<Quote> popularList = new ArrayList<>();
        List<Quote> temp_list = new ArrayList<>();

        for (Quote qt : list) {
            if (qt.getLike() != 0) {
                temp_list.add(qt);
            }
        }
        int size = temp_list.size();
        // A selection sort: each pass takes the highest remaining like count and removes it from
        // temp_list.
        for (int j = 0; j < size; j++) {
            int popularity = 0;
            int newindex = 0;
            for (int i = 0; i < temp_list.size(); i++) {
                // The strict > keeps the first of equal counts; likes [3, 0, 5, 3] give temp [3,
                // 5, 3], then the 5, the first 3 and the second 3.
                if (temp_list.get(i).getLike() > popularity) {
                    popularity = (int) temp_list.get(i).getLike();
                    newindex = i;
                }
            }
            popularList.add(temp_list.get(newindex));
            temp_list.remove(newindex);

        }
        return popularList;
    }

}
