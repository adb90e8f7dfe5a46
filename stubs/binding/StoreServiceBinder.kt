// Stand-in for a Block Store binding that a store call is made through; no file reads its members.
package binding

class StoreServiceBinder
