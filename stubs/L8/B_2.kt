// Stand-in for the Flutter engine's key responder type, under its shrunk name.
package L8

interface B_2
