// Stand-in for Play services' API client builder, under its shrunk name, as a type.
package H5

/** Builds the clients of a Play services API. */
class b_2
