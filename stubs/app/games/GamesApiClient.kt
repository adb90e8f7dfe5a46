// Stand-in for the Games API client under the name TaskHelper uses: the client ClientFactory builds.
package app.games

typealias GamesApiClient = app.games.client.GamesApiClient
