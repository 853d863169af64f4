/*
 * Orders ChallengeHistory entries in reverse string order of their createdOn values.
 */
package app.model;

import java.util.Comparator;

public class ChallengeHistoryComparator implements Comparator<ChallengeHistory> {

    @Override
    public int compare(ChallengeHistory ch1, ChallengeHistory ch2) {
        // The arguments are swapped to reverse the order, so "b" sorts before "a"; the comparison
        // is by String character order, and a null createdOn on either side throws
        // NullPointerException.
        return ch2.getCreatedOn().compareTo(ch1.getCreatedOn());
    }
}
