// Stand-in for javax.inject's Provider under the name TaskDispatcher uses (see app.inject).
package inject

typealias InstanceProvider = app.inject.InstanceProvider
