/*
 * Immutable pair of an achievement id and its state code. Both values are set once by the
 * constructor and are only read afterwards.
 */
package achievementdata;

/**
 * One of the player's achievements: its id and state (0 unlocked, 1 revealed, 2 hidden).
 */
public final class AchievementEntry {
    private final String achievementId;
    private final int state;

    public AchievementEntry(String achievementId, int state) {
        this.achievementId = achievementId;
        this.state = state;
    }

    public String achievementId() {
        return achievementId;
    }

    public int state() {
        return state;
    }
}
