// Stand-in for a library callback that is handed a status and its payload.
package platform;

public interface ResultHandler {
    void deliver(ResultStatus status, Object data, Object error);
}
