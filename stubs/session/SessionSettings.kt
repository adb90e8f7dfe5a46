// Stand-in for Crashlytics' session settings.
package session

class SessionSettings(@JvmField val maxCustomExceptionEvents: Int)
