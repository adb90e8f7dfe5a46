// Stand-in for Firebase Sessions' RemoteSettingsFetcher (obfuscated n7.d_2): a gives the settings URL
// it fetches.
package n7

import java.net.URL

class d_2(@JvmField val url: URL) {
    companion object {
        @JvmStatic
        fun a(fetcher: d_2): URL = fetcher.url
    }
}
