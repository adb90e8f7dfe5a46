/*
 * Abstract receiving-side base for GamesService. DEFAULT_FLAGS is 0.
 */
package app.games.internal;

public abstract class GamesStub extends BinderStub implements GamesService {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    protected GamesStub() {
        super(0);
    }
}
