// Stand-in for the WebView support library's boundary reflection helper, under the name TaskDispatcher
// uses.
package boundary

typealias BoundaryReflection = org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil
