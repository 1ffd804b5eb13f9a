// Stand-in for Play services' API client key, under its shrunk name, as a type.
package r6

/** The key of a Play services API client. */
class f_2
