// Stand-ins for the Capacitor Filesystem plugin's call options (obfuscated e2): readFile's (l_2, b the
// encoding, null for base64) and writeFile's (n_2, b the data and its save mode c).
package e2

class l_2(@JvmField val b: String?)

class n_2(@JvmField val b: Options) {
    class Options(@JvmField val data: String, @JvmField val c: e8.c0_2)
}
