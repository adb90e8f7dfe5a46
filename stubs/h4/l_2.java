// Stand-in for an obfuscated Play Games type: the Recall access the Recall API answers.
package h4;

public final class l_2 {
    public final String sessionId;

    public l_2(String sessionId) {
        this.sessionId = sessionId;
    }
}
