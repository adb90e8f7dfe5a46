// Stand-in for a dependency-injection holder of one value (Dagger's instance factory).
package holder

class ValueHolder(@JvmField var value: Any?)
