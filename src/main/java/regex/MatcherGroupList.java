/*
 * Exposes the groups of the regex Matcher held by a ServiceCall as a list of strings. The size and
 * every element are read live from the matcher, so the list follows its latest match. Groups that
 * did not take part in the match appear as empty strings.
 */
package regex;

import java.util.regex.Matcher;

import collections.BaseList;

import app.games.internal.ServiceCall;

public final class MatcherGroupList extends BaseList {
    public final ServiceCall holder;

    public MatcherGroupList(ServiceCall holder) {
        super(0);
        this.holder = holder;
    }

    @Override
    public final int count() {
        Matcher m = (Matcher) this.holder.matcher;
        // Group 0 is the whole match, so a pattern with two capturing groups gives a size of 3.
        return m.groupCount() + 1;
    }

    @Override
    public final Object get(int index) {
        Matcher m = (Matcher) this.holder.matcher;
        String group = m.group(index);
        // group() returns null for a group that did not take part in the match, and that null is
        // mapped to "", so no element is null. Matcher.group throws IllegalStateException when
        // there is no current match.
        return (group != null) ? group : "";
    }

    @Override
    public final boolean contains(Object element) {
        // Every element is a string, so any other type is reported absent without asking the
        // superclass. indexOf and lastIndexOf return -1 for such values in the same way.
        if (!(element instanceof String)) return false;
        return super.contains((String) element);
    }

    @Override
    public final int indexOf(Object element) {
        if (!(element instanceof String)) return -1;
        return super.indexOf((String) element);
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof String)) return -1;
        return super.lastIndexOf((String) element);
    }
}
