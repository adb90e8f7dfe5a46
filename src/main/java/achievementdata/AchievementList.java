/*
 * Wraps a DataHolder as a buffer of achievements. get casts whatever row the holder returns at
 * that index to AchievementEntry.
 */
package achievementdata;

import databuffers.DataBuffer;
import databuffers.DataHolder;

/**
 * The player's achievements, one {@link AchievementEntry} per row.
 */
public final class AchievementList extends DataBuffer {
    public AchievementList(DataHolder dataHolder) {
        super(dataHolder);
    }

    @Override
    public AchievementEntry get(int index) {
        return (AchievementEntry) dataHolder.getRow(index);
    }
}
