// Stand-in for Play services' API client builder, under its shrunk name, as a type.
package H5

class b_2
