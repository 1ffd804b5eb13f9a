// Stand-in for Play services' API client key, under its shrunk name, as a type.
package r6

class f_2
