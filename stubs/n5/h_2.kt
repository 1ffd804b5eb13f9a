// Stand-in for the Firebase datatransport runtime's event, under its shrunk name, as a type.
package n5

class h_2
