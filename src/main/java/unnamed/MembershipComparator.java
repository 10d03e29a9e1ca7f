package unnamed;

import java.util.Comparator;
import java.util.Set;

/** Kind 0: members of the set sort before the others; the order is kept otherwise. */
public final class MembershipComparator implements Comparator<Object> {
    public final Set<?> members;

    public MembershipComparator(int kind, Set<?> members) {
        this.members = members;
    }

    @Override
    public int compare(Object a, Object b) {
        return Boolean.compare(!members.contains(a), !members.contains(b));
    }
}
