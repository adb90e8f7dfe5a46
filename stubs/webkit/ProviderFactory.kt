// Stand-in for AndroidX WebKit's WebViewProviderFactory, the members TaskDispatcher adapts.
package webkit

import android.webkit.WebView
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface

/**
 * Has only three members, unlike WebViewProviderFactory, which also has getTracingController.
 */
interface ProviderFactory {
    fun createWebView(webView: WebView): WebViewProviderBoundaryInterface

    fun getStatics(): StaticsBoundaryInterface

    fun getSupportedFeatures(): Array<String>
}
