// Stand-in for Firebase Messaging's transport provider, which this machine does not have.
package api;

public interface ApiCall {
}
