// Stand-in for the factory Phenotype installs when none is set; no file names its members.
package defaults

class DefaultFactory
