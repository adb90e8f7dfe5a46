/*
 * Wraps one value loaded from Play Games so callers read it through data.
 */
package gamesdata;

/**
 * Data loaded from Play Games.
 */
public final class LoadedData<T> {
    public final T data;

    public LoadedData(T data) {
        this.data = data;
    }
}
