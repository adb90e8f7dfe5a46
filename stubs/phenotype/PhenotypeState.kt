// Stand-in for Phenotype's process state: the factory it was given and the lock its context is set
// under.
package phenotype

object PhenotypeState {
    @JvmField
    var provider: Any? = null

    @JvmField
    val lock = Any()
}
