// Stand-in for the Flutter engine's Dart messenger (a host): a message sent on a channel goes to
// the handler registered for that channel in the same process, and its answer comes back to the
// sender's reply. A channel with no handler answers null, as the engine does. The routing is the
// engine's own (MessengerDelegate).
package N8

class b_2 : engine.MessengerDelegate()
