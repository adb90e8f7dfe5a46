// Stand-in for a library result status.
package platform;

public enum ResultStatus { SUCCESS, TIMEOUT }
