// Stand-in for javax.inject's Provider, as merged classes implement it.
package app.inject

interface InstanceProvider {
    fun get(): Any?
}
