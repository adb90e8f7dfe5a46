// Stand-in for Block Store internals under the names TaskDispatcher uses: the v4 client, service proxy,
// callback binder and safe-parcel writer, and the request to store bytes.
package blockstore

typealias StoreBytesClient = v4.g_2

typealias StoreService = v4.h

typealias RetrieveBytesCallback = v4.k_2

typealias DeleteBytesCallback = v4.k_2

typealias StoreBytesParcels = v4.e_2

typealias StoreBytesRequest = com.google.android.gms.auth.blockstore.StoreBytesData
