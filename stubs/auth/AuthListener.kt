// Stand-in for Firebase Sessions' SessionSubscriber, the subscriber a session dependency holds.
package auth

interface AuthListener
