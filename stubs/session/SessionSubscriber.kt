// Stand-in for Firebase Sessions' SessionSubscriber, the subscriber a session dependency holds.
package session

interface SessionSubscriber
