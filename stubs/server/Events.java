// Stand-in backend: events (happenings): lists and filters, an event page, my events.
class Events {
	static void register() {
	}
}
