package app.games.client

/** The activity helper of the Play Games clients under the name the client factory uses. */
typealias ApiClientHelper = apiclient.ApiClientHelper
