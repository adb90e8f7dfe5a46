// Stand-in for ProfileInstaller's DiagnosticsCallback, split as TaskHelper implements it: a diagnostic,
// and the result of an install with its code and value.
package app.callbacks

interface DiagnosticCallback {
    fun logDiagnostic()
}

interface InstallResultCallback {
    fun logResult(resultCode: Int, `val`: Any?)
}
