/*
 * Opens, without connecting, an HttpURLConnection for a URL; schemes other than http and https
 * fail the cast with ClassCastException.
 */
package sticker.pack

import java.net.HttpURLConnection
import java.net.URL

/**
 * Opens the HTTP connection for an asset URL; the caller sets it up before it connects.
 */
class StickerDownloader {
    fun openConnection(url: String): HttpURLConnection = URL(url).openConnection() as HttpURLConnection
}
