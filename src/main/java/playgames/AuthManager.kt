package playgames

/** The Play Games SDK's sign-in manager under the name the plugin uses. */
typealias AuthManager = app.games.internal.AuthManager
