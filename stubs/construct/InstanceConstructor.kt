// Stand-in for Gson's ObjectConstructor.
package construct

interface InstanceConstructor {
    fun construct(): Any
}
